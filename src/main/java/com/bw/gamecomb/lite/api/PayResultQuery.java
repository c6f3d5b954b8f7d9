/*
 * Asks the server for the result of a payment described by UserPayInfo and returns only the
 * response code, which is -1 when the request fails; the parsed ConfirmResp is discarded.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.ConfirmReq;
import com.bw.gamecomb.lite.model.ConfirmResp;
import com.bw.gamecomb.lite.model.UserPayInfo;

public class PayResultQuery extends BaseApiClient{

	public int queryPayResult(UserPayInfo payInfo) throws Exception
	{
		ConfirmReq req = new ConfirmReq();
		req.setUserPayInfo(payInfo);
		
		request("/singleGame_queryPayResult.do", req, ConfirmResp.class);
		
		return getResponseCode();
	}
}
