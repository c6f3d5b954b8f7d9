package com.bw.gamecomb.stub;

/**
 * Receives the result of an SDK call: a response code (0 for success), a message and the call's
 * data.
 */
public interface Callback {
	void onFinished(int responseCode, String responseMsg, String data);
}
