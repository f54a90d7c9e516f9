/*
 * Drives the app's points screens under Robolectric against the test server kept by AppTestBase,
 * then checks both what each screen shows and what the server's store holds. Each test reaches its
 * screen through fromMeTab, or by logging in and opening it, and waits on asynchronous replies
 * with idleUntil or idleUntilText before reading views. The gift tests also read the store
 * directly: member balances, the transfers list, and the ledger that assertLedgerMatchesBalances
 * sums per member. The dialog helpers act on whichever dialog ShadowDialog saw last, so each call
 * must come after the dialog it is meant for has opened.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarebex.yhsq.user.IntegerPresInfoActivity;
import com.brarebex.yhsq.user.IntegerPresentActivity;
import com.brarebex.yhsq.user.IntegralConDetailAc;
import com.brarebex.yhsq.user.IntegralRechargAc;
import com.brarebex.yhsq.user.IntegralVDDetailsAc;
import com.brarebex.yhsq.user.IntegralValDetailAc;
import com.brarebex.yhsq.user.UserIntegralAc;
import com.brarebex.yhsq.user.UserInvitationAc;
import com.brarebex.yhsq.user.UserProDetailActivity;
import com.brarebex.yhsq.user.UserProfitAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/** Points balance and history, buying a points promotion, giving points, referral income, invitations. */
public class PointsJobsTest extends AppTestBase {

	@Test
	public void pointsBalanceAndHistory() {
		UserIntegralAc points = fromMeTab(UserIntegralAc.class, R.id.user_integral_layout);
		// Waiting for the balance text first ensures the screen's reply has arrived before any
		// link is clicked; 1010 is the same available figure the promotion test later reads from
		// the store.
		idleUntilText(points.findViewById(R.id.user_integral_value), "1010");
		click(points.findViewById(R.id.user_integral_detail));
		IntegralValDetailAc credits = next(points, IntegralValDetailAc.class);
		View newest = row(credits, 0);
		assertEquals("10.0", text(newest, R.id.integral_num_txt)); // 10% of an invitee's bill
		assertEquals("2026-11-20", text(newest, R.id.integral_time_txt));
		assertEquals(1 + 3, list(credits).getAdapter().getCount());
		click(newest.findViewById(R.id.integral_operate_txt));
		IntegralVDDetailsAc entry = next(credits, IntegralVDDetailsAc.class);
		assertEquals("10.0", text(entry, R.id.home_integral_value));
		click(points.findViewById(R.id.user_already_detail));
		IntegralConDetailAc spent = next(points, IntegralConDetailAc.class);
		// Row 0 of the spending history is a product order, showing the product name and the
		// points it cost; later rows mix in gifts to other members.
		View order = row(spent, 0);
		assertEquals("双人烧烤套餐", text(order, R.id.integral_product_txt));
		assertEquals("1960", text(order, R.id.integral_num_txt));
		assertEquals("李四", text(row(spent, 2), R.id.integral_name_txt)); // a gift of points
	}

	@Test
	public void pointsPromotionOpensTheBankPageAndStaysUnpaid() throws Exception {
		UserIntegralAc points = fromMeTab(UserIntegralAc.class, R.id.user_integral_layout);
		click(points.findViewById(R.id.user_integral_withdraw));
		IntegralRechargAc recharge = next(points, IntegralRechargAc.class);
		// The toast is read straight after the click with no idling, so the empty-amount check
		// happens on the client before any request.
		click(recharge.findViewById(R.id.integral_label_submit));
		assertEquals("请输入促销金额!", toast());
		type(recharge, R.id.integral_amount_edit, "100");
		// The online-pay choice made here is what the stored recharge later records as PayType 1.
		click(recharge.findViewById(R.id.pay_onlinepay_layout));
		click(recharge.findViewById(R.id.integral_label_submit));
		// The bank page opens only after the server has answered with the order, so this polls for
		// a started activity instead of checking once.
		idleUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		Intent bank = shadowOf(recharge).peekNextStartedActivity();
		assertEquals("快钱促销", bank.getStringExtra("web_title"));
		List<JsonObject> recharges = server.store.list("memberRecharges");
		// The newest recharge is the last one in the store's list; nothing in the test pays it, so
		// it must still be unpaid.
		JsonObject r = recharges.get(recharges.size() - 1);
		assertEquals("unpaid", Store.str(r, "STATUS"));
		assertEquals("1", Store.str(r, "PayType"));
		assertEquals(100, Store.integer(r, "Amount"));
		// Fetches the page the app would load from its URL and reads the whole stream as one token
		// (the \A delimiter), then checks that it names this order and shows it as '未支付'.
		try (InputStream in = new URL(bank.getStringExtra("web_url")).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			String page = s.useDelimiter("\\A").next();
			assertTrue(page, page.contains(Store.str(r, "OrderNumber")) && page.contains("未支付"));
		}
		// An unpaid promotion moves neither balance, so both stay at their seeded figures.
		assertEquals(1010, points("M100001", "MENBERD_INTEGRALPOINT"));
		assertEquals(3840, points("M100001", "SHOPPINGINTEGRAL"));
	}

	@Test
	public void givePointsToAnotherMember() {
		IntegerPresInfoActivity history = fromMeTab(IntegerPresInfoActivity.class, R.id.user_nearby_txt);
		idleUntilText(history.findViewById(R.id.present_info_ava_tv), "100.0"); // seeded gifts: 100 available, 200 consumption
		assertEquals("200", text(history, R.id.present_info_consume_tv));
		click(history.findViewById(R.id.present_info_give_tv));
		// getNextStartedActivity consumes the intent; keeping it lets receiveResult below answer
		// that same request.
		Intent open = shadowOf(history).getNextStartedActivity();
		// Robolectric does not start activities by itself, so the gift screen is built by hand
		// from the captured intent.
		IntegerPresentActivity give = Robolectric.buildActivity(IntegerPresentActivity.class, open).setup().get();
		idleUntilText(give.findViewById(R.id.integer_pres_ava_rbtn), "1010");
		fill(give, RECEIVER, "300");
		click(give.findViewById(R.id.integer_pres_commit_btn));
		// The confirmation dialog appears only after the receiver's account has been looked up, so
		// this polls on the dialog text.
		idleUntil(() -> message().contains("(李四)赠送300可用积分"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)); // 是
		// 123456 is the giver's correct pay password; the refusal test shows that 654321 is
		// rejected.
		password("123456");
		idleUntil(give::isFinishing);
		assertEquals("转赠成功！", toast());
		// Available points go across in full: the giver has 1010 - 300 = 710 and the receiver 500
		// + 300 = 800. Consumption points lose 5% in transit, as the refusal test shows.
		assertEquals(710, points("M100001", "MENBERD_INTEGRALPOINT"));
		assertEquals(800, points("M100002", "MENBERD_INTEGRALPOINT"));
		assertLedgerMatchesBalances();

		// Returning RESULT_OK to the history screen makes it reload, and its given total becomes
		// 100 + 300 = 400.0.
		shadowOf(history).receiveResult(open, Activity.RESULT_OK, null);
		idleUntilText(history.findViewById(R.id.present_info_ava_tv), "400.0");
		View gave = giftRow(history, 0);
		assertEquals("13800000002(李四)", text(gave, R.id.pager_item_name_tv));
		assertEquals("300", text(gave, R.id.pager_item_integer_tv));
		assertEquals("赠送成功", text(gave, R.id.pager_item_state_tv));

		login(RECEIVER);
		IntegerPresInfoActivity received = open(IntegerPresInfoActivity.class);
		View got = giftRow(received, 1);
		((ViewPager) received.findViewById(R.id.present_info_pager)).setCurrentItem(1);
		assertEquals("400.0", text(received, R.id.present_info_ava_tv)); // 100 seeded + 300
		assertEquals("获得可用积分", text(received, R.id.present_info_label_ava));
		assertEquals("13800000001(张三)", text(got, R.id.pager_item_name_tv));
		assertEquals("300", text(got, R.id.pager_item_integer_tv));
	}

	@Test
	public void giftRefusals() {
		login(MEMBER);
		IntegerPresentActivity give = open(IntegerPresentActivity.class);
		// The consumption balance of 3840 appearing is the sign that the screen has loaded.
		idleUntilText(give.findViewById(R.id.integer_pres_consume_rbtn), "3840");
		fill(give, RECEIVER, "2000"); // more than the available points
		click(give.findViewById(R.id.integer_pres_commit_btn));
		// This refusal is shown as a toast with no idling, so it comes from the client's own check
		// against the balance it loaded.
		assertEquals("赠送积分数量应小于可赠可用积分", toast());
		give.findViewById(R.id.integer_pres_consume_rbtn).performClick(); // a radio button has no click listener
		fill(give, RECEIVER, "150"); // consumption points go in hundreds
		click(give.findViewById(R.id.integer_pres_commit_btn));
		assertEquals("赠送积分数量必须大于0并且是100的倍数", toast());

		// An unknown account passes the client checks, and the server's refusal comes back as a
		// dialog message, so the test polls for it.
		fill(give, "13899999999", "100");
		click(give.findViewById(R.id.integer_pres_commit_btn));
		idleUntil(() -> message().equals("该用户不存在,请重试！"));

		fill(give, RECEIVER, "200");
		click(give.findViewById(R.id.integer_pres_commit_btn));
		idleUntil(() -> message().contains("实际到账190")); // the platform keeps 5%
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		// A wrong pay password refuses the gift with a toast.
		password("654321");
		idleUntil(() -> "支付密码错误".equals(toast()));
		assertEquals(2, server.store.list("transfers").size());

		// the balance shrank after the screen loaded: the server refuses what is no longer there
		assertTrue(post("Api/User/UserInfo/ValidatePayPwd", "TOKEN=t&MemberNumber=M100001&Pwd=123456").contains("\"Success\":true"));
		// This trade posts INTEGRALTYPE=1 straight to the server and moves 3800 consumption points
		// to a third member, leaving 3840 - 3800 = 40, which is less than the 200 still in the
		// form.
		post("Api/User/UserIntegral/TradeIntegral", "TOKEN=t&MemberNumber=M100001&ACCEPTNUMBER=M100003&INTEGRALTYPE=1&INTEGRAL=3800");
		assertEquals(40, points("M100001", "SHOPPINGINTEGRAL"));
		// The form still holds the receiver and 200, and the screen still shows the stale 3840, so
		// the client checks pass and only the server can refuse.
		click(give.findViewById(R.id.integer_pres_commit_btn));
		idleUntil(() -> message().contains("实际到账190"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
		password("123456");
		idleUntil(() -> "消费积分不足".equals(toast()));
		assertEquals(190, points("M100002", "SHOPPINGINTEGRAL"));
		// Exactly one transfer row was added since the earlier count of 2, and the ledger check
		// confirms that no balance moved without a matching entry.
		assertEquals(3, server.store.list("transfers").size());
		assertLedgerMatchesBalances();
	}

	@Test
	public void referralIncomeByMonthAndItsDetail() {
		UserProfitAc income = fromMeTab(UserProfitAc.class, R.id.user_profit_txt);
		// Totals for the default range: 364 consumed, and 5% of that, 364 × 0.05 = 18.2, as
		// income.
		idleUntilText(income.findViewById(R.id.pro_sum_consume_tv), "364");
		assertEquals("18.2", text(income, R.id.pro_sum_profit_tv));
		View december = row(income, 0);
		assertEquals("2026-12", text(december, R.id.profit_date_tv));
		// 9.8 is 5% of the 196 consumed that the month's detail shows below.
		assertEquals("9.8", text(december, R.id.profit_num_txt));
		list(income).performItemClick(december, 1, 0);
		UserProDetailActivity detail = next(income, UserProDetailActivity.class);
		idleUntilText(detail.findViewById(R.id.pro_sum_consume_tv), "196");
		View first = firstRow(detail.findViewById(R.id.pro_detail_lv));
		assertEquals("双人烧烤套餐", text(first, R.id.prod_item_name_tv));
		assertEquals("未结算", text(first, R.id.prod_item_mark_tv));
		// A search term that matches none of the month's rows gives the empty-state text instead
		// of rows.
		type(detail, R.id.pro_detail_search_et, "足疗");
		click(detail.findViewById(R.id.pro_detail_confirm_tv));
		idleUntilText(detail.findViewById(R.id.loading_empty_text_tv), "暂无商家收益详情");

		// a range with no income: the picker gives January of this year for the end
		click(income.findViewById(R.id.pro_time_to_tv));
		PopupWindow picker = popup();
		click(picker.getContentView().findViewById(R.id.wheel_choose_confirm_tv));
		assertTrue(text(income, R.id.pro_time_to_tv).endsWith("-01"));
		click(income.findViewById(R.id.pro_time_confirm_tv));
		// With no income in the range, the no-data layout shows and the consumed total drops to 0.
		idleUntil(() -> income.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals("0", text(income, R.id.pro_sum_consume_tv));

		// 2026-10 to 2026-11: 3.4 + 5.0, shown to the cent
		pickDate(income, R.id.pro_time_from_tv, 2026, 10, 0);
		pickDate(income, R.id.pro_time_to_tv, 2026, 11, 0);
		click(income.findViewById(R.id.pro_time_confirm_tv));
		// 168 consumed over the two months gives 168 × 0.05 = 8.4 income, the same as 3.4 + 5.0.
		idleUntilText(income.findViewById(R.id.pro_sum_consume_tv), "168");
		assertEquals("8.4", text(income, R.id.pro_sum_profit_tv));
	}

	@Test
	public void invitedMembersAndMerchants() {
		UserInvitationAc invited = fromMeTab(UserInvitationAc.class, R.id.user_invite_layout);
		ListView lv = list(invited);
		// The list counts 2 rows besides the invitees in every figure here, so 6 means 4 invitees.
		idleUntil(() -> lv.getAdapter().getCount() == 2 + 4); // 1 member and 3 merchants
		assertEquals("天河便利店", text(row(invited, 0), R.id.invit_name_txt));
		assertEquals("注册时间:2026-12-01", text(row(invited, 0), R.id.invit_time_txt));
		// Position 1 is the row that holds the member and merchant tabs, and clicking its tabs
		// refilters the same list.
		View tabs = lv.getAdapter().getView(1, null, lv);
		click(tabs.findViewById(R.id.invit_statue_friend));
		// The member tab leaves 1 entry after the 2 extra rows; the merchant tab below leaves 3.
		idleUntil(() -> lv.getAdapter().getCount() == 2 + 1);
		assertEquals("李四", text(row(invited, 0), R.id.invit_name_txt));
		click(tabs.findViewById(R.id.invit_statue_merchant));
		idleUntil(() -> lv.getAdapter().getCount() == 2 + 3);
	}

	// ---- helpers ----

	private static void fill(Activity give, String account, String sum) {
		// The account and the sum are typed together, so each call sets both fields for the next
		// submit.
		type(give, R.id.integer_pres_account_et, account);
		type(give, R.id.integer_pres_sum_et, sum);
	}

	/** Types the pay password into the dialog and confirms. */
	private static void password(String pwd) {
		// Uses the newest dialog, so call this only once the password dialog has opened after the
		// confirmation.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_input_et)).setText(pwd);
		click(d.findViewById(R.id.dialog_confirm_btn));
	}

	private static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Gives an empty string when there is no dialog or it has closed, so idleUntil polls keep
		// waiting instead of failing on null.
		TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.message);
		return m == null ? "" : m.getText().toString();
	}

	/** Each member's ledger rows add up to the member's balances. */
	private void assertLedgerMatchesBalances() {
		// For each member, ledger DELTA rows of KIND avail add to the available sum and every
		// other row adds to the consumption sum. A member with no ledger rows must therefore hold
		// 0 in both balances.
		for (JsonObject m : server.store.list("members")) {
			double avail = 0, shopping = 0;
			for (JsonObject l : server.store.findAll("ledger", "MEMBER_NO", Store.str(m, "MEMBER_NO"))) {
				if ("avail".equals(Store.str(l, "KIND"))) {
					avail += Store.num(l, "DELTA");
				} else {
					shopping += Store.num(l, "DELTA");
				}
			}
			// The balances are compared as doubles, with a 0.001 tolerance.
			assertEquals(Store.num(m, "MENBERD_INTEGRALPOINT"), avail, 0.001);
			assertEquals(Store.num(m, "SHOPPINGINTEGRAL"), shopping, 0.001);
		}
	}

	/** Row i (after the headers) of a screen's listview_content, once it has loaded. */
	private static View row(Activity a, int i) {
		ListView lv = list(a);
		// The adapter count includes header views, so row i exists once the count is greater than
		// the headers plus i.
		idleUntil(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + i);
		return row(lv, i);
	}

	/** The newest row of the gift history's page (0 given, 1 received). */
	private static View giftRow(IntegerPresInfoActivity a, int page) {
		// FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>; the
		// page's fragment must already exist, or f is null here.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.present_info_pager + ":" + page);
		return firstRow(f.getView().findViewById(R.id.pager_item_ls));
	}

	/** The first data row of an XListView, once it has loaded. */
	private static View firstRow(View list) {
		ListView lv = (ListView) list;
		idleUntil(() -> rows(lv) > 0);
		return row(lv, 0);
	}
}
