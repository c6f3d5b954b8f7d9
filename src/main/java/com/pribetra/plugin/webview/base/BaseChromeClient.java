package com.pribetra.plugin.webview.base;

import android.webkit.WebChromeClient;

import com.pribetra.plugin.context.PluginContext;

/**
 * Base chrome client of the plug-in's pages, holding the plug-in context they run in.
 */
public class BaseChromeClient extends WebChromeClient {
	protected final PluginContext pluginContext;

	public BaseChromeClient(PluginContext pluginContext) {
		this.pluginContext = pluginContext;
	}

	public BaseChromeClient(String nameSpace, Class<?> injectedJsBridge) {
		this(new PluginContext(nameSpace, injectedJsBridge));
	}
}
