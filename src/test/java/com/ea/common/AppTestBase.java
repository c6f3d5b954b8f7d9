package com.ea.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.bw.gamecomb.lite.api.BaseApiClient;
import com.bw.gamecomb.standin.BusinessServerStandIn;
import com.ea.game.simcitymobile_row.Main;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.pribetra.plugin.activity.WeChatNotityActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs the app as its host does: the business-server stand-in on loopback, the SDK pointed at it,
 * the network client service bound, and Main launched through its activity controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGcActivity.class)
public abstract class AppTestBase {
	protected BusinessServerStandIn server;
	protected Main main;

	@Before
	public void startServer() throws Exception {
		server = BusinessServerStandIn.start();
		BaseApiClient.serverUrl = server.businessUrl();
		WeChatNotityActivity.gatewayUrl = server.gatewayUrl();
		PayTask.setPaid(false);
		WechatPayPlugin.setPaid(false);
		NativeCalls.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Hosts NetworkClientService for the activity's bindService, as the system would. */
	protected static void hostNetworkClientService() {
		Application app = RuntimeEnvironment.getApplication();
		NetworkClientService service = Robolectric.buildService(NetworkClientService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NetworkClientService.class),
				service.onBind(new Intent(app, NetworkClientService.class)));
	}

	protected Main startMain() {
		hostNetworkClientService();
		main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		return main;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static BooleanSupplier called(final String prefix) {
		return new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				for (String call : NativeCalls.get()) {
					if (call.startsWith(prefix)) {
						return true;
					}
				}
				return false;
			}
		};
	}
}
