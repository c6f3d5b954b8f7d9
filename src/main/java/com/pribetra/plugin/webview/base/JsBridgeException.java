/*
 * Checked exception that carries only a message and adds no fields or behavior.
 */
package com.pribetra.plugin.webview.base;

public final class JsBridgeException extends Exception {
	public JsBridgeException(String msg) {
		super(msg);
	}
}
