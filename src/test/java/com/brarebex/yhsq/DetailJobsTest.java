/*
 * Walks the merchant, product, review and offline-event screens, from the home screen or straight
 * by intent. The tests wait on the looper until server data appears, then check texts, started
 * intents and the favourites stored on the test server. Items in adapter views are found by a
 * predicate over their bean objects through position and tap, and tap first waits for a matching
 * item to load. favouriteIcon reads the drawable resource behind the title star, which is how the
 * tests see favourite state on screen, while favourite finds the matching row in the store.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.custom.SysPictureScanAc;
import com.brarebex.yhsq.acount.LoginActivity;
import com.brarebex.yhsq.bean.EvaTagBean;
import com.brarebex.yhsq.bean.EvaluateBean;
import com.brarebex.yhsq.bean.EventsBean;
import com.brarebex.yhsq.bean.MerchantBean;
import com.brarebex.yhsq.bean.ProductBean;
import com.brarebex.yhsq.home.EvaluationDetailsAc;
import com.brarebex.yhsq.home.MerNavigationAc;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.home.OFFLineEventAc;
import com.brarebex.yhsq.home.OFFLineEventDetail;
import com.brarebex.yhsq.home.ProductDetailsAc;
import com.brarebex.yhsq.user.OrderPostAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.function.Predicate;

import backend.Store;

/** A merchant, a product, its reviews, offline events, and their rules. */
public class DetailJobsTest extends AppTestBase {

	@Test
	public void merchantFromHomeCallFavouriteAndNavigate() {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		ListView home = list(main);
		// The merchant is picked by its bean's shop id, not by row position, so the home list's
		// order does not matter.
		tap(home, o -> o instanceof MerchantBean && "1".equals(((MerchantBean) o).getLINESHOP_ID()));
		MerchantDetailAc shop = next(main, MerchantDetailAc.class);
		idleUntilText(shop.findViewById(R.id.merchant_evaluate_more), "查看全部3条评论");
		// settle lets the remaining loads finish, so the counts below are final.
		settle();
		assertEquals("老王烧烤(江南西店)", text(shop, R.id.merchant_list_name));
		assertEquals("3", text(shop, R.id.merchant_img_count));
		assertEquals(3, ((ListView) shop.findViewById(R.id.merchant_product_list)).getCount());
		assertEquals(3, ((ListView) shop.findViewById(R.id.merchant_evaluate_list)).getCount());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.merchat_data_layout).getVisibility());

		click(shop.findViewById(R.id.merchant_list_cover));
		// Tapping the cover opens the gallery at the first of the shop's three pictures.
		assertEquals("1/3", text(next(shop, SysPictureScanAc.class), R.id.page_text));

		click(shop.findViewById(R.id.merchant_phone_txt));
		// The dial happens only after the dialog is confirmed. It uses the first of the two
		// comma-separated numbers stored for the shop, as seen in
		// picturesAreViewedDeletedOnTheServerAndAtLeastThreeAreNeeded.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
		Intent dial = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-88880001", dial.getDataString());

		// Each tap on the star toggles the favourite: the server row appears and then goes again,
		// and the icon follows each change.
		assertEquals(R.drawable.collection, favouriteIcon(shop));
		click(shop.findViewById(R.id.title_right_txt));
		idleUntil(() -> favouriteIcon(shop) == R.drawable.collectioned);
		assertNotNull(favourite("M100001", "1"));
		click(shop.findViewById(R.id.title_right_txt));
		idleUntil(() -> favouriteIcon(shop) == R.drawable.collection);
		assertNull(favourite("M100001", "1"));

		click(shop.findViewById(R.id.title_right_img));
		MerNavigationAc map = next(shop, MerNavigationAc.class);
		// The map screen's search finds nothing under Robolectric and shows a toast.
		idleUntil(() -> "抱歉，未找到结果".equals(toast()));
		click(map.findViewById(R.id.title_right_layout));
		Dialog notInstalled = ShadowDialog.getLatestDialog();
		// Navigation then reports that the map app is missing, because no such app is installed in
		// the test.
		assertEquals("你尚未安装百度地图或者版本过低！", text(notInstalled.getWindow().getDecorView(), R.id.message));
	}

	@Test
	public void productFromHomeAndBuy() {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		AdapterView<?> grid = main.findViewById(R.id.home_newproducts_grid);
		// The product is picked by its number from the new-products grid.
		tap(grid, o -> "P0001".equals(((ProductBean) o).getPct_Number()));
		ProductDetailsAc product = next(main, ProductDetailsAc.class);
		idleUntilText(product.findViewById(R.id.store_name_txt), "双人烧烤套餐");
		click(product.findViewById(R.id.product_panic_buy));
		// The buy button starts the order screen with the product and its shop as extras.
		assertOpens(product, OrderPostAc.class, "ProductId", "P0001", "ShopId", "1");
	}

	@Test
	public void productPackageReviewsAndPictureGallery() {
		ProductDetailsAc product = open(ProductDetailsAc.class, "ProductId", "P0001", "ShopId", "1");
		idleUntilText(product.findViewById(R.id.store_name_txt), "双人烧烤套餐");
		idleUntilText(product.findViewById(R.id.evaluate_num_txt), "2人评价");
		AdapterView<?> tags = product.findViewById(R.id.evalyate_content_grid);
		ListView pictures = product.findViewById(R.id.pro_img_list);
		// Tags and pictures load separately, so the test waits for both counts.
		idleUntil(() -> tags.getCount() == 3 && pictures.getCount() == 2);
		assertEquals("4.5", text(product, R.id.evaluate_score_txt));
		assertEquals("味道好1", text(tags.getAdapter().getView(0, null, tags), R.id.evaluate_tag_txt));
		assertEquals("分量足1", text(tags.getAdapter().getView(2, null, tags), R.id.evaluate_tag_txt));
		ListView items = product.findViewById(R.id.pro_package_list);
		assertEquals(3, items.getCount());
		assertEquals("￥50", text(items.getAdapter().getView(0, null, items), R.id.pro_package_total));
		// Each serving period ends with a newline, including the last one.
		assertEquals("10:00-14:00\n17:00-23:00\n", text(product, R.id.pro_apply_txt));
		assertEquals("3个月", text(product, R.id.pro_validity_txt));
		assertEquals("●周末节假日通用\n", text(product, R.id.pro_rule_txt));

		click(product.findViewById(R.id.product_cover_layout));
		idleUntil(() -> shadowOf(product).peekNextStartedActivity() != null);
		// The gallery's count matches the product's two pictures.
		assertEquals("1/2", text(next(product, SysPictureScanAc.class), R.id.page_text));
	}

	@Test
	public void reviewsAllWithPhotosAndByTag() {
		MerchantDetailAc shop = open(MerchantDetailAc.class, "ShopId", "1");
		idleUntilText(shop.findViewById(R.id.merchant_evaluate_more), "查看全部3条评论");
		click(shop.findViewById(R.id.merchant_evaluate_more));
		EvaluationDetailsAc reviews = next(shop, EvaluationDetailsAc.class);
		ListView list = list(reviews);
		TextView all = reviews.findViewById(R.id.evaluate_evaluate);
		// The two tab labels count all reviews (3) and those with photos (2).
		idleUntilText(all, "评价3");
		assertEquals("晒图2", text(reviews, R.id.evaluate_imgeval));
		idleUntil(() -> rows(list) == 3);
		click(reviews.findViewById(R.id.evaluate_imgeval));
		idleUntil(() -> rows(list) == 2);

		// The reviewer's row is found by its bean, because the filtered order is not relied on.
		int at = position(list, o -> o instanceof EvaluateBean && "张三".equals(((EvaluateBean) o).getMENBERD_NAME()));
		AdapterView<?> photos = list.getAdapter().getView(at, null, list).findViewById(R.id.evaluate_img_grid);
		// Tapping the second photo opens the gallery at 2/2, captioned with the uploader and date.
		tap(photos, 1);
		SysPictureScanAc gallery = next(reviews, SysPictureScanAc.class);
		assertEquals("2/2", text(gallery, R.id.page_text));
		assertEquals("张三上传于2026-11-20", text(gallery, R.id.page_content));

		click(all);
		idleUntil(() -> rows(list) == 3);
		AdapterView<?> tags = reviews.findViewById(R.id.evalyate_content_grid);
		idleUntil(() -> tags.getCount() > 0);
		// Filtering by one tag narrows the list to a single review.
		tap(tags, o -> "服务热情".equals(((EvaTagBean) o).getTAGNAME()));
		idleUntil(() -> rows(list) == 1);
		assertEquals("一个人吃刚好。", text(row(list, 0), R.id.evaluate_content_txt));
	}

	@Test
	public void offlineEventsFromHome() {
		// This test does not log in, so the event list is shown to a logged-out user.
		MainActivity main = open(MainActivity.class);
		click(main.findViewById(R.id.home_event_more));
		OFFLineEventAc events = next(main, OFFLineEventAc.class);
		ListView list = list(events);
		idleUntil(() -> rows(list) == 5);
		tap(list, o -> o instanceof EventsBean && ((EventsBean) o).getID() == 1);
		OFFLineEventDetail detail = next(events, OFFLineEventDetail.class);
		// The remaining days count both ends: on the event's last day itself, between() gives 0,
		// and the label reads 剩余1天.
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2029, 12, 31)) + 1;
		idleUntilText(detail.findViewById(R.id.event_surplus_txt), "剩余" + days + "天");
		assertEquals("烧烤节：消费满100元送50积分", text(detail, R.id.event_theme_txt));
		assertEquals("地址:海珠区", text(detail, R.id.merchant_address_txt));
		assertEquals("活动地址:广州市海珠区江南西路18号", text(detail, R.id.event_address_txt));
	}

	@Test
	public void favouriteAndBuyWhileLoggedOutGoToLogin() {
		MerchantDetailAc shop = open(MerchantDetailAc.class, "ShopId", "1");
		idleUntilText(shop.findViewById(R.id.merchant_list_name), "老王烧烤");
		click(shop.findViewById(R.id.title_right_txt));
		// Without a login, the star opens the login screen instead of saving a favourite.
		next(shop, LoginActivity.class);
		// The product is opened without a ShopId, and its buy button also leads to login.
		ProductDetailsAc product = open(ProductDetailsAc.class, "ProductId", "P0001");
		idleUntilText(product.findViewById(R.id.store_name_txt), "双人烧烤套餐");
		click(product.findViewById(R.id.product_panic_buy));
		next(product, LoginActivity.class);
		// The store still holds its two favourites, since nothing was saved while logged out.
		assertEquals(2, server.store.list("collections").size());
	}

	@Test
	public void favouriteStateIsTheMembersOwn() {
		// Shop 3 is a favourite of MEMBER but not of RECEIVER, so RECEIVER must see the empty
		// star.
		login(RECEIVER);
		MerchantDetailAc other = open(MerchantDetailAc.class, "ShopId", "3");
		idleUntilText(other.findViewById(R.id.merchant_list_name), "丽人美发沙龙");
		settle();
		assertEquals(R.drawable.collection, favouriteIcon(other));

		login(MEMBER);
		MerchantDetailAc shop = open(MerchantDetailAc.class, "ShopId", "3");
		idleUntil(() -> favouriteIcon(shop) == R.drawable.collectioned);
		click(shop.findViewById(R.id.title_right_txt));
		idleUntil(() -> favouriteIcon(shop) == R.drawable.collection);
		assertNull(favourite("M100001", "3"));
		// Removing MEMBER's shop favourite leaves one of the store's two favourites.
		assertEquals(1, server.store.list("collections").size());
	}

	@Test
	public void shopWithoutReviewsHidesThemAndMissingProductCloses() {
		MerchantDetailAc shop = open(MerchantDetailAc.class, "ShopId", "2");
		idleUntilText(shop.findViewById(R.id.merchant_list_name), "老王火锅(天河店)");
		settle();
		// A shop with no reviews hides its whole review block.
		assertEquals(View.GONE, shop.findViewById(R.id.merchat_data_layout).getVisibility());
		ProductDetailsAc product = open(ProductDetailsAc.class, "ProductId", "P9999");
		// An unknown product id closes the product screen.
		idleUntil(product::isFinishing);
	}

	// ---- helpers ----

	/** The member's favourite of the shop itself (no product) on the server, or null. */
	private JsonObject favourite(String member, String shopId) {
		// Only the given member's rows are checked, and rows that name a product are passed over.
		for (JsonObject c : server.store.findAll("collections", "MEMBERID", member)) {
			if (shopId.equals(Store.str(c, "LINESHOP_ID")) && "".equals(Store.str(c, "COMMODITYID"))) {
				return c;
			}
		}
		return null;
	}

	/** The drawable resource the star in the title shows. */
	private static int favouriteIcon(MerchantDetailAc shop) {
		TextView star = shop.findViewById(R.id.title_right_txt);
		// Index 0 is the star's left drawable, and Robolectric's shadow gives the resource it was
		// inflated from.
		return shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	private static int position(AdapterView<?> view, Predicate<Object> item) {
		for (int i = 0; i < view.getCount(); i++) {
			if (item.test(view.getItemAtPosition(i))) {
				return i;
			}
		}
		// -1 means nothing is loaded yet that matches the predicate.
		return -1;
	}

	/** Waits for the item to be shown, then taps it. */
	private static void tap(AdapterView<?> view, Predicate<Object> item) {
		// The position is computed again after waiting, since loading can change the adapter's
		// items.
		idleUntil(() -> position(view, item) >= 0);
		tap(view, position(view, item));
	}
}
