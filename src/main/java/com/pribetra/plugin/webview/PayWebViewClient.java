/*
 * WebView client for the payment page shown by WeChatNotityActivity. It logs when pages start and
 * finish, and it hands payment-app URLs to the activity instead of loading them. Before the
 * handoff it sets the activity's isNeedQuery flag according to payType.
 */
package com.pribetra.plugin.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.pribetra.plugin.activity.WeChatNotityActivity;
import com.pribetra.plugin.utils.Logger;
import com.pribetra.plugin.webview.base.BaseWebViewClient;

public final class PayWebViewClient extends BaseWebViewClient {
	/**
	 * Kept with its concrete type so that payType, isNeedQuery and openPayUrl can be reached; the
	 * base class keeps only a plain Activity.
	 */
	private WeChatNotityActivity activity;

	public PayWebViewClient(WeChatNotityActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.print("---->onPageFinished:" + url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.print("---->onPageStarted:" + url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * This callback exists only on API 23 and later, and here it adds nothing to the base
	 * behavior.
	 */
	@TargetApi(value = Build.VERSION_CODES.M)
	@Override
	public final void onReceivedHttpError(WebView view,
			WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.print("---->shouldOverrideUrlLoading:" + url);
		// Payment app schemes are handed to the activity instead of the WebView
		if (url.startsWith("weixin:") || url.startsWith("alipayqr:")
				|| url.startsWith("alipays:")) {
			// A payType of "10" turns the query off, and any other value turns it on; a null
			// payType would throw here.
			if (activity.payType.equals("10")) {
				activity.isNeedQuery = false;
			} else {
				activity.isNeedQuery = true;
			}
			activity.openPayUrl(url);
			Logger.error("setWebViewClient_isNeedQuery", "-2--"
					+ activity.isNeedQuery);
			// Returning true stops the WebView from trying to load a scheme it cannot open itself.
			return true;
		}else{
			Logger.error("setWebViewClient_isNeedQuery", "-1--"
					+ activity.isNeedQuery);
			// Any other URL falls back to the default handling, which leaves loading to the
			// WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}


	}


}
