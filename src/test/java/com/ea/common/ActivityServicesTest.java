/*
 * Covers what the engine calls on AndroidGcActivity: network client service messages and their
 * post-success flags, system sound muting on focus, settings and device queries, the intents the
 * activity starts, activity result callbacks, the paying text and background running. Each test
 * starts Main through AppTestBase. Native calls reach NativeCalls through ShadowAndroidGcActivity
 * and are cleared after start-up, so the focus test sees only its own two calls.
 */
package com.ea.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;

import com.ea.game.simcitymobile_row.Main;
import com.ea.game.simcitymobile_row.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Network client service messages, sound, and the activity's utilities. */
public class ActivityServicesTest extends AppTestBase {
	@Test
	public void postSuccessFlagsAreSentOnPauseAndReadBackByTheNextActivity() throws Exception {
		startMain();
		AndroidGcActivity activity = main;
		// Message type 4 with key "postSuccess_<n>" and a one-byte payload sets the flag for post
		// n: byte 1 marks success and byte 0 does not. The same activity does not yet report 7 as
		// true; the flags are sent on pause.
		activity.s3eNetworkClientServiceSendMessage(4, new String[] {"postSuccess_7"}, new byte[] {1});
		activity.s3eNetworkClientServiceSendMessage(4, new String[] {"postSuccess_8"}, new byte[] {0});
		assertFalse(activity.s3eNetworkClientServiceCheckPostSuccess(7));
		main.createSplash(); // pausing shows it again once native has read the init state
		controller.pause();
		idle();

		// A second Main is built. It reads 7 as true, 8 as false, and 9, which was never sent, as
		// false.
		AndroidGcActivity next = startMain();
		assertTrue(next.s3eNetworkClientServiceCheckPostSuccess(7));
		assertFalse(next.s3eNetworkClientServiceCheckPostSuccess(8));
		assertFalse(next.s3eNetworkClientServiceCheckPostSuccess(9));
	}

	@Test
	public void systemSoundsMutedWhileFocused() throws Exception {
		// The ringer mode is set to normal before start. While the window has focus the system
		// stream is muted, and losing focus unmutes it. Each focus change is also passed to
		// native.
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		startMain();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		main.onWindowFocusChanged(false);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		main.onWindowFocusChanged(true);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
		assertEquals("[native_onWindowFocusChanged(false), native_onWindowFocusChanged(true)]",
				NativeCalls.get().toString());
	}

	@Test
	public void settingsAndDeviceQueries() throws Exception {
		startMain();
		// Lock rotation is the inverse of ACCELEROMETER_ROTATION: 0 reads as locked (true) and 1
		// as unlocked (false).
		Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		assertTrue(main.s3eGetLockRotation());
		Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		assertFalse(main.s3eGetLockRotation());

		// The referrer comes from the "referrer" extra of the INSTALL_REFERRER broadcast and is
		// kept for later s3eGetReferrer calls.
		new ReferrerReceiver().onReceive(main, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=test"));
		assertEquals("utm_source=test", main.s3eGetReferrer());

		assertTrue(main.s3eGetFreeDiskSpace() >= 0);
		// The input method set here gives true, and a null setting gives false.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.touchtype.swiftkey/.Ime");
		assertTrue(main.s3eHasCustomInput());
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, null);
		assertFalse(main.s3eHasCustomInput());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(((AndroidGcActivity) main).s3eIsExternalStorageStateMounted());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(((AndroidGcActivity) main).s3eIsExternalStorageStateMounted());
		assertEquals("", main.s3eGcSDKGetDeviceId());
		// getResourceId turns an "R.<type>.<name>" string into the generated id.
		assertEquals(R.layout.bw_pluginspaychoise, AndroidGcActivity.getResourceId(main, "R.layout.bw_pluginspaychoise"));

		main.s3eClipboard("copied");
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void intentsTheActivityStarts() throws Exception {
		startMain();
		shadowOf(main).clearNextStartedActivities();
		// Code 1 opens app details and code 2 opens add-account. Code 3 starts no activity, since
		// the next intent popped carries the URI view's data.
		main.openDeviceSettings(1);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		main.openDeviceSettings(2);
		assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(main).getNextStartedActivity().getAction());
		main.openDeviceSettings(3);
		main.openUriView("https://example.com/a");
		assertEquals("https://example.com/a", shadowOf(main).getNextStartedActivity().getDataString());

		// A name containing ".." starts no install. A plain name is resolved under the external
		// cache's downloads folder and opened with the package-archive MIME type.
		main.s3eInstallApk("../evil.apk");
		assertNull(shadowOf(main).getNextStartedActivity());
		main.s3eInstallApk("game.apk");
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(main.getExternalCacheDir(), "downloads/game.apk").getPath(), install.getData().getPath());

		main.minimizeApp();
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void activityResultsPayingTextAndBackgroundRun() throws Exception {
		startMain();
		AndroidGcActivity activity = main;
		final int[] seen = new int[2];
		// The registered callback gets onActivityResult's request and result codes unchanged, here
		// 5 and 7.
		activity.registerActivityCallback((requestCode, resultCode, data) -> {
			seen[0] = requestCode;
			seen[1] = resultCode;
		});
		activity.onActivityResult(5, 7, null);
		assertEquals(5, seen[0]);
		assertEquals(7, seen[1]);

		// The static loadingText shows "waiting..." and is attached to m_FrameLayout while shown.
		// It is detached, so its parent is null, when hidden.
		activity.s3eShowPayingText(true);
		assertEquals("waiting...", AndroidGcActivity.loadingText.getText().toString());
		assertEquals(main.m_FrameLayout, AndroidGcActivity.loadingText.getParent());
		activity.s3eShowPayingText(false);
		assertNull(AndroidGcActivity.loadingText.getParent());

		// With background running on, pausing logs LoaderThread.onResume under the LoaderAPI tag.
		activity.s3eSetRunOnBackground(true);
		main.createSplash();
		controller.pause();
		assertTrue(ShadowLog.getLogsForTag("LoaderAPI").toString().contains("LoaderThread.onResume"));
	}
}
