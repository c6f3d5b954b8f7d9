package com.pribetra.plugin.model;

/**
 * A pay result as the gateway reports it: a message and its data.
 */
public final class PayResult {
	private final String resultMessage;
	private final Object resultData;

	public PayResult(String resultMessage, Object resultData) {
		this.resultMessage = resultMessage;
		this.resultData = resultData;
	}

	public final String getResultMessage() {
		return this.resultMessage;
	}

	public final Object getResultData() {
		return this.resultData;
	}
}
