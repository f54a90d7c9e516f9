/*
 * Robolectric tests that drive the search screen, the nearby and featured merchant tabs and the
 * nearby-merchant screen through their real views. Each test waits with idleUntil for replies,
 * then compares the names and distances the list rows bind against an expected order. locateUser
 * sets a fixed user position as system properties before every test, and every distance and
 * nearest-first order asserted below follows from it. The helpers share one pattern: filter
 * columns are read from the popup that is currently shown, an entry is picked, and rows binds each
 * data row through the adapter.
 */
package com.brarebex.yhsq;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.base.pulltorefresh.PullToRefreshListView;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.home.NearbyMerchantAc;
import com.brarebex.yhsq.home.ProductDetailsAc;
import com.brarebex.yhsq.home.SearchActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Searching products, nearby merchants, featured merchants, and their filters. */
public class FindJobsTest extends AppTestBase {
	/**
	 * Merchant names as the list rows bind them; nearest first they run S1, S3, S2, S4, which is
	 * the order the unfiltered lists are expected in.
	 */
	static final String S1 = "老王烧烤(江南西店)", S2 = "老王火锅(天河店)", S3 = "丽人美发沙龙", S4 = "星光KTV";

	/** The location stand-in's fix: 243 m from S1, 740 m from S3, 2.4 km from S2, 4.2 km from S4. */
	@Before
	public void locateUser() {
		// The coordinate pair every distance assertion depends on; changing it changes both the
		// distance texts and the row order expected below.
		System.setProperty("yhsq.location", "113.324520,23.099994");
		// The nearby tab shows this address without the leading 中国, as the local_info_address_tv
		// assertion checks.
		System.setProperty("yhsq.location.addr", "中国广东省广州市天河区");
	}

	@Test
	public void searchFromHomeBoxByHotKeyword() {
		MainActivity main = open(MainActivity.class);
		click(main.findViewById(R.id.title_center_layout));
		SearchActivity search = next(main, SearchActivity.class);
		ViewGroup pages = search.findViewById(R.id.scroll_view_layout);
		// The hot-word grid is added to the pager only after its reply, so the first page does not
		// exist until then.
		idleUntil(() -> pages.getChildCount() > 0);
		AdapterView<?> grid = (AdapterView<?>) pages.getChildAt(0);
		List<String> words = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Binds each position through the adapter with a null convertView, so words that are
			// not laid out on screen are still counted.
			words.add(text(grid.getAdapter().getView(i, null, grid), R.id.search_keyword_txt));
		}
		assertEquals(asList("烧烤", "火锅", "套餐", "美发", "欢唱"), words); // every hot word served
		tap(grid, 0);
		PullToRefreshListView list = search.findViewById(R.id.listview_content);
		// Comparing the whole list checks both the order and that no other product matched 烧烤.
		idleUntil(() -> rows(list, R.id.product_list_name).equals(asList("双人烧烤套餐", "单人烤串套餐")));
		// The keyword panel is hidden once results are shown.
		assertEquals(View.GONE, search.findViewById(R.id.search_keyword_layout).getVisibility());
		assertEquals("243.0m", rows(list, R.id.product_list_distance).get(0));
		// The position handed to tap counts the ListView's header views, which rows skips, so it
		// is not the index into rows.
		tap(list.getRefreshableView(), 1);
		assertOpens(search, ProductDetailsAc.class, "ShopId", "1", "ProductId", "P0001");
	}

	@Test
	public void searchByHomeCategoryPagesToAnEmptyPage() {
		MainActivity main = open(MainActivity.class);
		ViewGroup pages = main.findViewById(R.id.scroll_view_layout);
		idleUntil(() -> pages.getChildCount() > 0);
		tap((AdapterView<?>) pages.getChildAt(0), 0); // 美食
		SearchActivity search = next(main, SearchActivity.class);
		PullToRefreshListView list = search.findViewById(R.id.listview_content);
		List<String> food = asList("牛肉火锅双人餐", "鸳鸯锅四人餐", "烤鱼三人餐", "单人烤串套餐", "双人烧烤套餐");
		idleUntil(() -> rows(list, R.id.product_list_name).equals(food));
		assertEquals(View.GONE, search.findViewById(R.id.search_keyword_layout).getVisibility());
		// Asks for page 2 of the category results.
		pullUp(list);
		View footer = list.getChildAt(2); // the "loading" label below the list while page 2 is asked for
		// While page 2 is being loaded, the footer is expanded to a positive height.
		assertTrue(footer.getLayoutParams().height > 0);
		// The height drops back to 0 once the page-2 reply is handled; waiting on it keeps the
		// next reads from landing mid-load.
		idleUntil(() -> footer.getLayoutParams().height == 0);
		// Page 2 is empty, so the rows are unchanged and nothing is appended.
		assertEquals(food, rows(list, R.id.product_list_name));
		// An empty follow-up page leaves the no-data panel hidden, because page 1 still has rows.
		assertEquals(View.GONE, search.findViewById(R.id.search_nodata_layout).getVisibility());
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndShowsNoResult() {
		SearchActivity search = open(SearchActivity.class, "NUMBER", "");
		EditText box = search.findViewById(R.id.search_EditText);
		// Fires the keyboard's search action on the empty box; the toast is the only effect
		// asserted.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字!", toast());
		box.setText("潜水");
		// The search-button path, with a keyword that matches nothing in the seeded data.
		click(search.findViewById(R.id.scanning_Search));
		idleUntil(() -> search.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无搜索结果，请换个关键字试试!", text(search, R.id.nodata_txt_view));
	}

	@Test
	public void nearbyTabListsShopsNearestFirstWithinARadius() {
		MainActivity main = open(MainActivity.class);
		View tab = tab(main, R.id.home_nearby_layout, NearbyFragment.class);
		PullToRefreshListView list = tab.findViewById(R.id.listview_content);
		// All four seeded shops appear before any radius is chosen.
		idleUntil(() -> rows(list, R.id.merchant_list_name).size() == 4);
		assertEquals("广东省广州市天河区", text(tab, R.id.local_info_address_tv));
		click(tab.findViewById(R.id.nearby_about_layout));
		AdapterView<?> radii = column(R.id.area_list_content);
		// Checks that position 3 is 2.0km内 before tapping it, so a reordered radius list fails
		// here rather than in the row comparison.
		assertEquals("2.0km内", text(radii.getAdapter().getView(3, null, radii), R.id.area_list_name));
		tap(radii, 3);
		// Within 2.0 km only S1 (243 m) and S3 (740 m) remain; S2 at 2.4 km and S4 at 4.2 km drop
		// out.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1, S3)));
		assertEquals(asList("243.0m", "740.0m"), rows(list, R.id.merchant_list_distance));
		// The chosen radius replaces the header label.
		assertEquals("2.0km内", text(tab, R.id.nearby_about_txt));
		tap(list.getRefreshableView(), 2);
		assertOpens(main, MerchantDetailAc.class, "ShopId", "1");
	}

	@Test
	public void nearbyAreaIndustryAndKeywordFilters() {
		MainActivity main = open(MainActivity.class);
		View tab = tab(main, R.id.home_nearby_layout, NearbyFragment.class);
		PullToRefreshListView list = tab.findViewById(R.id.listview_content);
		click(tab.findViewById(R.id.nearby_area_layout));
		// Picks all three levels, so the province column is used too.
		pickArea("广东省", "广州市", "天河区");
		// Only S2 and S4 are under 天河区, and they stay ordered nearest first.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S2, S4)));
		assertEquals("天河区", text(tab, R.id.nearby_area_txt));
		pickIndustry(tab, 1, 0); // 休闲娱乐 / KTV
		// The industry filter combines with the area filter: of S2 and S4, only S4 remains.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S4)));
		assertEquals("KTV", text(tab, R.id.nearby_industry_txt));
		click(main.findViewById(R.id.home_main_layout));
		click(main.findViewById(R.id.home_nearby_layout)); // shown again: the filters are dropped
		// All four shops, nearest first, show that both filters were cleared.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1, S3, S2, S4)));
		searchPopup(tab, "老王");
		// 老王 matches S1 and S2 by name, and they are still ordered by distance.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1, S2)));
	}

	@Test
	public void featuredTabListsRecommendedShopsByIndustry() {
		MainActivity main = open(MainActivity.class);
		View tab = tab(main, R.id.home_choice_layout, ChoiceFragment.class);
		PullToRefreshListView list = tab.findViewById(R.id.listview_content);
		// The featured tab lists only recommended shops, so S2 is absent.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1, S3, S4)));
		// The radius header is hidden on this tab.
		assertEquals(View.GONE, tab.findViewById(R.id.nearby_about_layout).getVisibility());
		pickIndustry(tab, 2, 0); // 丽人 / 美发
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S3)));
		// Rows still show the distance from the user.
		assertEquals(asList("740.0m"), rows(list, R.id.merchant_list_distance));
		tap(list.getRefreshableView(), 1);
		// 3 is S3's shop id, read straight from the started intent.
		assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("ShopId"));
	}

	@Test
	public void featuredAreaIsAPrefixAndKeywordNarrowsIt() {
		// The store is changed before the app opens, so the first featured request already sees
		// S4's new AREA.
		server.store.find("shops", "LINESHOP_ID", "4").addProperty("AREA", "110000,110100,110105"); // S4 moved to 北京市 朝阳区
		MainActivity main = open(MainActivity.class);
		View tab = tab(main, R.id.home_choice_layout, ChoiceFragment.class);
		PullToRefreshListView list = tab.findViewById(R.id.listview_content);
		click(tab.findViewById(R.id.nearby_area_layout));
		pickArea("北京市", "朝阳区"); // under the first province, checked when the window opens
		// Only S4 now lies under the 朝阳区 codes.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S4)));
		click(tab.findViewById(R.id.nearby_area_layout));
		pickArea("广东省", "广州市", "海珠区");
		// 海珠区 matches S1 and S3, and S4 is no longer under 广东省.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1, S3)));
		click(main.findViewById(R.id.home_main_layout));
		click(main.findViewById(R.id.home_choice_layout)); // shown again: the filters are dropped
		// Three recommended shops again: neither area pick survives the tab switch.
		idleUntil(() -> rows(list, R.id.merchant_list_name).size() == 3);
		searchPopup(tab, "老王");
		// Within the featured set, only S1 matches 老王, because S2 is not featured.
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1)));
	}

	@Test
	public void nearbyMerchantScreenTakesItsKeywordAndCommaAreaCodes() {
		// The keyword arrives as an intent extra and already narrows the first load.
		NearbyMerchantAc screen = open(NearbyMerchantAc.class, "Keyword", "老王");
		PullToRefreshListView list = screen.findViewById(R.id.listview_content);
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1, S2)));
		click(screen.findViewById(R.id.nearby_area_layout));
		pickArea("广东省", "广州市", "海珠区"); // sent as "440000," "440100," "440105,"
		idleUntil(() -> rows(list, R.id.merchant_list_name).equals(asList(S1)));
	}

	/** Picks province, city and district (or city and district alone) by name in the open area window, once its first cities are in. */
	private static void pickArea(String... names) {
		// The children column fills only after the first province's cities arrive; picking earlier
		// would hit an empty list.
		idleUntil(() -> column(R.id.children_list_content).getCount() > 0);
		int[] columns = { R.id.parent_list_content, R.id.children_list_content, R.id.three_list_content };
		// Aligns the names to the last columns. With two names, first = 3 - 2 = 1, so 北京市 goes to
		// the children column and 朝阳区 to the third column, and the province column is left as it
		// opened.
		int first = columns.length - names.length;
		for (int i = 0; i < names.length; i++) {
			pick(column(columns[first + i]), R.id.area_list_name, names[i]);
			settle(); // each level reloads the list: its reply comes before the next level's
		}
	}

	/** Opens the industry window, picks a parent, waits for its children and picks one. */
	private static void pickIndustry(View tab, int parent, int child) {
		click(tab.findViewById(R.id.nearby_industry_layout));
		AdapterView<?> children = column(R.id.children_list_content);
		idleUntil(() -> children.getCount() == 3); // 美食's: 火锅, 烧烤, 快餐简餐
		// Switches the parent. The children reload, and the count of 2 tells the new parent's
		// reply apart from the stale three children.
		tap(column(R.id.parent_list_content), parent);
		idleUntil(() -> children.getCount() == 2);
		tap(children, child);
	}

	private static AdapterView<?> column(int id) {
		// Every filter column lives in the content view of the popup that is currently shown, so a
		// popup must be open.
		return popup().getContentView().findViewById(id);
	}

	/** The texts of one view of every data row the list shows. */
	private static List<String> rows(PullToRefreshListView list, int id) {
		ListView lv = list.getRefreshableView();
		ListAdapter a = lv.getAdapter();
		List<String> out = new ArrayList<>();
		// Starts after the header views and stops before the footer views. It yields an empty list
		// while the adapter is still null, so idleUntil can poll before the first reply.
		for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount() - lv.getFooterViewsCount(); i++) {
			// Binds each row fresh, so rows that are off screen are read too.
			out.add(text(a.getView(i, null, lv), id));
		}
		return out;
	}

	/** A user's scroll to the end of the list and drag upwards past it, then release. */
	private static void pullUp(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Selects the last item so the drag starts at the end of the list.
		lv.setSelection(lv.getCount() - 1);
		// Runs the pending layout on the main looper so the list has reached its end before the
		// touches arrive.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The gesture starts at the horizontal centre, 10 px above the bottom edge.
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A short move first, then a long one, for a 400 px upward drag in all.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 400, 0));
		// Releasing at the last point starts the page-2 load, which the test observes through the
		// footer height.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 400, 0));
	}
}
