package com.ea.common;

import android.util.Log;

/**
 * Static logging helpers writing to android.util.Log under one tag.
 */
public class Logger
{
	private static final String TAG = "GameActivity";

	public static void v(String message)
	{
		Log.v(TAG, message);
	}

	public static void i(String message)
	{
		Log.i(TAG, message);
	}

	public static void e(String message)
	{
		Log.e(TAG, message);
	}

	public static void e(String message, Throwable t)
	{
		Log.e(TAG, message, t);
	}
}
