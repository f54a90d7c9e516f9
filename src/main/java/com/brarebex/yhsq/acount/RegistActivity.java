/*
 * Registers a member. The agreement line under the form is styled with colored spans and has a
 * clickable region that fetches the agreement and opens it in WebviewLoadAc. Submitting runs the
 * form checks in order: phone, password, confirmation, real name, then the agreement box. The
 * first failure stops with a toast; if all pass, the registration is posted and the screen moves
 * to LoginActivity.
 */
package com.brarebex.yhsq.acount;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.SiteAgreeInfoModel;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.WebviewLoadAc;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 会员注册
 */
@ContentView(R.layout.user_regist_main)
public class RegistActivity extends BaseActivity {

	@ViewInject(R.id.view_parent)
	private View view_parent;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	@ViewInject(R.id.regist_phone_edit)
	private EditText regist_phone_edit;

	@ViewInject(R.id.regist_realname_edit)
	private EditText regist_realname_edit;
	@ViewInject(R.id.regist_passwd_edit)
	private EditText regist_passwd_edit;
	@ViewInject(R.id.regist_repasswd_edit)
	private EditText regist_repasswd_edit;

	@ViewInject(R.id.regist_service_box)
	private CheckBox regist_service_box;
	@ViewInject(R.id.regist_service_txt)
	private TextView regist_service_txt;

	@Override
	protected void initViewData() {
		super.initViewData();
		setCenterText("会员注册");
		title_right_layout.setVisibility(View.INVISIBLE);
		regist_service_txt.setText(getClickableSpan());
		regist_service_txt.setLinksClickable(true);
		// ClickableSpan only receives taps when the TextView has a LinkMovementMethod; without it
		// the agreement text would not react.
		regist_service_txt.setMovementMethod(LinkMovementMethod.getInstance());// 很重要
	}

	/**
	 * Builds the styled text from the layout's own text using fixed character offsets. That text
	 * must be at least 24 characters long or setSpan throws an IndexOutOfBoundsException, and
	 * changing the string means changing these offsets.
	 */
	private SpannableString getClickableSpan() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showNetLoadingDialog();
				requestAgreement();
			}
		};
		String serviceText = regist_service_txt.getText().toString();
		SpannableString builder = new SpannableString(serviceText);

		int mainColor = getResources().getColor(R.color.sys_main_color);

		ForegroundColorSpan claOne = new ForegroundColorSpan(mainColor);
		builder.setSpan(claOne, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 可点击的协议文字
		builder.setSpan(new Clickable(listener), 7, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// Characters 7 to 16 are both clickable, through the span set just above, and drawn in the
		// red color; the end offset 17 is exclusive.
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_red_color)), 7, 17,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan claT = new ForegroundColorSpan(mainColor);
		// Characters 17 and 18 take the main color again, and so does everything from offset 24 to
		// the end.
		builder.setSpan(claT, 17, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan clathree = new ForegroundColorSpan(mainColor);
		builder.setSpan(clathree, 24, serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Wraps a View.OnClickListener so a tap on the span is forwarded to the listener built in
	 * getClickableSpan; the one onClick(View) method satisfies both ClickableSpan and the listener
	 * interface.
	 */
	private class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener listener) {
			mListener = listener;
		}

		@Override
		public void onClick(View view) {
			mListener.onClick(view);
		}
	}

	@Event(value = { R.id.regist_label_submit})
	private void xOnClickI(View view) {
		if (SysUtils.isFastClick()) {
			return;
		}
		if (view.getId() == R.id.regist_label_submit) {
			postRegistRequest();
		}
	}

	private void requestAgreement() {
		new QuickThreadHandler<SiteAgreeInfoModel>(this, "Api/Comon/Resource/Agreement") {
			@Override
			public void onSuccessEnd(ResponseBean<SiteAgreeInfoModel> responseBean) {
				dismissNetLoadingDialog();
				SiteAgreeInfoModel bean = responseBean.getValue();
				Intent intent = new Intent(mContext, WebviewLoadAc.class);
				// The agreement's title and its _agtcontent value are passed as the "web_title"
				// and "web_url" extras for WebviewLoadAc.
				intent.putExtra("web_title", bean.get_title());
				intent.putExtra("web_url", bean.get_agtcontent());
				startActivity(intent);
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<SiteAgreeInfoModel>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// AGTTYPE_ID is sent as the fixed value "1".
				params.addBodyParameter("AGTTYPE_ID", "1");
				return params;
			}
		}.startThread(null);
	}

	private void postRegistRequest() {
		final String regist_phone = regist_phone_edit.getEditableText().toString();
		// The phone must be non-empty and must pass StringUtils.checkMobilePhone.
		if (StringUtils.isEmpty(regist_phone) || !StringUtils.checkMobilePhone(regist_phone)) {
			showToast("请输入正确的手机号码!");
			return;
		}
		final String regist_passwd = regist_passwd_edit.getEditableText().toString();
		// Requires 6 to 16 ASCII letters or digits and nothing else: "abc123" passes, while
		// "abc12" (five characters) and "abc_123" (underscore) fail.
		if (!regist_passwd.matches("^[A-Za-z0-9]{6,16}$")) {
			showToast("密码由6-16位数字和字母组合!");
			return;
		}
		String regist_repasswd = regist_repasswd_edit.getEditableText().toString();
		// Compared exactly, so case and spaces must match.
		if (!regist_repasswd.equals(regist_passwd)) {
			showToast("确认密码与原密码不一致!");
			return;
		}
		final String regist_realname = regist_realname_edit.getEditableText().toString();
		// Accepts either a run of characters in the range 一 to 龥, or lowercase Latin words each
		// followed by at most one whitespace character. "li ming" passes, while "Li Ming" fails on
		// the capitals and a mix of both scripts fails.
		if (StringUtils.isEmpty(regist_realname) || !regist_realname.matches("^([一-龥]+|([a-z]+\\s?)+)$")) {
			showToast("请输入正确的真实姓名!");
			return;
		}
		// The agreement box is checked last, after all field checks.
		if (!regist_service_box.isChecked()) {
			showToast("请同意壹号商圈用户协议!");
			return;
		}

		// 用户注册
		new QuickThreadHandler<String>(this, "Api/User/UserInfo/Register") {
			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("PhoneNumber", regist_phone);
				params.addBodyParameter("LoginPwd", regist_passwd);
				params.addBodyParameter("RealName", regist_realname);
				return params;
			}
		}.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

}
