/*
 * Replaces the billing extension's two native callbacks so that they record into NativeCalls
 * instead of calling the engine. Each callback flattens its purchase objects into plain fields, so
 * tests can compare strings.
 */
package com.cytelor.marmalade.s3eAndroidGameCombBilling;

import com.ea.common.NativeCalls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Receives the billing extension's calls into the engine's native library. */
@Implements(s3eAndroidGameCombBilling.class)
public class ShadowS3eAndroidGameCombBilling {
	@Implementation
	protected static void native_PURCHASE_CALLBACK(int status, String message,
			s3eAndroidGameCombBilling.S3EBillingPurchase purchase) {
		NativeCalls.record("native_PURCHASE_CALLBACK", status, message, purchase.m_OrderID, purchase.m_ProductId,
				purchase.m_Amount, purchase.status);
	}

	@Implementation
	protected static void native_RESTORE_CALLBACK(int status, String message,
			s3eAndroidGameCombBilling.S3EBillingPurchase[] purchases) {
		// Only the array length and the first purchase's status are recorded, so callers must pass
		// at least one purchase.
		NativeCalls.record("native_RESTORE_CALLBACK", status, message, purchases.length, purchases[0].status);
	}
}
