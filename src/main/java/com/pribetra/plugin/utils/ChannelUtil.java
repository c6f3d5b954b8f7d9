/*
 * Resolves a code once per process by asking each ChannelProvider in turn, and caches the first
 * non-null answer in a volatile static field shared by all callers.
 */
package com.pribetra.plugin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pribetra.plugin.crash.DeviceIdException;

public class ChannelUtil {
	private static volatile String channelCode = null;

	/**
	 * 依次尝试各提供者获取唯一编码，成功后缓存结果
	 *
	 * @throws DeviceIdException 所有提供者都无法获取时抛出
	 */
	public static String getChannelCode(Context context,
			boolean allowReplacement) throws DeviceIdException {
		// The volatile field is read once into a local so the fast path skips the lock; the second
		// read inside synchronized stops two threads from both running the providers.
		String channelCode = ChannelUtil.channelCode;
		if (channelCode == null) {
			synchronized (ChannelUtil.class) {
				channelCode = ChannelUtil.channelCode;
				if (channelCode == null) {
					for (ChannelProvider dp : ChannelProvider.getProviders()) {
						try {
							channelCode = dp.getId(context);
							// The value is stored even when it is null, so a later provider can
							// still overwrite it.
							ChannelUtil.channelCode = channelCode;
						} catch (DeviceIdException ignored) {
						}
						if (channelCode != null) {
							return channelCode;
						}
					}

					// Reached only when every provider either threw or returned null.
					throw new DeviceIdException();
				}
			}
		}

		return channelCode;
	}

	/**
	 * Throws SecurityException when the app has not been granted the named permission.
	 */
	private static void checkPermission(Context context, String permission) {
		if (context.getPackageManager().checkPermission(permission,
				context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("Permission " + permission
					+ " is required");
		}
	}
}
