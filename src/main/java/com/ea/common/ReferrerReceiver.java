/*
 * Saves the install broadcast's referrer in private preferences and reads it back later.
 */
package com.ea.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the "referrer" extra of the install referrer broadcast for s3eGetReferrer.
 */
public class ReferrerReceiver extends BroadcastReceiver
{
	private static final String PREFS = "referrer";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String referrer = intent.getStringExtra("referrer");
		Logger.i("ReferrerReceiver " + referrer);
		// PREFS serves as both the file name and the key. Each broadcast overwrites the stored
		// value, and a null extra removes it.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREFS, referrer).apply();
	}

	public static String getReferrer(Context context)
	{
		// Gives an empty string until a referrer has been stored.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, "");
	}
}
