package com.pribetra.plugin.utils;

import android.content.Context;
import android.provider.Settings;

import com.pribetra.plugin.crash.DeviceIdException;

import java.util.Collections;
import java.util.List;

/**
 * A source of the device's unique code for ChannelUtil, tried in the order getProviders gives.
 */
abstract class ChannelProvider {
	abstract String getId(Context context) throws DeviceIdException;

	static List<ChannelProvider> getProviders() {
		return Collections.<ChannelProvider>singletonList(new ChannelProvider() {
			@Override
			String getId(Context context) {
				return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		});
	}
}
