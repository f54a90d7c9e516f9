/*
 * Drives the bill screens against the test server and then reads the server's store to check each
 * docket's revoke state and both members' point balances. A member makes a bill through the deal
 * screen, or a bill is made straight through the server's post endpoint by the bill helper. The
 * other member then confirms it by scanning, from the pending list, or over the API. Scans use a
 * real QR image that the capture screen decodes from the file named by the yhsq.capture.frame
 * system property. After each tap the tests idle the main looper until the server's reply shows on
 * screen, and only then assert.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.base.picture.CropHelper;
import com.brarebex.yhsq.home.ScanResultAc;
import com.brarebex.yhsq.user.ConfirmOderAc;
import com.brarebex.yhsq.user.UserConsumRecAc;
import com.brarebex.yhsq.user.UserDocConfirmAc;
import com.brarebex.yhsq.user.UserDocDealAc;
import com.brarebex.yhsq.user.UserDocResultAc;
import com.brarebex.yhsq.user.UserDocumentsAc;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zxing.activity.CaptureActivity;
import com.zxing.utils.QRCodeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import backend.Store;

/** Confirming a merchant's bill, making a consumption bill and showing its QR code, consumption records. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillJobsTest extends AppTestBase {

	@Test
	public void scanAnotherMembersBillAndConfirmIt() throws Exception {
		// The bill is made by the other member, M100002, so that the logged-in member (M100001,
		// per the COUNTERPARTY check below) may confirm it. Its number becomes the Value of the
		// scanned JSON.
		String no = bill("M100002", "1", "烤鱼", 50);
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		// The payload is JSON with type 0 and the bill number as Value; scanRefusals shows that a
		// plain URL is turned away instead.
		scan(main, "{\"type\":0,\"Value\":\"" + no + "\"}");
		// The scan result comes back to the home screen through receiveResult, and the confirm
		// screen starts only after that is handled, so the looper is idled until a start is
		// queued.
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		UserDocConfirmAc confirm = next(main, UserDocConfirmAc.class);
		// The project text arrives from the server, so the screen is polled until it shows before
		// the amount and points are read.
		idleUntil(() -> text(confirm, R.id.doc_project_txt).contains("烤鱼"));
		assertEquals("50", text(confirm, R.id.doc_amount_txt));
		assertEquals("50", text(confirm, R.id.doc_integral_txt));
		click(confirm.findViewById(R.id.doc_label_submit));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)); // 确定
		// The confirm layout turns visible only once the server accepts; on a refusal it stays
		// GONE, as scanRefusals checks.
		idleUntil(() -> confirm.findViewById(R.id.doc_confirm_layout).getVisibility() == View.VISIBLE);
		// A revoke state of 0 marks a completed bill, while a newly made bill sits at -2 until the
		// other member confirms.
		assertEquals(0, Store.integer(docket(no), "ORDERLINE_REVOKESTATE"));
		assertEquals("M100001", Store.str(docket(no), "COUNTERPARTY"));
		assertEquals(450, points("M100002", "MENBERD_INTEGRALPOINT")); // the maker paid 50
		assertEquals(1010 + 50 + 5, points("M100001", "MENBERD_INTEGRALPOINT")); // gift, and 10% as the maker's inviter
	}

	@Test
	public void confirmBillFromPendingList() {
		// Only one bill waits for this member: once it is confirmed, the list shows its no-data
		// layout.
		ConfirmOderAc pending = fromMeTab(ConfirmOderAc.class, R.id.user_unconfirm_order);
		ListView list = list(pending);
		idleUntil(() -> rows(list) > 0);
		// The row is built by calling the adapter's getView directly, so its texts and button can
		// be read without laying out the list.
		View row = data(list).getView(0, null, list);
		assertEquals("丽人美业", text(row, R.id.order_title_txt));
		assertEquals("金额：60", text(row, R.id.order_price_txt));
		click(row.findViewById(R.id.order_confirm_but));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)); // 确定
		idleUntil(() -> pending.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, Store.integer(docket("S20261215100000002"), "ORDERLINE_REVOKESTATE"));
		// M100002 starts at 500 points (billMakingChecksItemPointsAndVoucher shows this): 500 − 60
		// = 440 here, just as 500 − 50 = 450 in the scan test.
		assertEquals(440, points("M100002", "MENBERD_INTEGRALPOINT"));
		// The last income row is the one this confirmation adds. A referee profit of 3.0 on the 60
		// bill is 5%, and the delta absorbs double rounding.
		JsonObject income = server.store.list("incomes").get(server.store.list("incomes").size() - 1);
		assertEquals("M100001", Store.str(income, "MEMBER_NO")); // referrer of 丽人美业
		assertEquals(3.0, Store.num(income, "REFEREEPROFIT"), 0.001);
	}

	@Test
	public void makeBillShowQrCodeUntilAnotherMemberConfirms() throws Exception {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		View me = tab(main, R.id.home_user_layout, UserFragment.class);
		// The me tab loads the balance from the server, so the test waits for 1010 before opening
		// the consumption screen from it.
		idleUntilText(me.findViewById(R.id.user_integral_txt), "1010");
		click(me.findViewById(R.id.user_consumption_txt));
		UserDocDealAc deal = next(main, UserDocDealAc.class);
		// The radio labels carry the balances the deal screen fetches: 3840 consumption points and
		// 1010 available points.
		idleUntil(() -> text(deal, R.id.bus_type_consume_rbtn).contains("消费积分：3840"));
		assertTrue(text(deal, R.id.bus_type_ava_rbtn).startsWith("可用积分：1010"));
		type(deal, R.id.bus_product_edit, "洗车");
		type(deal, R.id.bus_amount_edit, "30");
		check(deal, R.id.bus_type_consume_rbtn);
		// Paying with consumption points costs ten points per unit, so 30 becomes 300.
		// billMakingChecksItemPointsAndVoucher relies on the same rate, where 400 × 10 is more
		// than 3840.
		assertEquals("将抵扣消费积分300", text(deal, R.id.bus_deduct_tv));
		click(deal.findViewById(R.id.bus_label_submit));
		idleUntil(() -> shadowOf(deal).peekNextStartedActivity() != null);
		UserDocResultAc result = next(deal, UserDocResultAc.class);
		// The newest docket is the one just submitted, and -2 means it still waits for the other
		// member.
		JsonObject d = server.store.list("dockets").get(server.store.list("dockets").size() - 1);
		assertEquals(-2, Store.integer(d, "ORDERLINE_REVOKESTATE"));
		// the QR code on screen is what the other member scans
		idleUntil(() -> CropHelper.getCacheDir().listFiles().length > 0);
		String scanned = decode(CropHelper.getCacheDir().listFiles()[0]);
		// The other member confirms with IsQrCode=true and the decoded text URL-encoded, in place
		// of a phone doing the scan.
		assertTrue(post("Api/User/UserSingle/ConfirmOrder", "TOKEN=t&MemberNumber=M100002&IsQrCode=true&OrderId=" + enc(scanned))
				.contains("\"Success\":true"));
		View done = result.findViewById(R.id.bus_doc_phone_layout);
		idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen polls every 2 s
			return done.getVisibility() == View.VISIBLE;
		});
		assertEquals("洗车", text(result, R.id.doc_project_txt));
		// The maker pays 300 consumption points (3840 → 3540) and the confirmer gains the bill's
		// 30 points (500 → 530).
		assertEquals(3840 - 300, points("M100001", "SHOPPINGINTEGRAL"));
		assertEquals(530, points("M100002", "MENBERD_INTEGRALPOINT"));
	}

	@Test
	public void consumptionRecordsListCompletedBills() {
		String no = bill("M100002", "1", "理发", 20);
		// The logged-in member confirms the other member's bill over the API, so the records list
		// holds it beside the seeded record.
		post("Api/User/UserSingle/ConfirmOrder", "TOKEN=t&MemberNumber=M100001&OrderId=" + no);
		ListView records = list(fromMeTab(UserConsumRecAc.class, R.id.user_conrecord_txt));
		// The list has two rows: row 0 is the bill just confirmed and row 1 is the seeded one.
		idleUntil(() -> rows(records) == 2);
		View latest = data(records).getView(0, null, records);
		assertEquals("理发", text(latest, R.id.consum_pro_name));
		assertEquals("李四", text(latest, R.id.consum_store_name)); // the other member
		assertEquals("积分", text(latest, R.id.consum_type_txt));
		View seeded = data(records).getView(1, null, records);
		assertEquals("老王餐饮", text(seeded, R.id.consum_store_name));
		assertEquals("100", text(seeded, R.id.consum_amount_txt));
		assertEquals("2026-11-20", text(seeded, R.id.consum_time_txt));
	}

	@Test
	public void billMakingChecksItemPointsAndVoucher() throws Exception {
		login(MEMBER);
		UserDocDealAc deal = open(UserDocDealAc.class, "user_integral", "1010");
		idleUntil(() -> text(deal, R.id.bus_type_consume_rbtn).contains("3840"));
		// Submitting with an empty item is refused at once, so the toast is read without idling.
		click(deal.findViewById(R.id.bus_label_submit));
		assertEquals("请输入消费项目!", toast());
		type(deal, R.id.bus_product_edit, "宴席");
		type(deal, R.id.bus_amount_edit, "400");
		check(deal, R.id.bus_type_consume_rbtn); // 400 x 10 > 3840
		click(deal.findViewById(R.id.bus_label_submit));
		// This refusal is awaited, unlike the empty-item and voucher refusals, which are read
		// right after the tap.
		idleUntil(() -> "消费积分不足".equals(toast()));
		type(deal, R.id.bus_amount_edit, "500"); // from 500 on a voucher is due
		check(deal, R.id.bus_type_ava_rbtn);
		click(deal.findViewById(R.id.bus_label_submit));
		assertEquals("请上传消费凭证!", toast());
		// The docket count before the upload is taken now, so the bill about to be made is found
		// at exactly that index.
		int dockets = server.store.list("dockets").size();

		picture("receipt.png");
		click(deal.findViewById(R.id.bus_credentials_layout));
		pickPicture(deal);
		click(deal.findViewById(R.id.bus_label_submit));
		idleUntil(() -> shadowOf(deal).peekNextStartedActivity() != null);
		JsonObject d = server.store.list("dockets").get(dockets);
		// The voucher is stored as a server path starting with "/", and the server holds a file
		// under that path.
		assertTrue(Store.str(d, "SINGLELINEVOUCHER").startsWith("/"));
		assertNotNull(server.store.file(Store.str(d, "SINGLELINEVOUCHER")));
		// a bill with a voucher waits for the area manager's review: no points move yet
		post("Api/User/UserSingle/ConfirmOrder", "TOKEN=t&MemberNumber=M100002&OrderId=" + Store.str(d, "ORDERLINE_NO"));
		// State 2 marks a bill under review, and neither member's points change: 1010 and 500 stay
		// as they were.
		assertEquals(2, Store.integer(d, "ORDERLINE_REVOKESTATE"));
		assertEquals(1010, points("M100001", "MENBERD_INTEGRALPOINT"));
		assertEquals(500, points("M100002", "MENBERD_INTEGRALPOINT"));
	}

	@Test
	public void scanRefusals() throws Exception {
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		scan(main, "http://example.com/not-a-bill");
		idleUntil(() -> "请扫描壹号商圈二维码!".equals(toast()));
		// After the refused scan, no screen was started.
		assertNull(shadowOf(main).peekNextStartedActivity());

		// one's own bill, and a bill already completed, are not confirmed
		String own = bill("M100001", "1", "自助餐", 10);
		// Each pair holds a bill number and the toast expected for it; S20261120100000001 is a
		// bill that is already completed.
		for (String[] c : new String[][] { { own, "不能确认此订单" }, { "S20261120100000001", "订单已确认" } }) {
			// The confirm screen is opened with the scan_result extra directly, without the
			// camera, since the payload is all it needs.
			UserDocConfirmAc confirm = open(UserDocConfirmAc.class, "scan_result", "{\"type\":0,\"Value\":\"" + c[0] + "\"}");
			idleUntil(() -> !text(confirm, R.id.doc_project_txt).isEmpty());
			click(confirm.findViewById(R.id.doc_label_submit));
			click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
			idleUntil(() -> c[1].equals(toast()));
			assertEquals(View.GONE, confirm.findViewById(R.id.doc_confirm_layout).getVisibility());
		}
		// The refused bill keeps its waiting state of -2.
		assertEquals(-2, Store.integer(docket(own), "ORDERLINE_REVOKESTATE"));
	}

	@Test
	public void screensNothingOpensWorkByTheirIntent() {
		login(MEMBER);
		ScanResultAc scan = open(ScanResultAc.class, "scan_result", "S123");
		assertEquals("S123", text(scan, R.id.scan_result_txt));
		UserDocumentsAc docs = open(UserDocumentsAc.class);
		click(docs.findViewById(R.id.bus_doc_phone));
		// The phone-bill entry opens the deal screen with BUS_DOC_TYPE 1; the default of -1 would
		// show that the extra is missing.
		assertEquals(1, assertOpens(docs, UserDocDealAc.class).getIntExtra("BUS_DOC_TYPE", -1));
	}

	// ---- helpers ----

	/** Shows the QR code of text to the home screen's scanner (the camera stand-in reads it from a file). */
	private void scan(MainActivity main, String text) {
		File frame = new File(app().getCacheDir(), "frame.png");
		assertTrue(QRCodeUtil.createQRImage(text, 300, 300, null, frame.getPath()));
		// The capture screen reads its frame from the file named by this property, so the property
		// must be set before CaptureActivity is built.
		System.setProperty("yhsq.capture.frame", frame.getPath());
		click(main.findViewById(R.id.title_right_img));
		Intent open = assertOpens(main, CaptureActivity.class);
		// The capture screen is built with the very intent the home screen sent, and it has a
		// result as soon as create returns.
		ShadowActivity camera = shadowOf(Robolectric.buildActivity(CaptureActivity.class, open).create().get());
		assertEquals(Activity.RESULT_OK, camera.getResultCode());
		// The result goes back against the same intent, so the home screen matches it to its
		// request.
		shadowOf(main).receiveResult(open, camera.getResultCode(), camera.getResultIntent());
	}

	/** The text the scanner reads from an image file. */
	private static String decode(File image) {
		// The same property points the capture screen at another image; no starting intent is
		// needed to decode it.
		System.setProperty("yhsq.capture.frame", image.getPath());
		ShadowActivity camera = shadowOf(Robolectric.buildActivity(CaptureActivity.class).create().get());
		assertEquals(Activity.RESULT_OK, camera.getResultCode());
		// The decoded text comes back in the "result" extra of the result intent.
		return camera.getResultIntent().getStringExtra("result");
	}

	/** A tap on a radio button (it has no click listener of its own: its group hears the change). */
	private static void check(Activity a, int id) {
		((RadioButton) a.findViewById(id)).setChecked(true);
	}

	/** A bill the member makes (on the server, as the 扫码消费 screen posts it); its number. */
	private String bill(String member, String type, String name, int money) {
		// The item name is URL-encoded because it can hold non-ASCII text, while the member, type
		// and amount are sent as they are.
		String reply = post("Api/User/UserSingle/Single", "TOKEN=t&MemberNumber=" + member + "&ShoppingType=" + type
				+ "&OrderName=" + enc(name) + "&Money=" + money);
		// The new bill number is taken from Value.OrderId of the JSON reply.
		return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Value").get("OrderId").getAsString();
	}

	private JsonObject docket(String no) {
		return server.store.find("dockets", "ORDERLINE_NO", no);
	}
}
