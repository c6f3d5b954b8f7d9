/*
 * Abstract SDK front. Its settings are read once from the JSON text SdkConfig.args_json when the
 * class loads. getInstance loads the first listed plug-in by reflection and keeps it as the single
 * instance, and init and startPayment hand on to that plug-in's abstract methods. The same
 * settings supply the channel id, the logos and init's extra arguments. Login, logout, the exit
 * dialog and the lifecycle hooks have default bodies that a plug-in may override.
 */
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import com.bw.gamecomb.cgc.R;
import com.bw.gamecomb.stub.impl.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the GameComb SDK. getInstance() gives the plug-in that SdkConfig names in
 * "plugins" ("CGC" is com.bw.gamecomb.cgc.GameCombSDKSub); init and startPayment hand on to its
 * doInit and doStartPayment.
 */
public abstract class GameCombSDK {
	private static GameCombSDK instance;

	/**
	 * Read during class initialization, so malformed JSON fails the class's initialization with
	 * the IllegalStateException as its cause.
	 */
	private static final JSONObject config = readConfig();

	private static JSONObject readConfig() {
		try {
			return new JSONObject(SdkConfig.args_json);
		} catch (JSONException e) {
			throw new IllegalStateException("SdkConfig.args_json", e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one plug-in.
	 */
	public static synchronized GameCombSDK getInstance() {
		if (instance == null) {
			try {
				// Only the first entry of plugins is used; a missing or empty array throws and is
				// reported as no plug-in.
				String plugin = config.getJSONArray("plugins").getString(0);
				// The name is lowered with Locale.ROOT so the class name does not depend on the
				// device language; for example, "CGC" gives com.bw.gamecomb.cgc.GameCombSDKSub.
				String className = "com.bw.gamecomb." + plugin.toLowerCase(Locale.ROOT) + ".GameCombSDKSub";
				// The class needs a public no-argument constructor. A failed load leaves instance
				// null, so the next call tries again.
				instance = (GameCombSDK) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("no GameComb plug-in", e);
			}
		}
		return instance;
	}

	protected abstract void doInit(Activity context, String gameId, String channelId, int orientation,
			boolean testMode, Map<String, String> extraArgs, Callback callback);

	protected abstract void doStartPayment(Activity context, int payMoney, String productName,
			String orderId, String extraData, int payMethod, Callback callback);

	/**
	 * The game id of SdkConfig ("gid") comes before the one given; the other string settings go
	 * on as extra arguments.
	 */
	public void init(Activity context, String gameId, int orientation, Callback callback) {
		Map<String, String> extraArgs = new HashMap<String, String>();
		Iterator<String> keys = config.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = config.opt(key);
			// Only string values pass, gid and cid included; numbers, booleans and arrays such as
			// plugins and logos are left out.
			if (value instanceof String) {
				extraArgs.put(key, (String) value);
			}
		}
		// The given gameId is used only when gid is absent, and testMode is false when missing.
		doInit(context, config.optString("gid", gameId), getChannelId(), orientation,
				config.optBoolean("testMode"), extraArgs, callback);
	}

	public void startPayment(Activity context, int amount, String productName, String orderId,
			String cpData, int paymentType, Callback callback) {
		doStartPayment(context, amount, productName, orderId, cpData, paymentType, callback);
	}

	public String getChannelId() {
		// An absent cid gives the empty string, not null.
		return config.optString("cid");
	}

	/** The logos that SdkConfig "logos" lists, each an asset of the app. */
	public Iterator<LogoBitmap> getLogoBitmap(Activity context) {
		List<LogoBitmap> logos = new ArrayList<LogoBitmap>();
		JSONArray names = config.optJSONArray("logos");
		// A missing logos array gives an empty iterator.
		for (int i = 0; names != null && i < names.length(); i++) {
			try {
				InputStream in = context.getAssets().open(names.optString(i));
				logos.add(new LogoBitmap(BitmapFactory.decodeStream(in)));
				in.close();
			} catch (IOException e) {
				// A logo whose asset can't be opened is skipped, so the iterator can hold fewer
				// logos than are listed.
				e.printStackTrace();
			}
		}
		return logos.iterator();
	}

	/** Confirm reports code 0, cancel (button or back key) code 1. */
	public void openExitPopup(Activity context, final Callback callback) {
		// The dialog is cancelable by default, so the back key reaches the cancel listener and
		// reports the same code 1 as the cancel button.
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onFinished(0, "exit", null);
					}
				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onFinished(1, "cancel", null);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.onFinished(1, "cancel", null);
					}
				})
				.show();
	}

	/**
	 * This plug-in has no account server: the device stands for the player, and its ANDROID_ID is
	 * the user id.
	 */
	public void startLogin(Activity context, Callback callback) {
		String userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Without a device id the login fails with code 1 and no data.
		if (userId == null || userId.length() == 0) {
			callback.onFinished(1, "no device id", null);
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// data is a JSON object of the form {"userId":"..."} holding the ANDROID_ID.
		callback.onFinished(0, "login", params.toString());
	}

	public void startLogout(Activity context, Callback callback) {
		callback.onFinished(0, "logout", null);
	}

	/**
	 * The lifecycle hooks from here down do nothing; plug-ins override the ones they use.
	 */
	public void onNewIntent(Activity context, Intent intent) {
	}

	public void onStart(Activity context) {
	}

	public void onResume(Activity context) {
	}

	public void onRestart(Activity context) {
	}

	public void onPause(Activity context) {
	}

	public void onStop(Activity context) {
	}

	public void onDestory(Activity context) {
	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
	}
}
