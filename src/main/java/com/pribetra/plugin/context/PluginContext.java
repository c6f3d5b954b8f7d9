package com.pribetra.plugin.context;

/**
 * What a plug-in page's chrome client works in: the JavaScript namespace and the bridge class
 * injected under it.
 */
public final class PluginContext {
	public final String nameSpace;
	public final Class<?> injectedJsBridge;

	public PluginContext(String nameSpace, Class<?> injectedJsBridge) {
		this.nameSpace = nameSpace;
		this.injectedJsBridge = injectedJsBridge;
	}
}
