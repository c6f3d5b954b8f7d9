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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app as its host does: the business-server stand-in on loopback, the SDK pointed at it,
 * the network client service bound, and Main launched through its activity controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGcActivity.class)
public abstract class AppTestBase {
	private static final List<Thread> tasks = new CopyOnWriteArrayList<Thread>();
	protected BusinessServerStandIn server;
	protected Main main;
	protected ActivityController<Main> controller;
	protected List<String> startCalls;

	@Before
	public void startServer() throws Exception {
		server = BusinessServerStandIn.start();
		BaseApiClient.serverUrl = server.businessUrl();
		WeChatNotityActivity.gatewayUrl = server.gatewayUrl();
		PayTask.setPaid(false);
		WechatPayPlugin.setPaid(false);
		NativeCalls.clear();
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			Thread thread = new Thread(command);
			tasks.add(thread);
			thread.start();
		});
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

	/** Starts Main and lets its SDK init finish; the native calls of the start go to startCalls. */
	protected Main startMain() throws InterruptedException {
		hostNetworkClientService();
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		finishTasks();
		startCalls = NativeCalls.get();
		NativeCalls.clear();
		return main;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the SDK's server tasks finish and report. */
	protected static void finishTasks() throws InterruptedException {
		for (Thread task : tasks) {
			task.join(10000);
		}
		tasks.clear();
		idle();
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
