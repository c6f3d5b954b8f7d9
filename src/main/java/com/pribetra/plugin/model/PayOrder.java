/*
 * Holds an order number; only the setter can be reached from outside the class.
 */
package com.pribetra.plugin.model;

public final class PayOrder
{
  private String orderNo;
  
  private String getOrderNo()
  {
    return this.orderNo;
  }
  
  public final void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }
}
