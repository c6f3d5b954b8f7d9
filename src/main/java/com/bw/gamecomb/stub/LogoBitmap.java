package com.bw.gamecomb.stub;

import android.graphics.Bitmap;

/**
 * One publisher logo, read from the asset that SdkConfig "logos" names.
 */
public class LogoBitmap {
	public final Bitmap bitmap;

	public LogoBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
