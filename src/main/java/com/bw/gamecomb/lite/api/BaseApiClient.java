/*
 * Sends a request object as JSON to a business endpoint and decodes the typed response. request
 * serialises with JsonCodec, encrypts and then compresses the bytes, and posts them with language
 * and content-type headers to the URL from buildUrl. On HTTP 200 it reverses the encoding and
 * parses the JSON into responseClazz. The code and message of the last response stay in
 * responseCode and responseMsg, which subclasses read after calling request.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.AppConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.util.CryptoUtil;
import com.bw.gamecomb.lite.util.JsonCodec;
import com.bw.gamecomb.cgc.util.LogUtil;
import com.bw.gamecomb.lite.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public abstract class BaseApiClient {
	public static String serverUrl = "http://203.0.113.10:8035/mpbusinesscenter";
	
	
	private static final String []managementHosts = new String [] {
		"http://management.service.example",
		"http://en.management.service.example",
		"http://us.management.service.example",
		"http://tw.management.service.example"
	};
	
	private String buildUrl(String resUrl)
	{
		// Non-domestic configs use the management host at the configured index and fall back to
		// the first host when the index is too large, so index 7 with four hosts gives index 0.
		// Domestic configs use serverUrl.
		int idx = AppConfig.getInstance().getHostIndex();
		if (idx >= managementHosts.length)
			idx = 0;
		
		if (!AppConfig.getInstance().isDomestic())
			return managementHosts[idx]+ resUrl;
		else
			return serverUrl + resUrl;
	}

	/**
	 * Encrypt then compress; decodePayload undoes the steps in reverse order, so the two must
	 * change together.
	 */
	static byte [] encodePayload(byte [] payloadBytes) throws GeneralSecurityException
	{
		byte [] encrypted = CryptoUtil.encrypt(payloadBytes, 0, payloadBytes.length);
		return CryptoUtil.compress(encrypted, 0, encrypted.length);
	}

	static byte [] decodePayload(byte [] payloadBytes) throws GeneralSecurityException 
	{
		byte [] decompressed = CryptoUtil.decompress(payloadBytes, 0, payloadBytes.length);
		return CryptoUtil.decrypt(decompressed, 0, decompressed.length);
	}

	protected int responseCode;
	protected String responseMsg;
	
	protected int getResponseCode() {
		return responseCode;
	}
	
	protected CommnResp request(String resUrl, CommnReq requestObj, Class responseClazz)
	{
		// Reset on every call, so a failed request leaves -1 and an empty message instead of
		// values from the previous call.
		responseCode = -1;
		responseMsg = "";
		
		CommnResp respObj = null;
		
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			String requestJson = JsonCodec.toJson(requestObj);
			LogUtil.logInfo("[REQUEST-->]" + requestJson);
			
			byte [] requestPayload = encodePayload(requestJson.getBytes("UTF-8"));
			
			Map<String, String> headers = new Hashtable<String, String>();
			
			String clientLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
			
			LogUtil.logDebug("Accept-Language:"+clientLanguage);
			headers.put("Accept-Language", clientLanguage);
			headers.put("Content-Type", "application/octet-stream");
			
			String url = buildUrl(resUrl);
			int respStatus = NetworkHelper.httpPost(url, headers, requestPayload, outputStream);
			
			LogUtil.logInfo("[resp-->]status = " + respStatus);
			// Any other status leaves respObj null and the code at -1.
			if (respStatus == 200) {
				byte [] rawResp = decodePayload(outputStream.toByteArray());
				String respJson = new String(rawResp, "UTF-8");
				
				LogUtil.logInfo("[RESPONSE-->]" + respJson);
				
				respObj = (CommnResp)JsonCodec.fromJson(respJson, responseClazz);
				
				responseCode = respObj.getCode();
				responseMsg = respObj.getMsg();
			}
			
			outputStream.close();
			
		}
		catch(Exception ex) {
			// Encoding, network and parse errors all end here, so the caller sees only a null
			// result and the reset code.
			if (LogUtil.debugEnabled)
				ex.printStackTrace();
		}
		
		return respObj;
	}

	public String getResponseMsg() {
		return responseMsg;
	}
}
