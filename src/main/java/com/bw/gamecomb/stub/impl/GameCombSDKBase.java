package com.bw.gamecomb.stub.impl;

import android.app.Activity;

import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;

import java.util.Map;

/**
 * Base of the pay plug-ins: reports results and asks the business server for orders.
 */
public abstract class GameCombSDKBase extends GameCombSDK {
	protected void notifyFinished(Callback callback, int code, String msg, String data) {
		if (callback != null) {
			callback.onFinished(code, msg, data);
		}
	}

	/**
	 * Asks the business server to create the order; the listener gets its answer (code 20 when
	 * created).
	 */
	protected void performGcPayment(Activity context, String payType, int payMoney, String productName,
			String gameServer, String extraData, Map<String, String> resultData,
			BwPayTask.PayTaskListener listener) {
		PayReq req = new PayReq();
		req.setChannelId(getChannelId());
		req.setPayType(payType);
		req.setPayMoney(payMoney);
		req.setProductName(productName);
		req.setGameServer(gameServer);
		req.setExtraData(extraData);
		req.setExtraParams(resultData);
		new BwPayTask(req, listener).execute();
	}
}
