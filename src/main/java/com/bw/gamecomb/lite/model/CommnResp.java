package com.bw.gamecomb.lite.model;

/**
 * Base of the business server's replies: a code and a message.
 */
public class CommnResp {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
