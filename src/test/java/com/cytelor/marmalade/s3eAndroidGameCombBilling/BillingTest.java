/*
 * Drives the billing extension, with its native callbacks caught by
 * ShadowS3eAndroidGameCombBilling, so each test compares NativeCalls with the expected callback
 * text. A purchase opens the SDK's pay dialog. Closing that dialog reports status 1 with the
 * cancel message and the order's id, product, amount and purchase status.
 */
package com.cytelor.marmalade.s3eAndroidGameCombBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bw.gamecomb.cgc.util.BwR;
import com.ea.common.AppTestBase;
import com.ea.common.NativeCalls;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = ShadowS3eAndroidGameCombBilling.class)
public class BillingTest extends AppTestBase {
	@Test
	public void purchaseGoesThroughTheSdkAndReportsToNative() throws Exception {
		startMain();
		s3eAndroidGameCombBilling billing = new s3eAndroidGameCombBilling();
		billing.s3eAndroidGameCombBillingRequestPurchase("O7", 600, 0, "P1", "Gold", "cp");
		// idle lets the main looper show the pay dialog before its close button is looked up.
		idle();
		ShadowDialog.getLatestDialog().findViewById(BwR.id.bw_close).performClick();
		assertEquals("[native_PURCHASE_CALLBACK(1, 支付取消, O7, P1, 600, 1)]", NativeCalls.get().toString());
	}

	@Test
	public void channelSupportRestoreAndRestoreFile() throws Exception {
		startMain();
		s3eAndroidGameCombBilling billing = new s3eAndroidGameCombBilling();
		// Channel 1336 is the same channelId that PayTest's pay data carries.
		assertEquals("1336", billing.s3eAndroidGameCombBillingGetChannelId());
		assertTrue(billing.s3eAndroidGameCombBillingIsSupported());
		billing.s3eAndroidGameCombBillingRestoreTransactions();
		// A restore reports status 0 with one purchase whose status is 1.
		assertEquals("[native_RESTORE_CALLBACK(0, restore callback, 1, 1)]", NativeCalls.get().toString());
		// The restore file is created under the app's files directory as restorepurchase/<name>,
		// and the full path is returned.
		String path = billing.s3eAndroidGameCombBillingCreateRestoreFile("r1");
		assertEquals(new File(main.getFilesDir(), "restorepurchase/r1").getPath(), path);
		assertTrue(new File(path).isFile());
	}
}
