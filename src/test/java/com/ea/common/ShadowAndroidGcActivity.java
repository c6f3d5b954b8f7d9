/*
 * Stands in, under Robolectric, for AndroidGcActivity's calls into the engine's native library.
 * Each static implementation records its method name and arguments into NativeCalls, in call
 * order, so tests can compare the whole sequence as text such as "native_onExitGame(1)".
 */
package com.ea.common;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Receives the activity's calls into the engine's native library. */
@Implements(AndroidGcActivity.class)
public class ShadowAndroidGcActivity extends ShadowActivity {
	@Implementation
	protected static void native_onInitCallback(int code, String msg, String data) {
		// Arguments are recorded in their declared order (code, msg, data), which is the order
		// StartTest matches.
		NativeCalls.record("native_onInitCallback", code, msg, data);
	}

	@Implementation
	protected static void native_onResponseCodeCallback(int code, String msg, String data) {
		NativeCalls.record("native_onResponseCodeCallback", code, msg, data);
	}

	@Implementation
	protected static void native_onShowLogoCallback() {
		NativeCalls.record("native_onShowLogoCallback");
	}

	@Implementation
	protected static void native_onWindowFocusChanged(boolean hasFocus) {
		NativeCalls.record("native_onWindowFocusChanged", hasFocus);
	}

	@Implementation
	protected static void native_onExitGame(int position) {
		NativeCalls.record("native_onExitGame", position);
	}

	@Implementation
	protected static void native_onGCSDKLoginSucceed(String id) {
		NativeCalls.record("native_onGCSDKLoginSucceed", id);
	}

	@Implementation
	protected static void native_onGCSDKLogoutSucceed() {
		NativeCalls.record("native_onGCSDKLogoutSucceed");
	}

	@Implementation
	protected static void native_updateEditText(String text, int cursorPos) {
		NativeCalls.record("native_updateEditText", text, cursorPos);
	}
}
