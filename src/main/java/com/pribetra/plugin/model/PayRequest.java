/*
 * Holds the fields of a payment request as a plain mutable holder, with no checks and no defaults
 * beyond Java's null and zero values. From outside, callers can set only the version, channel,
 * payer, title, count, sign and url, and can read back only the version and payer. Every other
 * field has private accessors only, so it keeps its default of null, 0 or 0.0 unless code inside
 * this class changes it.
 */
package com.pribetra.plugin.model;

public final class PayRequest
{
  private int version;
  private String payer;
  private String channel;
  private String payType;
  private String bankCode;
  private String notifyUrl;
  private String title;
  private String productName;
  private String desc;
  private String tradeNo;
  /**
   * Amount and fee are stored as binary doubles, and nothing here rounds them or fixes a scale, so
   * a decimal value such as 0.1 is held only approximately.
   */
  private double amount;
  private double fee;
  private String notes;
  private String url;
  private int count;
  /**
   * Held as a plain long; the class fixes no unit and never fills in the current time itself.
   */
  private long timestamp;
  /**
   * Stored exactly as passed to setSign; nothing in this class computes it or checks it against
   * the other fields.
   */
  private String sign;
  /**
   * Status and code both start at 0, and with only private accessors an outside caller cannot tell
   * a stored 0 from one that was never set.
   */
  private int status;
  private int code;
  
  private int getCode()
  {
    return this.code;
  }
  
  private void setCode(int value)
  {
    this.code = value;
  }
  
  private int getStatus()
  {
    return this.status;
  }
  
  private void setStatus(int value)
  {
    this.status = value;
  }
  
  private String getDesc()
  {
    return this.desc;
  }
  
  private void setDesc(String value)
  {
    this.desc = value;
  }
  
  private String getChannel()
  {
    return this.channel;
  }
  
  private String getPayType()
  {
    return this.payType;
  }
  
  private void setPayType(String value)
  {
    this.payType = value;
  }
  
  private String getBankCode()
  {
    return this.bankCode;
  }
  
  private void setBankCode(String value)
  {
    this.bankCode = value;
  }
  
  private String getNotifyUrl()
  {
    return this.notifyUrl;
  }
  
  private void setNotifyUrl(String value)
  {
    this.notifyUrl = value;
  }
  
  private String getTitle()
  {
    return this.title;
  }
  
  public final void setTitle(String value)
  {
    this.title = value;
  }
  
  private String getProductName()
  {
    return this.productName;
  }
  
  private void setProductName(String value)
  {
    this.productName = value;
  }
  
  private String getTradeNo()
  {
    return this.tradeNo;
  }
  
  private void setTradeNo(String value)
  {
    this.tradeNo = value;
  }
  
  private double getAmount()
  {
    return this.amount;
  }
  
  private void setAmount(double value)
  {
    this.amount = value;
  }
  
  private double getFee()
  {
    return this.fee;
  }
  
  private void setFee(double value)
  {
    this.fee = value;
  }
  
  private int getCount()
  {
    return this.count;
  }
  
  public final void setCount(int value)
  {
    this.count = value;
  }
  
  private long getTimestamp()
  {
    return this.timestamp;
  }
  
  private void setTimestamp(long value)
  {
    this.timestamp = value;
  }
  
  private String getSign()
  {
    return this.sign;
  }
  
  public final void setSign(String value)
  {
    this.sign = value;
  }
  
  private String getNotes()
  {
    return this.notes;
  }
  
  private void setNotes(String value)
  {
    this.notes = value;
  }
  
  private String getUrl()
  {
    return this.url;
  }
  
  public final void setUrl(String value)
  {
    this.url = value;
  }
  
  /**
   * Returns 0 until setVersion is called, because the field has no initializer.
   */
  public final int getVersion()
  {
    return this.version;
  }
  
  public final void setVersion(int value)
  {
    this.version = value;
  }
  
  public final void setChannel(String value)
  {
    this.channel = value;
  }
  
  /**
   * Returns null until setPayer is called.
   */
  public final String getPayer()
  {
    return this.payer;
  }
  
  public final void setPayer(String value)
  {
    this.payer = value;
  }
}
