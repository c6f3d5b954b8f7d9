/*
 * Offers a static logging interface whose methods all have empty bodies, so calls to info, debug,
 * warn, error and the others produce no output.
 */
package com.pribetra.plugin.utils;

/**
 * 日志输出已关闭，所有方法均为空实现
 */
public final class Logger {

	public static void info(final String caller, final String information) {
	}

	/**
	 * Holds false, and none of the method bodies read it.
	 */
	private static boolean debugEnabled = false;

	public static void print(String message) {
	}

	private static void verbose(String caller, String information) {
	}

	private static void logVerbose(String caller, String information, Throwable throwable) {
	}

	public static void debug(final String caller, final String information) {
	}

	private static void logDebug(String caller, String information, Throwable throwable) {
	}

	private static void logInfo(String caller, String information, Throwable throwable) {
	}

	public static void warn(final String caller, final String information) {
	}

	public static void error(final String caller, final String information) {
	}

	/**
	 * The throwable is accepted and dropped along with the message.
	 */
	public static void errorWithThrowable(final String caller, final String information, Throwable throwable) {
	}

	private static void logError(String caller, String information, Throwable throwable) {
	}
}
