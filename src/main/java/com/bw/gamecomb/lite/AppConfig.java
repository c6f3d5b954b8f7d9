package com.bw.gamecomb.lite;

/**
 * Where the API clients send their requests. This build is domestic, so BaseApiClient.serverUrl
 * is used rather than the management hosts.
 */
public class AppConfig {
	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	public int getHostIndex() {
		return 0;
	}

	public boolean isDomestic() {
		return true;
	}
}
