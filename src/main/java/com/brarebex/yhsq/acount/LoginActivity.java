/*
 * Signs a user in. The form is prefilled from saved preferences, and a submit tap is checked for
 * empty fields and then sent as a login request. Success caches the returned user, saves or clears
 * the remembered phone and password, and opens MainActivity. The title bar's right text leads to
 * registration and a link leads to password retrieval.
 */
package com.brarebex.yhsq.acount;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.UserBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ACache;
import com.base.utils.AppUtils;
import com.base.utils.SPUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.MainActivity;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户登录
 */
@ContentView(R.layout.user_login_layout)
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;

	@ViewInject(R.id.login_username)
	private EditText login_username;
	@ViewInject(R.id.login_passwd)
	private EditText login_passwd;
	@ViewInject(R.id.login_remenber_box)
	private CheckBox login_remenber_box;

	@Override
	protected void initViewData() {
		super.initViewData();
		setCenterText("登录");
		title_right_img.setVisibility(View.INVISIBLE);
		title_right_txt.setText("注册");
		title_right_txt.setTextColor(getResources().getColor(R.color.sys_white_color));
		title_right_txt.setBackgroundResource(R.drawable.round_border_white_but);

		// Prefills whatever requestLogin last stored under these keys, which is blank when the
		// remember box was unchecked at the last successful login.
		login_username.setText(SPUtils.get(mContext, "USER_PHONE", "").toString());
		login_passwd.setText(SPUtils.get(mContext, "USER_PASSWD", "").toString());
	}

	@Event(value = { R.id.login_label_forget, R.id.login_label_submit})
	private void xOnClickI(View view) {
		// Drops taps that SysUtils.isFastClick reports as too quick, and closes the keyboard
		// before either action runs.
		if (SysUtils.isFastClick()) {
			return;
		}
		AppUtils.closeKeybord(login_passwd, mContext);
		if (view.getId() == R.id.login_label_forget) {
			Intent intent = new Intent(mContext, RetrievePasswdAc.class);
			startActivity(intent);
		} else if (view.getId() == R.id.login_label_submit) {
			submitLogin();
		}
	}

	private void submitLogin() {
		final String Account = login_username.getEditableText().toString();
		// Only emptiness is checked here; the server decides whether the account and password
		// match.
		if (StringUtils.isEmpty(Account)) {
			showToast("请输入正确的用户信息!");
			return;
		}
		final String Pwd = login_passwd.getEditableText().toString();
		if (StringUtils.isEmpty(Pwd)) {
			showToast("请输入正确的密码信息!");
			return;
		}
		requestLogin(Account, Pwd);
	}

	private void requestLogin(final String Account, final String Pwd) {
		// The loading dialog opened here is dismissed in both onSuccessEnd and onErrorEnd.
		showNetLoadingDialog();
		new QuickThreadHandler<UserBean>(this, "Api/User/UserInfo/Login") {
			@Override
			public void onSuccessEnd(ResponseBean<UserBean> responseBean) {
				dismissNetLoadingDialog();
				// The returned user is kept in the userBean field and also cached under
				// "USER_BEAN" before the screen is left.
				userBean = responseBean.getValue();
				ACache.get(getApplicationContext()).put("USER_BEAN", userBean);
				// Unchecking the box overwrites both saved values with empty strings, so the next
				// initViewData shows an empty form.
				if (login_remenber_box.isChecked()) {
					SPUtils.put(mContext, "USER_PHONE", Account);
					SPUtils.put(mContext, "USER_PASSWD", Pwd);
				} else {
					SPUtils.put(mContext, "USER_PHONE", "");
					SPUtils.put(mContext, "USER_PASSWD", "");
				}
				Intent intent = new Intent(mContext, MainActivity.class);
				// MainActivity starts with FLAG_ACTIVITY_NEW_TASK and this screen finishes, so
				// back does not return to the login form.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public Type getRequestType() {
				// The anonymous TypeToken subclass keeps the full generic type, so the response
				// can be parsed as a ResponseBean of UserBean.
				return new TypeToken<ResponseBean<UserBean>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("UserName", Account);
				params.addBodyParameter("UserPwd", Pwd);
				return params;
			}
		}.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	/**
	 * The right title action is the "注册" text set in initViewData; it opens RegistActivity and
	 * closes this screen.
	 */
	@Override
	public void rightListener() {
		Intent intent = new Intent(mContext, RegistActivity.class);
		startActivity(intent);
		finish();
	}

}
