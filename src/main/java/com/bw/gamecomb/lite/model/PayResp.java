package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * The order reply: code 20 when created, with the order id and what the pay client needs.
 */
public class PayResp extends CommnResp {
	private String bworderId;
	private String webviewMsg;
	private Map<String, String> result;

	public String getBworderId() {
		return bworderId;
	}

	public void setBworderId(String bworderId) {
		this.bworderId = bworderId;
	}

	public String getWebviewMsg() {
		return webviewMsg;
	}

	public void setWebviewMsg(String webviewMsg) {
		this.webviewMsg = webviewMsg;
	}

	public Map<String, String> getResult() {
		return result;
	}

	public void setResult(Map<String, String> result) {
		this.result = result;
	}
}
