/*
 * Provides logging entry points whose bodies do nothing with the message; debugEnabled is read by
 * BaseApiClient to decide whether to print stack traces.
 */
package com.bw.gamecomb.cgc.util;

/**
 * Debugging Log(info) Utilities
 */
public class LogUtil 
{
	public static boolean debugEnabled = false;

	public static void logInfo(String loginfo)
	{
	}
	
	public static void logDebug(String loginfo)
	{
	}
}
