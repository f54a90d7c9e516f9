/*
 * Tests pushing messages from an area manager to merchants and reviewing merchants' star grades.
 * The push tests build the list screen, open the push screen through pushScreen, choose recipients
 * by merchant or by whole area, and check each merchant's inbox and the sender's list through the
 * message API. Permission rules are checked by posting to the send API directly and by clearing
 * the manager's ISPUSHMESSAGE flag. The grade tests read per-grade counts, open a grade's merchant
 * list, filter it by area and search by name, with a search history that is kept across screens
 * until it is cleared.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brarebex.yhsq.msg.MsgDetailsAc;
import com.brarebex.yhsq.user.area.AreaGradeActivity;
import com.brarebex.yhsq.user.area.AreaGradeDetailsActivity;
import com.brarebex.yhsq.user.area.AreaGradeSearchActivity;
import com.brarebex.yhsq.user.area.AreaManagerAc;
import com.brarebex.yhsq.user.area.AreaMsgPushAc;
import com.brarebex.yhsq.user.area.AreaMsgPushListAc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Pushing messages to the area's merchants, and reviewing the merchants' star grades. */
public class AreaPushGradeJobsTest extends AppTestBase {

	@Test
	public void pushAMessageToPickedMerchantsAndAWholeArea() {
		AreaManagerAc console = console();
		click(console.findViewById(R.id.area_msg_push));
		// The Intent is taken and built through a controller so the list screen can later be
		// paused and restarted to reload.
		Intent intent = shadowOf(console).getNextStartedActivity();
		ActivityController<AreaMsgPushListAc> controller = Robolectric.buildActivity(AreaMsgPushListAc.class, intent).setup();
		AreaMsgPushListAc sent = controller.get();
		ListView list = list(sent);
		idleUntil(() -> rows(list) == 1);
		assertEquals("区域商家通知", text(row(list, 0), R.id.msg_list_title));
		click(sent.findViewById(R.id.title_right_layout));
		AreaMsgPushAc push = pushScreen(sent);
		ListView areas = push.findViewById(R.id.msg_area_list), merchants = list(push, R.id.msg_menber_list);
		type(push, R.id.msg_push_title, "月底对账");
		type(push, R.id.msg_push_content, "请于月底前完成对账。");
		// Before any choice the merchant list shows the first area's merchants.
		assertEquals("丽人美业", text(row(merchants, 0), R.id.item_push_check));
		merchants.performItemClick(null, 1, 1); // 丽人美业 (B1002) of 海珠区
		areas.performItemClick(null, 1, 1); // 天河区: B1003, B1004
		// Choosing the second area replaces the merchant list with that area's merchants.
		idleUntil(() -> "天河便利店".equals(text(row(merchants, 0), R.id.item_push_check)));
		// The select-all check marks every merchant of the shown area, so that area's count
		// becomes (2).
		click(push.findViewById(R.id.msg_menber_check));
		assertEquals("(2)", text(areas.getAdapter().getView(1, null, areas), R.id.item_push_num));
		click(push.findViewById(R.id.push_label_submit));
		idleUntil(push::isFinishing);

		// The three chosen merchants received the message and B1001, left unchecked, did not.
		for (String b : new String[] { "B1002", "B1003", "B1004" }) {
			assertTrue(b, inbox(b).contains("月底对账"));
		}
		assertTrue(!inbox("B1001").contains("月底对账"));
		// Cycling the lifecycle reloads the sent list, which now has the new message first.
		controller.pause().stop().restart().start().resume();
		idleUntil(() -> rows(list) == 2);
		assertEquals("月底对账", text(row(list, 0), R.id.msg_list_title));
		// The count is the number of recipients: 1 picked merchant plus 2 of the whole area.
		assertEquals("3", text(row(list, 0), R.id.msg_list_num));
		list.performItemClick(null, 1, 1);
		MsgDetailsAc detail = next(sent, MsgDetailsAc.class);
		idleUntilText(detail.findViewById(R.id.msg_content_txt), "请于月底前完成对账。");
		assertEquals("发送者:M100003", text(detail, R.id.msg_send_txt));
	}

	@Test
	public void titleTextAndRecipientsAreNeededAndAllAreasReachesEveryMerchant() {
		AreaMsgPushListAc sent = fromConsole(AreaMsgPushListAc.class, R.id.area_msg_push);
		click(sent.findViewById(R.id.title_right_layout));
		AreaMsgPushAc push = pushScreen(sent);
		View submit = push.findViewById(R.id.push_label_submit);
		// The checks run in order, title, then content, then recipients, so each submit reports
		// only the first thing missing.
		click(submit);
		assertEquals("请输入推送消息标题!", toast());
		type(push, R.id.msg_push_title, "通知");
		click(submit);
		assertEquals("请输入推送消息内容!", toast());
		type(push, R.id.msg_push_content, "内容");
		click(submit);
		assertEquals("请选择商户进行消息推送!", toast());

		// Checking all areas reaches every merchant of the managed areas, four in all, while B1005
		// of another area gets nothing.
		click(push.findViewById(R.id.msg_area_check));
		click(submit);
		idleUntil(push::isFinishing);
		String mine = post("Api/Comon/Message/List", "SendNumber=M100003&PageIndex=1&TOKEN=t");
		assertTrue(mine, mine.contains("\"TITLE\":\"通知\",\"CONTENT\":\"内容\""));
		assertTrue(mine, mine.contains("\"COUNT\":4"));
		assertTrue(!inbox("B1005").contains("通知")); // 福田区 is not the manager's
	}

	@Test
	public void onlyAManagerAllowedToPushSendsAndOnlyToHisAreas() {
		// A whole-area recipient outside the managed areas is refused.
		String outside = post("Api/Comon/Message/Send", "SendNumber=M100003&SendType=area&SendTitle=a&SendContent=b&RecipientList[]=440304:all&TOKEN=t");
		assertTrue(outside, outside.contains("该区域不在您的管理区域"));
		// A merchant outside the named area is dropped, leaving no recipients, so the
		// empty-recipient message is returned.
		String other = post("Api/Comon/Message/Send", "SendNumber=M100003&SendType=area&SendTitle=a&SendContent=b&RecipientList[]=440105:B1005&TOKEN=t");
		assertTrue(other, other.contains("请选择商户进行消息推送!"));

		// Clearing ISPUSHMESSAGE hides the console's push entry and makes the API refuse a send
		// even within a managed area.
		member("M100003").addProperty("ISPUSHMESSAGE", 0);
		AreaManagerAc console = console();
		idleUntil(() -> console.findViewById(R.id.area_msg_push).getVisibility() == View.GONE);
		String refused = post("Api/Comon/Message/Send", "SendNumber=M100003&SendType=area&SendTitle=a&SendContent=b&RecipientList[]=440105:all&TOKEN=t");
		assertTrue(refused, refused.contains("您没有消息推送权限"));
		// The store holds four messages after the three refused sends.
		assertEquals(4, server.store.list("messages").size());
	}

	@Test
	public void gradeCountsAGradesMerchantsAndASearch() {
		AreaGradeActivity grades = grades();
		assertEquals("2", text(grades, R.id.grade_mng_one_sum));
		assertEquals("1", text(grades, R.id.grade_mng_two_sum));
		assertEquals("0", text(grades, R.id.grade_mng_five_sum));
		click(grades.findViewById(R.id.grade_mng_one_layout));
		AreaGradeDetailsActivity one = next(grades, AreaGradeDetailsActivity.class);
		ListView list = one.findViewById(R.id.grade_detail_lv);
		idleUntil(() -> rows(list) == 2);
		assertEquals("商家数量：2", text(one, R.id.grade_detail_num_tv));
		assertEquals("赵丽", text(row(list, 0), R.id.gdi_name_tv));
		assertEquals("海珠区", text(row(list, 0), R.id.gdi_local_tv));
		// The score is shown against the grade's ceiling, 1000 here and 6000 for the merchant
		// found by the search.
		assertEquals("600", text(row(list, 0), R.id.gdi_score_current_tv));
		assertEquals("/1000", text(row(list, 0), R.id.gdi_score_total_tv));

		click(grades.findViewById(R.id.title_right_img));
		AreaGradeSearchActivity search = next(grades, AreaGradeSearchActivity.class);
		ListView found = search(search, "星光");
		idleUntil(() -> rows(found) == 1);
		assertEquals("孙星", text(row(found, 0), R.id.gdi_name_tv));
		assertEquals("/6000", text(row(found, 0), R.id.gdi_score_total_tv));
	}

	@Test
	public void theAreaFilterAndAGradeFollowingTheIntegral() {
		// Raising the integral to 3500 moves the merchant from grade one to grade three, so grade
		// one falls to 1 and grade three rises to 2.
		server.store.find("businesses", "BUSINESSID", "B1002").addProperty("INTEGRAL", 3500);
		AreaGradeActivity grades = grades();
		assertEquals("1", text(grades, R.id.grade_mng_one_sum));
		assertEquals("2", text(grades, R.id.grade_mng_three_sum));
		click(grades.findViewById(R.id.grade_mng_three_layout));
		AreaGradeDetailsActivity three = next(grades, AreaGradeDetailsActivity.class);
		ListView list = three.findViewById(R.id.grade_detail_lv);
		idleUntil(() -> rows(list) == 2);
		assertEquals("孙星", text(row(list, 0), R.id.gdi_name_tv));
		click(three.findViewById(R.id.grade_detail_local_tv));
		// The area popup offers three options; position 0 is the first managed area.
		ListView options = popup().getContentView().findViewById(R.id.popup_lv);
		assertEquals(3, options.getCount());
		options.performItemClick(null, 0, 0); // 海珠区
		idleUntil(() -> "商家数量：1".equals(text(three, R.id.grade_detail_num_tv)));
		assertEquals("海珠区", text(three, R.id.grade_detail_local_tv));
		assertEquals("赵丽", text(row(list, 0), R.id.gdi_name_tv));

		// A plain member is refused by the grade statistics API.
		String refused = post("api/StarSystem/AreaManagerStart/Statistics", "MemberNumber=M100001&PageIndex=1&TOKEN=t");
		assertTrue(refused, refused.contains("您没有区域管理权限"));
	}

	@Test
	public void searchesAreKeptOnceInTheHistoryUntilCleared() {
		AreaGradeActivity grades = grades();
		click(grades.findViewById(R.id.title_right_img));
		AreaGradeSearchActivity search = next(grades, AreaGradeSearchActivity.class);
		// A search that finds nothing shows the empty view, and repeating it adds no second
		// history entry.
		ListView found = search(search, "福田");
		idleUntil(() -> search.findViewById(R.id.search_empty_view_tv).getVisibility() == View.VISIBLE);
		search(search, "福田");
		search(search, "丽人");
		idleUntil(() -> rows(found) == 1);
		search.finish();

		click(grades.findViewById(R.id.title_right_img));
		AreaGradeSearchActivity again = next(grades, AreaGradeSearchActivity.class);
		ListView history = again.findViewById(R.id.search_history_lv);
		// The two different searches are kept once each, with the later one at index 1.
		assertEquals(2, history.getCount());
		assertEquals("丽人", text(history.getAdapter().getView(1, null, history)));
		// Tapping a history entry runs that search again.
		history.performItemClick(null, 1, 1);
		ListView results = again.findViewById(R.id.search_client_xlv);
		idleUntil(() -> rows(results) == 1);
		assertEquals("赵丽", text(row(results, 0), R.id.gdi_name_tv));
		// Clearing asks for confirmation; after the positive button the history is empty and its
		// label is hidden.
		click(again.findViewById(R.id.search_history_del_img));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(0, history.getCount());
		assertEquals(View.GONE, again.findViewById(R.id.search_history_label_layout).getVisibility());
	}

	/** The console's 商家等级 entry, once the grade counts are shown. */
	private AreaGradeActivity grades() {
		AreaGradeActivity grades = fromConsole(AreaGradeActivity.class, R.id.area_grade_level);
		// The grade layouts are taken as enabled once the counts have loaded, so the counts can be
		// read right away.
		idleUntil(() -> grades.findViewById(R.id.grade_mng_one_layout).isEnabled());
		return grades;
	}

	/** The push screen once its areas and the first area's merchants are shown. */
	private static AreaMsgPushAc pushScreen(Activity from) {
		AreaMsgPushAc push = next(from, AreaMsgPushAc.class);
		ListView areas = push.findViewById(R.id.msg_area_list), merchants = list(push, R.id.msg_menber_list);
		// The wait ends only when both managed areas and the first area's two merchants are shown.
		idleUntil(() -> areas.getCount() == 2 && rows(merchants) == 2);
		assertEquals("(2)", text(push, R.id.msg_push_count));
		assertEquals("海珠区", text(areas.getAdapter().getView(0, null, areas), R.id.item_push_check));
		return push;
	}

	private String inbox(String business) {
		// The inbox of one merchant is read through the message API with the business recipient
		// type.
		return post("Api/Comon/Message/List", "Recipient=" + business + "&RecipientType=business&PageIndex=1&TOKEN=t");
	}
}
