/*
 * Request to the business server carrying a single text field, dataType.
 */
package com.bw.gamecomb.lite.model;

public class InitReq extends CommnReq {
	private String dataType;

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
