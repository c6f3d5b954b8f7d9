/*
 * Pays through WechatPayPlugin with the result string from params, and maps the plugin's respCode
 * to PayCallback codes in an asynchronous receiver. The receiver is registered on the plugin
 * singleton just before pay, so the most recent registration handles the outcome.
 */
package com.bw.gamecomb.cgc.pay;

import android.app.Activity;

import com.bw.gamecomb.cgc.util.LogUtil;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

import org.json.JSONObject;

public final class WechatPayment extends PayChannel
{
	@Override
	protected void pay(Activity activity, JSONObject params, final String orderId, final PayCallback callback) throws Exception
	{
		LogUtil.logInfo("bwOrderId:"+orderId+"\npayInfo = "+params.toString());
		
		// An empty string is reported as 21 without calling the plugin; a missing key throws, and
		// paySafely reports 21.
		final String result = params.getString("result");
		
		if (result == null || result.length() == 0) {
			callback.notifyResult(orderId, 21, null);
			return;
		}
		
		// orderId and callback are final so the anonymous receiver can capture them for the later
		// callback.
		WechatPayPlugin.getInstance().setCallResultReceiver(new ReceivePayResult() {

			@Override
			public void onIpaynowTransResult(ResponseParams resp) {
				String respCode = resp.respCode;
				String errorCode = resp.errorCode;
				String respMsg = resp.respMsg;
				
				// "00" gives 0 and "02" gives 92, both with no message. "01" and "03" give 21 with
				// errorCode:respMsg. Any other code gives 21 with respCode prepended, as in
				// "04:E1:msg".
				if (respCode.equals("00")) {
                    // 支付成功
					callback.notifyResult(orderId, 0, null);
                } else if(respCode.equals("02")) {
                    // cancel
					callback.notifyResult(orderId, 92, null);
                } else if(respCode.equals("01")) {
					callback.notifyResult(orderId, 21, errorCode+":"+respMsg);
                } else if(respCode.equals("03")) {
					callback.notifyResult(orderId, 21, errorCode+":"+respMsg);
                } else {
					callback.notifyResult(orderId, 21, respCode+":"+errorCode+":"+respMsg);
                }
			}
		}).pay(result);
	}
}
