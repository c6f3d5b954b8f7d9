// Stand-in for the game engine's Java loader API (a host program, not rebuilt here).
package com.cytelor.marmalade;

import android.util.Log;

public class LoaderAPI {
	public static LoaderActivity getActivity() {
		return LoaderActivity.m_Activity;
	}

	public static void trace(String message) {
		Log.i("LoaderAPI", message);
	}
}
