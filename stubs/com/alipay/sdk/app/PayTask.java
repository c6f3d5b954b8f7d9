// Stand-in for Alipay's SDK (a billing service, not served by the registries here). It answers in
// Alipay's result text form and leaves every order unpaid (4000) unless a test's own call sets paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public String pay(String orderInfo) {
		String status = paid ? "9000" : "4000";
		String memo = paid ? "paid" : "not paid";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + orderInfo + "}";
	}
}
