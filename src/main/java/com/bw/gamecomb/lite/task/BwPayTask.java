/*
 * Runs PayOrderCreator.createOrder on AsyncTask's background thread and reports to the listener on
 * the UI thread. A missing reply becomes code -1 with a fixed message.
 */
package com.bw.gamecomb.lite.task;

import android.os.AsyncTask;

import com.bw.gamecomb.lite.api.PayOrderCreator;
import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the business server to create an order off the UI thread. Code 20 means created.
 */
public class BwPayTask extends AsyncTask<Void, Void, PayResp> {
	public interface PayTaskListener {
		/** result is never null. */
		void onFinished(int errorCode, String errorMsg, String bworderId, String webviewMsg,
				Map<String, String> result);
	}

	private final PayReq req;
	private final PayTaskListener listener;

	public BwPayTask(PayReq req, PayTaskListener listener) {
		this.req = req;
		this.listener = listener;
	}

	@Override
	protected PayResp doInBackground(Void... unused) {
		// A new client is made on each run; createOrder gives null when no reply could be had, and
		// onPostExecute handles that case.
		return new PayOrderCreator().createOrder(req);
	}

	@Override
	protected void onPostExecute(PayResp resp) {
		if (resp == null) {
			listener.onFinished(-1, "no reply from the server", null, null, new HashMap<String, String>());
			return;
		}
		// A missing result map is replaced with an empty one, so the listener's promise that
		// result is never null holds on both paths.
		Map<String, String> result = resp.getResult() != null ? resp.getResult() : new HashMap<String, String>();
		listener.onFinished(resp.getCode(), resp.getMsg(), resp.getBworderId(), resp.getWebviewMsg(), result);
	}
}
