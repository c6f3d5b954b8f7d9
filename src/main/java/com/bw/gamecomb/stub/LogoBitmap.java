package com.bw.gamecomb.stub;

import android.graphics.Bitmap;

/**
 * One publisher logo, read from the asset that SdkConfig "logos" names.
 */
public class LogoBitmap {
	public final String name;
	public final Bitmap bitmap;

	public LogoBitmap(String name, Bitmap bitmap) {
		this.name = name;
		this.bitmap = bitmap;
	}
}
