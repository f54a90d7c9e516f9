package com.brarebex.yhsq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.utils.SPUtils;
import com.brarebex.yhsq.acount.GuideActivity;
import com.brarebex.yhsq.acount.StartActivity;
import com.brarebex.yhsq.bean.MerchantBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=AppStartTest), run with the other tests too, where it is
 * start-up's first-use test: the launcher StartActivity against the stub backend, through the splash
 * and the guide to MainActivity's home tab. For each screen it prints the texts shown and saves a
 * screenshot under target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AppStartTest extends AppTestBase {

	@Test
	public void firstStartShowsTheGuideThenTheHomeFilledFromTheServer() throws Exception {
		StartActivity start = open(StartActivity.class);
		// the handshake stores the token; the server's opening advert replaces the bundled picture
		ImageView splash = start.findViewById(R.id.start_content_img);
		int bundled = BitmapFactory.decodeResource(start.getResources(), R.drawable.start_content_img).getWidth();
		idleUntil(() -> !"".equals(SPUtils.get(app(), "REQUEST_TOKEN", "")) && splash.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth() != bundled);
		show("start", start);
		pastSplash(start);

		GuideActivity guide = next(start, GuideActivity.class);
		show("guide", guide);
		click(guide.findViewById(R.id.start_but));

		MainActivity main = next(guide, MainActivity.class);
		ListView list = list(main);
		idleUntil(() -> list.getCount() > 2 && ((MerchantBean) list.getItemAtPosition(2)).getUid() != null
				&& ((AdapterView<?>) main.findViewById(R.id.home_newproducts_grid)).getCount() > 0
				&& popup() != null);
		PopupWindow notice = popup();
		show("home_notice", main.getWindow().getDecorView(), notice.getContentView());
		click(notice.getContentView().findViewById(R.id.pop_close_img));
		assertFalse(notice.isShowing());
		show("home", main);
		list.setSelection(2); // the merchants below the header
		shadowOf(Looper.getMainLooper()).idle();
		show("home_merchants", main);
		assertTrue(((TextView) main.findViewById(R.id.merchant_list_name)).length() > 0);
	}

	/** The splash's 3 s after its token call, moved on a second at a time until it starts its next screen. */
	static void pastSplash(StartActivity start) {
		idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(start).peekNextStartedActivity() != null;
		});
	}

	/** Waits for the pictures, prints the texts shown and saves target/screenshots/NAME.png. */
	static void show(String name, Activity screen) throws Exception {
		show(name, screen.getWindow().getDecorView());
	}

	/** The same for windows shown one over the other (a popup over its screen). */
	static void show(String name, View... windows) throws Exception {
		idleUntil(() -> loaded(windows[windows.length - 1]));
		System.out.println("== " + name);
		print(windows[windows.length - 1]);
		Bitmap bitmap = Bitmap.createBitmap(windows[0].getWidth(), windows[0].getHeight(), Bitmap.Config.ARGB_8888);
		for (View window : windows) {
			window.draw(new Canvas(bitmap));
		}
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + file);
	}

	/** True when no picture of the tree is still loading (one shown from the memory cache keeps its key). */
	private static boolean loaded(View view) {
		String key = view instanceof ImageView ? ImageLoader.getInstance().getLoadingUriForView((ImageView) view) : null;
		if (key != null && ImageLoader.getInstance().getMemoryCache().get(key) == null) {
			return false;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (!loaded(((ViewGroup) view).getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
