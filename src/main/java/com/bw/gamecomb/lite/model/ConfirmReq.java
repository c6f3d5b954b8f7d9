/*
 * Request that carries, through its UserPayInfo, the order whose pay result is asked for.
 */
package com.bw.gamecomb.lite.model;

public class ConfirmReq extends CommnReq {
	private UserPayInfo userPayInfo;

	public UserPayInfo getUserPayInfo() {
		return userPayInfo;
	}

	public void setUserPayInfo(UserPayInfo userPayInfo) {
		this.userPayInfo = userPayInfo;
	}
}
