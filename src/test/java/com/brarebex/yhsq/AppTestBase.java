package com.brarebex.yhsq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.bean.UserBean;
import com.base.http.ResponseBean;
import com.base.utils.ACache;
import com.base.utils.SPUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared set-up of the app's Robolectric tests: a fresh stub backend on a loopback port for each
 * test, the app's base URL setting pointed at it, and small helpers to wait for replies and log in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Seeded members (password and pay password 123456). */
	public static final String MEMBER = "13800000001", RECEIVER = "13800000002", MANAGER = "13800000003";

	protected BackendServer server;

	@Before
	public void startServer() {
		server = BackendServer.start(0);
		System.setProperty("yhsq.server.url", server.baseUrl());
		SysUtils.isFastClick(); // the fast-click guard's static time may come from an earlier test's clock
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until done holds, while replies arrive on the HTTP threads. */
	public static void idleUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for the app", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the view shows the text. */
	public static void idleUntilText(TextView view, String text) {
		idleUntil(() -> view.getText().toString().contains(text));
	}

	/** A user's tap: the clock moves on past the app's fast-click guards first. */
	public static void click(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue("not clickable: " + view, view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, built and resumed from the intent it sent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no start of " + type.getSimpleName() + ": " + intent,
				intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs a seeded member in as LoginActivity does: the server's Login reply cached as USER_BEAN. */
	protected UserBean login(String phone) {
		String body = post("Api/User/UserInfo/Login", "UserName=" + phone + "&UserPwd=123456&TOKEN=t");
		ResponseBean<UserBean> reply = SysUtils.getInstance().fromJson(body,
				new TypeToken<ResponseBean<UserBean>>() {}.getType());
		UserBean user = reply.getValue();
		ACache.get(app()).put("USER_BEAN", user);
		SPUtils.put(app(), "USER_PHONE", phone);
		SPUtils.put(app(), "USER_PASSWD", "123456");
		return user;
	}

	/** Posts a form straight to the stub backend (for set-up and for checking its state). */
	protected String post(String action, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + action).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
				return s.useDelimiter("\\A").next();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
