/*
 * Hosts the game engine on top of the loader activity and bridges its native code to Android
 * services and to GameCombSDK. Lifecycle callbacks are forwarded to the SDK and TalkingDataGA.
 * Around them the activity mutes and restores the system sound stream, records a pause flag in
 * shared preferences and keeps the window in immersive full screen. Native code calls the
 * s3e-prefixed methods to show an input field and the splash, logo and waiting overlays, to run
 * payment, login and logout, and to queue messages for a bound background service. Results go back
 * through static native methods or are stored in static fields that the matching getters return.
 */
package com.ea.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.LogoBitmap;
import com.cytelor.marmalade.LoaderAPI;
import com.cytelor.marmalade.LoaderActivity;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Init, login and overlay state is static, so every instance shares it and it outlives a recreated
 * activity. View, sound and service fields belong to the instance.
 */
public class AndroidGcActivity extends LoaderActivity {
	private static final String TAG = "AndroidGcActivity";
	private static final boolean DEBUG = false;
	/**
	 * Set in onCreate. getResourceId and onPause reach the activity only through it, so both need
	 * onCreate to have run first.
	 */
	private static AndroidGcActivity current = null;
	/**
	 * Native calls made from the focus and text-field callbacks check this flag first, so they are
	 * skipped before onCreate has finished the loader setup.
	 */
	private static boolean isPlatformInitialized = false;
	private static Intent sIntent = null;
	protected static AndroidGcActivity current() { return current; }
	private FrameLayout mFrameLayout = null;
    /**
     * Reassigned each time createSplash or createGcLogo builds a new layout.
     */
    private  static ImageView logoImage=null;
	private  static ImageView cityOverlayImage=null;
	private  static ImageView gcLogoImage=null;
    /**
     * Created lazily by s3eShowPayingText and reused on later calls.
     */
    public static TextView loadingText = null;
	/*------------------------------------data-------------------------------------------*/
	private  static int InitStatus = -1;
	/**
	 * Written by initCallback as "<paytype>-<music flag>", e.g. "unknown-0" after a failed init;
	 * null until the callback runs.
	 */
	private  static String InitParamData;
	/**
	 * Taken from the init response's isNeedLogin entry; false until it arrives.
	 */
	private  static boolean isNeedLogin = false;
	/**
	 * Set by s3eGcSDKGetInitSuccess; showSplash does nothing until then.
	 */
	private  static boolean successGetInitState = false;
	/**
	 * -1 before any login attempt, 1 after a successful login, 0 after a failed login or a
	 * successful logout.
	 */
	private  static int gcLoginStatus = -1;
	/*------------------------------------data-------------------------------------------*/

	boolean mIsPausedSplash = false;
	/**
	 * Checked by onPause and onWindowFocusChanged to skip the splash, the service flush, full
	 * screen and the native focus notice after finish.
	 */
	private boolean isFinished = false;

	protected AndroidGcActivity() {
		Log.v(TAG, "AndroidGcActivity constructor - Loading bass library");
	}

	/**
	 * Replaces the stored intent so later getIntent calls see the new one, then hands it to the
	 * SDK.
	 */
	@Override protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		this.setIntent(newIntent);
		GameCombSDK.getInstance().onNewIntent(this, newIntent);
	}


	
	/**
	 * When Build.MODEL equals the one model string checked, the menu key opens the options menu
	 * directly and is reported as handled. The search key returns false without reaching the base
	 * class, here and in the three key handlers below.
	 */
	@Override 
	public boolean onKeyDown(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_MENU && Build.MODEL.equals("LG-E980")) {
			openOptionsMenu();
			return true;
		}
		if (key == KeyEvent.KEYCODE_SEARCH) {
			return false; // the search key is swallowed
		}
		return super.onKeyDown(key, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * The audio service is fetched before super.onCreate, so mAudioManager is already set when any
	 * focus or resume callback uses it. The frame layout is copied from the inherited field only
	 * after the base setup has run. Then the service is started and bound, the SDK init is posted
	 * to the UI thread and SplashActivity is launched on top.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "AndroidGcActivity.onCreate");
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        super.onCreate(savedInstanceState);
        mFrameLayout = m_FrameLayout;
        // The loader has started the engine, so its native callbacks can be called from here on.
        isPlatformInitialized = true;
        // Published here; static helpers such as getResourceId reach the activity only through
        // this field.
        current = this;
		NetworkClientService.maybeRunService(this);
		maybeConnectToNetworkClientService();
		mCurrentOrientation = getResources().getConfiguration().orientation;

		
		/*---------------------------------------GameComb SDK init---------------------------------------*/
		s3eGcSDKInitSDK();
		startActivity(new Intent(this, SplashActivity.class));
    }

	/**
	 * Starts NetworkClientService only when isServiceRunning finds no running instance, and keeps
	 * the intent in sIntent. Because onResume calls it, every return to the foreground starts the
	 * service again if it has stopped. Failures are logged and ignored.
	 */
	private void maybeRunService() {
		Log.i(TAG, "maybeRunService");
		try {
			if (!isServiceRunning(this)) {
				Log.i(TAG, "starting service...");
				Intent i = new Intent(this, NetworkClientService.class);
				this.startService(i);
				sIntent = i;
			}
		} catch (Throwable t) {
			Log.e(TAG, "maybeRunService " + t.getMessage(), t);
		}
	}
	
	/**
	 * Compares the fully qualified class name of every running service with NetworkClientService.
	 * Any exception returns false, which makes the caller try to start the service.
	 */
	public static boolean isServiceRunning(Context context) {
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (NetworkClientService.class.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		} catch (Throwable t) {
			Log.e(TAG, "isServiceRunning " + t.getMessage(), t);
		}
	    return false;
	}
	
	/**
	 * Non-null while a bind is requested or active. maybeConnectToNetworkClientService uses it as
	 * the guard against binding twice, and the disconnect paths clear it.
	 */
	private ServiceConnection mConnection;
	/**
	 * Set in onServiceConnected. While it is null, sends fail inside
	 * sendMessageToNetworkClientService and are only logged.
	 */
	private Messenger mClientMessenger;
	
	/**
	 * Binds with BIND_AUTO_CREATE, at most once per connection object, so the service is created
	 * if needed. On connection it wraps the binder in a Messenger and at once asks the service for
	 * its post-success flags. The request carries a reply Messenger whose handler copies each
	 * Boolean entry of the reply bundle into mNetworkClientServicePostSuccess. On disconnection it
	 * unbinds and clears both fields, so a later onResume binds again.
	 */
	private void maybeConnectToNetworkClientService() {
		Log.i(TAG, "maybeConnectToNetworkClientService");
		if (mConnection == null) {
			try {
				mConnection = new ServiceConnection() {				
					public void onServiceConnected(ComponentName name, IBinder service) {
						Log.i(TAG, "onServiceConnected");
						try {
							mClientMessenger = new Messenger(service);
						} catch (Throwable t) {
							Log.e(TAG, "serviceClientConnect onServiceConnected " + t.getMessage());
						}
						
						// The reply Handler is created inside onServiceConnected, which runs on
						// the main thread, so replies are handled on the main looper.
						networkClientServiceSendMessageWithReply(NetworkClientService.MESSAGE_GET_POST_SUCCESS, 
							new Messenger(new Handler(new Handler.Callback() {

								@Override
								public boolean handleMessage(Message msg) {
									Log.i("", "networkClientServiceSendMessageWithReply handleMessage");
									Bundle b = msg.getData();
									Set<String> keys = b.keySet();
									for (String key : keys) {
										Log.i("", "networkClientServiceSendMessageWithReply handleMessage " + key + " " + ((Boolean) b.get(key)).booleanValue());
										// A later reply overwrites the value already stored for
										// the same key; s3eNetworkClientServiceCheckPostSuccess
										// reads these values back by key.
										mNetworkClientServicePostSuccess.put(key, (Boolean) b.get(key));
									}
									return true;
								}
							})));
					}
					
					public void onServiceDisconnected(ComponentName name) {
						try {
							Log.i(TAG, "onServiceDisconnected");
							// disconnectFromNetworkClientService catches its own failures and then
							// leaves the fields set, so the explicit resets below still clear them
							// when unbinding throws.
							disconnectFromNetworkClientService();
							mConnection = null;
							mClientMessenger = null;
						} catch (Throwable t) {
							Log.e(TAG, "onServiceConnected " + t.getMessage());
						}
					}

					@Override
					protected void finalize() {
						Log.i(TAG, "ServiceConnection finalize");
					}
				};
				bindService(new Intent(this, NetworkClientService.class), mConnection, BIND_AUTO_CREATE);
			} catch (Throwable t) {
				Log.e(TAG, "maybeConnectToNetworkClientService " + t.getMessage());
			}
		}
	}

	/**
	 * Does nothing when no connection object exists, so repeated calls are no-ops. If
	 * unbindService throws, the error is logged and both fields keep their values.
	 */
	private void disconnectFromNetworkClientService() {
		Log.i(TAG, "disconnectFromNetworkClientService");
		try {
			if (mConnection != null) {
				unbindService(mConnection);
				mConnection = null;
				mClientMessenger = null;
			}
		} catch (Throwable t) {
			Log.e(TAG, "disconnectFromNetworkClientService " + t.getMessage());
		}
	}

	/**
	 * Filled by s3eNetworkClientServiceSendMessage and drained in onPause; a concurrent queue lets
	 * adds and polls from different threads run without extra locking.
	 */
	private ConcurrentLinkedQueue<Bundle> mNetworkClientServiceMessagesQueue = new ConcurrentLinkedQueue<Bundle>();
	/**
	 * Post flags keyed "postSuccess_<id>", filled from service replies and by
	 * s3eNetworkClientServiceSetPostSuccess.
	 */
	private HashMap<String, Boolean> mNetworkClientServicePostSuccess = new HashMap<String, Boolean>();

	/**
	 * Polls until the queue is empty and sends each bundle without a reply target. A polled bundle
	 * whose send fails is only logged inside sendMessageToNetworkClientService and is not put
	 * back.
	 */
	private void processNetworkClientServiceQueue() {
		Logger.i("processNetworkClientServiceQueue");
		try {
			while (!mNetworkClientServiceMessagesQueue.isEmpty()) {
				Bundle bundle = mNetworkClientServiceMessagesQueue.poll();
				if (bundle != null) {
					sendMessageToNetworkClientService(bundle, null);
				}
			}
		} catch (Throwable t) {
			Logger.e("processNetworkClientServiceQueue", t);
		}
	}

	private void sendMessageToNetworkClientService(Bundle data, Messenger replyTo) {
		Log.i(TAG, "sendMessageToNetworkClientService");
		try {
			// The message's what field comes from the bundle's "_messageType" entry, which every
			// bundle built in this class sets; the whole bundle also travels as the message data.
			Message msg = Message.obtain(null, data.getInt("_messageType"), 0, 0);
			msg.setData(data);
			msg.replyTo = replyTo;
			// With no bound service mClientMessenger is null, so the send throws and the catch
			// below logs it.
			mClientMessenger.send(msg);
		} catch (Throwable t) {
			Log.e(TAG, "sendMessageToNetworkClientService " + t.getMessage()); 
		}
	}

	@Override
	protected void onStart() {
		Log.v(TAG, "AndroidGcActivity.onStart");
		super.onStart();

		/*---------------------------------------GameComb SDK  On Start---------------------------------------*/
		GameCombSDK.getInstance().onStart(this);
		// Cleared here and in s3eShowLogo; onStop sets it again.
		isPaused = false;
	}

	/**
	 * The base implementation is not called, so the framework does not restore the saved
	 * view-hierarchy state for this activity.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.v(TAG, "AndroidGcActivity.onRestoreInstanceState");
	}
	
	/**
	 * Saves and mutes sound first, then makes sure the service is running and bound. It records
	 * activityPaused=false in the "activityInfo" preferences before the base resume. commit writes
	 * synchronously, so the flag is stored before super.onResume runs.
	 */
	protected void onResume() {
		Log.v(TAG, "AndroidGcActivity.onResume");
		saveSoundSettings();
		maybeRunService();
		maybeConnectToNetworkClientService();
		try {
			SharedPreferences prefs = getSharedPreferences("activityInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("activityPaused", false);
			editor.commit();
		} catch (Exception e) {
			Log.e(TAG, "Failed to save SharedPreferences", e);
		}
		super.onResume();

		/*---------------------------------------GameComb SDK  On Resume---------------------------------------*/
		GameCombSDK.getInstance().onResume(this);
		/*---------------------------------------TalkingData  On Resume---------------------------------------*/
        TalkingDataGA.onResume(LoaderAPI.getActivity());
	}


	/**
	 * Sound handling runs even after finish: gaining focus saves the settings and mutes, losing
	 * focus restores them. The saved-flag guard in both methods makes repeated calls do nothing.
	 * Full-screen mode and the native notice are skipped once finish has been called.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.v("onWindowFocusChanged hasFocus=" + hasFocus);
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			saveSoundSettings();
		} else {
			loadSoundSettings();
		}

		if (!isFinished) {
			if (hasFocus) {
				setFullScreenMode();
			}
			if (isPlatformInitialized) {
				native_onWindowFocusChanged(hasFocus);
			}
		}
	}


	/**
	 * Pairs saveSoundSettings with loadSoundSettings. Save acts only while this is false and load
	 * only while it is true, so a second save before a load keeps the first snapshot.
	 */
	private boolean mSoundSettingsSaved = false;

	/**
	 * Snapshots the ringer mode and seven stream volumes once per save/load pair. Only in normal
	 * ringer mode does it mute the system stream and set mSystemAudioMuted. In silent or vibrate
	 * mode it only records the snapshot, so the matching load restores nothing.
	 */
	private void saveSoundSettings() {
		logSoundState("saveSoundSettings");

		try {
			if (!mSoundSettingsSaved) {
				mSoundSettingsSaved = true;

				// get current audio settings
				mRingerMode = mAudioManager.getRingerMode();
				mSystemVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
				mRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
				mVoiceCallVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
				mMusicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				mNotificationVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
				mAlarmVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
				mDTMFVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_DTMF);

				if (mRingerMode == AudioManager.RINGER_MODE_SILENT
					|| mRingerMode == AudioManager.RINGER_MODE_VIBRATE) {
					// don't touch any audio settings
				} else {
					// mute system sounds, keep voice call, DTMF and notification streams audible
					mSystemAudioMuted = true;
					mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
					mAudioManager.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
					mAudioManager.setStreamMute(AudioManager.STREAM_DTMF, false);
					mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
				}

				logSoundState("saveSoundSettings updated");
			}
		} catch (Throwable t) {
			Logger.e("saveSoundSettings", t);
		}
	}

	/**
	 * Snapshot filled by saveSoundSettings. loadSoundSettings writes back only mRingerMode and
	 * mSystemVolume; the other volumes are only logged.
	 */
	private int mRingerMode = AudioManager.RINGER_MODE_SILENT;
	private int mSystemVolume = 0;
	private int mRingVolume = 0;
	private int mVoiceCallVolume = 0;
	private int mMusicVolume = 0;
	private int mNotificationVolume = 0;
	private int mAlarmVolume = 0;
	private int mDTMFVolume = 0;
	private boolean mSystemAudioMuted = false;


	/**
	 * Clears the saved flag. Only if save muted the system stream does it unmute that stream,
	 * restore its volume and reset the ringer mode. After a save in silent or vibrate mode nothing
	 * is touched.
	 */
	private void loadSoundSettings() {
		logSoundState("loadSoundSettings");

		try {
			if (mSoundSettingsSaved) {
				mSoundSettingsSaved = false;

				if (mSystemAudioMuted) {
					// restore silent state of system
					mSystemAudioMuted = false;
					// Volume is restored after unmuting; the flags argument 0 requests no volume
					// UI.
					mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
					mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, mSystemVolume, 0);
					// restore ringer mode
					mAudioManager.setRingerMode(mRingerMode);
					logSoundState("loadSoundSettings updated");
				}			
			}
		} catch (Throwable t) {
			Logger.e("loadSoundSettings", t);
		}
	}

	/**
	 * Logs the snapshot fields under the caller's tag; mSystemVolume is not part of the line.
	 */
	private void logSoundState(String tag) {
		Logger.i(String.format("%s mSystemAudioMuted=%b mRingerMode=%d mRingVolume=%d mVoiceCallVolume=%d mMusicVolume=%d mNotificationVolume=%d mAlarmVolume=%d mDTMFVolume=%d",
			tag,
			mSystemAudioMuted,
			mRingerMode,
			mRingVolume,
			mVoiceCallVolume,
			mMusicVolume,
			mNotificationVolume,
			mAlarmVolume,
			mDTMFVolume));
	}

	/**
	 * Runs only on API 19 and above. It ORs the five immersive-sticky and layout flags into the
	 * decor view's current flags. The listener is installed once and calls this method again
	 * whenever any of the five bits comes back cleared, which sets them again. Exceptions are
	 * discarded.
	 */
	private void setFullScreenMode() {
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				final View decorView = getWindow().getDecorView();
				if (!visibilityListenerSet) {
					visibilityListenerSet = true;
					decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			            public void onSystemUiVisibilityChange(int visibility) {
			            	if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
				            	|| (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
				            	|| (visibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == 0
				            	|| (visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0
				            	|| (visibility & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == 0) {
			                	setFullScreenMode();
			            	}
			            }
			        });
				}
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Stops a second listener from being added, since setFullScreenMode runs on every focus gain
	 * and from the listener itself.
	 */
	private boolean visibilityListenerSet = false;

	/**
	 * Only logs the old and new orientation; mCurrentOrientation is set in onCreate and is not
	 * updated here.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.d(TAG, "onConfigurationChanged orientation old:new " + mCurrentOrientation + ":" + newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns at once until native code has called s3eGcSDKGetInitSuccess. After that it posts to
	 * the UI thread and adds mSplashScreen only when it is not already a child, so repeated calls,
	 * such as one per pause, attach it once. It expects createSplash to have built the layout.
	 */
	public void showSplash()
	{
		if(!successGetInitState){
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mFrameLayout.indexOfChild(mSplashScreen) == -1) {
					mFrameLayout.addView(mSplashScreen);
					mSplashScreen.requestLayout();
					Log.d("showSplash","showSplash"+mSplashScreen);
				}

			}
		});
		

	}
	
	/**
	 * Detaches the splash on the UI thread if it is attached; the layout is kept so showSplash can
	 * add it again.
	 */
	public void hideSplash()
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mSplashScreen != null) {
					try {
						if (mFrameLayout.indexOfChild(mSplashScreen) != -1) {
							mFrameLayout.removeView(mSplashScreen);
							Log.d("hideSplash","hideSplash:"+mSplashScreen);
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * Attaches the layout built by createGcLogo if it is not yet a child, and marks
	 * finishShowGCLogo.
	 */
	public void showGcLogo()
	{
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (mFrameLayout.indexOfChild(mGclogoScreen) == -1) {
					mFrameLayout.addView(mGclogoScreen);

					mGclogoScreen.requestLayout();
					finishShowGCLogo=true;
				}

			}
		});
	}
	
	/**
	 * Clears and detaches the logo layout. Nulling mGclogoScreen makes the next createGcLogo build
	 * a fresh one.
	 */
	public void hideGcLogo()
	{
		runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mGclogoScreen != null) {
							try {
								if (mFrameLayout.indexOfChild(mGclogoScreen) != -1) {
									mGclogoScreen.removeAllViews();
									mFrameLayout.removeView(mGclogoScreen);
									mGclogoScreen = null;

								}
							}
							catch(Exception e){
								e.printStackTrace();
							}
						}

					}
				});
	}

	/**
	 * Decodes an asset by file name. A missing asset is printed and null is returned, and a stream
	 * that cannot be decoded also yields null.
	 */
	private Bitmap getBitmap(String picname){
		InputStream iStream;
		Bitmap bitmap=null;
		try{
			iStream=getAssets().open(picname);
			bitmap= BitmapFactory.decodeStream(iStream);
			iStream.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Builds the splash once: a full-size vertical layout with the background asset stretched to
	 * fill, a city overlay and a game logo. Each image is scaled uniformly to fit within a
	 * fraction of the screen, 26% for the logo and 73% for the overlay, so its aspect ratio is
	 * kept. A failure, such as a null bitmap being measured, is printed and leaves mSplashScreen
	 * assigned but partly built.
	 */
	public void createSplash(){
		if(mSplashScreen == null) {
			try {
				mSplashScreen = new LinearLayout(this);
				mSplashScreen.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				mSplashScreen.setGravity(Gravity.CENTER);
				mSplashScreen.setOrientation(LinearLayout.VERTICAL);
				Bitmap backgroundBitmap = getBitmap("blue_bg.png");
				BitmapDrawable background = new BitmapDrawable(getResources(), backgroundBitmap);
				background.setGravity(Gravity.FILL);
				if (Build.VERSION.SDK_INT >= 16) {
					mSplashScreen.setBackground(background);
				} else {
					mSplashScreen.setBackgroundDrawable(background);
				}
				Bitmap logoBitmap = getBitmap("game_logo.png");
				logoImage = new ImageView(this);
				logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				logoImage.setLayoutParams(lp);
				logoImage.setImageBitmap(logoBitmap);
				DisplayMetrics screenSize = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(screenSize);
                // Example on a 1920x1080 screen with a 500x200 logo: scaleX = 1920*0.26/500 =
                // 0.9984 and scaleY = 1080*0.26/200 = 1.404. The smaller value, 0.9984, is used,
                // giving 499x199 pixels.
                float logoScaleX=screenSize.widthPixels;
                float logoScaleY=screenSize.heightPixels;
                float logoWidth =logoBitmap.getWidth();
                float logoHeight=logoBitmap.getHeight();
                logoScaleX=logoScaleX*0.26f/logoWidth;
                logoScaleY=logoScaleY*0.26f/logoHeight;
                float logoScale=Math.min(logoScaleX, logoScaleY);
                logoHeight=logoHeight*logoScale;
                logoImage.getLayoutParams().width= (int) (logoScale*logoWidth);
				logoImage.getLayoutParams().height= (int) logoHeight;
                logoImage.requestLayout();
				// setY places the view's top at an absolute y in its parent, here minus 1.3 times
				// the scaled height: -259.6 for the height of 199.68 above.
				logoImage.setY(-logoHeight*1.3F);

				Bitmap cityOverlayBitmap = getBitmap("city_overlay.png");
				cityOverlayImage = new ImageView(this);
				cityOverlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.gravity = Gravity.CENTER;
				cityOverlayImage.setLayoutParams(lp2);
				cityOverlayImage.setImageBitmap(cityOverlayBitmap);
				// The overlay's y is 0.2 times the logo's scaled height, e.g. 39.9 for the logo
				// above.
				cityOverlayImage.setY(logoHeight*0.2F);

                float cityScaleX=screenSize.widthPixels;
                float cityScaleY=screenSize.heightPixels;
                float cityWidth =cityOverlayBitmap.getWidth();
                float cityHeight=cityOverlayBitmap.getHeight();
                // Example on the same screen with a 1000x500 overlay: 0.73*1920/1000 = 1.4016 and
                // 0.73*1080/500 = 1.5768. So 1.4016 is used and the overlay becomes 1401x700.
                cityScaleX=0.73f*cityScaleX/cityWidth;
                cityScaleY=0.73f*cityScaleY/cityHeight;
                float cityScale=Math.min(cityScaleX, cityScaleY);

                cityOverlayImage.getLayoutParams().width=(int) (cityWidth*cityScale);
                cityOverlayImage.getLayoutParams().height=(int) (cityHeight*cityScale);
                cityOverlayImage.requestLayout();
				// Below API 14 the layout params are also set to the screen's pixel size.
				if (Build.VERSION.SDK_INT < 14) {
					mSplashScreen.getLayoutParams().width = screenSize.widthPixels;
					mSplashScreen.getLayoutParams().height = screenSize.heightPixels;
				}
				// The overlay is added before the logo, so it comes first in the vertical layout.
				mSplashScreen.addView(cityOverlayImage);

				mSplashScreen.addView(logoImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a full-size white layout holding one centred image view. It is built once and rebuilt
	 * only after hideGcLogo has cleared it.
	 */
	public void createGcLogo(){
		if(mGclogoScreen == null) {
			try {

				mGclogoScreen = new LinearLayout(this);
				mGclogoScreen.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				mGclogoScreen.setGravity(Gravity.CENTER);
				mGclogoScreen.setOrientation(LinearLayout.VERTICAL);
				mGclogoScreen.setBackgroundColor(Color.WHITE);
				gcLogoImage = new ImageView(this);
				gcLogoImage.setScaleType(ImageView.ScaleType.FIT_XY);

				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				lp2.gravity = Gravity.CENTER;
				gcLogoImage.setLayoutParams(lp2);
				mGclogoScreen.addView(gcLogoImage);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Moves the whole task to the back without finishing the activity; failures are printed.
	 */
	public void minimizeApp() {
		try {
			moveTaskToBack(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hands the URI to whichever activity handles ACTION_VIEW. A malformed URI or a missing
	 * handler is printed and ignored.
	 */
	public void openUriView(String uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW); 
			intent.setData(Uri.parse(uri)); 
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		/*---------------------------------------GameComb SDK On Restart---------------------------------------*/
		GameCombSDK.getInstance().onRestart(this);
	}

    /**
     * Hides the keyboard and, if the input field is shown, drops its focus and tells native code
     * it closed before the base pause. Afterwards sound is restored and activityPaused=true is
     * committed. Unless finish has been called, the loader thread is resumed when background
     * running is on, the queued service messages are flushed and the splash is shown over the
     * game.
     */
    protected void onPause() {
    	Log.v(TAG, "AndroidGcActivity.onPause");
		hideKeyboard();
		try {
			if (mEditTextVisible && mEditText != null) {
				Log.v(TAG, "onPause mEditText clearFocus");
				mEditText.clearFocus();
				if (isPlatformInitialized) {
					native_onEditTextBecameInactive(true);
				}
			}
		} catch (Throwable t) { Log.e(TAG, "onPause mEditText clearFocus"); }
    	super.onPause();
		loadSoundSettings();	
		try {
			SharedPreferences prefs = current().getSharedPreferences("activityInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("activityPaused", true);
			editor.commit();
		} catch (Exception e) {
			Logger.e("Failed to save SharedPreferences", e);
		}
		if (!isFinished) {
			if (mRunOnBackground) {
				// Runs only when s3eSetRunOnBackground has enabled it: the loader thread's
				// onResume is called right after the base pause.
				super.LoaderThread().onResume();
			}
			// The only place the queued service messages are sent.
			processNetworkClientServiceQueue();
			showSplash();
			mIsPausedSplash=true;
		}


		/*---------------------------------------GameComb SDK On Pause---------------------------------------*/
		GameCombSDK.getInstance().onPause(this);
		/*---------------------------------------TalkingData On Pause---------------------------------------*/
		TalkingDataGA.onPause(LoaderAPI.getActivity());
    }

    /**
     * Logs the id, description, top activity short name and activity count of every running task.
     */
    private void printActivityInfo() {
    	ActivityManager a = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    	for (ActivityManager.RunningTaskInfo aa : a.getRunningTasks(Integer.MAX_VALUE)) {
    		int id = aa.id;
    		CharSequence desc = aa.description;
    		String top = aa.topActivity.getShortClassName();
    		int num = aa.numActivities;
    		Log.d(TAG, "printActivityInfo,"+"id:"+ id + "desc" + (desc != null ? desc.toString() : " ") + ",topActivity:" + top + ",num:" + num);
    	}
    }
    
    /**
     * Unmutes the system stream unconditionally, even when loadSoundSettings already did, and
     * marks the activity paused.
     */
    @Override
    protected void onStop() {
    	Log.v(TAG, "AndroidGcActivity.onStop");
    	super.onStop();

    	/*---------------------------------------GameComb SDK On Stop---------------------------------------*/
		GameCombSDK.getInstance().onStop(this);
		
		mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
		isPaused = true;
    }
    
    /**
     * After the base and SDK teardown it requests a garbage collection and then kills the app's
     * own process.
     */
    @Override
	protected void onDestroy() {
    	Log.v(TAG, "AndroidGcActivity.onDestroy");
		super.onDestroy();

		/*---------------------------------------GameComb SDK On Destroy---------------------------------------*/
		GameCombSDK.getInstance().onDestory(this);
		
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	/**
	 * Sets the flag before the base call, so the pause and focus callbacks that finishing triggers
	 * already see it.
	 */
	public void finish() {
    	Log.v(TAG, "AndroidGcActivity.finish");
		isFinished = true;
		super.finish();		
	}

	/**
	 * Each registered callback sees the result first, in HashSet order, which is unspecified; then
	 * the base class, then the SDK.
	 */
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		for (IActivityCallback cb : activityCallbacks) {
			cb.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);

		/*---------------------------------------GameComb SDK On Activity Result---------------------------------------*/
		GameCombSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * A set, so registering the same callback twice stores it once and one unregister removes it.
	 */
	Set<IActivityCallback> activityCallbacks = new HashSet<IActivityCallback>();

	public void registerActivityCallback(IActivityCallback cb) {
		activityCallbacks.add(cb);
	}

	public void unregisterActivityCallback(IActivityCallback cb) {
		activityCallbacks.remove(cb);
	}

	protected boolean mRunOnBackground = false;

	/**
	 * The flag is read in onPause to decide whether the loader thread is resumed.
	 */
	protected void s3eSetRunOnBackground(boolean runOnBackground)
	{
		Log.v(TAG, "s3eSetRunOnBackground called with " + runOnBackground);
		mRunOnBackground = runOnBackground;
	}


	/**
	 * True when the system auto-rotate setting is 0, which means rotation is locked. A missing
	 * setting or any other exception gives false.
	 */
	protected boolean s3eGetLockRotation()
	{
		try {
            int state = Settings.System.getInt(getContentResolver(),
            		Settings.System.ACCELEROMETER_ROTATION);
            return state == 0;
        } catch (Exception e) {
            return false;
        }
	}


	/**
	 * Returns an empty string when the lookup throws.
	 */
	protected String s3eGetReferrer()
	{
		try {
			return ReferrerReceiver.getReferrer(current());
		} catch (Exception e) { Log.e(TAG, "s3eGetReferrer failed"); }
		return "";
	}
	/**
	 * Get the free disk space for our data partition.
	 * 
	 * @return  Free disk space available in bytes, or -1 if it cannot be
	 *      determined.
	 */
	public long s3eGetFreeDiskSpace() 
	{
		// Below API 18 the int block count is widened to long before multiplying, so e.g.
		// 1,000,000 blocks of 4096 bytes give 4,096,000,000 instead of overflowing an int.
		try {
			File pathname = Environment.getDataDirectory();
			StatFs statFilesystem = new StatFs(pathname.getPath());
			return Build.VERSION.SDK_INT < 18 ?
					(statFilesystem.getAvailableBlocks() * (long) statFilesystem.getBlockSize()) :
					(statFilesystem.getAvailableBlocksLong() * (long) statFilesystem.getBlockSizeLong());
		} catch (Exception e) {
			Log.e(TAG, "s3eGetFreeDiskSpace " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Reads the default input method id and checks it for one fixed lowercase substring; the match
	 * is case-sensitive. A null setting throws inside the try and gives false.
	 */
	public boolean s3eHasCustomInput()
	{
		try {
			String str = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
			Log.v(TAG, "s3eHasCustomInput " + str);
			return str.contains("swiftkey");
		} catch (Throwable ex) { return false; }
	}
	
	/**
	 * Uses the inherited m_View's window token; any failure, such as a null view, is logged.
	 */
	public void hideKeyboard() {
		Log.v(TAG, "AndroidGcActivity.hideKeyboard");
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(m_View.getWindowToken(),0);    		 
		} catch (Throwable ex) { Log.e(TAG, "AndroidGcActivity.hideKeyboard", ex); }
	}
	
	private LinearLayout mEditTextLayout;
	private EditText mEditText;
	private TextWatcher mEditTextTextWatcher;
	/**
	 * The guard that both show and hide check on the UI thread. The three fields above are
	 * non-null only while a field is shown.
	 */
	private boolean mEditTextVisible = false;
	

	/**
	 * Posts the work to the UI thread, so it returns before the field exists, and does nothing
	 * while a field is already visible. The field is a single-line box without suggestions, with a
	 * Done action and a maxLength filter. Its text size in pixels equals height, and it sits at
	 * margins x, y inside a full-size layout added to the inherited frame layout.
	 */
	public void s3eShowEditText(final String text, final int maxLength, final int x, final int y, final int width, final int height, final int textColour)
	{
		Log.i(TAG, "s3eShowEditText x=" + x + " y=" + y + " w=" + width + " h=" + height);
	
		runOnUiThread(new Runnable() {    
			public void run() {
				try {
					if (mEditTextVisible) {
						return;
					}
					if (isPlatformInitialized) {
						// Native code gets the inactive notice, with false, before the new field
						// is built.
						native_onEditTextBecameInactive(false);
					}
					mEditTextLayout = new LinearLayout(AndroidGcActivity.this);
					mEditTextLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.MATCH_PARENT));
					mEditTextLayout.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
					
					mEditText = new EditText(AndroidGcActivity.this) {
						@Override
						public boolean onKeyPreIme(int keyCode, KeyEvent event) {
							// Back on key-up, caught before the input method consumes it, reports
							// the field closed with true. The field stays on screen until
							// s3eHideEditText.
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
								if (isPlatformInitialized) {
									native_onEditTextBecameInactive(true);
								}
							}
							return super.onKeyPreIme(keyCode, event);
						}
					};
					Log.i(TAG, "densityDpi=" + getResources().getDisplayMetrics().densityDpi);
					mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
					mEditText.setGravity(Gravity.CENTER_HORIZONTAL);
					mEditText.setTextColor(textColour);
					mEditText.setBackgroundColor(Color.TRANSPARENT);
					mEditText.setImeOptions(
						EditorInfo.IME_FLAG_NO_EXTRACT_UI 
						| EditorInfo.IME_ACTION_DONE);
					mEditText.setInputType(
						EditorInfo.TYPE_CLASS_TEXT 
						| EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					mEditText.setTransformationMethod(new SingleLineTransformationMethod());
					mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
					mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							try {
								Log.i(TAG, "EditText onFocusChange mEditText==null==" + (mEditText == null) + " hasFocus=" + hasFocus);
								InputMethodManager imm = (InputMethodManager) getSystemService(
										Context.INPUT_METHOD_SERVICE);
								if (hasFocus) {
									// SHOW_FORCED opens the keyboard as soon as the field gains
									// focus, which the requestFocus at the end triggers.
									imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
								} else {
									hideKeyboard();
								}
							} catch (Throwable t) {
								Log.e(TAG, "EditText onFocusChange: " + t.getMessage());
							}
						}
					});
					mEditTextTextWatcher = new TextWatcher() {
						public void afterTextChanged(Editable s) {
						}
						
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							try {
								if (mEditText != null) {
									String text = mEditText.getText().toString();
									if (isPlatformInitialized) {
										// The whole text is sent on each change, with its length
										// as the cursor position: typing "abc" sends 3.
										native_updateEditText(text, text.length());
									}
								}
							} catch (Throwable t) {
								Log.e(TAG, "EditText onTextChanged", t);
							}
						}
					};
					mEditText.addTextChangedListener(mEditTextTextWatcher);
					// Set after the watcher is attached, so the initial text is reported to native
					// code too.
					mEditText.setText(text);
					mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						// Every editor action, not only Done, notifies native code and is reported
						// as handled.
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							if (isPlatformInitialized) {
								native_onEditTextPressedDone();
							}
							return true;
						}
					});
					// width -1 maps to MATCH_PARENT; any other value is taken as pixels.
					LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
							(width != -1 ? width : LinearLayout.LayoutParams.MATCH_PARENT), 
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layout_params.leftMargin = x;
					layout_params.topMargin = y;
					mEditText.setLayoutParams(layout_params);
					mEditTextLayout.addView(mEditText);
					m_FrameLayout.addView(mEditTextLayout);
					m_FrameLayout.requestLayout();
					mEditText.requestFocus();
				} catch (Throwable t) {
					Log.e(TAG, "s3eShowEditText: " + t.getMessage());
				} finally {
					// Set in finally, so even a failed build counts as shown, and further shows
					// are ignored until s3eHideEditText runs.
					mEditTextVisible = true;
				}
			}
		});
	}

	private native static void native_updateEditText(String text, int cursorPos);
	private native static void native_onEditTextPressedDone();
	private native static void native_onEditTextBecameInactive(boolean fromExit);

	/**
	 * Posts to the UI thread, clears focus, removes the watcher, detaches the layout and drops the
	 * three references. mEditTextVisible is cleared in finally even when removal throws.
	 */
	public void s3eHideEditText()
	{
		Log.i(TAG, "s3eHideEditText");
		
		runOnUiThread(new Runnable() {    
			public void run() {
				try {
					if (!mEditTextVisible) {
						return;
					}
					mEditText.clearFocus();
					mEditText.removeTextChangedListener(mEditTextTextWatcher);
					m_FrameLayout.removeView(mEditTextLayout);
					m_FrameLayout.requestLayout();
					mEditText = null;
					mEditTextLayout = null;
					mEditTextTextWatcher = null;
				} catch (Throwable t) {
					Log.e(TAG, "s3eHideEditText: " + t.getMessage());
				} finally {
					mEditTextVisible = false;
				}
			}
		});
	}
	
	/**
	 * Queues a message for the network client service; the queue is sent when the activity pauses.
	 */
	void s3eNetworkClientServiceSendMessage(int messageType, String[] textData, byte[] data) {
		// Packs the type, bytes and strings under the three keys used throughout this class;
		// nothing is sent from here.
		Log.i(TAG, "s3eNetworkClientServiceSendMessage"); 
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("_messageType", messageType);
			bundle.putByteArray("_data", data);
			bundle.putStringArray("_textData", textData);
			mNetworkClientServiceMessagesQueue.add(bundle);
		} catch (Throwable t) {
			Log.e(TAG, "s3eNetworkClientServiceSendMessage"); 
		}
	}

	/**
	 * Sends at once instead of queueing, with empty data and text arrays and a reply Messenger;
	 * the connection callback uses it to fetch the post flags.
	 */
	void networkClientServiceSendMessageWithReply(int messageType, Messenger replyTo) {
		Log.i(TAG, "networkClientServiceSendMessageWithReply " + messageType); 
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("_messageType", messageType);
			bundle.putByteArray("_data", new byte[0]);
			bundle.putStringArray("_textData", new String[0]);
			sendMessageToNetworkClientService(bundle, replyTo);
		} catch (Throwable t) {
			Log.e(TAG, "networkClientServiceSendMessageWithReply"); 
		}
	}

	/**
	 * Looks up "postSuccess_<id>", e.g. id 7 reads "postSuccess_7". An absent key yields null,
	 * whose unboxing throws inside the try, so unknown ids return false.
	 */
	boolean s3eNetworkClientServiceCheckPostSuccess(int postId) {
		Log.i(TAG, "s3eNetworkClientServiceCheckPostSuccess " + postId); 
		boolean result = false;
		try {
			result = mNetworkClientServicePostSuccess.get("postSuccess_" + postId);
		} catch (Throwable t) {
			Log.e(TAG, "s3eNetworkClientServiceCheckPostSuccess"); 
		}
		return result;
	}

	/**
	 * Records the flag locally at once and queues the same key with a one-byte payload, 1 for true
	 * and 0 for false. The service receives it only at the next onPause flush.
	 */
	private void s3eNetworkClientServiceSetPostSuccess(int postId, boolean success) {
		Log.i(TAG, "networkClientServiceSetPostSuccess " + postId); 
		try { 
			String key = "postSuccess_" + postId;
			mNetworkClientServicePostSuccess.put(key, success);
			// also pass the flag on to the service
			s3eNetworkClientServiceSendMessage(NetworkClientService.MESSAGE_SET_POST_SUCCESS, new String[]{key}, new byte[]{(byte) (success ? 1 : 0)});
		} catch (Throwable t) {
			Log.e(TAG, "networkClientServiceSetPostSuccess " + postId); 
		}
	}

	/**
	 * True only when the state equals MEDIA_MOUNTED; read-only mounts and errors give false.
	 */
	boolean s3eIsExternalStorageStateMounted() {
		Log.i(TAG, "s3eIsExternalStorageStateMounted");
		
		try {
			String state = Environment.getExternalStorageState();
	        if (Environment.MEDIA_MOUNTED.equals(state)) {
	        	return true;
	        }
		} catch (Throwable t) {
			Log.e(TAG, "s3eIsExternalStorageStateMounted", t);
		}
		return false;
	}
	/**
	 * Set in onCreate before the base call; the sound methods and onStop use it.
	 */
	private AudioManager mAudioManager;
	private int mCurrentOrientation;
	private LinearLayout mSplashScreen;
	private LinearLayout mGclogoScreen;
	
	/*--------------------------------------data---------------------------------------*/
	private final int InitShowGCMsgCode = 1;
	private final int LoopShowGCMsgCode = 2;
	/**
	 * Set by s3eShowLogo from the SDK's logo list.
	 */
	private Iterator<LogoBitmap> logoIter = null;
	private int _offset=-1;
	/**
	 * Starts true; cleared in onStart and s3eShowLogo, set again in onStop.
	 */
	private boolean isPaused = true;
	private boolean finishloadGCLogo = false;
	private boolean finishShowGCLogo = false;
	/*--------------------------------------data---------------------------------------*/

	/*---------------------------------------------GCLogo control---------------------------------------------*/
	void terminateShowGCLogo(){
		// Ends the logo sequence: removes the overlay, tells native code the logos are done, then
		// marks loading finished.
		Log.d("GC_SHOWLOGO", "No more Splash to display!");
		hideGcLogo();
		native_onShowLogoCallback();
		finishloadGCLogo = true;
	}

	/**
	 * Asks the SDK for its logo bitmaps. With at least one, it resets the flags and shows the
	 * white logo overlay. Otherwise it ends the sequence at once, so native code is notified
	 * without anything being shown.
	 */
	void s3eShowLogo() {
		logoIter = GameCombSDK.getInstance().getLogoBitmap(this);
		if (logoIter.hasNext()) {
			isPaused=false;
			finishloadGCLogo = false;
			createGcLogo();
			showGcLogo();
		} else {
			terminateShowGCLogo();
		}
	}
	/*---------------------------------------------GCLogo control---------------------------------------------*/

	/*---------------------------------------------waiting control---------------------------------------------*/
	void s3eShowPayingText(boolean isShow){
		// Showing creates the white "waiting..." label once and adds it only when it has no
		// parent, so repeated calls attach it once. Hiding removes it but keeps the view. Its y is
		// set to minus 15% of the screen height, e.g. -162 on a 1080-pixel-high screen.
		if(isShow) {
			if(loadingText == null){
				loadingText = new TextView(current());
				loadingText.setTextColor(Color.WHITE);
				loadingText.setGravity(Gravity.CENTER);
				loadingText.setTextSize(15);
				loadingText.setText("waiting...");
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.gravity = Gravity.CENTER;
				loadingText.setLayoutParams(lp2);
				DisplayMetrics screenSize = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(screenSize);
				loadingText.setY(-screenSize.heightPixels * 0.15F);
			}
			if (loadingText.getParent() == null) {
				mFrameLayout.addView(loadingText);
			}
		} else if (loadingText != null) {
			mFrameLayout.removeView(loadingText);
		}

	}
	/*---------------------------------------------waiting control---------------------------------------------*/

	public static int getResourceId(Context context, String resid) {
		// Splits the id into at most three dot-separated parts and looks up the third as the name
		// and the second as the type in this package: "R.drawable.icon" gives name "icon" and type
		// "drawable". Fewer than three parts throws, and an unknown name returns 0 from
		// getIdentifier.
		String[] sa = resid.split("\\.", 3);
		return current().getResources().getIdentifier(sa[2], sa[1], current().getPackageName());
	}

	/*---------------------------------------Init---------------------------------------*/
	public void s3eGcSDKInitSDK(){
		// Posts the SDK init to the UI thread with the orientation field and initCallback. The
		// result arrives later through initCallback, not from this call.
		Log.i(TAG, "s3eGcSDKInitSDK");
		try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
					try {
						GameCombSDK.getInstance().init(AndroidGcActivity.this, "YOUR_GAME_ID", orientation, initCallback);
					} catch (Throwable t) {
						Log.e(TAG, "s3eGcSDKInitSDK: " + t.getMessage());
					}
				}
			});
		}catch (Exception e){
			Log.v("s3eGcSDKInitSDK", "Got exception: " + e.toString());
		}
	}

	/**
	 * Passed unchanged to the SDK init call.
	 */
	protected int orientation = 2;
	/**
	 * On response 0 it sets InitStatus to 1 and reads the JSON params: paytype_supported as a
	 * string, isMusic mapped to "1" for true and "2" for false ("0" if absent), isNeedLogin, and
	 * updateUrl from the JSON string under gameUpdateRule. Any other code sets InitStatus to 0.
	 * Either way InitParamData becomes "<paytype>-<music>" and goes to native code. For example,
	 * {"paytype_supported":"a","isMusic":false} gives "a-2", and a failure gives "unknown-0".
	 */
	Callback initCallback = new Callback() {

		@Override
		public void onFinished(int responseCode, String responseMsg, String params) {
			String paytypeSupport = "unknown";
			String isSupportMusic = "0";
			if (responseCode == 0) {
				Log.d("initCallback", "Init success");
				InitStatus = 1;

				// The "params" String contains a serialized JSON object.
				try {
					JSONObject json = new JSONObject(params);
					Log.d("initCallback", "json object toString" + json.toString());
					if (json.has("paytype_supported")) {
						paytypeSupport = json.getString("paytype_supported");
					}
					if (json.has("isMusic")) {
						boolean isMusic = json.getBoolean("isMusic");
						if (isMusic) {
							isSupportMusic = "1";
						}else{
							isSupportMusic = "2";
						}
					}

					if(json.has("isNeedLogin")) {
						isNeedLogin = json.getBoolean("isNeedLogin");
						Log.d("initCallback", "set Need Login");
					}

					Log.d("initCallback", "has gameUpdateRule"+ json.has("gameUpdateRule"));

					if(json.has("gameUpdateRule")){
						String s = json.getString("gameUpdateRule");
						JSONObject jsonForGameUpdate = new JSONObject(s);
						Log.d("initCallback", "set game update rule");
						if(jsonForGameUpdate.has("updateUrl")){
							Log.d("initCallback", "set game update url");
							mUpdateUrl = jsonForGameUpdate.getString("updateUrl");
							Log.d("initCallback", "game update url" + mUpdateUrl);
						}
					}

				} catch (JSONException e) {
					// A JSON error stops parsing at that point. Fields read before it keep their
					// values, and the native call below still happens.
					e.printStackTrace();
				}
			} else {
				String errMsg = "Init failed, payment can't use. detail msg:[" + responseMsg + "]";
				InitStatus = 0;
				Log.d("initCallback", errMsg);
			}
			Log.d("initCallback", "initCallback:" + responseCode + ",message:" + responseMsg + ",data:" + params + "type:" + paytypeSupport);
			Log.d("initCallback", "native_onInitCallback");
			InitParamData = paytypeSupport+"-"+ isSupportMusic;
			// A missing native method is logged instead of propagating out of the SDK callback.
			try{
				native_onInitCallback(responseCode, responseMsg, InitParamData);
			}catch(java.lang.UnsatisfiedLinkError e){
				Log.v("initCallback", "UnsatisfiedLinkError: " +responseCode);
			}
			Log.d("initCallback", "native_onInitCallback end");

		}
	};

	/**
	 * Value from the last successful init response; false until then.
	 */
	public boolean s3eGcSDKGetIsNeedLogin(){
		return isNeedLogin;
	}

	/**
	 * Empty until an init response carries updateUrl inside gameUpdateRule.
	 */
	private String mUpdateUrl = "";

	public String s3eGcSDKGetUpdateUrl(){
		return mUpdateUrl;
	}

	/**
	 * Returns -1 before the init callback, 1 on success and 0 on failure; calling it also enables
	 * showSplash.
	 */
	public int s3eGcSDKGetInitSuccess(){
		successGetInitState = true;
		return InitStatus;
	}

	/**
	 * Null until initCallback has run.
	 */
	public String s3eGcSDKGetInitData(){
		return InitParamData;
    }

	/**
	 * Opens the SDK exit popup. Response 0 sends 1 to native_onExitGame, response 1 sends 0, and
	 * any other code sends nothing.
	 */
	public void s3eGcSDKOpenExit() {
		try {
			GameCombSDK.getInstance().openExitPopup(LoaderAPI.getActivity(), new Callback() {
				@Override
				public void onFinished(int responseCode, String responseMsg, String data) {
					if (responseCode == 0) {
						native_onExitGame(1);
					} else if (responseCode == 1) {
						native_onExitGame(0);
					}
				}
			});
		}catch (Exception e){
			Log.v("s3eGcSDKOpenExit", "Got exception: " + e.toString());
		}
	}


	private static native void native_onInitCallback(int responseCode,String responseMsg,String data);
	private static native void native_onResponseCodeCallback(int responseCode, String responseMsg,String data);
	private static native void native_onShowLogoCallback();
	public static native void native_onWindowFocusChanged(boolean hasFocus);
	private static native void native_onExitGame(int position);
	private static native void native_onGCSDKLoginSucceed(String id);
	private static native void native_onGCSDKLogoutSucceed();



	/**
	 * Ends the ignore-focus-loss state that s3eGcSDKStartPayment set, then forwards the raw
	 * result; exceptions from the native call are logged.
	 */
	Callback payCallback = new Callback() {

		@Override
		public void onFinished(int responseCode, String responseMsg, String data) {
			LoaderAPI.getActivity().setIgnoreFocusLoss(false);

			try {
				native_onResponseCodeCallback(responseCode, responseMsg, data);
			}catch(java.lang.UnsatisfiedLinkError e){
				Log.v("GenericCallback", "UnsatisfiedLinkError: " +responseCode);
			}catch(java.lang.Exception ex){
				Log.v("GenericCallback", "Got exception: " +responseCode);
			}
		}

	};

	/**
	 * Turns on ignore-focus-loss on the loader activity before posting the payment to the UI
	 * thread. Only payCallback turns it off again, so a startPayment that throws leaves it on.
	 */
	public void s3eGcSDKStartPayment(final String orderid,final int amount,final int paymentType,final String productname,final String cpdata) {
		LoaderAPI.getActivity().setIgnoreFocusLoss(true);
		try {
			LoaderAPI.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						GameCombSDK.getInstance().startPayment(AndroidGcActivity.this, amount, productname, orderid, cpdata, paymentType, payCallback);
					}catch (Exception e){
						Log.d("s3eGcSDKStartPayment","s3eGcSDKStartPayment::runOnUiThread" + e.toString());
					}
				}
			});


		}catch (Exception e){
			Log.d("s3eGcSDKStartPayment","Got Exception" + e.toString());
		}

	}

	/**
	 * Logs and returns the status described at its field.
	 */
	public int s3eGcSDKGetLoginStatus(){
		Log.d("s3eGcSDKGetLoginStatus","call" + gcLoginStatus);
		return gcLoginStatus;
	}

	/**
	 * Uses the same focus-loss handling as payment. In the callback, null params or a non-zero
	 * code set gcLoginStatus to 0. Code 0 sets it to 1 and passes the userId from the JSON to
	 * native code, or an empty string when the key is missing or the JSON cannot be parsed.
	 */
	public void s3eGcSDKLogin(){
		Log.d("loginCallback", "start call s3eGcSDKLogin");
		try{
			LoaderAPI.getActivity().setIgnoreFocusLoss(true);
			LoaderAPI.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						GameCombSDK.getInstance().startLogin(AndroidGcActivity.this, new Callback() {

							@Override
							public void onFinished(int responseCode, String responseMsg, String params) {
								LoaderAPI.getActivity().setIgnoreFocusLoss(false);
								if(params != null) {
									if (responseCode == 0) {
										// success
										gcLoginStatus = 1;

										// The "params" String contains a serialized JSON object.
										String id = "";
										try {
											JSONObject json = new JSONObject(params);
											if (json.has("userId")) {
												id = json.getString("userId");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
										native_onGCSDKLoginSucceed(id);

									} else {
										gcLoginStatus = 0;
									}
								}else{
									gcLoginStatus = 0;
								}


					            Log.d("loginCallback", "s3eGcSDKStartLogin"+params);


							}

						});
					}catch (Exception e){
						Log.d("loginCallback", "Run on UIThread get Exception" + e.toString());
					}
				}
			});
		}catch (Exception e){
			Log.d("loginCallback", "get Exception" + e.toString());
		}



	}

	/**
	 * Accepts only a name that resolves inside <external cache>/downloads/, comparing canonical
	 * paths. So "../x.apk" resolves to the cache directory itself and is rejected, as is any path
	 * I/O failure. The file is then opened through a file URI with the package-archive MIME type.
	 */
	public void s3eInstallApk(String str) {
		Log.v(TAG, "s3eInstallApk" + " t: " + getExternalCacheDir()+"/downloads/"+str);
		File downloads = new File(getExternalCacheDir()+"/downloads/");
		File apk = new File(getExternalCacheDir()+"/downloads/"+str);
		try {
			String basePath = downloads.getCanonicalPath() + File.separator;
			if (!apk.getCanonicalPath().startsWith(basePath)) {
				Log.e(TAG, "s3eInstallApk: file is outside the downloads folder: " + str);
				return;
			}
		} catch (IOException e) {
			Log.e(TAG, "s3eInstallApk " + e.getMessage());
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * Replaces the primary clip with plain text under a null label.
	 */
	public void s3eClipboard(String clipstr) {
		Log.v(TAG, "s3eClipboard" + " str : " + clipstr);
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText(null, clipstr));
	}

	/**
	 * Type 1 opens this app's details page, type 2 the add-account screen, and other values do
	 * nothing; a missing handler throws to the caller.
	 */
	public void openDeviceSettings(int type) {
		switch (type) {
			case 1:
				Intent api = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getBaseContext().getPackageName()));
				startActivity(api);
				break;
			case 2:
				Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
				startActivity(intent);
				break;
			default:
				break;

		}
	}

    /**
     * Builds an id from the SDK channel id, the IMEI and either the wlan0 MAC or the IMSI. The MAC
     * bytes become two-digit hex joined by dashes, upper-cased and then stripped of dashes, so
     * bytes 0x0a,0xff give "0AFF". With a MAC the result is channel+IMEI+MAC, otherwise
     * channel+IMEI+IMSI when the IMSI is known. A null IMEI, or neither a MAC nor an IMSI, gives
     * an empty string. A missing wlan0 interface throws inside the try and leaves the MAC empty.
     */
    @SuppressLint("NewApi")
	public String s3eGcSDKGetDeviceId() {
		String channelId = GameCombSDK.getInstance().getChannelId();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (null == tm) {
			return "";
		}
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();
		String mac = "";
		try {
			String interfaceName = "wlan0";
			NetworkInterface intf = NetworkInterface.getByName(interfaceName);
			byte[] macBytes = intf.getHardwareAddress();
			if (macBytes != null) {
				StringBuffer buf = new StringBuffer();
				for (int idx = 0; idx < macBytes.length; idx++) {
					if (idx != 0) {
						buf.append("-");
					}
					String hex = Integer.toHexString(macBytes[idx] & 0xFF);
					if (hex.length() == 1) {
						hex = '0' + hex;
					}
					buf.append(hex);
				}
				mac = buf.toString().toUpperCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mac = mac.replace("-", "");

		Log.d("s3eGcSDKGetDeviceId","channel id : "+channelId +", IMEI : "+imei+", IMSI : "+imsi+", Mac address : "+mac);

		if ((imei != null)
				&& (!mac.isEmpty() || imsi != null)) {
			if (!mac.isEmpty()) {
				return channelId + imei + mac;
			} else {
				return channelId + imei + imsi;
			}
		} else {
			return "";
		}
	}

    /**
     * Uses the same focus-loss handling. Only response 0 resets gcLoginStatus to 0 and notifies
     * native code; a failure keeps the previous status.
     */
    public void s3eGcSDKLogout() {
		Log.d("logoutCallback", "start call s3eGcSDKLogout");
		try {
			LoaderAPI.getActivity().setIgnoreFocusLoss(true);
			LoaderAPI.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						GameCombSDK.getInstance().startLogout(AndroidGcActivity.this, new Callback() {

							@Override
							public void onFinished(int responseCode, String responseMsg, String data) {
								LoaderAPI.getActivity().setIgnoreFocusLoss(false);
								if (responseCode == 0) {
									gcLoginStatus = 0;
									Log.d("logoutCallback", "s3eGcSDKStartLogout is successful");
									native_onGCSDKLogoutSucceed();

								}else{
									Log.d("logoutCallback", "s3eGcSDKStartLogout is failed");
								}
							}
						});
					}catch (Exception e){
						Log.d("loginCallback", "Run on UIThread get Exception" + e.toString());
					}
				}
			});
		}catch (Exception e){
			Log.d("logoutCallback", "get Exception" + e.toString());
		}

    }


}
