/*
 * Lets the logged-in user change their password. The submit button runs requestEditPassword, which
 * checks the three fields and only then posts the member number, the old password and the new
 * password to the edit-password endpoint. A successful response closes the screen.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_account_safe)
public class AcountSafeAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.account_old_passwd)
	private EditText account_old_passwd;
	@ViewInject(R.id.account_new_passwd)
	private EditText account_new_passwd;
	@ViewInject(R.id.account_renew_passwd)
	private EditText account_renew_passwd;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("修改登录密码");
	}

	/**
	 * Bound through the xUtils Event annotation; the switch reacts only to the submit button ID.
	 */
	@Event(value = { R.id.account_submit_but })
	private void xOnClickI(View view) {
		switch (view.getId()) {
		case R.id.account_submit_but:
			requestEditPassword();
			break;
		default:
			break;
		}
	}
	
	private void requestEditPassword(){
		// Declared final so the anonymous handler below can read it when it builds the request
		// body.
		final String old_passwd = account_old_passwd.getEditableText().toString();
		// Each check shows a toast and returns before any request, in this order: old password
		// empty, new password empty, repeat mismatch.
		if (StringUtils.isEmpty(old_passwd)){
			showToast("请输入旧密码信息!");
			return;
		}
		final String new_passwd = account_new_passwd.getEditableText().toString();
		if (StringUtils.isEmpty(new_passwd)){
			showToast("请输入新密码信息!");
			return;
		}
		// Not final, because only the local comparison uses it; it is never sent.
		String renew_passwd = account_renew_passwd.getEditableText().toString();
		// The new password is compared with the repeat, so an empty repeat after a non-empty new
		// password stops here.
		if (!new_passwd.equals(renew_passwd)){
			showToast("两次密码输入不一致!");
			return;
		}
		
		QuickThreadHandler<String> threadHandler = new QuickThreadHandler<String>(this,
				"Api/User/UserInfo/EditPassword") {
			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				// The success path closes the screen; this handler has no error override of its
				// own.
				AcountSafeAc.this.finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("OldPwd", old_passwd);
				params.addBodyParameter("NewPwd", new_passwd);
				return params;
			}
		};
		threadHandler.startThread(null);
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
	}
}
