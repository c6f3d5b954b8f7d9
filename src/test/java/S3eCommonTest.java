/*
 * Exercises the engine's s3eCommon extension: each test starts Main through AppTestBase, builds a
 * fresh s3eCommon and checks its answers against what the Robolectric shadows of the platform
 * report. The ShadowS3eCommon shadow named in @Config records native_licenseResult into
 * NativeCalls. startMain clears NativeCalls after start-up, so the licence test sees only its own
 * call. Download status changes are read back from the shadow NotificationManager, where one
 * notification under id 100 is posted, replaced and then cancelled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.ea.common.AppTestBase;
import com.ea.common.NativeCalls;
import com.google.android.vending.licensing.LicenseChecker;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

/** The engine's s3eCommon extension: device info, licence check and download notification. */
@Config(shadows = ShadowS3eCommon.class)
public class S3eCommonTest extends AppTestBase {
	@Test
	public void deviceInfo() throws Exception {
		startMain();
		s3eCommon common = new s3eCommon();
		common.s3eCommonInitialize();
		assertEquals(Build.VERSION.RELEASE, common.s3eCommonGetFirmwareVersion());
		assertTrue(common.s3eCommonGetMacAddress() != null);
		assertTrue(common.s3eCommonGetReachability().matches("[NWG]"));
		assertTrue(common.s3eCommonGetNetworkOperator() != null);
		// The directory is given only for a fully mounted state: read-only storage yields null,
		// and mounted storage yields the absolute path of Environment's external directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertNull(common.s3eCommonGetExternalStorageDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), common.s3eCommonGetExternalStorageDirectory());

		// With no account on the shadow AccountManager the email is the empty string, not null.
		// After an account of type "com.google" is added, its name is returned.
		assertEquals("", common.s3eCommonGetEmail());
		shadowOf(AccountManager.get(main)).addAccount(new Account("player@example.com", "com.google"));
		assertEquals("player@example.com", common.s3eCommonGetEmail());
		assertNull(common.s3eCommonGetLanguage());
		assertFalse(common.s3eCommonIsJailbroken());

		// The brand is returned exactly as set. The name joins manufacturer and model with the
		// manufacturer's first letter upper-cased. When the model already starts with the
		// manufacturer, as in the third case, the model alone is returned, so the manufacturer is
		// not doubled.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G900F");
		assertEquals("samsung", common.s3eCommonGetDeviceBrand());
		assertEquals("Samsung SM-G900F", common.s3eCommonGetDeviceName());
		ShadowBuild.setManufacturer("HTC");
		ShadowBuild.setModel("One");
		assertEquals("HTC One", common.s3eCommonGetDeviceName());
		ShadowBuild.setManufacturer("LGE");
		ShadowBuild.setModel("LGE Nexus 5");
		assertEquals("LGE Nexus 5", common.s3eCommonGetDeviceName());

		// Uptime is elapsedRealtime in whole seconds, truncated by the int cast.
		assertEquals((int) (SystemClock.elapsedRealtime() / 1000), common.s3eCommonGetUptimeSeconds());
		assertEquals(TimeZone.getDefault().getID(), common.s3eCommonGetTimezoneName());
		assertEquals(Locale.getDefault().getLanguage(), common.s3eCommonGetFullLanguage());
	}

	@Test
	public void licenceCheckIsRefused() throws Exception {
		startMain();
		s3eCommon common = new s3eCommon();
		common.s3eCommonCheckLicense("any key");
		// The key is not looked at: the check reports NOT_LICENSED straight to native. The
		// expansion queries then give null, null and 0.
		assertEquals("[native_licenseResult(" + LicenseChecker.NOT_LICENSED + ")]", NativeCalls.get().toString());
		assertNull(common.s3eCommonGetApkExpansionURL());
		assertNull(common.s3eCommonGetApkExpansionFileName());
		assertEquals(0, common.s3eCommonGetApkExpansionFileSize());
	}

	@Test
	public void downloadNotificationFollowsTheStatus() throws Exception {
		startMain();
		s3eCommon common = new s3eCommon();
		common.s3eCommonInitialize();
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

		// Status 0 posts an ongoing notification carrying the progress value, 42 here. Status 3
		// replaces it under the same id with one that is not ongoing and shows the message text.
		// Status 4 cancels it, so nothing is left under id 100.
		common.s3eCommonSetAPKExtensionDownloadStatus(0, 42, "downloading");
		Notification progress = shadowOf(notifications).getNotification(100);
		assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(42, progress.extras.getInt(Notification.EXTRA_PROGRESS));

		common.s3eCommonSetAPKExtensionDownloadStatus(3, 100, "done");
		Notification done = shadowOf(notifications).getNotification(100);
		assertEquals(0, done.flags & Notification.FLAG_ONGOING_EVENT);
		assertEquals("done", done.extras.getString(Notification.EXTRA_TEXT));

		common.s3eCommonSetAPKExtensionDownloadStatus(4, 0, "");
		assertNull(shadowOf(notifications).getNotification(100));
	}
}
