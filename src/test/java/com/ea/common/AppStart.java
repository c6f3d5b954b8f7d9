/*
 * Starts Main once through AppTestBase and prints what it did. The output covers the business
 * server URL, the native calls of the start, the three SDK init queries, every service and
 * activity that the start queued, and the view tree under the decor view. It asserts nothing, so
 * it fails only if the start itself throws.
 */
package com.ea.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bw.gamecomb.lite.api.BaseApiClient;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, against the business-server stand-in, and prints what
 * it did. Not part of the test suite: run it with "mvn -q test -Dtest=AppStart".
 */
public class AppStart extends AppTestBase {
	@Test
	public void start() throws Exception {
		System.out.println("business server (stand-in): " + BaseApiClient.serverUrl);
		startMain();
		System.out.println("native calls: " + startCalls);
		System.out.println("s3eGcSDKGetInitSuccess: " + main.s3eGcSDKGetInitSuccess());
		System.out.println("s3eGcSDKGetInitData: " + main.s3eGcSDKGetInitData());
		System.out.println("s3eGcSDKGetIsNeedLogin: " + main.s3eGcSDKGetIsNeedLogin());
		// getNextStartedService and getNextStartedActivity pop their queues, so each loop drains
		// its queue until it returns null.
		for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
			System.out.println("started service: " + started.getComponent().getClassName());
		}
		for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
			System.out.println("started activity: " + started.getComponent().getClassName());
		}
		System.out.println("views on screen:");
		print(main.getWindow().getDecorView(), "  ");
	}

	/**
	 * Walks the tree depth first, adding two spaces of indent per level. It prints each view's
	 * laid-out size and tags any view that is not VISIBLE as hidden.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
