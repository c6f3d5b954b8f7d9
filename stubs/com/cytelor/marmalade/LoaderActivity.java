// Stand-in for the game engine's Java loader (a host program, not rebuilt here): an Activity with
// the members the project's code uses. Its frame holds a plain view where the engine's surface goes.
package com.cytelor.marmalade;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity;
	public FrameLayout m_FrameLayout;
	public View m_View;
	private final LoaderThread mLoaderThread = new LoaderThread();

	/** Stands for the engine's own thread. */
	public static class LoaderThread {
		public void onResume() {
			LoaderAPI.trace("LoaderThread.onResume");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
		m_FrameLayout = new FrameLayout(this);
		m_View = new View(this);
		m_View.setBackgroundColor(Color.BLACK);
		m_FrameLayout.addView(m_View);
		setContentView(m_FrameLayout);
	}

	public LoaderThread LoaderThread() {
		return mLoaderThread;
	}

	public void setIgnoreFocusLoss(boolean ignore) {
		LoaderAPI.trace("setIgnoreFocusLoss " + ignore);
	}
}
