/*
 * First step of password recovery. The send button asks the server to text a verification code to
 * the entered phone and starts the button's countdown on success. The next button hands the phone
 * and code to UpdatePasswdAc. The code is not checked here; it travels on as the "Code" extra.
 */
package com.brarebex.yhsq.acount;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.base.custom.TimeButton;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 */
@ContentView(R.layout.user_retrieve_layout)
public class RetrievePasswdAc extends BaseActivity {

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	@ViewInject(R.id.retrieve_phone_edit)
	private EditText retrieve_phone_edit;
	@ViewInject(R.id.retrieve_validate_edit)
	private EditText retrieve_validate_edit;
	@ViewInject(R.id.retrieve_send_but)
	private TimeButton retrieve_send_but;

	@Override
	protected void initViewData() {
		super.initViewData();
		setCenterText("验证手机号");
		title_right_layout.setVisibility(View.INVISIBLE);
	}

	@Event(value = { R.id.retrieve_send_but, R.id.next_label_submit })
	private void xOnClickI(View view) {
		if (SysUtils.isFastClick()) {
			return;
		}
		if (view.getId() == R.id.next_label_submit) {
			String retrieve_phone = retrieve_phone_edit.getEditableText().toString();
			String retrieve_validate = retrieve_validate_edit.getEditableText().toString();
			// Only the code is checked for emptiness before moving on.
			if (StringUtils.isEmpty(retrieve_validate)) {
				showToast("请输入正确的验证码!");
				return;
			}
			Intent intent = new Intent(mContext, UpdatePasswdAc.class);
			// The "Phone" and "Code" extras go to UpdatePasswdAc, and this screen finishes so back
			// skips it.
			intent.putExtra("Phone", retrieve_phone);
			intent.putExtra("Code", retrieve_validate);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.retrieve_send_but) {
			requestCheckCode();
		}
	}

	private void requestCheckCode() {
		final String retrieve_phone = retrieve_phone_edit.getEditableText().toString();
		// The phone is validated with StringUtils.checkMobilePhone before any request is made.
		if (!StringUtils.checkMobilePhone(retrieve_phone)) {
			showToast("请输入正确的手机号码!");
			return;
		}
		//发送短信验证码
		new QuickThreadHandler<String>(this, "Api/User/UserInfo/FindPasswordSms") {
			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				// startScheduleTime is called only after the SMS request succeeds, so the button's
				// timer starts only for a code the server accepted sending.
				retrieve_send_but.startScheduleTime();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("Phone", retrieve_phone);
				return params;
			}
		}.startThread(null);
	}

	/**
	 * The left title action closes the screen.
	 */
	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}
}
