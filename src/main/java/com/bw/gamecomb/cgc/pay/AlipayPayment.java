/*
 * Runs an Alipay PayTask payment on a worker thread and reports the result through PayCallback on
 * the thread that owns resultHandler. pay validates orderInfo and stores orderId and callback in
 * fields. startAlipay then calls PayTask.pay in the background, and the raw result or exception
 * text comes back as message 136 for handleMessage to parse. The fields are shared between calls,
 * so a second pay before the first finishes redirects the first result.
 */
package com.bw.gamecomb.cgc.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.bw.gamecomb.cgc.util.LogUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AlipayPayment  extends PayChannel
{
	String orderId;
	PayCallback callback;
	
	private Thread payThread;
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * constructs this object, and callbacks run there.
	 */
	Handler resultHandler = new Handler()
	{
		String []parseResult(String text)
		{
			// Captures the text inside resultStatus={...} and memo={...}. For
			// "resultStatus={6001};memo={cancelled};result={}" it yields ["6001","cancelled"]. A
			// line break outside the braces makes matches() fail, and the method returns null.
			Pattern resultPattern = Pattern.compile("resultStatus=[{]([^}]+)[}].*memo=[{]([^}]*)[}].*", Pattern.CASE_INSENSITIVE);
			Matcher m = resultPattern.matcher(text);
			
			return m.matches() ? new String[] { m.group(1), m.group(2)} : null;
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
			System.out.println("****************"+Thread.currentThread());
			switch (msg.what) {
			case 136: {
				LogUtil.logDebug("msg.obj=" + msg.obj);
				
				if (msg.obj != null) {
					String[] resultInfo = parseResult(msg.obj.toString());
					LogUtil.logDebug("msg.obj-array=" + Arrays.toString(resultInfo));
					
					if (resultInfo != null && resultInfo.length >= 2) {
						String resultStatus = resultInfo[0];
						String memo = resultInfo[1];

						// 9000 maps to 0, 6001 to 92, and any other status to 21, with the memo
						// passed as the message.
						final int resultCode = resultStatus.equalsIgnoreCase("9000") ? 0 :
							   resultStatus.equalsIgnoreCase("6001") ? 92 :
							   21; 
					
						callback.notifyResult(orderId, resultCode, memo);
						break;
					}
				}
				// Reached when the result is null or does not match the pattern; the raw text, or
				// "null", is sent with code 21.
				callback.notifyResult(orderId, 21, ""+msg.obj);
				break;
			}
			}
		}
	};
		
	private void startAlipay(final Activity activity, final String orderInfo)
	{
		LogUtil.logInfo("orderInfo = "+orderInfo);
		payThread = new Thread() {
			@Override
			public void run() {
				try {
					PayTask alipay = new PayTask(activity);
	
					LogUtil.logInfo("alipay = " + alipay + " activity = " + activity);
					
					String result = alipay.pay(orderInfo);
					
					System.out.println("result = "+result);
					LogUtil.logInfo("result = " + result);
					
					Message msg = new Message();
					msg.what = 136;
					msg.obj = result;
					resultHandler.sendMessage(msg);
				} catch (Throwable e) {
					// A failure inside PayTask becomes the same message 136, so the callback still
					// fires, with the exception text going through the same parsing path.
					Message msg = new Message();
					msg.what = 136;
					msg.obj = e.toString();
					resultHandler.sendMessage(msg);
				}
			}
		};
		payThread.start();
	}

	@Override
	protected void pay(Activity activity, JSONObject params, String orderId, PayCallback callback) throws Exception 
	{
		String orderInfo = params.getString("orderInfo");
		// org.json getString throws when the key is missing, and paySafely reports that as 21; an
		// empty value is reported here with the same code.
		if (orderInfo == null || orderInfo.length() == 0 ) {
			callback.notifyResult(orderId, 21, null);
			return;
		}

		this.orderId = orderId;
		this.callback = callback;
		
		startAlipay(activity, orderInfo);
	}
}
