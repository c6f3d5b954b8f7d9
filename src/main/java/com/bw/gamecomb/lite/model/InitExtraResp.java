package com.bw.gamecomb.lite.model;

/**
 * The initialBusiness reply; extra is a JSON text such as {"singleGamePayWays":"..."}.
 */
public class InitExtraResp extends CommnResp {
	private String extra;

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
