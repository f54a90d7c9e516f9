/*
 * Exercises start-up auto-login and the home tab against the test server, comparing what the
 * screens show with the server's own replies to the same requests. A location is set as a system
 * property before each test and cleared after it. home() opens MainActivity and polls until both
 * banners, the category pages, the event picture, the products, the merchants and the notice popup
 * are shown. The other helpers read those views back and post the same actions through rows. The
 * home may end up showing the located or the unlocated reply, so served returns both lists and the
 * tests accept either one.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.app.BaseApplication;
import com.base.bean.UserBean;
import com.base.custom.rollviewpager.adapter.LoopPagerAdapter;
import com.base.utils.ACache;
import com.base.utils.SPUtils;
import com.brarebex.yhsq.acount.LoginActivity;
import com.brarebex.yhsq.acount.StartActivity;
import com.brarebex.yhsq.bean.MerchantBean;
import com.brarebex.yhsq.bean.ProTypeBean;
import com.brarebex.yhsq.bean.ProductBean;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.home.OFFLineEventDetail;
import com.brarebex.yhsq.home.ProductDetailsAc;
import com.brarebex.yhsq.home.ProductListAc;
import com.brarebex.yhsq.utils.Global;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Start-up (the saved member's auto-login) and the home feed, from the start. Start-up's
 * first use (splash, guide, home) is {@link AppStartTest}. Native graphics, so that the pictures load.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeJobsTest extends AppTestBase {
	private static final String HERE = "113.3245,23.0999";

	@Before
	public void locate() {
		// served posts this same value as its Location field, so the located list is fetched for
		// the same point.
		System.setProperty("yhsq.location", HERE);
	}

	@After
	public void unlocate() {
		System.clearProperty("yhsq.location");
	}

	@Test
	public void savedMemberIsLoggedInAtStart() {
		login(MEMBER);
		JsonObject member = server.store.find("members", "MEMBER_CELL", MEMBER);
		// The count is read before start-up; the store returns the live member object, so the
		// later read sees the increment from the auto-login.
		int logins = member.get("MEMBER_LOGINCOUNT").getAsInt();
		startToMain();
		assertEquals("M100001", ((UserBean) ACache.get(app()).getAsObject("USER_BEAN")).getMEMBER_NO());
		assertEquals(logins + 1, member.get("MEMBER_LOGINCOUNT").getAsInt());
	}

	@Test
	public void wrongSavedPasswordStartsAsGuestWithCredentialsCleared() {
		login(MEMBER);
		// Replacing the saved password with a wrong one makes the start-up login fail. The '?'
		// defaults below distinguish values set to empty from values removed.
		SPUtils.put(app(), "USER_PASSWD", "654321");
		startToMain();
		assertNull(ACache.get(app()).getAsObject("USER_BEAN"));
		assertEquals("", SPUtils.get(app(), "USER_PHONE", "?"));
		assertEquals("", SPUtils.get(app(), "USER_PASSWD", "?"));
	}

	@Test
	public void homeShowsTheServersAdvertsCategoriesEventsProductsAndMerchants() {
		MainActivity main = home();
		// Each banner must hold exactly as many adverts as the server lists for its key, as
		// counted by getRealCount.
		assertEquals(rows("Api/User/Advert/List", "KeyWord=slide_index").size(), adverts(main, R.id.loop_view_pager));
		assertEquals(rows("Api/User/Advert/List", "KeyWord=product_recommend").size(), adverts(main, R.id.recommend_viewflow));

		List<String> categories = new ArrayList<>();
		ViewGroup pages = main.findViewById(R.id.scroll_view_layout);
		// The recommended categories are spread over several grid pages; they are gathered in page
		// order and compared with the server's list, capped at 99.
		for (int p = 0; p < pages.getChildCount(); p++) {
			GridView page = (GridView) pages.getChildAt(p);
			for (int i = 0; i < page.getCount(); i++) {
				categories.add(((ProTypeBean) page.getItemAtPosition(i)).getCTG_NAME());
			}
		}
		assertEquals(names(rows("Api/User/Product/TypeList", "IsRecommend=1"), "CTG_NAME", 99), categories);

		// At most 6 products are shown, and the grid must equal one of the two served lists,
		// located or not.
		assertTrue(served("Api/User/Product/List", "PackageName", 6).contains(products(main)));
		assertTrue(served("Api/OfflineShop/Shop/List", "LINESHOP_NAME", 99).contains(merchants(main)));

		click(main.findViewById(R.id.home_event_special)); // the second event
		Intent event = shadowOf(main).getNextStartedActivity();
		assertEquals(OFFLineEventDetail.class.getName(), event.getComponent().getClassName());
		// The started event carries the ID of the second row on page 1 of the server's event list.
		assertEquals(rows("Api/User/OfflineActivity/List", "PageIndex=1").get(1).getAsJsonObject().get("ID").getAsInt(),
				event.getIntExtra("ID", 0));
	}

	@Test
	public void tapsOnProductsMerchantsAndAdvertsSendTheIntentsTheirScreensRead() {
		MainActivity main = home();
		GridView products = main.findViewById(R.id.home_newproducts_grid);
		ProductBean product = (ProductBean) products.getItemAtPosition(1);
		// The grid has no header rows, so position 1 is the second product.
		products.performItemClick(products.getChildAt(1), 1, 1);
		assertOpens(main, ProductDetailsAc.class, "ShopId", product.getLINESHOP_ID(), "ProductId", product.getPct_Number());

		list(main).performItemClick(null, 1, 1); // a header row opens nothing
		assertNull(shadowOf(main).getNextStartedActivity());
		list(main).performItemClick(null, 3, 3); // the second merchant, below the two header rows
		assertOpens(main, MerchantDetailAc.class, "ShopId", merchantAt(main, 3).getLINESHOP_ID());

		// the banner: a web page, a product and a shop advert
		ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.loop_view_pager)).getChildAt(0);
		List<View> pages = new ArrayList<>();
		for (int i = 0; i < banner.getChildCount(); i++) {
			pages.add(banner.getChildAt(i));
		}
		List<Intent> opened = new ArrayList<>();
		for (View page : pages) {
			// Each page's click is paired with the intent it started; the checks below handle the
			// pages in any order.
			click(page);
			opened.add(shadowOf(main).getNextStartedActivity());
		}
		for (Intent intent : opened) {
			String screen = intent.getComponent().getClassName();
			if (screen.equals(WebviewLoadAc.class.getName())) {
				WebviewLoadAc web = Robolectric.buildActivity(WebviewLoadAc.class, intent).setup().get();
				assertEquals(main.getString(R.string.app_name), ((TextView) web.findViewById(R.id.title_center_txt)).getText());
				// The advert's link is resolved against the server's base URL.
				assertEquals(server.baseUrl() + "help/points", shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
			} else if (screen.equals(ProductDetailsAc.class.getName())) {
				assertEquals("1/P0001", intent.getStringExtra("ShopId") + "/" + intent.getStringExtra("ProductId"));
			} else {
				assertEquals(MerchantDetailAc.class.getName(), screen);
				assertEquals("3", intent.getStringExtra("ShopId"));
			}
		}
		// Three distinct screens means that each banner page opened a different kind of link.
		assertEquals(3, opened.stream().map(i -> i.getComponent().getClassName()).distinct().count());

		// 新品上架: the product list, whose rows open their product
		click(main.findViewById(R.id.home_new_products));
		ProductListAc all = next(main, ProductListAc.class);
		assertEquals("新品上架", ((TextView) all.findViewById(R.id.title_center_txt)).getText());
		ListView rows = list(all);
		idleUntil(() -> rows.getCount() > 2);
		product = (ProductBean) rows.getItemAtPosition(2); // the second row, below the list's header row
		rows.performItemClick(null, 2, 2);
		assertOpens(all, ProductDetailsAc.class, "ProductId", product.getPct_Number());
	}

	@Test
	public void aGameNoticeOpensTheGameForAMemberAndTheLoginForAGuest() {
		// The seeded notice is edited in the store before any home opens, so both the guest's
		// popup and the member's popup carry the game link.
		JsonObject notice = server.store.find("adverts", "KeyWord", "notice");
		notice.addProperty("LINKTYPE", "game");
		notice.addProperty("LINKURL", "/game/index.html");
		MainActivity guest = home();
		click(noticeImage());
		assertOpens(guest, LoginActivity.class);

		login(MEMBER);
		MainActivity member = home();
		click(noticeImage());
		GameActivity game = next(member, GameActivity.class);
		// The link '/game/index.html' loads as the base URL followed by 'game/index.html'.
		assertEquals(server.baseUrl() + "game/index.html", shadowOf((WebView) game.findViewById(R.id.game_web)).getLastLoadedUrl());
	}

	@Test
	public void theUpdateDialogShowsOnlyForANewerServerVersion() {
		JsonObject version = server.store.list("appVersions").get(0);
		version.addProperty("PACKAGE_URL", "/download/yhsq.apk");
		// Resetting to 0 means the wait below can only end after this run's version request has
		// come back.
		Global.serverVersion = 0;
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> Global.serverVersion == 1); // the same version as the app's
		assertNull(ShadowDialog.getLatestDialog());

		// A newer VERSION_NUMBER than the app's own is what brings up the dialog.
		version.addProperty("VERSION_NUMBER", 2);
		version.addProperty("VERSION_NAME", "2.0");
		version.addProperty("UPDATE_CONTENT", "积分商城上线&*修复已知问题");
		Robolectric.buildActivity(MainActivity.class).setup();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("检测到新版本2.0", ((TextView) dialog.findViewById(R.id.title)).getText());
		// The '&*' marks in UPDATE_CONTENT become line breaks, so the two items show on separate
		// lines after the current version.
		assertEquals("当前版本为：1.0\n更新内容为：\n积分商城上线\n修复已知问题", ((TextView) dialog.findViewById(R.id.message)).getText());
		click(dialog.findViewById(R.id.negativeButton)); // 立即更新
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The download service receives the package path resolved against the server's base URL.
		assertEquals(server.baseUrl() + "download/yhsq.apk", download.getStringExtra("downurl"));
	}

	/** The launcher after the guide was seen: the splash, its handshake and 3 s, then MainActivity. */
	private MainActivity startToMain() {
		((BaseApplication) RuntimeEnvironment.getApplication()).setFirstValue(app(), false);
		StartActivity start = open(StartActivity.class);
		// pastSplash runs the splash's handshake and its wait; because the guide was marked as
		// seen just above, the splash goes straight to MainActivity.
		AppStartTest.pastSplash(start);
		assertTrue(start.isFinishing());
		return next(start, MainActivity.class);
	}

	/** MainActivity's home tab once the server's feed and the notice popup are shown. */
	private MainActivity home() {
		MainActivity main = open(MainActivity.class);
		ImageView event = main.findViewById(R.id.home_event_special);
		// The event picture counts as loaded once its bitmap is a different object from this
		// placeholder.
		Bitmap placeholder = ((BitmapDrawable) main.getResources().getDrawable(R.drawable.load_image_default)).getBitmap();
		// Both expected lists are fetched once, before polling, so each poll round does not post
		// to the server again.
		List<List<String>> products = served("Api/User/Product/List", "PackageName", 6);
		List<List<String>> merchants = served("Api/OfflineShop/Shop/List", "LINESHOP_NAME", 99);
		idleUntil(() -> adverts(main, R.id.loop_view_pager) > 0 && adverts(main, R.id.recommend_viewflow) > 0
				&& ((ViewGroup) main.findViewById(R.id.scroll_view_layout)).getChildCount() > 0
				&& ((BitmapDrawable) event.getDrawable()).getBitmap() != placeholder // the server's event picture
				&& products.contains(products(main)) && merchants.contains(merchants(main)) && popup() != null && popup().isShowing());
		return main;
	}

	private static View noticeImage() {
		// This needs the notice popup to be showing, which home() waits for.
		return popup().getContentView().findViewById(R.id.pop_ads_img);
	}

	private static int adverts(Activity main, int id) {
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(id)).getChildAt(0);
		// A pager with no adapter yet counts as 0 adverts, so polls can run before the feed
		// arrives.
		return pager.getAdapter() == null ? 0 : ((LoopPagerAdapter) pager.getAdapter()).getRealCount();
	}

	private static MerchantBean merchantAt(Activity main, int position) {
		return (MerchantBean) list(main).getItemAtPosition(position);
	}

	private static List<String> products(Activity main) {
		List<String> names = new ArrayList<>();
		GridView grid = main.findViewById(R.id.home_newproducts_grid);
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((ProductBean) grid.getItemAtPosition(i)).getPackageName());
		}
		return names;
	}

	private static List<String> merchants(Activity main) {
		List<String> names = new ArrayList<>();
		// Starts at 2 to skip the home list's two header rows.
		for (int i = 2; i < list(main).getCount(); i++) {
			names.add(merchantAt(main, i).getLINESHOP_NAME());
		}
		return names;
	}

	/** The rows of the server's reply (a list, or a page's C). */
	private JsonArray rows(String action, String form) {
		// TOKEN=t is added to every form. Value is either an array or a page object whose rows are
		// under C.
		JsonElement value = JsonParser.parseString(post(action, form + "&TOKEN=t")).getAsJsonObject().get("Value");
		return value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("C");
	}

	/**
	 * The names on page 1 of the server's list, located and not: the home asks before its first fix
	 * and again with it, and shows the reply that comes last.
	 */
	private List<List<String>> served(String action, String key, int max) {
		// The located list comes first and the unlocated list second; callers only test
		// membership.
		return Arrays.asList(names(rows(action, "PageIndex=1&Location=" + HERE), key, max), names(rows(action, "PageIndex=1"), key, max));
	}

	private static List<String> names(JsonArray rows, String key, int max) {
		List<String> names = new ArrayList<>();
		// The cap trims the server's page to what the home shows, for example 6 products.
		for (int i = 0; i < rows.size() && i < max; i++) {
			names.add(rows.get(i).getAsJsonObject().get(key).getAsString());
		}
		return names;
	}
}
