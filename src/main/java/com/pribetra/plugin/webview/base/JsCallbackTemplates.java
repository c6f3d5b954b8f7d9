/*
 * Holds private format strings: one builds a JSON object with code and result fields, and two
 * build javascript: URLs that call callback on a named object.
 */
package com.pribetra.plugin.webview.base;

public final class JsCallbackTemplates {

	private static String jsonResultTemplate = "{\"code\": %d, \"result\": %s}";

	/**
	 * Both script templates are identical, and since there is no comma before %s, the value filled
	 * in there must supply its own leading comma.
	 */
	private static String jsCallbackScriptAlt = "javascript:%s.callback(%d, %d %s);";
	private static String jsCallbackScript = "javascript:%s.callback(%d, %d %s);";

}
