/*
 * Exercises the store editor, favourites, messages and addresses through the UI, and then reads
 * the test server's store to see what the screens saved or removed. Picture flows are played by
 * pickAndCrop, which answers the picker and crop intents with PNG bytes written to the crop's
 * output Uri. forResult runs a screen that was started for a result in place and hands its result
 * back to the screen that started it, and it can nest. storesOfLaoWang sets the clients field,
 * which is later used as the screen that starts the editor, so it must run before next(clients,
 * ...).
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.base.custom.SysPictureScanAc;
import com.base.pulltorefresh.PullToRefreshListView;
import com.brarebex.yhsq.msg.MsgDetailsAc;
import com.brarebex.yhsq.msg.MsgTypeListAc;
import com.brarebex.yhsq.user.AddressManaAc;
import com.brarebex.yhsq.user.AddressNewlyAc;
import com.brarebex.yhsq.user.CollectManagerAc;
import com.brarebex.yhsq.user.PerStoreNavAc;
import com.brarebex.yhsq.user.PerStorePoiAc;
import com.brarebex.yhsq.user.UserClientAc;
import com.brarebex.yhsq.user.UserClientNewlyAc;
import com.brarebex.yhsq.user.UserSettingAc;
import com.brarebex.yhsq.utils.SelAreaCateAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import backend.Store;

/** My merchants' stores, favourites, messages and addresses, and their rules. */
public class ClientMsgJobsTest extends AppTestBase {
	@Test
	public void editAStoreWithACroppedPicture() throws Exception {
		PopupWindow stores = storesOfLaoWang();
		pick(stores.getContentView().findViewById(R.id.area_list_content), R.id.client_name_txt, "老王烧烤(江南西店)");
		UserClientNewlyAc edit = next(clients, UserClientNewlyAc.class);
		idleUntilText(edit.findViewById(R.id.store_name_edit), "老王烧烤(江南西店)");
		GridView grid = edit.findViewById(R.id.store_shop_grid);
		idleUntil(() -> grid.getAdapter().getCount() == 4); // three pictures and the add tile
		// The add tile sits at index 3, after the three pictures, and picking and cropping through
		// it adds a fourth picture.
		pickAndCrop(edit, tile(grid, 3, R.id.store_grid_img));
		// The grid now holds four pictures plus the add tile.
		assertEquals(5, grid.getAdapter().getCount());
		type(edit, R.id.store_name_edit, "老王烧烤(江南西新店)");
		type(edit, R.id.store_connect_phone, "13900001111");
		tap(edit, R.id.title_right_layout);
		// Saving is asynchronous, and the screen finishes only after the server accepts.
		idleUntil(edit::isFinishing);
		assertEquals("修改店铺成功！", toast());
		JsonObject shop = server.store.find("shops", "LINESHOP_ID", "1");
		assertEquals("老王烧烤(江南西新店)", Store.str(shop, "LINESHOP_NAME"));
		assertEquals("13900001111", Store.str(shop, "LINESHOP_CELL"));
		List<JsonObject> pictures = server.store.findAll("shopBanners", "LINESHOP_ID", "1");
		// The store has four banners: the three it had plus the upload.
		assertEquals(4, pictures.size());
		assertArrayEquals(PNG, server.store.file(Store.str(pictures.get(3), "PICURL"))); // the uploaded one
	}

	@Test
	public void picturesAreViewedDeletedOnTheServerAndAtLeastThreeAreNeeded() throws Exception {
		// The editor opens straight on shop 1 of merchant B1001, with no popup.
		UserClientNewlyAc edit = open(UserClientNewlyAc.class, "MERCHANT_ID", "B1001", "shop_id", "1");
		GridView grid = edit.findViewById(R.id.store_shop_grid);
		idleUntil(() -> grid.getAdapter().getCount() == 4);
		click(tile(grid, 1, R.id.store_grid_img));
		SysPictureScanAc viewer = next(edit, SysPictureScanAc.class);
		// The viewer's page label is the tapped position plus one over the picture count: tile 1
		// of three gives 2/3.
		assertEquals("2/3", text(viewer, R.id.page_text));
		// Picture URLs handed to the viewer are absolute, made from the server base URL and the
		// stored path.
		assertEquals(server.baseUrl() + "img/banner/1-1.png", viewer.getIntent().getStringArrayExtra("IMGS")[0]);

		// Deleting a tile removes banner 1 on the server at once, before any save.
		click(tile(grid, 0, R.id.store_grid_delete));
		// The grid now holds two pictures plus the add tile.
		idleUntil(() -> grid.getAdapter().getCount() == 3);
		assertNull(server.store.find("shopBanners", "ID", "1"));
		assertEquals(2, server.store.findAll("shopBanners", "LINESHOP_ID", "1").size());

		pickAndCrop(edit, edit.findViewById(R.id.store_image_img)); // a new store picture makes the save upload
		type(edit, R.id.store_connect_phone, "13900001111");
		tap(edit, R.id.title_right_layout);
		// With only two pictures, the save is refused before anything is sent, so the screen stays
		// open.
		assertEquals("请上传不少于3张的店内图片!", toast());
		assertFalse(edit.isFinishing());
		// The stored phone still holds its two comma-separated numbers, which shows the refused
		// save wrote nothing.
		assertEquals("020-88880001,13900000001", Store.str(server.store.find("shops", "LINESHOP_ID", "1"), "LINESHOP_CELL"));
	}

	@Test
	public void aNewStoreIsCheckedFieldByFieldAndNeedsAnAddressFromTheMap() throws Exception {
		PopupWindow stores = storesOfLaoWang();
		click(stores.getContentView().findViewById(R.id.client_popu_add));
		UserClientNewlyAc edit = next(clients, UserClientNewlyAc.class);
		assertEquals("新增店铺", text(edit, R.id.title_center_txt));
		// The save helper taps save and expects a refusal toast. The fields are checked in a fixed
		// order: name, phone, industry, area and then detailed address, so each step fixes one
		// field and meets the next refusal.
		save(edit, "请输入店铺名称!");
		type(edit, R.id.store_name_edit, "老王串串");
		type(edit, R.id.store_connect_phone, "12345");
		// A five-digit number is rejected as a phone number, and an 11-digit mobile number is
		// accepted.
		save(edit, "请输入正确的联系电话!");
		type(edit, R.id.store_connect_phone, "13900001111");
		type(edit, R.id.store_connect_name, "王五");
		save(edit, "请选择店铺行业!");

		tap(edit, R.id.store_industry_txt);
		forResult(edit, SelAreaCateAc.class, sel -> {
			pick(list(sel), R.id.area_list_name, "美食");
			pick(list(sel), R.id.area_list_name, "烧烤");
		});
		// The two picked industry levels are joined with ">".
		assertEquals("美食>烧烤", text(edit, R.id.store_industry_txt));
		save(edit, "请选择店铺区域!");
		tap(edit, R.id.store_address_txt);
		// The address picker needs an area first, so tapping it now only shows a toast and starts
		// no screen.
		assertEquals("请先选择具体区域信息!", toast());

		tap(edit, R.id.store_areas_txt);
		forResult(edit, SelAreaCateAc.class, sel -> {
			pick(list(sel), R.id.area_list_name, "广东省");
			pick(list(sel), R.id.area_list_name, "广州市");
			pick(list(sel), R.id.area_list_name, "海珠区");
		});
		// The three picked area levels are joined with spaces.
		assertEquals("广东省 广州市 海珠区", text(edit, R.id.store_areas_txt));
		tap(edit, R.id.store_address_txt);
		forResult(edit, PerStorePoiAc.class, poi -> {
			// The place search is scoped by passing the picked district as its "city" extra.
			assertEquals("海珠区", poi.getIntent().getStringExtra("city"));
			click(poi.findViewById(R.id.return_Search)); // back without a place
		});
		// Returning without a place leaves the address empty.
		assertEquals("", text(edit, R.id.store_address_txt));
		save(edit, "请输入详情地址信息!");
		// B1001 still has its two stores: none of the refused saves created a store.
		assertEquals(2, server.store.findAll("shops", "BUSINESSID", "B1001").size());

		tap(edit, R.id.store_address_txt);
		forResult(edit, PerStorePoiAc.class, poi -> {
			type(poi, R.id.search_EditText, "江南西路");
			// Idling lets the search for the typed text finish before its results are picked.
			shadowOf(Looper.getMainLooper()).idle();
			pick(list(poi), R.id.area_list_name, "江南西路");
			// The map screen is started for a result by the search screen. Its confirmation goes
			// back to the search screen, which then finishes with the address for the editor.
			forResult(poi, PerStoreNavAc.class, map -> {
				shadowOf(Looper.getMainLooper()).idle();
				tap(map, R.id.title_right_layout); // 确认地址
			});
		});
		// The stored address is the district followed by the picked place name.
		assertEquals("海珠区江南西路", text(edit, R.id.store_address_txt));
		type(edit, R.id.store_introduce_txt, "麻辣串串。");
		type(edit, R.id.store_traffic_txt, "江南西站");
		pickAndCrop(edit, edit.findViewById(R.id.store_image_img));
		GridView grid = edit.findViewById(R.id.store_shop_grid);
		// Each crop adds a picture and moves the add tile one place, so index i is always the add
		// tile when it is tapped.
		for (int i = 0; i < 3; i++) {
			pickAndCrop(edit, tile(grid, i, R.id.store_grid_img));
		}
		tap(edit, R.id.title_right_layout);
		idleUntil(edit::isFinishing);
		assertEquals("新增店铺成功!", toast());
		JsonObject shop = server.store.find("shops", "LINESHOP_NAME", "老王串串");
		assertEquals("B1001", Store.str(shop, "BUSINESSID"));
		assertEquals("海珠区江南西路", Store.str(shop, "LINESHOP_ADDRESS"));
		assertEquals("440000,440100,440105", Store.str(shop, "AREA"));
		// Exactly the three grid pictures become banners of the new store.
		assertEquals(3, server.store.findAll("shopBanners", "LINESHOP_ID", Store.str(shop, "LINESHOP_ID")).size());
	}

	@Test
	public void cancelAFavourite() {
		CollectManagerAc collect = fromMeTab(CollectManagerAc.class, R.id.user_collect_txt);
		ListView list = list(collect);
		idleUntil(() -> data(list).getCount() == 2);
		assertEquals("020-88880001", text(data(list).getView(0, null, list), R.id.collect_shop_phone)); // the first number
		click(data(list).getView(1, null, list).findViewById(R.id.collect_cancel_txt)); // 丽人美发沙龙, the shop itself
		// The confirmation dialog's negative button carries the confirm action, as in the bill
		// tests.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
		idleUntil(() -> data(list).getCount() == 1);
		assertEquals("老王烧烤(江南西店)", text(data(list).getView(0, null, list), R.id.collect_shop_name));
		// Only the product favourite is left on the server for this member.
		List<JsonObject> left = server.store.findAll("collections", "MEMBERID", "M100001");
		assertEquals(1, left.size());
		assertEquals("P0001", Store.str(left.get(0), "COMMODITYID"));
	}

	@Test
	public void readAMessageFromTheMessagesTab() {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		// The message list sits inside a PullToRefreshListView, and getRefreshableView returns the
		// inner ListView whose adapter holds the three message types.
		ListView types = ((PullToRefreshListView) tab(main, R.id.home_msg_layout, MsgFragment.class).findViewById(R.id.listview_content)).getRefreshableView();
		idleUntil(() -> data(types).getCount() == 3);
		pick(types, R.id.msg_list_title, "系统消息");
		MsgTypeListAc system = next(main, MsgTypeListAc.class);
		pick(list(system), R.id.msg_list_title, "欢迎加入");
		MsgDetailsAc detail = next(system, MsgDetailsAc.class);
		idleUntilText(detail.findViewById(R.id.msg_title_txt), "欢迎加入");
		assertEquals("发送者:系统", text(detail, R.id.msg_send_txt));
		assertEquals("发送时间:2026-11-01", text(detail, R.id.msg_time_txt));
		// Opening the detail marks delivery 1 as read on the server, and the looper is idled
		// because that happens asynchronously.
		idleUntil(() -> isRead("1"));
	}

	@Test
	public void aMessageWithALinkOpensItsPage() {
		login(MEMBER);
		// The type list is opened straight on the "other" type by its MessageType extra.
		MsgTypeListAc other = open(MsgTypeListAc.class, "MessageType", "other");
		pick(list(other), R.id.msg_list_title, "积分活动");
		WebviewLoadAc web = next(other, WebviewLoadAc.class);
		assertEquals(app().getString(R.string.app_name), text(web, R.id.title_center_txt));
		// A message with a link opens the web screen under the app's name, loading a page from the
		// test server.
		assertEquals(server.baseUrl() + "help/points", shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
		// Delivery 5 is the message just opened, and opening the link page marks it as read.
		idleUntil(() -> isRead("5"));
	}

	@Test
	public void addressListAndTheAreaPickerOfANewAddress() {
		UserSettingAc settings = settings();
		tap(settings, R.id.user_item_address);
		AddressManaAc addresses = next(settings, AddressManaAc.class);
		ListView list = list(addresses);
		idleUntil(() -> data(list).getCount() == 3); // the list posts UserCustomer/List: the member's three merchants
		tap(addresses, R.id.address_add_txt);
		AddressNewlyAc add = next(addresses, AddressNewlyAc.class);
		tap(add, R.id.address_area_layout);
		pickInAreaPopup("广东省", "广州市", "海珠区");
		assertEquals("广东省 广州市 海珠区", text(add, R.id.address_area_txt));
	}

	// ---- helpers ----

	private UserClientAc clients;

	/** The "me" tab's 客户列表, then 老王餐饮's store popup. */
	private PopupWindow storesOfLaoWang() {
		// The list screen is kept in the clients field because the store tests use it as the
		// screen that starts the editor.
		clients = fromMeTab(UserClientAc.class, R.id.user_customer_txt);
		pick(list(clients), R.id.client_name_txt, "老王餐饮");
		// Picking a merchant opens a popup, and its title confirms it belongs to that merchant.
		PopupWindow stores = popup();
		assertEquals("老王餐饮", text(stores.getContentView(), R.id.client_popu_title));
		return stores;
	}

	/** Plays the device: the picker returns a picture of the Pictures folder, the crop writes it where it was asked to. */
	private static void pickAndCrop(Activity screen, View tap) throws Exception {
		File shop = picture("shop.png");
		click(tap);
		// The first started intent must be the picture picker, which is answered with the file's
		// Uri.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shop)));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The screen then asks to crop the very file it was given.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(shop), crop.getData());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The PNG bytes are written to the path the screen asked the crop to fill, so the screen
		// finds a real image there.
		Files.write(new File(out.getPath()).toPath(), PNG);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
	}

	/** Builds the screen the activity started for a result, lets act use it, and hands its result back. */
	private static <T extends Activity> void forResult(Activity from, Class<T> type, Consumer<T> act) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		// The class check catches a screen that started something other than the expected picker.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the screen through create, start and resume, so its views and loaders are
		// live before act drives it.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		act.accept(screen);
		// act must leave the screen finishing, or there is no result to hand back.
		assertTrue(screen.isFinishing());
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static void save(Activity edit, String refusal) {
		tap(edit, R.id.title_right_layout);
		assertEquals(refusal, toast());
	}

	private boolean isRead(String delivery) {
		// A delivery counts as read when its ISREAD field is 1.
		return Store.integer(server.store.find("deliveries", "ID", delivery), "ISREAD") == 1;
	}

	private static View tile(AdapterView<?> grid, int i, int id) {
		// The tile is built through the adapter's getView, so its child views can be tapped
		// without laying out the grid.
		return grid.getAdapter().getView(i, null, grid).findViewById(id);
	}
}
