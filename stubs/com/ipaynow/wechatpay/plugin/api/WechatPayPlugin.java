// Stand-in for ipaynow's WeChat pay SDK (a billing service). It answers unpaid ("01") unless a
// test's own call sets paid ("00"); the answer reaches the receiver on the main thread.
package com.ipaynow.wechatpay.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

public class WechatPayPlugin {
	private static final WechatPayPlugin instance = new WechatPayPlugin();
	private static volatile boolean paid = false;
	private ReceivePayResult receiver;

	public static WechatPayPlugin getInstance() {
		return instance;
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public WechatPayPlugin init(Context context) {
		return this;
	}

	public void onActivityDestroy() {
		receiver = null;
	}

	public WechatPayPlugin setCallResultReceiver(ReceivePayResult receivePayResult) {
		receiver = receivePayResult;
		return this;
	}

	public void pay(String payInfo) {
		final ReceivePayResult target = receiver;
		final ResponseParams resp = new ResponseParams();
		resp.respCode = paid ? "00" : "01";
		resp.errorCode = paid ? "" : "PE007";
		resp.respMsg = paid ? "paid" : "not paid";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onIpaynowTransResult(resp);
			}
		});
	}
}
