// Stand-in for the TalkingData analytics SDK (an outside service that can't be had here): it
// records what it is given to the log under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + new TreeMap<String, Object>(eventData));
	}
}
