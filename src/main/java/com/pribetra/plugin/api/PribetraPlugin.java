package com.pribetra.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.pribetra.plugin.activity.WeChatNotityActivity;

/**
 * Entry of the pribetra pay plug-in.
 */
public final class PribetraPlugin {
	public static final int REQUEST_PAY = 4128;

	/**
	 * payInfo is "token_id,agent_id,bworderId,payType"; the pay page reports to the activity's
	 * onActivityResult.
	 */
	public static void pay(Activity activity, String payInfo) {
		Intent intent = new Intent(activity, WeChatNotityActivity.class);
		intent.putExtra(WeChatNotityActivity.EXTRA_PAY_INFO, payInfo);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
