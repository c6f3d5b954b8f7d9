/*
 * Starts PribetraActivity to carry out a payment, passing orderId and the pribetraResult payload
 * from params as extras and the callback through a static setter.
 */
package com.bw.gamecomb.cgc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bw.gamecomb.cgc.activity.PribetraActivity;
import com.bw.gamecomb.cgc.util.LogUtil;

import org.json.JSONObject;

public final class PribetraPayment extends PayChannel
{
	@Override
	protected void pay(Activity activity, JSONObject params, String orderId, PayChannel.PayCallback callback) throws Exception {

		LogUtil.logInfo("bwOrderId:"+orderId+"\npayInfo = "+params.toString());
		
		// Must come before startActivity, since the activity reads this static callback when its
		// result arrives. A missing pribetraResult key makes getString throw, which paySafely
		// reports as 21.
		PribetraActivity.setCallback(callback);
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		bundle.putString("pribetraResult",params.getString("pribetraResult"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		intent.setClass(activity, PribetraActivity.class);
		activity.startActivity(intent);
	}
}
