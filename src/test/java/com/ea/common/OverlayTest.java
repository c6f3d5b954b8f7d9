/*
 * Covers the overlays Main adds to m_FrameLayout, which appear at child index 1, and the separate
 * SplashActivity that finishes after SHOW_MILLIS. Showing and hiding take effect once the main
 * looper runs, so the tests idle before counting children.
 */
package com.ea.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The splash overlay and activity, and the text entry overlay. */
public class OverlayTest extends AppTestBase {
	@Test
	public void splashOverlayShowsTheAssetsAndHides() throws Exception {
		startMain();
		// The splash is created before it is shown. Its layout has two children, the first an
		// ImageView with a drawable. Showing it twice still leaves two children, and hiding it
		// leaves one.
		main.createSplash();
		main.s3eGcSDKGetInitSuccess();
		main.showSplash();
		idle();
		assertEquals(2, main.m_FrameLayout.getChildCount());
		LinearLayout splash = (LinearLayout) main.m_FrameLayout.getChildAt(1);
		assertEquals(2, splash.getChildCount());
		assertTrue(((ImageView) splash.getChildAt(0)).getDrawable() != null);
		main.showSplash();
		idle();
		assertEquals(2, main.m_FrameLayout.getChildCount());
		main.hideSplash();
		idle();
		assertEquals(1, main.m_FrameLayout.getChildCount());
	}

	@Test
	public void splashActivityShowsThenFinishes() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		View content = ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content.getBackground() != null);
		assertFalse(splash.get().isFinishing());
		// idleFor advances the paused looper clock by SHOW_MILLIS, so the delayed finish runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SHOW_MILLIS));
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void editTextReportsItsTextUntilHidden() throws Exception {
		startMain();
		// While the overlay is shown, a second show keeps the same layout and its current text;
		// "other" never reaches native. Only after hiding does a new show build a new layout. Each
		// text change reports the text and its length to native.
		main.s3eShowEditText("abc", 5, 10, 20, -1, 30, 0xFF000000);
		idle();
		ViewGroup layout = (ViewGroup) main.m_FrameLayout.getChildAt(1);
		EditText edit = (EditText) layout.getChildAt(0);
		assertEquals("abc", edit.getText().toString());
		main.s3eShowEditText("other", 5, 0, 0, -1, 30, 0);
		idle();
		assertSame(layout, main.m_FrameLayout.getChildAt(1));
		edit.append("defgh"); // the length filter keeps five characters
		assertEquals("[native_updateEditText(abc, 3), native_updateEditText(abcde, 5)]", NativeCalls.get().toString());
		main.s3eHideEditText();
		idle();
		assertEquals(1, main.m_FrameLayout.getChildCount());
		main.s3eShowEditText("new", 5, 0, 0, -1, 30, 0);
		idle();
		assertNotSame(layout, main.m_FrameLayout.getChildAt(1));
	}
}
