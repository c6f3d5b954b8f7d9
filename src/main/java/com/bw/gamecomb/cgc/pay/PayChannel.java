/*
 * Base for payment channels: callers use paySafely, which runs the subclass pay and turns any
 * thrown Exception into result code 21 with a null message, while subclasses report outcomes
 * through PayCallback.
 */
package com.bw.gamecomb.cgc.pay;

import android.app.Activity;

import org.json.JSONObject;

public abstract class PayChannel
{
	public interface PayCallback{
		void notifyResult(String orderId, int resultCode, String message);
	}
	
	protected abstract void pay(Activity context, JSONObject params, String orderId, PayCallback callback) throws Exception;
	
	public void paySafely(Activity context, JSONObject params, String orderId, PayCallback callback)
	{
		try{
			pay(context, params, orderId, callback);
		}
		catch(Exception ex){
			callback.notifyResult(orderId, 21, null);
		}
	}
}
