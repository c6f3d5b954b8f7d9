/*
 * Keeps one shared Toast and reuses it, so a new message replaces the text of the current toast
 * instead of queueing another one.
 */
package com.pribetra.plugin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司管理
 */
public final class ToastUtil {

	/**
	 * Created eagerly when the class loads.
	 */
	private static ToastUtil instance = new ToastUtil();

	private Toast toast;

	private void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	public static ToastUtil getInstance() {
		return instance;
	}

	private void showToastResId(Context applicationContext, int resId) {
		// The Context is used only on the first call, when the toast is created; later calls only
		// change the text.
		if (toast == null) {
			toast = Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
	/**
	 * 显示吐司
	 */
	public final void showToast(Context applicationContext, CharSequence text) {
		// As in showToastResId, only the first call's Context is kept inside the Toast.
		if (toast == null) {
			toast = Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
