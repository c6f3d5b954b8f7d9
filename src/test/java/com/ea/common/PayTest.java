/*
 * Follows a payment from s3eGcSDKStartPayment, through the SDK's pay choice dialog, to
 * native_onResponseCodeCallback, with orders answered by the server that AppTestBase starts. The
 * Alipay and ipaynow paid flags are reset before each test and decide those paths' results. The
 * default WeChat path runs PribetraActivity and then the WeChatNotityActivity web page, whose
 * result PribetraActivity turns into the callback. Every test that gets as far as an order sees
 * PAY_DATA echoed.
 */
package com.ea.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.bw.gamecomb.cgc.activity.PribetraActivity;
import com.bw.gamecomb.cgc.util.BwR;
import com.pribetra.plugin.activity.WeChatNotityActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends AppTestBase {
	/**
	 * Mirrors what openPayChoice sends: order O1, amount 600, "cp" as callback data, and channel
	 * 1336.
	 */
	private static final String PAY_DATA = "{\"PayType\":\"GC\",\"cbData\":\"cp\",\"amount\":600,\"cpOrderId\":\"O1\",\"channelId\":\"1336\"}";

	private Dialog openPayChoice(int amount) {
		// The payment is for order O1 with callback data "cp". The amount decides whether the
		// server accepts the order.
		main.s3eGcSDKStartPayment("O1", amount, 0, "Gold", "cp");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/** The order is created first: the pribetra activity follows the splash once the server answers. */
	private Intent pribetraStarted() throws Exception {
		// The splash is started at once on the click. The pribetra intent follows only after the
		// server replies on another thread. waitFor polls with peek so that polling does not
		// consume the intent.
		assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PribetraActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String lastResult() throws Exception {
		// This waits for any callback and then takes the last recorded call. It relies on
		// NativeCalls having been cleared since the previous callback.
		waitFor(called("native_onResponseCodeCallback"));
		return NativeCalls.get().get(NativeCalls.get().size() - 1);
	}

	@Test
	public void alipayPaysWhenTheStandInSaysPaid() throws Exception {
		startMain();
		// With PayTask paid, the result is code 0 with the success message followed by "paid".
		PayTask.setPaid(true);
		click(openPayChoice(600), BwR.id.bw_alipay);
		assertEquals("native_onResponseCodeCallback(0, 支付成功paid, " + PAY_DATA + ")", lastResult());
	}

	@Test
	public void wechatThroughIpaynowWhenTheServerListsIt() throws Exception {
		// The pay ways must be set before startMain, because the reply to the init task picks the
		// WeChat client. The ipaynow flag stays unpaid, so the result is 32 with PE007.
		server.setPayWays("weixin,alipay,weixin_WxnowClient");
		startMain();
		finishTasks(); // the init task's reply picks the WeChat client
		click(openPayChoice(600), BwR.id.bw_wxpay);
		assertEquals("native_onResponseCodeCallback(32, 支付失败PE007:not paid, " + PAY_DATA + ")", lastResult());
	}

	@Test
	public void wechatThroughThePribetraPageByDefault() throws Exception {
		startMain();
		click(openPayChoice(600), BwR.id.bw_wxpay);
		Intent pribetraIntent = pribetraStarted();
		PribetraActivity pribetra = Robolectric.buildActivity(PribetraActivity.class, pribetraIntent).setup().get();

		// PribetraActivity starts the web page right away. The page's HTML, fetched from the
		// server, holds the payment link. shouldOverrideUrlLoading returns true for that link, and
		// the page starts a VIEW activity with it instead of loading it.
		Intent pageIntent = shadowOf(pribetra).getNextStartedActivity();
		ActivityController<WeChatNotityActivity> page = Robolectric.buildActivity(WeChatNotityActivity.class, pageIntent).setup();
		WebView webView = (WebView) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
		String pageUrl = shadowOf(webView).getLastLoadedUrl();
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(read(pageUrl));
		assertTrue(link.find());
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
		assertEquals(link.group(1), shadowOf(page.get()).getNextStartedActivity().getDataString());

		// orderId holds the server's order id. Marking it paid and then pausing and resuming the
		// page makes the page finish. Its result is handed to pribetra by hand with receiveResult.
		String bworderId = pribetraIntent.getStringExtra("orderId");
		server.markPaid(bworderId);
		page.pause().resume(); // back from the payment app
		waitFor(() -> page.get().isFinishing());
		shadowOf(pribetra).receiveResult(pageIntent, shadowOf(page.get()).getResultCode(),
				shadowOf(page.get()).getResultIntent());
		assertEquals("native_onResponseCodeCallback(0, 支付成功null, " + PAY_DATA + ")", lastResult());
	}

	/** The pay callback's codes for one result of the pribetra page. */
	private static List<Integer> pribetraReports(int resultCode, Intent data) {
		// setCallback is static, so each call replaces the callback before building its own
		// PribetraActivity with a fixed start intent. Exactly one code per result is expected.
		final List<Integer> codes = new ArrayList<Integer>();
		PribetraActivity.setCallback((orderId, code, message) -> codes.add(code));
		Intent start = new Intent().putExtra("orderId", "B1").putExtra("pribetraResult", "t1,a1,B1,30");
		PribetraActivity pribetra = Robolectric.buildActivity(PribetraActivity.class, start).setup().get();
		shadowOf(pribetra).receiveResult(shadowOf(pribetra).getNextStartedActivity(), resultCode, data);
		return codes;
	}

	@Test
	public void pribetraPageResultIsReportedOnceWithItsState() {
		// RESULT_PAY with both respCode and respMessage gives 0. RESULT_PAY with only a
		// respMessage holding 8000 gives 1. RESULT_OK with no extras gives 32.
		Intent both = new Intent().putExtra("respCode", "01").putExtra("respMessage", "resultStatus={6001}");
		assertEquals("[0]", pribetraReports(WeChatNotityActivity.RESULT_PAY, both).toString());
		Intent paying = new Intent().putExtra("respMessage", "resultStatus={8000}");
		assertEquals("[1]", pribetraReports(WeChatNotityActivity.RESULT_PAY, paying).toString());
		assertEquals("[32]", pribetraReports(Activity.RESULT_OK, new Intent()).toString());
	}

	@Test
	public void backingOutOfThePribetraPageIsNotPaid() throws Exception {
		startMain();
		click(openPayChoice(600), BwR.id.bw_wxpay);
		PribetraActivity pribetra = Robolectric.buildActivity(PribetraActivity.class, pribetraStarted()).setup().get();
		Intent pageIntent = shadowOf(pribetra).getNextStartedActivity();
		WeChatNotityActivity page = Robolectric.buildActivity(WeChatNotityActivity.class, pageIntent).setup().get();
		page.onBackPressed();
		shadowOf(pribetra).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		// the pay client's 32 reaches the game as 1
		assertEquals("native_onResponseCodeCallback(1, 支付失败null, " + PAY_DATA + ")", lastResult());
	}

	@Test
	public void closeButtonAndBackKeyCancel() throws Exception {
		startMain();
		// Both the close button and the back key report 1 with the cancel message and null in
		// place of the pay data.
		click(openPayChoice(600), BwR.id.bw_close);
		assertEquals("native_onResponseCodeCallback(1, 支付取消, null)", lastResult());
		// Clearing the calls keeps the second lastResult from matching the first cancel.
		NativeCalls.clear();
		openPayChoice(600).onBackPressed();
		assertEquals("native_onResponseCodeCallback(1, 支付取消, null)", lastResult());
	}

	@Test
	public void refusedOrderIsReportedAs32() throws Exception {
		startMain();
		// The server refuses the zero-amount order. The callback is 32 with the bare failure
		// message and pay data whose amount is 0.
		click(openPayChoice(0), BwR.id.bw_alipay);
		assertEquals("native_onResponseCodeCallback(32, 支付失败, "
				+ PAY_DATA.replace("600", "0") + ")", lastResult());
	}

	private static String read(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The "\\A" delimiter makes Scanner return the whole stream as one token. An empty body
		// would make next throw NoSuchElementException.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String body = scanner.next();
		in.close();
		return body;
	}
}
