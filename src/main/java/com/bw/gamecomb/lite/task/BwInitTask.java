package com.bw.gamecomb.lite.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bw.gamecomb.lite.api.PayInitializer;

/**
 * Runs PayInitializer against the business server off the UI thread; the listener gets the code,
 * the message and the initialBusiness reply's extra as payWaysLimit.
 */
public class BwInitTask extends AsyncTask<String, Void, Integer> {
	public interface InitTaskListener {
		void onFinished(int errorCode, String errorMsg, String result, String webviewMsg,
				String webViewUrl, String payWaysLimit);
	}

	private final InitTaskListener listener;
	private final PayInitializer initializer = new PayInitializer();
	private String errorMsg;

	public BwInitTask(Context context, InitTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(String... operator) {
		try {
			int code = initializer.initialize(operator[0]);
			errorMsg = initializer.getResponseMsg();
			return code;
		} catch (Exception e) {
			errorMsg = e.toString();
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer code) {
		listener.onFinished(code, errorMsg, null, null, null, initializer.getExtra());
	}
}
