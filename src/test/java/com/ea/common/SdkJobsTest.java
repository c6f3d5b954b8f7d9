package com.ea.common;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.bw.gamecomb.lite.api.BaseApiClient;
import com.bw.gamecomb.lite.api.PayOrderCreator;
import com.bw.gamecomb.lite.api.PayResultQuery;
import com.bw.gamecomb.lite.model.PayReq;
import com.bw.gamecomb.lite.model.PayResp;
import com.bw.gamecomb.lite.model.UserPayInfo;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Pay-result query, login and logout, the exit popup and the publisher logos. */
public class SdkJobsTest extends AppTestBase {
	/**
	 * Only the order id is set on the pay info. The returned code comes from PayResultQuery: 0
	 * paid, 1 not paid, 2 no such order, and -1 when the server can't be reached.
	 */
	private static int query(String bworderId) throws Exception {
		UserPayInfo info = new UserPayInfo();
		info.setBworderId(bworderId);
		return new PayResultQuery().queryPayResult(info);
	}

	/** The loader stand-in traces each setIgnoreFocusLoss call. */
	private static String lastFocusLossSetting() {
		// Stays null if setIgnoreFocusLoss was never called. Otherwise the last matching message
		// wins, so the result reflects the final call.
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoaderAPI")) {
			if (item.msg.startsWith("setIgnoreFocusLoss")) {
				last = item.msg;
			}
		}
		return last;
	}

	@Test
	public void payResultQueryFollowsTheOrder() throws Exception {
		PayReq req = new PayReq();
		req.setPayType("AliPayClient");
		req.setPayMoney(600);
		req.setProductName("Gold");
		req.setExtraParams(Collections.<String, String>emptyMap());
		PayResp order = new PayOrderCreator().createOrder(req);
		assertEquals(20, order.getCode());

		// A new order starts unpaid, and stays so until markPaid.
		assertEquals(1, query(order.getBworderId()));
		server.markPaid(order.getBworderId());
		assertEquals(0, query(order.getBworderId()));
		assertEquals(2, query("BW-none"));
		// Once the server is stopped, the same query fails on the connection and reports -1
		// instead of a server code.
		server.stop();
		assertEquals(-1, query(order.getBworderId()));
		BaseApiClient.serverUrl = server.businessUrl();
	}

	@Test
	public void loginAsTheDeviceThenLogout() throws Exception {
		startMain();
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		main.s3eGcSDKLogin();
		assertEquals(1, main.s3eGcSDKGetLoginStatus());
		assertEquals("setIgnoreFocusLoss false", lastFocusLossSetting());
		main.s3eGcSDKLogout();
		assertEquals(0, main.s3eGcSDKGetLoginStatus());
		assertEquals("setIgnoreFocusLoss false", lastFocusLossSetting());
		assertEquals("[native_onGCSDKLoginSucceed(a1b2), native_onGCSDKLogoutSucceed()]", NativeCalls.get().toString());

		// With no device id, login fails: the status stays 0 and no further native call is
		// recorded.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		main.s3eGcSDKLogin();
		assertEquals(0, main.s3eGcSDKGetLoginStatus());
		assertEquals(2, NativeCalls.get().size());
	}

	@Test
	public void exitPopupConfirmAndCancel() throws Exception {
		startMain();
		main.s3eGcSDKOpenExit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		main.s3eGcSDKOpenExit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("[native_onExitGame(1), native_onExitGame(0)]", NativeCalls.get().toString());
	}

	@Test
	public void noConfiguredLogosReportAtOnce() throws Exception {
		startMain();
		// Clears the calls made during start, so only the logo callback is counted.
		NativeCalls.clear();
		((AndroidGcActivity) main).s3eShowLogo();
		idle();
		assertEquals("[native_onShowLogoCallback()]", NativeCalls.get().toString());
		// With no logos configured, nothing is added to the frame, and it still holds only the
		// engine view.
		assertEquals(1, main.m_FrameLayout.getChildCount());
	}
}
