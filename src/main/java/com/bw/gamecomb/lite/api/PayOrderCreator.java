package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;

public class PayOrderCreator extends BaseApiClient {

	/** The server's reply, or null when it could not be had (getResponseCode() is then -1). */
	public PayResp createOrder(PayReq req) {
		return (PayResp) request("/singleGame_createOrder.do", req, PayResp.class);
	}
}
