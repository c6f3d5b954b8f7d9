/*
 * Checks the state startMain leaves. The loader knows the activity, the engine view sits first in
 * the frame, the network service and splash screen were started, and init reported code 0 with
 * data "1-0". The init getters then agree with that callback.
 */
package com.ea.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cytelor.marmalade.LoaderAPI;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void startInitialisesTheSdkAndShowsTheSplash() throws Exception {
		startMain();

		assertSame(main, LoaderAPI.getActivity());
		assertSame(main.m_View, main.m_FrameLayout.getChildAt(0));
		assertEquals(NetworkClientService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// startCalls holds the calls recorded during start. The check uses contains so that other
		// startup callbacks do not break it.
		assertTrue(startCalls.contains("native_onInitCallback(0, 初始化成功, 1-0)"));
		assertEquals(1, main.s3eGcSDKGetInitSuccess());
		assertEquals("1-0", main.s3eGcSDKGetInitData());
		assertFalse(main.s3eGcSDKGetIsNeedLogin());
		// No update is offered, so the update URL is empty rather than null.
		assertEquals("", main.s3eGcSDKGetUpdateUrl());
	}
}
