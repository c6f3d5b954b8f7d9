/*
 * Turns an exception's message and stack frames into text, logs it at error level under the tag
 * "Exception", and reads JSON fields without throwing.
 */
package com.pribetra.plugin.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * 打印异常堆栈
 */
public final class ExceptionLogUtil {

	/**
	 * 获取异常堆栈
	 */
	public static String getStackTraceString(Exception e) {
		// A null message prints as "null", giving "null:\n" followed by one frame per line.
		StringBuilder detailBuilder = new StringBuilder(e.getMessage() + ":\n");
		StackTraceElement[] stackTrace = e.getStackTrace();

		for (int i = 0; i < stackTrace.length; i++) {
			detailBuilder.append(stackTrace[i].toString() + "\n");
		}

		return detailBuilder.toString();
	}

	/**
	 * 打印异常到日志
	 */
	public static void logException(Exception e, String message) {
		// The caller's message comes first, then the fixed marker, then the full trace.
		String detail = message + "产生了例外：" + getStackTraceString(e);
		Log.e("Exception", detail);
	}

	public static String getStringOrNull(JSONObject json, String key) {
		String returnValue = null;
		try {
			// getString throws when the key is absent, and any exception leaves the result null.
			returnValue = json.getString(key);
		} catch (Exception e) {
		}
		return returnValue;
	}

	public static int getIntOrDefault(JSONObject json, String key, int d) {
		int returnValue = d;
		try {
			// A missing key or a value that cannot be read as an int leaves d.
			returnValue = json.getInt(key);
		} catch (Exception e) {
		}
		return returnValue;
	}
}
