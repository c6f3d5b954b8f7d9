/*
 * Runs the two-step pay initialisation. It first requests extra data, then sends the operator as
 * the data type and stores the priority and limit fields of the reply for the getters. Both calls
 * share the inherited response state.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.model.InitExtraReq;
import com.bw.gamecomb.lite.model.InitExtraResp;
import com.bw.gamecomb.lite.model.InitReq;
import com.bw.gamecomb.lite.model.InitResp;

public class PayInitializer extends BaseApiClient
{
	String dataPriority;
	String dataLimit;
	String dataUserLimit;
	String extra;
	
	public int initialize(String operator) throws Exception
	{
		InitExtraReq req = new InitExtraReq();
		
		InitExtraResp resp = (InitExtraResp) request("/singleGame_initialBusiness.do", req, InitExtraResp.class);
		
		extra = resp.getExtra();
		
		InitReq initReq = new InitReq();
		
		initReq.setDataType(operator);
		
		InitResp initResp = (InitResp) request("/singleGame_updatePayInfo.do", initReq, InitResp.class);
		
		dataPriority = initResp.getRespDataPriority();
		dataLimit = initResp.getRespDataLimit();
		dataUserLimit = initResp.getRespDataUserLimit();
		
		// request resets the code on each call, so this value reflects only the second request, or
		// -1 if it failed.
		return getResponseCode();
	}

	public String getDataPriority() {
		return dataPriority;
	}

	public String getDataLimit() {
		return dataLimit;
	}

	public String getDataUserLimit() {
		return dataUserLimit;
	}

	public String getExtra() {
		return extra;
	}
}
