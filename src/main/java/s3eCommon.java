/*
 * Provides the native engine with device facts (network state, storage path, device name, locale,
 * uptime), Play licensing, expansion-file details, a download-progress notification and a root
 * check. s3eCommonInitialize stores the activity in mActivity, and the licensing and notification
 * methods depend on that field. s3eCommonCheckLicense builds a fresh policy and checker and starts
 * an asynchronous check. Its callback fills mApkURL, mApkFileName and mApkFileSize, which the
 * three expansion getters return, and then reports the outcome through native_licenseResult. The
 * root check runs once per instance, and its answer is cached in rootCheckState.
 */
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.ea.common.Logger;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.cytelor.marmalade.LoaderAPI;
import com.cytelor.marmalade.LoaderActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class implements Marmalade s3eCommon interface functions.
 */
class s3eCommon
{
    /** Salt for the obfuscator of the stored license policy */
    private static final byte[] SALT = new byte[] 
    {
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0,
        0, 0, 0, 0, 0
    };

    /**
     * Call this before any method that uses mActivity; s3eCommonCheckLicense calls it itself when
     * mActivity is still null.
     */
    public void s3eCommonInitialize()
    {
        // Clearing the cached device ID makes the next license check read ANDROID_ID again.
        mLicensedAppId = null;

        // mActivity comes from LoaderAPI, while several other methods reach the activity through
        // LoaderActivity.m_Activity instead.
        mActivity = LoaderAPI.getActivity();

        // Don't turn the screen off automatically
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /***
     * Get the MAC address of the wifi connection.
     * @return - the MAC address, or null if there is no connection info
     */
    public String s3eCommonGetMacAddress()
    {
        Context c = LoaderActivity.m_Activity.getApplicationContext();
        WifiManager wifiMan = (WifiManager)c.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        // A missing connection info gives null rather than an exception; otherwise the value is
        // whatever WifiInfo reports.
        return wifiInf == null ? null : wifiInf.getMacAddress(); 
    }  
    
    public String s3eCommonGetVendorId()
    {
        // Always returns null, so callers must handle a missing vendor ID.
        return null;
    }
    
    public String s3eCommonGetFirmwareVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    public String s3eCommonGetReachability()
    {
    	// Returns "N" when there is no context, no connectivity service or no active network that
    	// is connected or connecting.
    	String net = "N";
    	Context c = LoaderActivity.m_Activity.getApplicationContext();
    	if (c != null)
    	{
    		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	if (cm != null)
	    	{
		        NetworkInfo netinfo = cm.getActiveNetworkInfo();
		        if (netinfo != null && netinfo.isConnectedOrConnecting())
		        {
		        	// Wi-Fi and Ethernet both map to "W", and every other connected type (mobile,
		        	// for example) maps to "G".
		        	switch (netinfo.getType())
		        	{
		            case ConnectivityManager.TYPE_WIFI:
		            case ConnectivityManager.TYPE_ETHERNET:
		                net = "W";
		                break;
		            default:
		                net = "G";
		                break;
		        	}
		        }
	    	}
    	}
    	return net;
    }
    
    public String s3eCommonGetNetworkOperator()
    {    	
    	Context c = LoaderActivity.m_Activity.getApplicationContext();
    	if (c == null)
    		return null;
    	TelephonyManager cm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator gives the MCC+MNC digits of the registered network, and it may be
        // empty when no network is registered.
        return cm.getNetworkOperator();
    }
    
    /**
     * Return public directory where we can create/read files. It exists on the sdcard of 
     * the phone. So: it WILL NOT exist if no card is mounted. 
     * @return Directory path
     */
    public String s3eCommonGetExternalStorageDirectory()
    {
        Logger.v("s3eCommonGetExternalStorageDirectory");

        String result = null;
        boolean externalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        // Only the fully mounted read/write state counts, so read-only or removed media returns
        // null.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // We can read and write the media
            externalStorageAvailable = true;
        }
        else
        {
            Logger.v("no media mounted!");
            return result;
        }

        if (externalStorageAvailable)
        {
        	File externalStorage;
        	externalStorage = Environment.getExternalStorageDirectory();
        	if (externalStorage != null)
        	{
        		Logger.v("absolute path: " + externalStorage.getAbsolutePath());
        		result = externalStorage.getAbsolutePath();
        	}
        	else
                Logger.v("no external storage root found");
        }

        return result;
    }
    
    /**
     * Check apk licence
     * @param androidLicense - license string
     */
    public void s3eCommonCheckLicense(String androidLicense)
    {
        // A license check can arrive before initialization, so this sets up mActivity on demand.
        if(mActivity == null) {
            s3eCommonInitialize();
        }
		
        // The device ID is read once and reused by later checks in this instance.
        if(mLicensedAppId == null) {
            mLicensedAppId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        	Logger.v("Licensed app id: " + mLicensedAppId);
        }

		
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        // The policy store is keyed by the salt, package name and device ID, so saved policy data
        // is tied to this device and app.
        mPolicy = new APKExpansionPolicy(mActivity.getApplicationContext(), new AESObfuscator(SALT, mActivity.getPackageName(), mLicensedAppId));

        Logger.v("Policy for: " + mActivity.getPackageName() + " created");

        mChecker = new LicenseChecker(mActivity, mPolicy, androidLicense);
        // checkAccess returns at once, and the result arrives later on MyLicenseCheckerCallback,
        // which forwards it to native code.
        mChecker.checkAccess(mLicenseCheckerCallback);

        Logger.v("CheckLicense done");
    }

    /**
     * Get APK URL for APK expansion (OBB Expansion)
     * @return - the URL holding the expansion file of the app
     */
    public String s3eCommonGetApkExpansionURL()
    {
        // This stays null until a license check has reached allow(), and the same holds for the
        // file name and size getters below.
        return mApkURL;
    }

    /**
     * Get APK file name for APK expansion (OBB Expansion)
     * @return - the APK file name of the current APK
     */
    public String s3eCommonGetApkExpansionFileName()
    {
        return mApkFileName;
    }

    /**
     * Get the APK size for APK expansion (OBB Expansion)
     * @return - the size of the expansion file
     */
    public long s3eCommonGetApkExpansionFileSize()
    {
        return mApkFileSize;
    }

    /**
     * Obtaining Email addr
     */
    public String s3eCommonGetEmail()
    {
    	// An empty string, not null, means there is no account or the lookup failed.
    	String result = "";
        AccountManager manager = AccountManager.get(LoaderAPI.getActivity());
        try {
        	// Lookup failures such as a missing accounts permission are caught below and also give
        	// an empty string.
        	Account account = getAccount(manager);
        	if (null != account)
        		result = account.name;
        } catch  (Exception e) {
            Logger.i("Permission isn't granted");
        	result = "";
        }

        return result;
    }

    // Notification ID of apk expansion downloading progress monitoring
    private static final int apkExtensionNotificationId = 100;

    // Download status values passed in by the native side
    private static final int APK_EXT_STATUS_DOWNLOADING = 0;
    /**
     * Values below APK_EXT_STATUS_COMPLETED show an ongoing progress notification, COMPLETED shows
     * a final one, and CLEAR removes it.
     */
    private static final int APK_EXT_STATUS_PAUSED      = 1;
    private static final int APK_EXT_STATUS_FAILED      = 2;
    private static final int APK_EXT_STATUS_COMPLETED   = 3;
    private static final int APK_EXT_STATUS_CLEAR       = 4;

    /***
     * Helper to set status bar notification for apkExtention download.
     * @param eventId     - event id (see static APK_EXT_STATUS_* in this file)
     * @param progress    - downloading progress
     * @param description - some additional info, for example current downloading state
     */
    public void s3eCommonSetAPKExtensionDownloadStatus(int eventId, int progress, String description)
    {   
        Context context = LoaderActivity.m_Activity.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap intent reuses the activity's own launch intent, so mActivity must already be
        // set.
        Intent notificationIntent = mActivity.getIntent();
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so each update carries the
        // current intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        // DOWNLOADING, PAUSED, FAILED and any negative id all take this branch. Values above CLEAR
        // do nothing.
        if (eventId < APK_EXT_STATUS_COMPLETED) {
            
            // The progress maximum is 100, so progress is a percentage; for example, 42 draws the
            // bar at 42 percent.
            Notification notification =
                new Notification.Builder(mActivity)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentText(description)
                    .setOngoing(true)
                    .setProgress(100, progress, false)
                    .setContentIntent(contentIntent)
                    .getNotification();
            
            // The same fixed id is used each time, so each update replaces the earlier
            // notification instead of adding another one.
            notificationManager.notify(apkExtensionNotificationId, notification);
            
            Logger.v("notified about apk expansion downloading with progress "+progress+" and desc "+description);
            
        } else if (eventId == APK_EXT_STATUS_COMPLETED) {
            // The old ongoing notification is cancelled first, and the replacement has no progress
            // bar and can be dismissed.
            notificationManager.cancel(apkExtensionNotificationId);
            notificationManager.notify(apkExtensionNotificationId, new Notification.Builder(mActivity)
                                                                   .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                                                                   .setSmallIcon(android.R.drawable.stat_sys_download)
                                                                   .setContentText(description)
                                                                   .setOngoing(false)
                                                                .setContentIntent(contentIntent)
                                                                   .getNotification());
            Logger.v("last notification of apk expansion download set!");
        } 
        else if (eventId == APK_EXT_STATUS_CLEAR)
        {
            // Cancelling when nothing is shown is harmless.
            notificationManager.cancel(apkExtensionNotificationId);
        }
    }

    private static Account getAccount( AccountManager manager ) 
    {
        Account result;
        // Only accounts of type "com.google" are considered; when there are several, the first one
        // returned is used.
        Account[] accounts = manager.getAccountsByType("com.google");
    
        if ( accounts.length > 0 ) 
            result = accounts[0];
        else 
            result = null;

        return result;
    }

    /**
     * Obtaining the Language param addr
     * @return - the locale of the last used input method subtype. Return null in case of failure
     */
    public String s3eCommonGetLanguage()
    {
        Logger.v("s3eCommonGetLanguage");

        String res = null;

        try 
        {
            Context c = LoaderActivity.m_Activity.getApplicationContext();

            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null)
            {
                Logger.v("s3eCommonGetLanguage failed - imm null!");
                return null;
            }
            InputMethodSubtype ims = null;

            // getLastInputMethodSubtype needs API level 14, so older devices take the null branch
            // below.
            if (Build.VERSION.SDK_INT >= 14)
                ims = imm.getLastInputMethodSubtype();

            if (ims == null)
            {
                Logger.v("s3eCommonGetLanguage failed - ims null!");
                return null;
            }

            res = ims.getLocale();
            Logger.v("s3eCommonGetLanguage: " + res);
            return res;
        } 
        catch (Throwable ex)
        {
           // Any Throwable, including a missing system service, is logged and reported as null.
           Logger.e("s3eCommonGetLanguage exception: " + ex.getMessage());
           return null;
        } 
    }
    
    /**
     * Check root exists
     */
	private static final int ROOT_UNKNOWN   = 0;
	private static final int ROOT_NOT_FOUND = 1;
	private static final int ROOT_FOUND	    = 2;
	/**
	 * The result is cached per instance: 0 means not yet checked, 1 means clean, 2 means rooted.
	 */
	private int  rootCheckState = ROOT_UNKNOWN; // zero for first time

	/**
	 * The attempt numbers are switch cases in determineRootedDevice, and the loop runs them in
	 * order from 0 up to ATTEMPT_MAX.
	 */
	private static final int ATTEMPT_BUILDTAGS       = 0;
	private static final int ATTEMPT_SUPERUSER       = 1;
	private static final int ATTEMPT_SEARCH_SU       = 2;
	private static final int ATTEMPT_MALICIOUS_SW    = 3;
	private static final int ATTEMPT_MAX             = 4;
    
    public boolean s3eCommonIsJailbroken()
    {
        if (rootCheckState == ROOT_UNKNOWN)
		{
            // The state is set before the loop, so later calls return the cached answer without
            // checking again.
            rootCheckState = ROOT_NOT_FOUND;
			for (int attempt = 0; attempt < ATTEMPT_MAX; attempt++)
			{
				// The first attempt that reports root stops the loop; for example, test-keys build
				// tags end it at attempt 0.
				if (determineRootedDevice(attempt)) {
					rootCheckState = ROOT_FOUND;
					break;
				}
			}

            Logger.v(rootCheckState == ROOT_NOT_FOUND ? "Good device." : "Good device");

		}
		
        return rootCheckState==ROOT_FOUND;
    }

	private String getPathToExecutable (String filename) 
	{
		String exeFileName = "";
		// Directories are tried in this order, and the first one that holds the file wins.
		final String rootPlaces[] = new String[] { 
				"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/",  "/data/local/"
				}; 
		try {
			for(String rootPlace : rootPlaces) {
				File exeFile = new File(rootPlace+filename);
				if(exeFile.exists()){
					exeFileName = rootPlace+filename;
					break;
				}
			}
		}
		catch (Throwable ex) {
			// Any failure while probing the file system counts as not found, shown by the empty
			// string.
			exeFileName = "";
		}
		return exeFileName;
	}

	private boolean determineRootedDevice (int attempt)
	{
		boolean result = false;
		
		switch (attempt) 
		{
			// Build tags that contain test-keys mean the system image was not signed with release
			// keys.
			case ATTEMPT_BUILDTAGS:
			{
				String buildTags = Build.TAGS;
				if (buildTags != null && buildTags.toLowerCase().contains("test-keys"))
				{
					result = true;
				}
				break;
			}

			case ATTEMPT_SUPERUSER:
			{
				try 
				{
					File file = new File("/system/app/Superuser.apk");
					if ( (file != null) && file.exists()) 
					{
						result = true;
					}
					// This break ends the case whether or not the file exists; the su search below
					// runs in this call only if the check throws.
					break;
				} 
				catch (Exception exc) { }
				// If the check failed, continue with the su search
			}
			
			case ATTEMPT_SEARCH_SU:
			{
				// An su binary in any of the known directories is enough, and the which lookup is
				// then skipped.
				if (!getPathToExecutable("su").isEmpty())
				{
					result = true;
					break;
				}

				// The helper runs twice, once for this test and once for the path below; both
				// return the same first match.
				if (!getPathToExecutable("which").isEmpty())
				{
					String pathWh = getPathToExecutable("which");

					Process process = null;
					BufferedReader in = null;

					try 
					{
						// Runs which with su as its argument; any first line of output, such as a
						// path, counts as su being on the PATH.
						process = Runtime.getRuntime().exec(new String[] { pathWh, "su" });
						in = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String line = in.readLine();
						if (line != null) 
						{
							result = true;
						}
					} 
					catch (Exception exc)
					{
						// A failure to run which ends this attempt with result false, so the
						// package check below is skipped in this call.
						break;
					} 
					finally 
					{
						// The child process is destroyed whether it succeeded or failed, so no
						// process is left running.
						if (process != null) { process.destroy(); }
					}

					if (result)
					{
						break;
					}
				}
				// Nothing found, continue with the malicious software check
			} // ATTEMPT_SEARCH_SU

			// Control also reaches this case from ATTEMPT_SEARCH_SU when nothing was found there,
			// so attempt 2 runs the package check too.
			case ATTEMPT_MALICIOUS_SW: 
			{
				final String[] packages = new String[] { "cc.cz.madkite.freedom", "cn.mc1.sq", "com.cih.game_cih", "idv.aqua.bulldog"};

				PackageManager pm = LoaderActivity.m_Activity.getPackageManager();
				for (String packageName : packages) 
				{
					try 
					{
						// getPackageInfo throws when a package is not installed; that is caught
						// and ignored, so only installed packages set result.
						PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
						if (packageInfo != null) 
						{
							result = true;
						}
					} 
					catch (Exception exc) { }
				}
				break;
			} // ATTEMPT_MALICIOUS_SW
		}
		
		return result;
	}

    /**
     * Is device pirated
     */
    public boolean s3eCommonIsPirated()
    {
        Logger.v("s3eCommonIsPirated");
        return false;
    }

    /**
     * Get advertising Id
     */
    public String s3eCommonGetAdvertisingId()
    {
        Logger.v("s3eCommonGetAdvertisingId");

        return null;
    }

    /**
     * Get device brand
     */
    public String s3eCommonGetDeviceBrand()
    {
        Logger.v("s3eCommonGetDeviceBrand");

        return android.os.Build.MANUFACTURER;
    }
    
    /**
     * Null or empty input gives "". Text with an upper-case first letter is returned unchanged;
     * otherwise only the first letter changes, so "abc" becomes "Abc".
     */
    private String capitalize(String s) 
    {
        if (s == null || s.length() == 0) 
            return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) 
            return s;
        
        return Character.toUpperCase(first) + s.substring(1);
    } 

    /**
     * Get device model
     */
    public String s3eCommonGetDeviceName()
    {
        Logger.v("s3eCommonGetDeviceName");

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // When the model already includes the maker, only the model is used; for example, maker
        // "abc" and model "abc 10" give "Abc 10" rather than "Abc abc 10".
        if (model.startsWith(manufacturer)) 
        {
            return capitalize(model);
        } 
        else if (manufacturer.equalsIgnoreCase("HTC")) 
        {
            // For HTC, the maker is written in upper case and not passed through capitalize.
            return "HTC " + model;
        } 
        else
        {
            // For example, maker "abc" and model "Z1" give "Abc Z1".
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Get uptime
     */
    public int s3eCommonGetUptimeSeconds()
    {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, and the division
        // truncates; for example, 3,725,400 ms gives 3725 seconds.
        return (int)(SystemClock.elapsedRealtime()/1000);
    }

    /**
     * Get the name of the device's set timezone.
     */
    public String s3eCommonGetTimezoneName()
    {
        Logger.v("s3eCommonGetTimezoneName");

        return TimeZone.getDefault().getID();
    }

    /**
     * Get the full language code of the device's currently set locale.
     */
    public String s3eCommonGetFullLanguage()
    {
        Logger.v("s3eCommonGetFullLanguage");

        // Locale.getLanguage returns only the language part, so an en_US locale gives "en".
        return Locale.getDefault().getLanguage();
    }

    // Callbacks

    /**
     * Generate license result
     * @param reason
     */
    public static native void native_licenseResult(int reason);

    /** Member variables **/
    private Activity mActivity;
    /**
     * The checker, policy and callback are all replaced on every s3eCommonCheckLicense call.
     */
    private LicenseChecker mChecker;
    private APKExpansionPolicy mPolicy;

    private LicenseCheckerCallback mLicenseCheckerCallback;

    /**
     * These three fields are written by the license callback and read by the expansion getters,
     * and they keep their old values until a later allow() call.
     */
    private String mApkURL;
    private long   mApkFileSize;
    private String mApkFileName;

    /**
     * This caches ANDROID_ID for the policy store and is cleared by s3eCommonInitialize.
     */
    private String mLicensedAppId;

    /**
     * Each outcome is forwarded to native_licenseResult, but not while the activity is finishing;
     * in that case native code gets no result.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback
    {
        @Override
        public void allow(int reason) 
        {
        	Logger.v("Allow start");
            
            if (mActivity.isFinishing()) 
            {
                // Don't update UI if Activity is finishing.
                return;
            }

            // Index 0 is the first expansion file the policy knows about. A missing URL or name is
            // logged only when it is present, and the size is logged only when it is positive.
            mApkURL = mPolicy.getExpansionURL(0);
            mApkFileName = mPolicy.getExpansionFileName(0);
            mApkFileSize = mPolicy.getExpansionFileSize(0);

            if (mApkURL != null) {
            	Logger.v("APK URL: " + mApkURL);
            }
            if (mApkFileName != null) {
            	Logger.v("APK name: " + mApkFileName);
            }
            if (mApkFileSize > 0) {
            	Logger.v("APK size: " + mApkFileSize);
            }

            Logger.v("Allow end");
            // 0 reports success; the other two callbacks pass on the library's reason or error
            // code unchanged.
            native_licenseResult(0);
        }

        @Override
        public void dontAllow(int reason)
        {
            if (mActivity.isFinishing())
            {
                // Don't update UI if Activity is finishing.
                return;
            }
            Logger.v("Don't allow");
            // The reason code goes to native code as is, so native code tells a denial apart from
            // a success by it not being 0.
            native_licenseResult(reason);
        }

        @Override
        public void applicationError(int errorCode)
        {
            if (mActivity.isFinishing())
            {
                // Don't update UI if Activity is finishing.
                return;
            }

            Logger.v("Application error");

        	// Error codes share the same native callback as denials, so the native side must tell
        	// the two apart by value.
        	native_licenseResult(errorCode);
        }
    }

}
