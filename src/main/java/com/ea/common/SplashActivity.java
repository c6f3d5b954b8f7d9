/*
 * Builds its layout in code, a centered LinearLayout holding two bitmaps from the assets, then
 * closes itself after SHOW_MILLIS through a Handler on the main thread.
 */
package com.ea.common;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the game's splash picture (background and logo from the assets) for a moment, then
 * finishes.
 */
public class SplashActivity extends Activity
{
	/**
	 * In milliseconds, so the splash stays for two seconds.
	 */
	static final long SHOW_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		// If an asset fails to open, the error is logged and the screen keeps whatever was set
		// before the failure, possibly an empty layout.
		try {
			layout.setBackground(new BitmapDrawable(getResources(), readAsset("blue_bg.png")));
			ImageView logo = new ImageView(this);
			logo.setImageDrawable(new BitmapDrawable(getResources(), readAsset("game_logo.png")));
			layout.addView(logo);
		} catch (IOException e) {
			Logger.e("SplashActivity", e);
		}
		setContentView(layout);
		// The Handler binds to the main looper that runs onCreate, so finish runs on the UI
		// thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, SHOW_MILLIS);
	}

	private android.graphics.Bitmap readAsset(String name) throws IOException
	{
		InputStream in = getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// Closes the stream even when decoding throws.
			in.close();
		}
	}
}
