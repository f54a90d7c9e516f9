package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.base.bean.UserBean;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.utils.ACache;
import com.base.utils.SPUtils;
import com.base.utils.SysUtils;
import com.brarebex.yhsq.user.UserSettingAc;
import com.brarebex.yhsq.user.area.AreaManagerAc;
import com.brarebex.yhsq.views.picker.WheelPicker;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

/**
 * Shared set-up of the app's Robolectric tests: a fresh stub backend on a loopback port for each
 * test, the app's base URL setting pointed at it, and the helpers the job tests share: waiting for
 * replies, logging in, reaching screens, reading and tapping views, and playing the image picker.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Seeded members (password and pay password 123456). */
	public static final String MEMBER = "13800000001", RECEIVER = "13800000002", MANAGER = "13800000003";

	/** A 1x1 PNG picture. */
	protected static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	protected BackendServer server;

	@Before
	public void startServer() {
		server = BackendServer.start(0);
		System.setProperty("yhsq.server.url", server.baseUrl());
		SysUtils.isFastClick(); // the fast-click guard's static time may come from an earlier test's clock
	}

	@After
	public void stopServer() {
		settle(); // no reply of this test lands in the next one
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

	/**
	 * Waits until the app has no request on its way and has handled every reply: a screen that asks
	 * again once the location fix comes may get the two replies back in either order.
	 */
	protected static void settle() {
		int[] quiet = { 0 };
		idleUntil(() -> (busy() ? (quiet[0] = 0) : ++quiet[0]) > 3);
	}

	private static boolean busy() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith("org.xutils.http.HttpManager")) {
					return true;
				}
			}
		}
		return !shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** Waits until the view shows the text. */
	public static void idleUntilText(TextView view, String text) {
		idleUntil(() -> view.getText().toString().contains(text));
	}

	/** A user's tap once the screen has its replies: the clock moves on past the app's fast-click guards first. */
	public static void click(View view) {
		settle();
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

	/** The screen built and resumed as the app starts it, with these string extras (name, value, ...). */
	protected static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(app(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen started last is the given one, with these string extras (name, value, ...); its intent. */
	protected static Intent assertOpens(Activity from, Class<?> screen, String... extras) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
		}
		return intent;
	}

	/**
	 * Taps a tab of the main screen; the view of the tab's fragment, checked to be of that type and
	 * shown (a tab's fragment is added on its first showing, and the others are hidden).
	 */
	protected static View tab(MainActivity main, int tab, Class<? extends Fragment> type) {
		click(main.findViewById(tab));
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content);
		assertTrue(f + " is no " + type.getSimpleName(), type.isInstance(f) && f.getView().getVisibility() == View.VISIBLE);
		return f.getView();
	}

	/** 张三's "me" tab -> the entry -> the screen it opens. */
	protected <T extends Activity> T fromMeTab(Class<T> type, int entry) {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		click(tab(main, R.id.home_user_layout, UserFragment.class).findViewById(entry));
		return next(main, type);
	}

	/** 张三's settings, reached from the "me" tab's title. */
	protected UserSettingAc settings() {
		return fromMeTab(UserSettingAc.class, R.id.title_right_layout);
	}

	/** The area manager's "me" tab -> 区域管理: the console. */
	protected AreaManagerAc console() {
		login(MANAGER);
		MainActivity main = open(MainActivity.class);
		View me = tab(main, R.id.home_user_layout, UserFragment.class);
		idleUntil(() -> me.findViewById(R.id.user_area_manager_layout).getVisibility() == View.VISIBLE);
		click(me.findViewById(R.id.user_area_manager));
		return next(main, AreaManagerAc.class);
	}

	/** The console's entry -> the screen it opens. */
	protected <T extends Activity> T fromConsole(Class<T> type, int entry) {
		AreaManagerAc console = console();
		click(console.findViewById(entry));
		return next(console, type);
	}

	/** Puts the PNG under the external Pictures directory, where the image selector and the system picker look. */
	protected static File picture(String name) throws IOException {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), PNG);
		return file;
	}

	/** Plays the user in the image selector the screen started: picks the newest picture and hands the result back. */
	protected static void pickPicture(Activity screen) {
		shadowOf(screen).getNextStartedActivity(); // started for a result: taken off both lists
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
		((ListView) root.getChildAt(2)).performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
	}

	protected static void tap(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** A user's tap on a row of a list or grid, past the fast-click guards. */
	protected static void tap(AdapterView<?> view, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the list to show a row whose view id reads text, then taps that row. */
	protected static void pick(AdapterView<?> view, int id, String text) {
		idleUntil(() -> position(view, id, text) >= 0);
		tap(view, position(view, id, text));
	}

	/** The position of the first row (headers included) whose view id reads text, or -1. */
	protected static int position(AdapterView<?> view, int id, String text) {
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View v = view.getAdapter().getView(i, null, view).findViewById(id);
			if (v != null && text.equals(text(v))) {
				return i;
			}
		}
		return -1;
	}

	/** Picks province, city and district by name in the area list popup just opened, which closes on the last. */
	protected static void pickInAreaPopup(String... names) {
		PopupWindow popup = popup();
		for (String name : names) {
			pick(popup.getContentView().findViewById(R.id.area_list_content), R.id.area_list_name, name);
		}
		assertFalse(popup.isShowing());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	protected static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The latest toast's text: the app's own toast view (BaseActivity.showToast), or a plain text toast. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		View own = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.manager_sign_in_success_view);
		return own != null ? text(own) : ShadowToast.getTextOfLatestToast();
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The list inside a screen's pull-to-refresh view listview_content. */
	protected static ListView list(Activity a) {
		return list(a, R.id.listview_content);
	}

	@SuppressWarnings("unchecked")
	protected static ListView list(Activity a, int id) {
		return ((PullToRefreshBase<? extends ListView>) a.findViewById(id)).getRefreshableView();
	}

	/** The list's own adapter, without the header and footer rows a pull-to-refresh list adds. */
	protected static Adapter data(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The number of data rows a list shows, without its header and footer rows. */
	protected static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Data row i of the list, after its headers. */
	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** Types the key into a search screen's title box and searches; the result list. */
	protected static ListView search(Activity screen, String key) {
		type(screen, R.id.search_title_input_et, key);
		click(screen.findViewById(R.id.search_title_search_img));
		return screen.findViewById(R.id.search_client_xlv);
	}

	/** Opens the search box of the title's right button and searches the keyword. */
	protected static void searchPopup(View root, String keyword) {
		click(root.findViewById(R.id.title_right_layout));
		View box = popup().getContentView();
		((EditText) box.findViewById(R.id.order_search_edit)).setText(keyword);
		click(box.findViewById(R.id.order_search_but));
	}

	/** A member's row on the server. */
	protected JsonObject member(String no) {
		return server.store.find("members", "MEMBER_NO", no);
	}

	/** A member's points of one kind on the server. */
	protected int points(String member, String key) {
		return Store.integer(member(member), key);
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

	protected static void pickDate(Activity screen, int field, int year, int month, int day) {
		pickDate(screen.getWindow().getDecorView(), field, year, month, day);
	}

	/** Taps the date field, drags the picker's wheels to the date (day 0: no day wheel) as a user would, and confirms. */
	protected static void pickDate(View screen, int field, int year, int month, int day) {
		click(screen.findViewById(field));
		View picker = popup().getContentView();
		drag(picker.findViewById(R.id.wheel_date_year_picker), Calendar.getInstance().get(Calendar.YEAR) - year);
		drag(picker.findViewById(R.id.wheel_date_month_picker), month - 1);
		if (day > 0) {
			drag(picker.findViewById(R.id.wheel_date_day_picker), day - 1);
		}
		click(picker.findViewById(R.id.wheel_choose_confirm_tv));
	}

	/** Drags the wheel slowly down to its first item, then up to the item at that index, and lets it settle. */
	protected static void drag(WheelPicker wheel, int index) {
		int item = (int) (18 * wheel.getResources().getDisplayMetrics().scaledDensity * 2);
		long t = SystemClock.uptimeMillis();
		float top = 100000, to = top - index * item;
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 0, top, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, 0, to, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 0, to, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
