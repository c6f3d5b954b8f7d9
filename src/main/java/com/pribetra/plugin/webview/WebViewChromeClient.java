/*
 * Chrome client whose JavaScript alert, prompt and progress overrides all delegate unchanged to
 * BaseChromeClient. It adds no behavior of its own and only marks those overrides final.
 */
package com.pribetra.plugin.webview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.pribetra.plugin.context.PluginContext;
import com.pribetra.plugin.webview.base.BaseChromeClient;

public final class WebViewChromeClient extends BaseChromeClient {

	/**
	 * Private, so a PluginContext-based instance can be made only inside this class; outside code
	 * must use the constructor that takes a namespace and a bridge class.
	 */
	private WebViewChromeClient(PluginContext pluginContext) {
		super(pluginContext);
	}

	/**
	 * Passes the namespace and bridge class straight to the base class.
	 */
	public WebViewChromeClient(String nameSpace, Class<?> injectedJsBridge) {
		super(nameSpace, injectedJsBridge);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
