/*
 * Robolectric tests that take an order from the product page through to the payment result, order
 * tracking and review. They check both the screens and the records left in the test server's store
 * afterwards. Native graphics mode gives bitmaps real pixels, so the order's QR image can be
 * decoded back to text. Money and point assertions read the store's orders, ledger, payments and
 * member records, so each test drives the views and then inspects backend state. The confirm,
 * ready and pay helpers share one sequence: open the confirm screen, wait until the totals and the
 * point balance are bound, then submit, accept the points dialog, type the password and wait for
 * the screen to finish.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.brarebex.yhsq.home.ProductDetailsAc;
import com.brarebex.yhsq.user.GetVerCodeAc;
import com.brarebex.yhsq.user.OrderConfirmAc;
import com.brarebex.yhsq.user.OrderDetailAc;
import com.brarebex.yhsq.user.OrderEvaluateAc;
import com.brarebex.yhsq.user.OrderPayStatueAc;
import com.brarebex.yhsq.user.OrderPostAc;
import com.brarebex.yhsq.user.UserOrderAc;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

/** Placing and paying an order, tracking orders and their QR code, reviewing an order. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest extends AppTestBase {
	/** Seeded orders of M100001: unpaid (39), paid and unused, consumed and not reviewed. */
	static final String UNPAID = "O20261201100000001", PAID = "O20261201100000002", CONSUMED = "O20261201100000006";

	@Test
	public void buyAProductAndPayItWithAvailablePoints() {
		login(MEMBER);
		ProductDetailsAc product = open(ProductDetailsAc.class, "ProductId", "P0002", "ShopId", "1");
		// Waits until the product reply has bound the name before the buy button is used.
		idleUntil(() -> text(product, R.id.store_name_txt).equals("单人烤串套餐"));
		click(product.findViewById(R.id.product_panic_buy));
		OrderPostAc form = next(product, OrderPostAc.class);
		// The unit price appears only after the form's product reply.
		idleUntil(() -> text(form, R.id.order_pro_price).equals("39元"));
		// The bound phone is shown masked.
		assertEquals("138****0001", text(form, R.id.order_bound_phone));
		click(form.findViewById(R.id.order_bound_phone_layout));
		// Tapping the phone row opens the binding screen, identified here by its title.
		assertEquals("手机绑定", text(next(form, GetVerCodeAc.class), R.id.title_center_txt));
		// One increase raises the count from 1 to 2, so the total is 2 × 39 = 78.0元.
		click(form.findViewById(R.id.order_pro_increase));
		assertEquals("78.0元", text(form, R.id.order_pro_total));
		click(form.findViewById(R.id.order_label_submit));
		// Submitting creates the order on the server, and the form then finishes.
		idleUntil(form::isFinishing);

		OrderConfirmAc confirm = next(form, OrderConfirmAc.class);
		// The new order number is read from the intent and then used to look up the store record.
		String no = confirm.getIntent().getStringExtra("OrderId");
		JsonObject order = order(no);
		assertEquals(2, Store.integer(order, "ORDER_COUNT"));
		assertEquals(78, Store.integer(order, "TOTALAMOUNT"));
		ready(confirm);
		assertEquals("78元", text(confirm, R.id.order_payment_txt));
		// The available points balance before paying is 1010.0.
		assertEquals("1010.0", text(confirm, R.id.order_integral_txt));
		click(confirm.findViewById(R.id.order_integral_box));
		// Ticking the available points covers all 78 yuan, so 0元 is left to pay.
		assertEquals("0元", text(confirm, R.id.order_payment_txt));
		pay(confirm, "123456");

		OrderPayStatueAc done = next(confirm, OrderPayStatueAc.class);
		assertEquals(View.VISIBLE, done.findViewById(R.id.order_pay_success_layout).getVisibility());
		assertEquals(1, Store.integer(order, "ORDER_STATE"));
		assertEquals(3, Store.integer(order, "ORDER_PAYMENT"));
		// 1010 - 78 = 932 available points remain, while the consumption balance stays at 3840.
		assertEquals(1010 - 78, points("M100001", "MENBERD_INTEGRALPOINT"));
		assertEquals(3840, points("M100001", "SHOPPINGINTEGRAL"));
		// The paid order leaves exactly one ledger entry: kind avail, delta −78.
		List<JsonObject> ledger = server.store.findAll("ledger", "REF", no);
		assertEquals(1, ledger.size());
		assertEquals("avail", Store.str(ledger.get(0), "KIND"));
		assertEquals(-78, Store.integer(ledger.get(0), "DELTA"));

		click(done.findViewById(R.id.order_pay_details));
		OrderDetailAc detail = next(done, OrderDetailAc.class);
		String code = Store.str(order, "CONSUMERCODE");
		// The voucher shows the consume code stored on the order record.
		idleUntilText(detail.findViewById(R.id.order_voucher_txt), code);
	}

	@Test
	public void redeemAPaidOrderByItsQrCodeAndDeleteAnUnpaidOne() throws Exception {
		UserOrderAc orders = fromMeTab(UserOrderAc.class, R.id.user_tobe_used);
		// The to-be-used tab holds one seeded order.
		idleUntil(() -> rows(list(orders)) == 1);
		View used = row(orders);
		assertEquals("双人烧烤套餐", text(used, R.id.order_name_txt));
		assertEquals("去使用→", text(used, R.id.order_confirm_but));
		click(used.findViewById(R.id.order_confirm_but));

		OrderDetailAc detail = next(orders, OrderDetailAc.class);
		// The voucher text is loaded separately from the list row, so it is waited for.
		idleUntil(() -> text(detail, R.id.order_voucher_txt).equals("83726154"));
		ImageView qr = detail.findViewById(R.id.order_qrcode_txt);
		// The QR image is set only after the code arrives; waiting for a BitmapDrawable avoids
		// decoding an empty view.
		idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
		// The QR payload is JSON that carries the same value as the voucher text.
		assertEquals("{\"type\":1,\"Value\":\"83726154\"}", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

		click(orders.findViewById(R.id.order_layout_pay));
		// Waits for the name as well as the count, since the previous tab also had one row and the
		// count alone would pass at once.
		idleUntil(() -> rows(list(orders)) == 1 && text(row(orders), R.id.order_name_txt).equals("单人烤串套餐"));
		View unpaid = row(orders);
		assertEquals("去付款→", text(unpaid, R.id.order_confirm_but));
		// The row offers deletion.
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_delete_but).getVisibility());
		click(unpaid.findViewById(R.id.order_delete_but));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)); // 确定
		idleUntil(() -> orders.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无待付款订单数据~", text(orders, R.id.nodata_txt_view));
		// Deletion only flags the record with ISDEL 1; the order is still found in the store.
		assertEquals(1, Store.integer(order(UNPAID), "ISDEL"));
	}

	@Test
	public void reviewAConsumedOrderWithATagAScoreAndAPhoto() throws Exception {
		picture("dish.png");
		UserOrderAc orders = fromMeTab(UserOrderAc.class, R.id.user_tobe_evaluated);
		idleUntil(() -> rows(list(orders)) == 1);
		assertEquals("去评价→", text(row(orders), R.id.order_confirm_but));
		click(row(orders).findViewById(R.id.order_confirm_but));

		OrderEvaluateAc review = next(orders, OrderEvaluateAc.class);
		GridView tags = review.findViewById(R.id.evalyate_content_grid);
		// Waits for both the four tags and the shop name, so the form is fully loaded before any
		// submit.
		idleUntil(() -> tags.getAdapter().getCount() == 4 && text(review, R.id.order_shop_name).equals("老王火锅(天河店)"));
		View submit = review.findViewById(R.id.evaluat_label_submit);
		// With nothing filled in, the empty-content check fires first.
		click(submit);
		assertEquals("评论内容不能为空!", toast());
		String text = "锅底很香，上菜也快";
		type(review, R.id.evaluat_content_edit, text);
		// With content but no tag, the tag check fires next.
		click(submit);
		assertEquals("请选择评论标签信息!", toast());
		tags.performItemClick(null, 0, 0); // 味道好
		((RatingBar) review.findViewById(R.id.evaluate_ratingbar)).setRating(4);

		GridView photos = review.findViewById(R.id.evalyate_img_grid);
		// Position 0 is the empty slot that starts picking a photo.
		photos.performItemClick(null, 0, 0);
		pickPicture(review);
		assertEquals(2, photos.getAdapter().getCount()); // the photo and a new empty slot
		click(submit);
		// A valid submit finishes the review screen.
		idleUntil(review::isFinishing);

		JsonObject e = server.store.find("evaluations", "ORDER_NO", CONSUMED);
		assertEquals(text, Store.str(e, "CONTENT"));
		assertEquals(4, Store.integer(e, "SERVICEVALUE"));
		// The tag at position 0 is stored as id "1" in a JSON array.
		assertEquals("[\"1\"]", Store.str(e, "TAGS"));
		String image = Store.str(e, "IMGLIST");
		// The upload path is generated, so only its prefix and extension are checked.
		assertTrue(image, image.startsWith("/Upload/member/") && image.endsWith(".png"));
		// The stored file holds exactly the picked PNG bytes.
		assertArrayEquals(PNG, server.store.file(image));
		assertEquals(1, Store.integer(order(CONSUMED), "ISCOMMENT"));
		JsonObject shop = server.store.find("shops", "LINESHOP_ID", "2");
		// After this one review the shop's score is 4.0 and its count is 1.
		assertEquals(4.0, Store.num(shop, "EVALUATIONPOINTS"), 0.001);
		assertEquals(1, Store.integer(shop, "NUMERICALLY"));
		// The public evaluation list returns the review's text and image and the reviewer's name.
		String list = post("Api/Comon/Evaluation/List", "TOKEN=t&ShopId=2&PageIndex=1");
		assertTrue(list, list.contains(text) && list.contains(image) && list.contains("张三"));
	}

	@Test
	public void aWrongPayPasswordAndPointsSpentElsewhereGiveTheFailurePageAndMoveNothing() {
		login(MEMBER);
		OrderConfirmAc confirm = confirm(UNPAID);
		click(confirm.findViewById(R.id.order_integral_box));
		// A wrong password is sent after the points were ticked.
		pay(confirm, "000000");
		assertEquals("支付密码错误", toast());
		// A failed payment still opens the result page, in its retry state.
		OrderPayStatueAc failed = next(confirm, OrderPayStatueAc.class);
		assertEquals(View.VISIBLE, failed.findViewById(R.id.order_repayment_layout).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.order_pay_success_layout).getVisibility());

		click(failed.findViewById(R.id.order_pay_repayment));
		OrderConfirmAc again = next(failed, OrderConfirmAc.class);
		ready(again);
		member("M100001").addProperty("MENBERD_INTEGRALPOINT", 20); // spent elsewhere meanwhile
		click(again.findViewById(R.id.order_integral_box));
		// Clears earlier toasts so that toast() reports this attempt's message.
		ShadowToast.reset();
		pay(again, "123456");
		// The balance is checked again at pay time: 20 points cannot cover the 39 yuan order.
		assertEquals("积分不足", toast());
		assertEquals(View.VISIBLE, next(again, OrderPayStatueAc.class).findViewById(R.id.order_repayment_layout).getVisibility());

		// Neither failed attempt changed the order state, the balances or the ledger.
		assertEquals(0, Store.integer(order(UNPAID), "ORDER_STATE"));
		assertEquals(20, points("M100001", "MENBERD_INTEGRALPOINT"));
		assertEquals(3840, points("M100001", "SHOPPINGINTEGRAL"));
		assertTrue(server.store.findAll("ledger", "REF", UNPAID).isEmpty());
	}

	@Test
	public void consumptionPointsPayAtTheRatio() {
		login(MEMBER);
		OrderConfirmAc confirm = confirm(UNPAID);
		assertEquals("10个消费积分抵1元", text(confirm, R.id.order_integer_ratio_tv));
		((CheckBox) confirm.findViewById(R.id.order_integral_consume_box)).setChecked(true); // it has no click listener
		// Consumption points cover the whole 39 yuan.
		assertEquals("0元", text(confirm, R.id.order_payment_txt));
		// Once consumption points cover the total, the available-points box is disabled.
		assertFalse("covered: the available points are not offered", confirm.findViewById(R.id.order_integral_box).isEnabled());
		pay(confirm, "123456");
		next(confirm, OrderPayStatueAc.class);
		assertEquals(8, Store.integer(order(UNPAID), "ORDER_PAYMENT"));
		// 39 yuan at 10 points per yuan costs 390 consumption points, leaving 3840 − 390.
		assertEquals(3840 - 390, points("M100001", "SHOPPINGINTEGRAL"));
		// The available points are untouched.
		assertEquals(1010, points("M100001", "MENBERD_INTEGRALPOINT"));
	}

	@Test
	public void pointsThatLeaveHalfAYuanToPayAskNoPasswordAndOpenThePaymentPage() {
		login(MEMBER);
		// 38.5 available points against the 39 yuan order leave 0.5 yuan to pay.
		member("M100001").addProperty("MENBERD_INTEGRALPOINT", 38.5);
		OrderConfirmAc confirm = confirm(UNPAID);
		click(confirm.findViewById(R.id.order_integral_box));
		assertEquals("0.5元", text(confirm, R.id.order_payment_txt));
		click(confirm.findViewById(R.id.order_label_submit));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)); // 确认
		// The most recent dialog has no password field, so no password dialog was shown.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.payment_passwd_edit));
		idleUntil(confirm::isFinishing);
		// The remaining half yuan is paid on the web page.
		next(confirm, WebviewLoadAc.class);
	}

	@Test
	public void a99billPaymentOpensTheGatewayPageAndTheOrderStaysUnpaid() {
		login(MEMBER);
		OrderConfirmAc confirm = confirm(UNPAID);
		click(confirm.findViewById(R.id.pay_onlinepay_layout));
		// Tapping the row ticks the online-pay box.
		assertTrue(((CheckBox) confirm.findViewById(R.id.pay_onlinepay_check)).isChecked());
		click(confirm.findViewById(R.id.order_label_submit)); // no points: no dialogs, no password
		idleUntil(confirm::isFinishing);
		WebviewLoadAc web = next(confirm, WebviewLoadAc.class);
		assertEquals("快钱促销", text(web, R.id.title_center_txt));
		// The gateway page loads the server's pay URL with the order number as its only parameter.
		assertEquals(server.baseUrl() + "pay?OrderNumber=" + UNPAID,
				shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
		// Opening the gateway records an unpaid payment; the order state and the points stay as
		// seeded.
		assertEquals("unpaid", Store.str(server.store.find("payments", "OrderNumber", UNPAID), "STATUS"));
		assertEquals(0, Store.integer(order(UNPAID), "ORDER_STATE"));
		assertEquals(1010, points("M100001", "MENBERD_INTEGRALPOINT"));
	}

	// ---- helpers ----

	/** The confirm screen as the order list's 去付款 opens it, with the order and the balances loaded. */
	private static OrderConfirmAc confirm(String orderId) {
		OrderConfirmAc c = open(OrderConfirmAc.class, "OrderId", orderId);
		ready(c);
		return c;
	}

	private static void ready(OrderConfirmAc c) {
		// Both texts stay empty until loaded; submitting earlier would work from a missing total
		// or balance.
		idleUntil(() -> !text(c, R.id.order_total_txt).isEmpty() && !text(c, R.id.order_integral_txt).isEmpty());
	}

	/** Confirms the points to spend, types the pay password into the app's dialog and waits for the reply. */
	private static void pay(OrderConfirmAc c, String password) {
		click(c.findViewById(R.id.order_label_submit));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)); // 确认
		// Read again after the click, because the latest dialog is now the password dialog rather
		// than the one just accepted.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.payment_passwd_edit)).setText(password);
		click(dialog.findViewById(R.id.negativeButton)); // 确定
		// Whether the payment succeeds or fails, the confirm screen finishes.
		idleUntil(c::isFinishing);
	}

	/** The text of a QR code image, read as the scanner does. */
	private static String decode(Bitmap image) throws NotFoundException {
		int w = image.getWidth(), h = image.getHeight();
		// ARGB pixels row by row with stride w, the layout RGBLuminanceSource takes.
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		// HybridBinarizer turns luminance into black and white; MultiFormatReader then tries its
		// formats, QR among them, and throws NotFoundException if none matches.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}

	private JsonObject order(String no) {
		// Looks up the order by its number in the store's orders table.
		return server.store.find("orders", "ORDER_NO", no);
	}

	/** The first order's row, bound as the list shows it. */
	private static View row(Activity a) {
		// Binds position 0 fresh with no parent, so the row is read whether or not it is laid out.
		return data(list(a)).getView(0, null, null);
	}
}
