/*
 * Runs a payment through PribetraPlugin from inside its own activity and turns the outcome into a
 * PayCallback result. PribetraPayment stores the callback with setCallback and then starts this
 * activity with orderId and pribetraResult extras. onCreate hands the payload to the plugin, and
 * onActivityResult maps whatever result arrives to 0, 1 or 32 and then finishes. The callback is
 * static so the caller can hand it over without the Intent, and each payment overwrites it.
 */
package com.bw.gamecomb.cgc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bw.gamecomb.cgc.pay.PayChannel;
import com.bw.gamecomb.cgc.util.LogUtil;
import com.bw.gamecomb.cgc.util.ResultParser;
import com.pribetra.plugin.activity.WeChatNotityActivity;
import com.pribetra.plugin.api.PribetraPlugin;

public class PribetraActivity extends Activity 
{
	/**
	 * Read from the launching Intent in onCreate and passed back in every notifyResult call.
	 */
	private String orderId;
	
	/**
	 * Static so the caller can hand it over without putting it in the Intent; setCallback must run
	 * before the activity starts, as PribetraPayment does.
	 */
	private static PayChannel.PayCallback callback = null;
	
	private void close() 
	{
		finish();
	}

	public static void setCallback(PayChannel.PayCallback payCallback) {
		callback = payCallback;
	}

	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no callback registered there is no one to notify, so the activity only finishes.
		if (callback == null) {
			close();
			return;
		}
		// A missing result Intent is reported as 32, the same code used for every unrecognised
		// outcome below.
		if (data == null) {
			callback.notifyResult(orderId, 32, null);
			close();
		} else {
			// 支付页面返回处理
			if (resultCode == WeChatNotityActivity.RESULT_PAY) {

				String respCode = data.getExtras().getString("respCode");
				String respMessage = data.getExtras().getString("respMessage");
				System.out.println("respCode:"+respCode);
				System.out.println("respMessage:"+respMessage);
				// respCode takes precedence: "01" gives 0, "00" gives 1, and any other non-empty
				// code gives 32. respMessage is consulted only when respCode is empty.
				if(!TextUtils.isEmpty(respCode)){
					if("01".equals(respCode)){//支付成功
						callback.notifyResult(orderId, 0, null);
					}else if("00".equals(respCode)){//支付中
						callback.notifyResult(orderId, 1, null);
					}else{//支付取消或失败
						callback.notifyResult(orderId, 32, null);
					}
				}else if(!TextUtils.isEmpty(respMessage)){
					// ResultParser extracts a status from the message text: "9000" gives 0, "8000"
					// gives 1, and anything else, including a null status, gives 32.
					ResultParser result = new ResultParser(respMessage);
					result.parse();
					String status = result.getStatus();
					if (TextUtils.equals(status, "9000")) {//支付成功
						callback.notifyResult(orderId, 0, null);
					}else if(TextUtils.equals(status, "8000")){//支付中
						callback.notifyResult(orderId, 1, null);
					}else{//支付取消
						callback.notifyResult(orderId, 32, null);
					}
				}else{
					callback.notifyResult(orderId, 32, null);
				}
			}else{
				callback.notifyResult(orderId, 32, null);
			}
			// Runs on every branch once data is present, so the activity does not stay open after
			// reporting.
			close();
		}

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		orderId = extras.getString("orderId");
		
		String pribetraResult = extras.getString("pribetraResult");
		LogUtil.logInfo("pribetraResult:"+pribetraResult);
		// orderId is stored before this call because onActivityResult reports against it.
		PribetraPlugin.pay(this, pribetraResult);
    }
}
