package com.bw.gamecomb.lite.model;

/**
 * Names the order whose pay result is asked for.
 */
public class UserPayInfo {
	private String bworderId;

	public String getBworderId() {
		return bworderId;
	}

	public void setBworderId(String bworderId) {
		this.bworderId = bworderId;
	}
}
