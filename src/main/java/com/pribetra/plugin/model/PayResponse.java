/*
 * Holds the outcome of a payment call: an error flag, a message, a result object and a numeric
 * result code, plus an order id, error code and exception that callers can set but cannot read
 * back. An optional key/value map is created only when a value is first stored, so getValue
 * returns null both for a missing key and when no map exists yet.
 */
package com.pribetra.plugin.model;

import java.util.HashMap;
import java.util.Map;

public final class PayResponse
{
  /**
   * Starts false, so a response built with the public constructor reports no error until
   * setError(true) is called.
   */
  private boolean error = false;
  private String orderId;
  private String errorCode;
  private String message;
  private Exception exception;
  private Object result;
  private int resultCode;
  private Map values;
  
  public PayResponse() {}
  
  private PayResponse(boolean value, String message)
  {
    this.error = value;
    this.message = message;
  }
  
  private String getOrderId()
  {
    return this.orderId;
  }
  
  public final void setOrderId(String value)
  {
    this.orderId = value;
  }
  
  private String getErrorCode()
  {
    return this.errorCode;
  }
  
  public final void setErrorCode(String value)
  {
    this.errorCode = value;
  }
  
  private Exception getException()
  {
    return this.exception;
  }
  
  public final void setException(Exception value)
  {
    this.exception = value;
  }
  
  private Object getValue(String key)
  {
    return this.values != null ? this.values.get(key) : null;
  }
  
  private void putValue(String key, Object value)
  {
    // The map is created on the first write, so a response that never stores extra values never
    // allocates one.
    if (this.values == null) this.values = new HashMap();
    this.values.put(key, value);
  }
  
  public final Object getResult()
  {
    return this.result;
  }
  
  public final void setResult(Object value)
  {
    this.result = value;
  }
  
  public final int getResultCode()
  {
    return this.resultCode;
  }
  
  public final void setResultCode(int value)
  {
    this.resultCode = value;
  }
  
  public final void setError(boolean value)
  {
    this.error = value;
  }
  
  public final String getMessage()
  {
    return this.message;
  }
  
  public final void setMessage(String value)
  {
    this.message = value;
  }
  
  public final boolean hasError()
  {
    return this.error;
  }
}
