/*
 * Reply that adds the text fields respDataPriority, respDataLimit and respDataUserLimit to the
 * base code and message. When read through JsonCodec.fromJson, each field is filled from the JSON
 * key of the same name, with the value turned to text.
 */
package com.bw.gamecomb.lite.model;

public class InitResp extends CommnResp {
	private String respDataPriority;
	private String respDataLimit;
	private String respDataUserLimit;

	public String getRespDataPriority() {
		return respDataPriority;
	}

	public void setRespDataPriority(String respDataPriority) {
		this.respDataPriority = respDataPriority;
	}

	public String getRespDataLimit() {
		return respDataLimit;
	}

	public void setRespDataLimit(String respDataLimit) {
		this.respDataLimit = respDataLimit;
	}

	public String getRespDataUserLimit() {
		return respDataUserLimit;
	}

	public void setRespDataUserLimit(String respDataUserLimit) {
		this.respDataUserLimit = respDataUserLimit;
	}
}
