/*
 * Drives the area manager's statistics, member and merchant files, fund statistics and withdrawal
 * review through real activities, then checks the screens and the records in server.store. Each
 * test reaches its screen either through fromConsole or by building the activity from an Intent
 * that carries the extras the screen reads. Loading is asynchronous, so tests wait with idleUntil
 * or idleUntilText before reading values, and they follow screen changes with next. The approve
 * and reject tests change withdrawal records, so they read the store only after the detail screen
 * is finishing. The review list updates only after the test passes the detail screen's result back
 * by hand.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.base.custom.SysImgShowAc;
import com.brarebex.yhsq.user.ClientFilesAc;
import com.brarebex.yhsq.user.ClientSearchActivity;
import com.brarebex.yhsq.user.area.AreaCheckCashActivity;
import com.brarebex.yhsq.user.area.AreaCheckDetailActivity;
import com.brarebex.yhsq.user.area.AreaCheckSearchActivity;
import com.brarebex.yhsq.user.area.AreaMerRechargeRecordActivity;
import com.brarebex.yhsq.user.area.AreaMerWithdrawActivity;
import com.brarebex.yhsq.user.area.AreaPersentDetailActivity;
import com.brarebex.yhsq.user.area.AreaRechargeActivity;
import com.brarebex.yhsq.user.area.AreaRechargeDetailActivity;
import com.brarebex.yhsq.user.area.AreaRechargeRecordActivity;
import com.brarebex.yhsq.user.area.AreaStatistManAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import backend.Store;

/** Statistics and files, fund statistics, merchant withdrawal review, as the manager 13800000003 (areas 海珠区, 天河区). */
public class AreaFundJobsTest extends AppTestBase {

	@Test
	public void statisticsAndMemberFilesWithSearchHistory() {
		// The statistics screen opens on the first managed area, so its points total is awaited
		// before the other first-area counters are read.
		AreaStatistManAc stats = fromConsole(AreaStatistManAc.class, R.id.area_statistics_man);
		idleUntilText(stats.findViewById(R.id.statist_member_integer_accumulate), "7110"); // 海珠区 first: 张三's points ever received
		assertEquals("1", text(stats, R.id.statist_member_ava_total));
		assertEquals("4000.0", text(stats, R.id.statist_merchant_ads_total));
		// performItemClick with a null view still reaches the list's item listener, so position 1
		// of the area popup switches the counters to the second managed area.
		click(stats.findViewById(R.id.area_statist_type_tv));
		((ListView) popup().getContentView().findViewById(R.id.popup_lv)).performItemClick(null, 1, 1);
		idleUntilText(stats.findViewById(R.id.statist_member_total), "2"); // 天河区: 李四 and 王经理
		assertEquals("1", text(stats, R.id.statist_member_register_total));
		assertEquals("1", text(stats, R.id.statist_merchant_register_total)); // 天河便利店 is not approved

		// The files screen lists the two members of the area chosen above, not those of the
		// default area.
		click(stats.findViewById(R.id.statist_enter_details));
		ClientFilesAc files = next(stats, ClientFilesAc.class);
		ListView list = files.findViewById(R.id.client_list_lv);
		idleUntil(() -> rows(list) == 2);
		assertEquals("李四", text(row(list, 0), R.id.client_ls_item_name_tv));
		assertEquals("有效会员", text(row(list, 0), R.id.client_ls_item_label_tv)); // a used order
		assertEquals("注册会员", text(row(list, 1), R.id.client_ls_item_label_tv));

		click(files.findViewById(R.id.title_right_img));
		// peekNextStartedActivity leaves the Intent queued for next, so the same Intent can later
		// rebuild the search screen.
		Intent searchIntent = shadowOf(files).peekNextStartedActivity();
		ClientSearchActivity search = next(files, ClientSearchActivity.class);
		ListView found = search(search, "王");
		idleUntil(() -> rows(found) == 1);
		assertEquals("王经理", text(row(found, 0), R.id.client_ls_item_name_tv));
		// A second instance built from the same Intent shows the query typed into the first, so
		// the history outlives the screen that recorded it.
		ClientSearchActivity again = Robolectric.buildActivity(ClientSearchActivity.class, searchIntent).setup().get();
		ListView history = again.findViewById(R.id.search_history_lv);
		assertEquals(1, history.getCount());
		assertEquals("王", text(history.getAdapter().getView(0, null, history)));
	}

	@Test
	public void merchantFilesFilterByTypeAndDateRange() {
		login(MANAGER);
		// With area_statist_type false the screen lists merchants rather than members, as the
		// names asserted below show; area_statist_area selects the area by code.
		Intent intent = new Intent(app(), ClientFilesAc.class).putExtra("area_statist_type", false).putExtra("area_statist_area", "440106");
		ClientFilesAc files = Robolectric.buildActivity(ClientFilesAc.class, intent).setup().get();
		ListView list = files.findViewById(R.id.client_list_lv);
		idleUntil(() -> rows(list) == 2);
		// Position 2 of the type popup narrows the two merchants to the one counted as valid.
		click(files.findViewById(R.id.client_list_type_tv));
		((ListView) popup().getContentView().findViewById(R.id.popup_lv)).performItemClick(null, 2, 2); // 有效商家
		idleUntil(() -> rows(list) == 1);
		assertEquals("星光娱乐", text(row(list, 0), R.id.client_ls_item_name_tv));

		// The same Intent is reused with only the area extra changed, so the type extra stays
		// false and the second screen lists the other area's merchants.
		intent.putExtra("area_statist_area", "440105");
		ClientFilesAc haizhu = Robolectric.buildActivity(ClientFilesAc.class, intent).setup().get();
		ListView merchants = haizhu.findViewById(R.id.client_list_lv);
		idleUntil(() -> rows(merchants) == 2);
		click(haizhu.findViewById(R.id.client_list_time_tv));
		View range = popup().getContentView();
		// Both ends of the range are set before confirming, and only bills completed inside it
		// count, so one merchant remains with two paying members.
		pickDate(range, R.id.pop_time_from_tv, 2026, 11, 20);
		pickDate(range, R.id.pop_time_to_tv, 2026, 11, 30);
		click(range.findViewById(R.id.pop_time_confirm_btn));
		idleUntil(() -> rows(merchants) == 1); // only 老王餐饮 completed a bill in that range
		assertEquals("老王餐饮", text(row(merchants, 0), R.id.client_ls_item_name_tv));
		assertEquals("2", text(row(merchants, 0), R.id.client_ls_item_sum_tv)); // 张三 and 李四
	}

	@Test
	public void fundStatisticsAndRechargeRecordsByDateRange() {
		AreaRechargeActivity funds = fromConsole(AreaRechargeActivity.class, R.id.area_recharge_mng_tv);
		ListView areas = funds.findViewById(R.id.area_recharge_xlv);
		// Row 0 shows the totals of the first listed area: 4000 recharged and 800 withdrawn.
		idleUntil(() -> rows(areas) == 2); // 福田区 (not managed) is left out
		assertEquals("4000", text(row(areas, 0), R.id.ari_recharge_total_tv));
		assertEquals("800", text(row(areas, 0), R.id.ari_withdraw_total_tv));
		// Position 1 opens the detail screen for the area whose name the next wait checks.
		areas.performItemClick(null, 1, 1);
		AreaRechargeDetailActivity detail = next(funds, AreaRechargeDetailActivity.class);
		idleUntilText(detail.findViewById(R.id.ard_local_tv), "海珠区");
		pickDate(detail, R.id.ard_time_from_tv, 2026, 11, 1);
		pickDate(detail, R.id.ard_time_to_tv, 2026, 11, 30);
		// Confirming reloads the figures for the picked range, which is why the recharge total is
		// awaited rather than read at once.
		click(detail.findViewById(R.id.ard_time_confirm_tv));
		idleUntilText(detail.findViewById(R.id.ard_recharge_tv), "3000");
		assertEquals("800", text(detail, R.id.ard_wd_success_tv));
		assertEquals("0", text(detail, R.id.ard_wd_waiting_tv)); // the 1200 was applied for on 12-12

		// The records screen takes its range from the detail screen, as the start field repeats
		// the start picked there.
		click(detail.findViewById(R.id.enter_details_btn));
		AreaMerRechargeRecordActivity records = next(detail, AreaMerRechargeRecordActivity.class);
		assertEquals("2026-11-01", text(records, R.id.amrr_time_from_tv));
		ListView list = records.findViewById(R.id.amrr_lv);
		idleUntil(() -> rows(list) == 1);
		assertEquals("王五", text(row(list, 0), R.id.amrr_item_name_tv));
		// This total carries a currency sign and one decimal place, while the detail screen above
		// shows whole numbers.
		assertEquals("￥3000.0", text(records, R.id.amrr_recharge_total_tv));
	}

	@Test
	public void aRangeEndingBeforeItsStartIsRefused() {
		login(MANAGER);
		Intent intent = new Intent(app(), AreaRechargeDetailActivity.class).putExtra("ard_area_id", "440105");
		AreaRechargeDetailActivity detail = Robolectric.buildActivity(AreaRechargeDetailActivity.class, intent).setup().get();
		idleUntilText(detail.findViewById(R.id.ard_local_tv), "海珠区");
		// Only the end is picked, earlier than the start field's initial value, so the confirm tap
		// shows the toast and no reload happens.
		pickDate(detail, R.id.ard_time_to_tv, 2026, 1, 1);
		click(detail.findViewById(R.id.ard_time_confirm_tv));
		assertEquals("结束时间不能小于开始时间", toast());
	}

	@Test
	public void approveAnApplication() {
		AreaCheckCashActivity review = fromConsole(AreaCheckCashActivity.class, R.id.area_check_cash_tv);
		ListView list = review.findViewById(R.id.check_cash_lv);
		idleUntil(() -> rows(list) == 4); // 福田茶饮 (福田区) lies outside the manager's areas
		// Over the four listed applications 800 is already withdrawn and 1500 is applied for;
		// approving the 1200 application leaves 1500 − 1200 = 300, the value awaited at the end.
		assertEquals("￥800", text(review, R.id.check_cash_alread_tv));
		assertEquals("￥1500", text(review, R.id.check_cash_apply_tv));
		assertEquals("老王餐饮", text(row(list, 1), R.id.check_cash_item_name_tv));
		// Item position 2 opens the application shown in row 1: the detail shows its 1200, and
		// after approval row 1 shows the approved state.
		list.performItemClick(null, 2, 2);
		AreaCheckDetailActivity detail = next(review, AreaCheckDetailActivity.class);
		idleUntilText(detail.findViewById(R.id.check_detail_amount_tv), "￥1200");
		assertEquals("￥4000", text(detail, R.id.check_detail_recharge_amount_tv));
		// The bottom layout has to be visible before the approve action is tapped.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.check_cash_detail_bottom_layout).getVisibility());
		click(detail.findViewById(R.id.check_detail_license_img));
		SysImgShowAc image = next(detail, SysImgShowAc.class);
		// Only the suffix of the image path is compared, so the assertion holds whatever prefix
		// the path has.
		assertTrue(image.getIntent().getStringExtra("path").endsWith("/img/license/b1001.png"));

		click(detail.findViewById(R.id.check_detail_agree_tv));
		Dialog reply = ShadowDialog.getLatestDialog();
		// The reply box starts with the approval text, so confirming without typing is accepted,
		// unlike a rejection, where an empty reply is refused.
		assertEquals("审核通过", text(reply.findViewById(R.id.dialog_input_et)));
		click(reply.findViewById(R.id.dialog_confirm_btn));
		// The store is read only after the detail screen finishes, which waits for the confirm to
		// complete.
		idleUntil(detail::isFinishing);
		JsonObject w = server.store.find("businessWithdrawals", "ID", "1");
		assertEquals(1, Store.integer(w, "AREAAUDITSTATE"));
		assertEquals(2, Store.integer(w, "STATE"));
		// The list refreshes only after this result reaches it, and the wait below then sees the
		// applied total fall to 300.
		shadowOf(review).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		idleUntilText(review.findViewById(R.id.check_cash_apply_tv), "￥300");
		assertEquals("区域审核通过", text(row(list, 1), R.id.check_cash_item_state_tv));
	}

	@Test
	public void rejectAnApplicationFoundBySearchNeedsAReason() {
		AreaCheckCashActivity review = fromConsole(AreaCheckCashActivity.class, R.id.area_check_cash_tv);
		click(review.findViewById(R.id.title_right_img));
		AreaCheckSearchActivity search = next(review, AreaCheckSearchActivity.class);
		ListView found = search(search, "星光");
		idleUntil(() -> rows(found) == 1);
		// The search result list is also clicked at position 1 for its single row.
		found.performItemClick(null, 1, 1);
		AreaCheckDetailActivity detail = next(search, AreaCheckDetailActivity.class);
		idleUntilText(detail.findViewById(R.id.check_detail_amount_tv), "￥300");

		click(detail.findViewById(R.id.check_detail_reject_tv));
		Dialog reply = ShadowDialog.getLatestDialog();
		// Confirming a rejection with an empty reply is refused and leaves the dialog open for a
		// reason.
		click(reply.findViewById(R.id.dialog_confirm_btn));
		assertEquals("审核内容不能为空！", toast());
		assertTrue(reply.isShowing());
		((EditText) reply.findViewById(R.id.dialog_input_et)).setText("银行卡与开户人不符");
		click(reply.findViewById(R.id.dialog_confirm_btn));
		idleUntil(detail::isFinishing);
		// The rejection writes 0 to AREAAUDITSTATE and stores the typed reason and the state text
		// on record 4.
		JsonObject w = server.store.find("businessWithdrawals", "ID", "4");
		assertEquals(0, Store.integer(w, "AREAAUDITSTATE"));
		assertEquals("银行卡与开户人不符", Store.str(w, "RECEIPTCONTENT"));
		assertEquals("区域审核未通过", Store.str(w, "STATETEXT"));
	}

	@Test
	public void sortAndFilterApplicationsByAreaAndAuditState() {
		AreaCheckCashActivity review = fromConsole(AreaCheckCashActivity.class, R.id.area_check_cash_tv);
		ListView list = review.findViewById(R.id.check_cash_lv);
		idleUntil(() -> rows(list) == 4);
		click(review.findViewById(R.id.check_cash_amount_tv)); // smallest first
		idleUntil(() -> text(row(list, 0), R.id.check_cash_item_amount_tv).equals("￥300"));
		click(review.findViewById(R.id.check_cash_filter_tv));
		View panel = popup().getContentView();
		// Choosing the area opens a second popup over the filter panel; panel still holds the
		// first popup's content, so the radio button and confirm are reached through it.
		click(panel.findViewById(R.id.pop_area_choose_layout));
		((ListView) popup().getContentView().findViewById(R.id.popup_lv)).performItemClick(null, 1, 1); // 海珠区
		panel.findViewById(R.id.pop_area_waiting_check_rbtn).performClick(); // checks it (a RadioButton reports no listener)
		click(panel.findViewById(R.id.pop_confirm_tv));
		idleUntil(() -> rows(list) == 1);
		assertEquals("老王餐饮", text(row(list, 0), R.id.check_cash_item_name_tv));
		// With one waiting application of one area left, the already-withdrawn total drops to ¥0,
		// so the totals follow the filter.
		assertEquals("￥0", text(review, R.id.check_cash_alread_tv));
	}

	@Test
	public void aMerchantsRecordsFromItsApplication() {
		login(MANAGER);
		// withdraw_id picks the application and business_id the merchant whose recharge and
		// withdrawal records the two layouts open.
		Intent intent = new Intent(app(), AreaCheckDetailActivity.class).putExtra("withdraw_id", "1").putExtra("business_id", "B1001");
		AreaCheckDetailActivity detail = Robolectric.buildActivity(AreaCheckDetailActivity.class, intent).setup().get();
		idleUntilText(detail.findViewById(R.id.check_detail_bus_name_tv), "老王餐饮");
		click(detail.findViewById(R.id.check_detail_recharge_amount_layout));
		AreaRechargeRecordActivity recharges = next(detail, AreaRechargeRecordActivity.class);
		ListView all = ((ViewGroup) recharges.findViewById(R.id.arr_sliding_pager)).getChildAt(0).findViewById(R.id.pager_item_ls); // 全部
		idleUntil(() -> rows(all) == 2);
		all.performItemClick(null, 2, 2); // the recharge of 11-05: the week up to it
		AreaPersentDetailActivity customers = next(recharges, AreaPersentDetailActivity.class);
		// The customers screen starts its range before the chosen recharge, and the later end
		// widens it to the end of that month.
		assertEquals("2026-10-29", text(customers, R.id.apd_time_from_tv));
		pickDate(customers, R.id.apd_time_to_tv, 2026, 11, 30);
		click(customers.findViewById(R.id.apd_time_confirm_tv));
		ListView bills = customers.findViewById(R.id.apd_lv);
		idleUntil(() -> rows(bills) == 1);
		assertEquals("张三", text(row(bills, 0), R.id.apd_item_name_tv));
		assertEquals("100", text(customers, R.id.apd_integer_total_tv));

		// The detail activity is still alive after starting the recharge records, so its second
		// layout can be tapped directly.
		click(detail.findViewById(R.id.check_detail_withdraw_amount_layout));
		AreaMerWithdrawActivity draws = next(detail, AreaMerWithdrawActivity.class);
		assertEquals("老王餐饮", text(draws, R.id.amw_merchant_name_tv));
		pickDate(draws, R.id.amw_time_from_tv, 2026, 11, 1);
		// Only the start is picked, so the end keeps its initial value; the two withdrawals in
		// range total 2000.
		click(draws.findViewById(R.id.amw_time_confirm_tv));
		ListView rows = draws.findViewById(R.id.amw_lv);
		idleUntil(() -> rows(rows) == 2);
		assertEquals("￥2000", text(draws, R.id.amw_amount_total_tv));
		assertEquals("回执内容：已核实", text(row(rows, 1), R.id.amw_item_reply_tv));
	}
}
