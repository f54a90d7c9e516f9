/*
 * Tests the area manager's merchant actions, store status, referrer shares, consumption orders and
 * profit ranking, plus the menu and area popups. Most actions go through sheet, which taps a row's
 * action button and then one entry of the popup, returning the entry's label so a test asserts
 * both the label and its effect. The effect is checked in the list, in server.store and, for rules
 * enforced by the server, by posting to the API directly with post. The share tests reach the
 * allocation screen through allocation, which needs the merchant list to show four rows. Rows are
 * rebuilt from the adapter on each read, so waits on row text see the reloaded data.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarebex.yhsq.user.area.AreaAllocationAc;
import com.brarebex.yhsq.user.area.AreaMerchantManAc;
import com.brarebex.yhsq.user.area.AreaOrderManAc;
import com.brarebex.yhsq.user.area.AreaProfitManAc;
import com.brarebex.yhsq.user.area.AreaStoreUpDownAc;
import com.brarebex.yhsq.views.AreaSelPopuWindow;
import com.brarebex.yhsq.views.popup.MenuPopup;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Store;

/** Merchants, stores online/offline, referrer shares, consumption orders, profit ranking. */
public class AreaManagerJobsTest extends AppTestBase {

	@Test
	public void approveAMerchantAndFreezeAnother() {
		AreaMerchantManAc merchants = fromConsole(AreaMerchantManAc.class, R.id.area_merchant_man);
		ListView list = list(merchants);
		idleUntil(() -> rows(list) == 4); // the manager's areas only: B1005 (Futian) is not listed
		assertEquals("天河便利店", text(row(list, 0), R.id.area_mer_title));
		assertEquals("申请状态：未审核", text(row(list, 0), R.id.area_apply_statue));
		// Approving the unreviewed merchant changes the row's status only after the list reloads,
		// then APPLY_STATUS reads 1.
		assertEquals("审核通过", sheet(row(list, 0), R.id.area_mer_one));
		idleUntil(() -> "申请状态：已审核".equals(text(row(list, 0), R.id.area_apply_statue)));
		assertEquals(1, Store.integer(business("B1004"), "APPLY_STATUS"));

		assertEquals("星光娱乐", text(row(list, 1), R.id.area_mer_title));
		// The first entry toggles: it freezes (STATE 1), then the same entry is labelled for
		// unfreezing and sets STATE back to 0.
		assertEquals("冻结", sheet(row(list, 1), R.id.area_mer_one));
		idleUntil(() -> "帐号状态:已冻结".equals(text(row(list, 1), R.id.area_account_statue)));
		assertEquals(1, Store.integer(business("B1003"), "STATE"));
		assertEquals("解冻", sheet(row(list, 1), R.id.area_mer_one));
		idleUntil(() -> "帐号状态:正常".equals(text(row(list, 1), R.id.area_account_statue)));
		assertEquals(0, Store.integer(business("B1003"), "STATE"));
	}

	@Test
	public void theStatusFilterAndARejection() {
		AreaMerchantManAc merchants = fromConsole(AreaMerchantManAc.class, R.id.area_merchant_man);
		ListView list = list(merchants);
		idleUntil(() -> rows(list) == 4);
		// Filtering by the unreviewed state leaves one merchant, whose second sheet entry rejects
		// it and sets APPLY_STATUS to 2.
		filter(merchants.findViewById(R.id.area_filter_state_tv), "未审核");
		idleUntil(() -> rows(list) == 1);
		assertEquals("审核不通过", sheet(row(list, 0), R.id.area_mer_two));
		idleUntil(() -> "申请状态：审核未通过".equals(text(row(list, 0), R.id.area_apply_statue)));
		assertEquals(2, Store.integer(business("B1004"), "APPLY_STATUS"));

		// No merchant is frozen at this point, so the frozen filter shows the no-data layout with
		// its area message.
		filter(merchants.findViewById(R.id.area_filter_state_tv), "被冻结");
		idleUntil(() -> merchants.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals("该区域暂无被冻结商家数据", text(merchants, R.id.nodata_txt_view));
	}

	@Test
	public void onlyAnAreaManagerActsAndOnlyInHisAreas() {
		login(MEMBER);
		View me = tab(open(MainActivity.class), R.id.home_user_layout, UserFragment.class);
		idleUntil(() -> "张三".equals(text(me, R.id.user_name_txt)));
		// For a plain member the manager entry is INVISIBLE, and the API refuses the same request
		// directly.
		assertEquals(View.INVISIBLE, me.findViewById(R.id.user_area_manager_layout).getVisibility());
		assertTrue(post("Api/User/AreaManager/AreaList", "MemberNumber=M100001&TOKEN=t").contains("您没有区域管理权限"));

		// The manager is refused for a merchant outside his areas, and that merchant's
		// APPLY_STATUS stays 0.
		String refused = post("Api/User/AreaManager/Examine", "MemberNumber=M100003&BusinessId=B1005&State=1&TOKEN=t");
		assertTrue(refused, refused.contains("该商家不在您的管理区域"));
		assertEquals(0, Store.integer(business("B1005"), "APPLY_STATUS"));
	}

	@Test
	public void takeAStoreOfflineAndBackOnline() {
		AreaMerchantManAc merchants = fromConsole(AreaMerchantManAc.class, R.id.area_merchant_man);
		ListView list = list(merchants);
		idleUntil(() -> rows(list) == 4);
		// The store entry's label shows the current open state; tapping it starts the store list,
		// which next picks up.
		assertEquals("店铺(关闭●开启)", sheet(row(list, 3), R.id.area_mer_two));
		AreaStoreUpDownAc stores = next(merchants, AreaStoreUpDownAc.class);
		ListView shops = list(stores);
		idleUntil(() -> rows(shops) == 2);
		// The first store's status and name are read only after its title layout is tapped.
		click(row(shops, 0).findViewById(R.id.store_title_layout));
		idleUntil(() -> "（已上线）".equals(text(row(shops, 0), R.id.store_statue_name)));
		assertEquals("名称:老王烧烤(江南西店)", text(row(shops, 0), R.id.store_content_name));

		assertEquals("下线", sheet(row(shops, 0), R.id.area_mer_two));
		idleUntil(() -> "（已下线）".equals(text(row(shops, 0), R.id.store_statue_name)));
		// Taking the store offline writes LINESHOP_STATE 1 and removes it from the public shop
		// list.
		assertEquals(1, Store.integer(server.store.find("shops", "LINESHOP_ID", "1"), "LINESHOP_STATE"));
		assertTrue(!post("Api/OfflineShop/Shop/List", "PageIndex=1&TOKEN=t").contains("老王烧烤(江南西店)"));

		// The first entry brings the store back online and resets LINESHOP_STATE to 0.
		assertEquals("上线", sheet(row(shops, 0), R.id.area_mer_one));
		idleUntil(() -> "（已上线）".equals(text(row(shops, 0), R.id.store_statue_name)));
		assertEquals(0, Store.integer(server.store.find("shops", "LINESHOP_ID", "1"), "LINESHOP_STATE"));
	}

	@Test
	public void giveAMerchantASecondReferrer() {
		AreaAllocationAc shares = allocation();
		ListView list = list(shares);
		assertEquals("13800000001", text(row(list, 0), R.id.referee_phone_txt));
		assertEquals("张三", text(row(list, 0), R.id.referee_name_txt));
		assertEquals("60", text(row(list, 0), R.id.referee_allocat_edit));
		addReferrer(list, "13800000002");
		idleUntil(() -> "李四".equals(text(row(list, 1), R.id.referee_name_txt)));
		((EditText) row(list, 1).findViewById(R.id.referee_allocat_edit)).setText("30");
		click(foot(list).findViewById(R.id.referee_label_submit));
		idleUntil(shares::isFinishing);
		String saved = post("Api/User/AreaManager/RecommendList", "MemberNumber=M100003&BusinessId=B1001&TOKEN=t");
		// The saved list holds the new referrer with 30 and still the first referrer's 60.
		assertTrue(saved, saved.contains("\"MEMBER_CELL\":\"13800000002\",\"MENBERD_NAME\":\"李四\",\"PROPORTION\":\"30\""));
		assertTrue(saved, saved.contains("\"PROPORTION\":\"60\""));
	}

	@Test
	public void sharesMustBeCompleteAndAddUpToAtMost100() {
		AreaAllocationAc shares = allocation();
		ListView list = list(shares);
		// An unknown phone number is refused, leaving a row without a referrer, so the submit is
		// refused as incomplete.
		addReferrer(list, "13800000009");
		idleUntil(() -> "电话号码没有推荐人权限!".equals(toast()));
		click(foot(list).findViewById(R.id.referee_label_submit));
		assertEquals("请完善比例分配信息!", toast());

		// The incomplete row is deleted first so that the next referrer is added as row 1.
		click(row(list, 1).findViewById(R.id.referee_delete_img));
		addReferrer(list, "13800000002");
		idleUntil(() -> "李四".equals(text(row(list, 1), R.id.referee_name_txt)));
		((EditText) row(list, 1).findViewById(R.id.referee_allocat_edit)).setText("50");
		assertEquals("比例分配超出100，请重新分配!", toast());
		// Resetting the toasts proves that the submit raises the same message again on its own.
		ShadowToast.reset();
		click(foot(list).findViewById(R.id.referee_label_submit));
		assertEquals("比例分配超出100，请重新分配!", toast());
		assertTrue(!shares.isFinishing());
		// The refused submit leaves the merchant with its single stored recommender.
		assertEquals(1, business("B1001").getAsJsonArray("recommenders").size());
	}

	@Test
	public void approveAConsumptionOrderUnderReview() {
		// The order is created through the API with an amount of 100 and a voucher image, then
		// confirmed by another member, which puts it under review.
		String no = JsonParser.parseString(post("Api/User/UserSingle/Single", "MemberNumber=M100002&ShoppingType=1&OrderName="
				+ enc("晚餐") + "&Money=100&ImgUrl=/img/voucher/t.png&TOKEN=t")).getAsJsonObject().getAsJsonObject("Value").get("OrderId").getAsString();
		post("Api/User/UserSingle/ConfirmOrder", "MemberNumber=M100001&OrderId=" + no + "&TOKEN=t");
		AreaOrderManAc orders = fromConsole(AreaOrderManAc.class, R.id.area_order_man);
		ListView list = list(orders);
		idleUntil(() -> rows(list) == 4);
		// The row is found by title, not by position, because the new order's place in the list is
		// not fixed.
		View row = find(list, R.id.order_list_title, "晚餐");
		assertEquals("状态:待审核", text(row, R.id.area_menber_statue));
		assertEquals("会员姓名:张三", text(row, R.id.area_order_menber));
		assertEquals("审核通过", sheet(row, R.id.area_mer_one));
		idleUntil(() -> "状态:正常".equals(text(find(list, R.id.order_list_title, "晚餐"), R.id.area_menber_statue)));
		assertEquals(0, Store.integer(server.store.find("dockets", "ORDERLINE_NO", no), "ORDERLINE_REVOKESTATE"));
		assertEquals(400, points("M100002", "MENBERD_INTEGRALPOINT"));
	}

	@Test
	public void anOrderWhoseMakerLacksPointsIsRejectedInstead() {
		AreaOrderManAc orders = fromConsole(AreaOrderManAc.class, R.id.area_order_man);
		ListView list = list(orders);
		// This list has three rows, one fewer than in the previous test, because no order is
		// created here.
		idleUntil(() -> rows(list) == 3);
		searchPopup(orders.getWindow().getDecorView(), "公司");
		idleUntil(() -> rows(list) == 1);
		// Approval is refused with a toast when the order's maker lacks points, and
		// ORDERLINE_REVOKESTATE then reads 2.
		assertEquals("审核通过", sheet(row(list, 0), R.id.area_mer_one));
		idleUntil(() -> "消费积分不足".equals(toast()));
		assertEquals(2, Store.integer(server.store.find("dockets", "ID", "3"), "ORDERLINE_REVOKESTATE"));

		// The rejection sets ORDERLINE_REVOKESTATE to 1 and hides the row's action button, so no
		// further action is offered.
		assertEquals("审核不通过", sheet(row(list, 0), R.id.area_mer_two));
		idleUntil(() -> "状态:审核未通过".equals(text(row(list, 0), R.id.area_menber_statue)));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_operate_txt).getVisibility());
		assertEquals(1, Store.integer(server.store.find("dockets", "ID", "3"), "ORDERLINE_REVOKESTATE"));
	}

	@Test
	public void theProfitRankingOfAllAndOfOneArea() {
		AreaProfitManAc profit = fromConsole(AreaProfitManAc.class, R.id.area_profit_man);
		ListView list = list(profit);
		idleUntil(() -> rows(list) == 2);
		// The two ranked members earn 18 + 4 = 22, the income shown in the header.
		assertEquals("2", text(profit, R.id.area_profit_total));
		assertEquals("22", text(profit, R.id.area_profit_income));
		assertEquals("张三", text(row(list, 0), R.id.profit_name_txt));
		assertEquals("18", text(row(list, 0), R.id.profit_num_txt));
		assertEquals("4", text(row(list, 1), R.id.profit_num_txt));

		// Filtering by one area leaves one member, and the header totals follow it: 1 member and 4
		// income.
		filter(profit.findViewById(R.id.area_filter_layout), "天河区");
		idleUntil(() -> rows(list) == 1);
		assertEquals("天河区", text(profit, R.id.area_filter_txt));
		assertEquals("李四", text(row(list, 0), R.id.profit_name_txt));
		assertEquals("1", text(profit, R.id.area_profit_total));
		assertEquals("4", text(profit, R.id.area_profit_income));
	}

	@Test
	public void theMenuAndAreaPopupsShowTheirRowsWhenOpened() {
		Activity a = open(Activity.class);
		View anchor = a.getWindow().getDecorView();
		MenuPopup menu = new MenuPopup(a, new ArrayList<>(Arrays.asList("编辑", "删除")));
		int[] picked = { -1 };
		// The one-element array lets the lambda record the picked position, since a captured local
		// must be effectively final.
		menu.setOnItemClick(position -> picked[0] = position);
		menu.showPopupWindow(anchor);
		PopupWindow shown = popup();
		assertTrue(shown.isShowing());
		ListView rows = shown.getContentView().findViewById(R.id.pop_model_lv);
		assertEquals("删除", text(rows.getAdapter().getView(1, null, rows)));
		rows.performItemClick(null, 1, 1);
		assertEquals(1, picked[0]);

		// This popup lists three areas, not the manager's two.
		new AreaSelPopuWindow(a).showAsDropDown(anchor);
		shown = popup();
		ListView areas = shown.getContentView().findViewById(R.id.area_list_content);
		assertEquals(3, areas.getCount());
		assertEquals("重庆市江北区", text(areas.getAdapter().getView(0, null, areas), R.id.area_list_name));
	}

	/** The shares of merchant 老王餐饮 (B1001), opened from its action sheet. */
	private AreaAllocationAc allocation() {
		AreaMerchantManAc merchants = fromConsole(AreaMerchantManAc.class, R.id.area_merchant_man);
		ListView list = list(merchants);
		idleUntil(() -> rows(list) == 4);
		// The third sheet entry of row 3 opens the allocation screen for that merchant, which next
		// then picks up.
		assertEquals("设置分配比例", sheet(row(list, 3), R.id.area_mer_three));
		AreaAllocationAc shares = next(merchants, AreaAllocationAc.class);
		ListView list2 = list(shares);
		// The merchant's name is read from the last header view, whose position is
		// getHeaderViewsCount() - 1.
		assertEquals("老王餐饮", text(list2.getAdapter().getView(list2.getHeaderViewsCount() - 1, null, list2), R.id.area_filter_txt));
		// The wait ends when the one existing referrer row is shown.
		idleUntil(() -> rows(list(shares)) == 1);
		return shares;
	}

	private static void addReferrer(ListView list, String phone) {
		// Tapping add in the footer appends a row, so the phone is typed into the last row, at
		// index rows(list) - 1.
		click(foot(list).findViewById(R.id.referee_allocat_add));
		((EditText) row(list, rows(list) - 1).findViewById(R.id.referee_phone_edit)).setText(phone);
	}

	/** Taps the row's action button, then the action sheet's entry; returns the entry's label. */
	private static String sheet(View row, int entry) {
		// Merchant rows carry area_operate_txt and order rows only order_operate_txt, so the null
		// check lets one helper serve both lists.
		View button = row.findViewById(R.id.area_operate_txt);
		click(button != null ? button : row.findViewById(R.id.order_operate_txt));
		View item = popup().getContentView().findViewById(entry);
		// A hidden entry fails here rather than being tapped.
		assertEquals(View.VISIBLE, item.getVisibility());
		String label = text(item);
		click(item);
		return label;
	}

	/** Opens a filter and picks the entry with that label once the list shows it. */
	private static void filter(View filter, String label) {
		// The choice is made in the popup's area list, matched by the text of area_list_name.
		click(filter);
		pick(popup().getContentView().findViewById(R.id.area_list_content), R.id.area_list_name, label);
	}

	private static View find(ListView list, int id, String label) {
		// A fresh view is built for the matching position, so reading it after a reload shows
		// current data.
		return list.getAdapter().getView(position(list, id, label), null, list);
	}

	private com.google.gson.JsonObject business(String id) {
		return server.store.find("businesses", "BUSINESSID", id);
	}

	private static View foot(ListView list) {
		// The last adapter item is the footer with the add and submit controls.
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}
}
