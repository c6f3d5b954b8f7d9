/*
 * Records the state of a payment as six independent flags, all starting false. Nothing links them:
 * setting paid does not set finished, and flags such as error, canceled and timeout can all be
 * true at once, so callers must decide which combinations matter.
 */
package com.pribetra.plugin.model;

public final class PayStatus
{
  private boolean debug = false;
  /**
   * Kept separate from paid, so a payment can be marked finished without being marked paid.
   */
  private boolean finished = false;
  private boolean paid = false;
  private boolean error = false;
  private boolean canceled = false;
  private boolean timeout = false;
  
  public final boolean isDebug()
  {
    return this.debug;
  }
  
  public final void setDebug(boolean value)
  {
    this.debug = value;
  }
  
  public final boolean isError()
  {
    return this.error;
  }
  
  public final void setError(boolean value)
  {
    this.error = value;
  }
  
  public final boolean isFinished()
  {
    return this.finished;
  }
  
  public final void setFinished(boolean value)
  {
    this.finished = value;
  }
  
  public final boolean isPaid()
  {
    return this.paid;
  }
  
  public final void setPaid(boolean value)
  {
    this.paid = value;
  }
  
  public final boolean isCanceled()
  {
    return this.canceled;
  }
  
  public final void setCanceled(boolean value)
  {
    this.canceled = value;
  }
  
  public final boolean isTimeout()
  {
    return this.timeout;
  }
  
  public final void setTimeout(boolean value)
  {
    this.timeout = value;
  }
}
