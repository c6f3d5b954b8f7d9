/*
 * Checked exception that carries only a message and adds no fields or behavior.
 */
package com.pribetra.plugin.webview.base;

public final class WebViewLoadException extends Exception {

	public WebViewLoadException(String msg) {
		super(msg);
	}
}
