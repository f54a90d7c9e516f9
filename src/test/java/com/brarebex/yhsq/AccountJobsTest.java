/*
 * Drives the app's account screens end to end under Robolectric against the stub backend that
 * AppTestBase starts fresh for each test. Each test reaches a screen by tapping, types into its
 * fields, submits, and then waits for the activity to finish or for a toast before checking the
 * member rows in server.store. Screens are chained through next(), which builds the activity that
 * the previous one started from the intent it sent, so every tap that starts a screen must be
 * followed by next() for that screen. Texted codes are read back from the store's smsCodes rows by
 * phone and purpose. Tests that only need a logged-in member call login(), which posts to Login
 * directly and caches the reply as USER_BEAN, skipping the login screen.
 */
package com.brarebex.yhsq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.bean.UserBean;
import com.base.utils.ACache;
import com.brarebex.yhsq.acount.LoginActivity;
import com.brarebex.yhsq.acount.RegistActivity;
import com.brarebex.yhsq.acount.RetrievePasswdAc;
import com.brarebex.yhsq.acount.UpdatePasswdAc;
import com.brarebex.yhsq.user.AboutUsActivity;
import com.brarebex.yhsq.user.AcountSafeAc;
import com.brarebex.yhsq.user.BoundPhoneAc;
import com.brarebex.yhsq.user.CopyrightActivity;
import com.brarebex.yhsq.user.GetVerCodeAc;
import com.brarebex.yhsq.user.PayPasswdAc;
import com.brarebex.yhsq.user.UserInfoDetailAc;
import com.brarebex.yhsq.user.UserInfoUpdateAc;
import com.brarebex.yhsq.user.UserSettingAc;
import com.brarebex.yhsq.utils.UpdateService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import backend.BackendServer;
import backend.Store;

/** The account jobs, from the app's start, and the rules they rest on. */
public class AccountJobsTest extends AppTestBase {

	@Test
	public void logInFromTheMeTab() {
		// With no USER_BEAN cached yet, the me tab of MainActivity opens LoginActivity.
		LoginActivity login = loginScreen();
		type(login, R.id.login_username, MEMBER);
		type(login, R.id.login_passwd, "123456");
		tap(login, R.id.login_label_submit);
		// The login reply is handled on the main looper after it arrives from an HTTP thread, so
		// the cache is checked only once the screen has finished.
		idleUntil(login::isFinishing);
		// A login through the screen caches the reply under USER_BEAN, the same key that login()
		// writes.
		assertEquals("M100001", ((UserBean) ACache.get(app()).getAsObject("USER_BEAN")).getMEMBER_NO());
		// The server counts this login in MEMBER_LOGINCOUNT, and 13 is the count expected after
		// it.
		assertEquals(13, Store.integer(member("M100001"), "MEMBER_LOGINCOUNT"));
		// The finishing login screen started MainActivity, and its me tab now shows the member's
		// fragment instead of the login screen.
		View me = tab(next(login, MainActivity.class), R.id.home_user_layout, UserFragment.class);
		idleUntilText(me.findViewById(R.id.user_name_txt), "张三");
	}

	@Test
	public void registerAfterReadingTheAgreement() {
		LoginActivity login = loginScreen();
		tap(login, R.id.title_right_layout);
		RegistActivity reg = next(login, RegistActivity.class);
		TextView service = reg.findViewById(R.id.regist_service_txt);
		((Spanned) service.getText()).getSpans(0, service.length(), ClickableSpan.class)[0].onClick(service);
		idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
		WebviewLoadAc web = next(reg, WebviewLoadAc.class);
		assertEquals("用户注册协议", text(web, R.id.title_center_txt));
		WebView page = web.findViewById(R.id.webview_content);
		// Robolectric's WebView shadow records the last URL loaded, which must be the server's
		// agreement page under its base URL.
		assertEquals(server.baseUrl() + "help/agreement", shadowOf(page).getLastLoadedUrl());

		// The registration screen is still open, because next() only built the web screen on top
		// of it.
		fillRegistration(reg, "13900001234", "abc123", "abc123");
		((CheckBox) reg.findViewById(R.id.regist_service_box)).setChecked(true);
		tap(reg, R.id.regist_label_submit);
		idleUntil(reg::isFinishing);
		next(reg, LoginActivity.class);
		JsonObject m = server.store.find("members", "MEMBER_CELL", "13900001234");
		assertEquals("赵六", Store.str(m, "MENBERD_NAME"));
		// Posting straight to Login proves the new password works on the server itself, apart from
		// anything the app cached.
		assertTrue(post("Api/User/UserInfo/Login", "UserName=13900001234&UserPwd=abc123&TOKEN=t").contains("\"Success\":true"));
	}

	@Test
	public void resetAForgottenPasswordWithTheTextedCode() {
		LoginActivity login = loginScreen();
		tap(login, R.id.login_label_forget);
		RetrievePasswdAc retrieve = next(login, RetrievePasswdAc.class);
		type(retrieve, R.id.retrieve_phone_edit, MEMBER);
		// The phone and the purpose "findpwd" pick out the code row that the server stored for
		// this screen.
		String code = sendCode(retrieve, MEMBER, "findpwd");
		type(retrieve, R.id.retrieve_validate_edit, code);
		tap(retrieve, R.id.next_label_submit);
		UpdatePasswdAc update = next(retrieve, UpdatePasswdAc.class);
		type(update, R.id.update_passwd_edit, "newpw1");
		type(update, R.id.update_repasswd_edit, "newpw1");
		tap(update, R.id.sure_label_submit);
		idleUntil(update::isFinishing);
		next(update, LoginActivity.class);
		// Passwords are stored as typed, so the new one reads back as is.
		assertEquals("newpw1", mine("MEMBER_PWD"));
		// A used code row is removed, so code() finds none for this phone and purpose.
		assertNull("the code is used up", code(MEMBER, "findpwd"));
	}

	@Test
	public void viewAndEditTheProfileWithANewHeadImage() throws Exception {
		// The picture must exist before the selector opens, because pickPicture picks whichever
		// picture the selector lists first.
		picture("head.png");
		login(MEMBER);
		MainActivity main = open(MainActivity.class);
		View me = tab(main, R.id.home_user_layout, UserFragment.class);
		// These counts arrive in a reply, so the first three are waited for; the next two are read
		// at once, on the expectation that they are filled by then.
		idleUntilText((TextView) me.findViewById(R.id.user_invite_num), "4");
		idleUntilText((TextView) me.findViewById(R.id.user_integral_txt), "1010.0");
		idleUntilText((TextView) me.findViewById(R.id.user_give_integral), "1110");
		assertEquals("2260", text(me, R.id.user_already_consumed));
		assertEquals("3", text(me, R.id.user_invite_mer));
		// MEMBER is no area manager, unlike MANAGER in onlyAnAreaManagerSeesTheAreaEntry.
		assertEquals(View.INVISIBLE, me.findViewById(R.id.user_area_manager_layout).getVisibility());

		// click() takes the fragment's own view here, since tap() only looks views up in an
		// Activity.
		click(me.findViewById(R.id.title_right_layout));
		UserSettingAc settings = next(main, UserSettingAc.class);
		tap(settings, R.id.user_item_info);
		UserInfoDetailAc detail = next(settings, UserInfoDetailAc.class);
		idleUntilText(detail.findViewById(R.id.user_areas_txt), "广东省 广州市 海珠区");
		assertEquals("男", text(detail, R.id.user_sex_txt));
		tap(detail, R.id.title_right_layout);
		UserInfoUpdateAc edit = next(detail, UserInfoUpdateAc.class);
		idleUntilText(edit.findViewById(R.id.user_real_name), "张三");
		type(edit, R.id.user_real_name, "张小三");
		type(edit, R.id.user_address_txt, "新港中路2号");

		tap(edit, R.id.user_head_img);
		// Plays the image selector that the head tap started and hands its result back to the edit
		// screen.
		pickPicture(edit);

		tap(edit, R.id.user_areas_txt);
		pickInAreaPopup("广东省", "深圳市", "南山区");
		assertEquals("广东省 深圳市 南山区", text(edit, R.id.user_areas_txt));

		tap(edit, R.id.user_label_submit);
		idleUntil(edit::isFinishing);
		JsonObject m = member("M100001");
		assertEquals("张小三", Store.str(m, "MENBERD_NAME"));
		// AREA keeps a code:name pair for each level, joined by commas, and the codes come with
		// the rows picked in the popup.
		assertEquals("440000:广东省,440300:深圳市,440305:南山区", Store.str(m, "AREA"));
		assertEquals("新港中路2号", Store.str(m, "MENBERD_ADDRESS"));
		// The ID photo was not edited, so it must keep its seeded path through the update.
		assertEquals("/img/idcard/m1.png", Store.str(m, "MENBERD_IDPHOTOA"));
		String head = Store.str(m, "MENBERD_HEADIMAGE");
		// The uploaded head is saved under a generated name, so only its folder and suffix are
		// checked, and its bytes must equal the PNG that was picked.
		assertTrue(head, head.startsWith("/Upload/member/") && head.endsWith(".png"));
		assertArrayEquals(PNG, server.store.file(head));
	}

	@Test
	public void aProfileWithoutABirthdayOpensToViewAndToEdit() {
		login(MEMBER);
		// The test relies on find() returning the stored row itself, so blanking it here changes
		// what the screens load.
		member("M100001").addProperty("MENBERD_BIRTH", "");
		UserInfoDetailAc detail = open(UserInfoDetailAc.class);
		idleUntilText(detail.findViewById(R.id.user_areas_txt), "广东省 广州市 海珠区");
		assertEquals("", text(detail, R.id.user_birthday_name));
		UserInfoUpdateAc edit = open(UserInfoUpdateAc.class);
		idleUntilText(edit.findViewById(R.id.user_real_name), "张三");
		assertEquals("", text(edit, R.id.user_birthday_txt));
	}

	@Test
	public void changeTheLoginPassword() {
		// fromSettings logs MEMBER in, opens settings from the me tab's title and taps the given
		// item.
		AcountSafeAc safe = fromSettings(R.id.user_item_safe, AcountSafeAc.class);
		type(safe, R.id.account_old_passwd, "123456");
		type(safe, R.id.account_new_passwd, "654321");
		type(safe, R.id.account_renew_passwd, "654321");
		tap(safe, R.id.account_submit_but);
		idleUntil(safe::isFinishing);
		assertEquals("654321", mine("MEMBER_PWD"));
	}

	@Test
	public void bindANewPhone() {
		GetVerCodeAc verify = fromSettings(R.id.user_item_phone, GetVerCodeAc.class);
		// Binding takes two codes: "bindold" for the current phone, then "bindnew" for the new
		// one.
		type(verify, R.id.bound_codenum_edit, sendCode(verify, MEMBER, "bindold"));
		tap(verify, R.id.bound_label_submit);
		BoundPhoneAc bind = next(verify, BoundPhoneAc.class);
		type(bind, R.id.bound_phone_edit, "13900009999");
		type(bind, R.id.bound_codenum_edit, sendCode(bind, "13900009999", "bindnew"));
		tap(bind, R.id.bound_label_submit);
		idleUntil(bind::isFinishing);
		assertEquals("13900009999", mine("MEMBER_CELL"));
		// Logging in with the new phone must return the same member number, M100001.
		assertTrue(post("Api/User/UserInfo/Login", "UserName=13900009999&UserPwd=123456&TOKEN=t").contains("M100001"));
	}

	@Test
	public void setThePaymentPassword() {
		GetVerCodeAc verify = fromSettings(R.id.user_item_passwd, GetVerCodeAc.class);
		// The same verify screen, reached from the pay-password item, texts a code for the purpose
		// "paypwd".
		type(verify, R.id.bound_codenum_edit, sendCode(verify, MEMBER, "paypwd"));
		tap(verify, R.id.bound_label_submit);
		PayPasswdAc pay = next(verify, PayPasswdAc.class);
		type(pay, R.id.payment_passwd_edit, "pay_777");
		type(pay, R.id.payment_repasswd_edit, "pay_777");
		tap(pay, R.id.payment_label_submit);
		idleUntil(pay::isFinishing);
		assertEquals("支付密码设置成功", toast());
		assertEquals("pay_777", mine("PAY_PWD"));
	}

	@Test
	public void copyrightAboutAndDownloadingANewerVersion() throws Exception {
		UserSettingAc settings = settings();
		// With the seeded appVersions row, the automatic check reports the app as up to date.
		idleUntilText(settings.findViewById(R.id.user_txt_update), "已是最新版本");
		tap(settings, R.id.user_item_version);
		assertTrue(text(next(settings, CopyrightActivity.class), R.id.copyright_tv).contains("版权信息"));
		tap(settings, R.id.user_item_about);
		WebView about = next(settings, AboutUsActivity.class).findViewById(R.id.about_webview);
		assertEquals(server.baseUrl() + "help/aboutus", shadowOf(about).getLastLoadedUrl());

		// Raising the live row's version makes the next check on the server see a newer release.
		JsonObject v = server.store.find("appVersions", "ID", "201610191714246282");
		v.addProperty("VERSION_NUMBER", 2);
		v.addProperty("VERSION_NAME", "2.0");
		v.addProperty("PACKAGE_URL", "/download/app-2.0.apk");
		v.addProperty("UPDATE_CONTENT", "修复问题&*新增功能");
		tap(settings, R.id.user_item_update);
		// The wait is for a dialog that has the update's buttons, not merely for any dialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本2.0", text(dialog.getWindow().getDecorView(), R.id.title));
		click(dialog.findViewById(R.id.negativeButton));
		// Robolectric only records the service start, so the test builds UpdateService from the
		// recorded intent and runs its command itself.
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		Intent start = shadowApp.getNextStartedService();
		// The relative PACKAGE_URL is joined onto the server's base URL.
		assertEquals(server.baseUrl() + "download/app-2.0.apk", start.getStringExtra("downurl"));
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		// Once the download is done, the service starts an ACTION_VIEW whose data is a content URI
		// for the saved apk, and reading that URI must give the server's file.
		idleUntil(() -> shadowApp.peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowApp.peekNextStartedActivity().getAction()));
		Uri apk = shadowApp.getNextStartedActivity().getData();
		assertEquals("content", apk.getScheme());
		try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(apk)) {
			assertArrayEquals(server.store.file("/download/app-2.0.apk"), BackendServer.readAll(in));
		}
	}

	@Test
	public void logOutBackToTheHomeTab() {
		UserSettingAc settings = settings();
		tap(settings, R.id.exit_label_submit);
		// The exit finishes settings at once, without waiting for any reply.
		assertTrue(settings.isFinishing());
		Intent home = shadowOf(settings).peekNextStartedActivity();
		// selectIndex 0 sends the main screen to its home tab.
		assertEquals(0, home.getIntExtra("selectIndex", -1));
		MainActivity main = next(settings, MainActivity.class);
		tap(main, R.id.home_user_layout);
		// The me tab leads to the login screen again, as it does before any login.
		next(main, LoginActivity.class);
	}

	@Test
	public void loginRefusesAWrongPassword() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_username, MEMBER);
		type(login, R.id.login_passwd, "000000");
		tap(login, R.id.login_label_submit);
		// The refusal arrives as a toast after the server reply.
		idleUntil(() -> "帐号或密码错误!".equals(toast()));
		assertFalse(login.isFinishing());
		// A refused login caches no user.
		assertNull(ACache.get(app()).getAsObject("USER_BEAN"));
	}

	@Test
	public void registrationRules() {
		RegistActivity reg = open(RegistActivity.class);
		// Each later check is reached only once the earlier one passes: matching passwords, then
		// the ticked box, then the server. The first two toast without a request, so they are read
		// at once.
		fillRegistration(reg, "13900001234", "abc123", "abc124");
		tap(reg, R.id.regist_label_submit);
		assertEquals("确认密码与原密码不一致!", toast());
		fillRegistration(reg, MEMBER, "abc123", "abc123");
		tap(reg, R.id.regist_label_submit);
		assertEquals("请同意壹号商圈用户协议!", toast());
		((CheckBox) reg.findViewById(R.id.regist_service_box)).setChecked(true);
		tap(reg, R.id.regist_label_submit);
		idleUntil(() -> "该手机号已注册".equals(toast()));
		// The refused registration adds no second member with that phone.
		assertEquals(1, server.store.findAll("members", "MEMBER_CELL", MEMBER).size());
	}

	@Test
	public void textedCodesAreCheckedPerPhoneAndPurposeAndAPhoneBindsOnce() {
		RetrievePasswdAc retrieve = open(RetrievePasswdAc.class);
		// 13912345678 is no member, so the refusal leaves the send button enabled; sendCode, by
		// contrast, waits for it to turn disabled.
		type(retrieve, R.id.retrieve_phone_edit, "13912345678");
		tap(retrieve, R.id.retrieve_send_but);
		idleUntil(() -> "该手机号未注册".equals(toast()));
		assertTrue(retrieve.findViewById(R.id.retrieve_send_but).isEnabled());

		login(MEMBER);
		// Built with the extra VerCodeType 1, under which this screen texts a code for the purpose
		// "paypwd".
		GetVerCodeAc verify = Robolectric.buildActivity(GetVerCodeAc.class, new Intent().putExtra("VerCodeType", 1)).setup().get();
		String code = sendCode(verify, MEMBER, "paypwd");
		// A pay-password code given to the password reset is refused, and it stays stored for its
		// own purpose.
		UpdatePasswdAc update = open(UpdatePasswdAc.class, "Phone", MEMBER, "Code", code);
		type(update, R.id.update_passwd_edit, "newpw1");
		type(update, R.id.update_repasswd_edit, "newpw1");
		tap(update, R.id.sure_label_submit);
		idleUntil(() -> "验证码错误".equals(toast()));
		assertEquals("123456", mine("MEMBER_PWD"));
		assertEquals("a pay-password code stays for its own use", code, code(MEMBER, "paypwd"));

		BoundPhoneAc bind = open(BoundPhoneAc.class);
		// RECEIVER is a seeded member's phone, so binding it is refused before any code is sent.
		type(bind, R.id.bound_phone_edit, RECEIVER);
		tap(bind, R.id.retrieve_send_but);
		idleUntil(() -> "该手机号已被绑定".equals(toast()));
		type(bind, R.id.bound_phone_edit, "13900009999");
		type(bind, R.id.bound_codenum_edit, code);
		// The earlier 验证码错误 toast would satisfy the wait below at once without this reset.
		ShadowToast.reset();
		tap(bind, R.id.bound_label_submit);
		idleUntil(() -> "验证码错误".equals(toast()));
		assertFalse(bind.isFinishing());
		assertEquals(MEMBER, mine("MEMBER_CELL"));
	}

	@Test
	public void changingThePasswordNeedsTheOldOneAndTwoEqualNewOnes() {
		login(MEMBER);
		AcountSafeAc safe = open(AcountSafeAc.class);
		type(safe, R.id.account_old_passwd, "123456");
		type(safe, R.id.account_new_passwd, "654321");
		type(safe, R.id.account_renew_passwd, "654320");
		tap(safe, R.id.account_submit_but);
		// The mismatch is caught on the screen without a request, so the toast is read at once.
		assertEquals("两次密码输入不一致!", toast());
		// The new password still holds 654321, so now only the old one is wrong, and the server
		// refuses it.
		type(safe, R.id.account_old_passwd, "111111");
		type(safe, R.id.account_renew_passwd, "654321");
		tap(safe, R.id.account_submit_but);
		idleUntil(() -> "原密码错误".equals(toast()));
		assertFalse(safe.isFinishing());
		assertEquals("123456", mine("MEMBER_PWD"));
	}

	@Test
	public void onlyAnAreaManagerSeesTheAreaEntry() {
		login(MANAGER);
		View me = tab(open(MainActivity.class), R.id.home_user_layout, UserFragment.class);
		idleUntil(() -> me.findViewById(R.id.user_area_manager_layout).getVisibility() == View.VISIBLE);
	}

	// ---- helpers ----

	/** A guest taps the "me" tab and gets the login screen. */
	private static LoginActivity loginScreen() {
		// This opens MainActivity without logging in first.
		MainActivity main = open(MainActivity.class);
		tap(main, R.id.home_user_layout);
		return next(main, LoginActivity.class);
	}

	/**
	 * fromSettings goes through settings(), which logs MEMBER in before reaching the settings
	 * screen.
	 */
	private <T extends Activity> T fromSettings(int item, Class<T> type) {
		UserSettingAc settings = settings();
		click(settings.findViewById(item));
		return next(settings, type);
	}

	/** Taps the screen's send-code button, waits for its countdown and returns the code the server texted. */
	private String sendCode(Activity screen, String phone, String purpose) {
		// Every screen that texts codes uses the id retrieve_send_but for its send button.
		View send = screen.findViewById(R.id.retrieve_send_but);
		click(send);
		// The button turns off for its countdown, and the code is read only after that.
		idleUntil(() -> !send.isEnabled());
		String code = code(phone, purpose);
		assertNotNull(code);
		return code;
	}

	/**
	 * Returns the code of the first smsCodes row for this phone with the given purpose, or null
	 * when there is none, as after a code is used.
	 */
	private String code(String phone, String purpose) {
		for (JsonObject row : server.store.findAll("smsCodes", "PHONE", phone)) {
			if (purpose.equals(Store.str(row, "PURPOSE"))) {
				return Store.str(row, "CODE");
			}
		}
		return null;
	}

	/** A field of member M100001 on the server. */
	private String mine(String key) {
		return Store.str(member("M100001"), key);
	}

	/**
	 * The real name is always 赵六, which registerAfterReadingTheAgreement then finds on the new
	 * member.
	 */
	private static void fillRegistration(Activity reg, String phone, String pwd, String again) {
		type(reg, R.id.regist_phone_edit, phone);
		type(reg, R.id.regist_realname_edit, "赵六");
		type(reg, R.id.regist_passwd_edit, pwd);
		type(reg, R.id.regist_repasswd_edit, again);
	}
}
