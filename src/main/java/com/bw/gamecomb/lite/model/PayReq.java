/*
 * Order request that GameCombSDKBase.performGcPayment builds and BwPayTask sends through
 * PayOrderCreator. channelId comes from the SDK setting cid, and each field has a plain getter and
 * setter.
 */
package com.bw.gamecomb.lite.model;

import java.util.Map;

/**
 * Asks the business server to create an order for one pay client.
 */
public class PayReq extends CommnReq {
	private String channelId;
	private String payType;
	/**
	 * An int, so a fractional amount can't be carried; GameCombSDK.startPayment also takes the
	 * amount as an int.
	 */
	private int payMoney;
	private String productName;
	private String gameServer;
	private String extraData;
	/**
	 * Set from the resultData map handed to performGcPayment, so it is null when the caller passes
	 * none.
	 */
	private Map<String, String> extraParams;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public int getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(int payMoney) {
		this.payMoney = payMoney;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGameServer() {
		return gameServer;
	}

	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public Map<String, String> getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(Map<String, String> extraParams) {
		this.extraParams = extraParams;
	}
}
