/*
 * Collects a new payment password twice, checks its format and that both entries match, and posts
 * it to the FindPayPwd endpoint with the member number and the "Code" extra the screen was started
 * with. On success it shows the server's message and closes the screen.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_payment_passwd)
public class PayPasswdAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.payment_passwd_edit)
	private EditText payment_passwd_edit;//支付密码
	@ViewInject(R.id.payment_repasswd_edit)
	private EditText payment_repasswd_edit;//重复支付密码
	/**
	 * Holds the Code extra read in initViewData and sends it unchanged as the Code body parameter;
	 * it is null if the launching intent did not carry it.
	 */
	private String Code;
	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("支付密码");
		Code = getIntent().getStringExtra("Code");
	}
	@Event(value = { R.id.payment_label_submit })
	private void xOnClickI(View view) {
			switch (view.getId()) {
			case R.id.payment_label_submit://确认支付密码
				requestPayPasswd();
				break;
			}
	}
	
	//请求支付密码方法
	private void requestPayPasswd(){
		final String payment_passwd=payment_passwd_edit.getEditableText().toString();
		// Accepts 6 to 32 letters, digits or underscores: "abc_123" passes, while "abc12" (5
		// characters) or "pass word" fails. The format is checked before the repeat, so a
		// malformed password gets the format message even when both fields match.
		if(!payment_passwd.matches("[a-zA-Z_0-9]{6,32}")){
			showToast("请输入正确格式的密码信息!");
			return;
		}
		final String payment_repasswd=payment_repasswd_edit.getEditableText().toString();
		if(!payment_passwd.equals(payment_repasswd)){
			showToast("两次密码输入不一致!");
			return;
		}
		
		
		new QuickThreadHandler<String>(PayPasswdAc.this,"Api/User/UserInfo/FindPayPwd") {

			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				showToast(responseBean.getMessage());
				finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>(){}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("NewPwd", payment_passwd);
				params.addBodyParameter("Code", Code);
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
