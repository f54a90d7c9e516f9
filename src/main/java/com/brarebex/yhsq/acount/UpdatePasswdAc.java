/*
 * Last step of password recovery: takes the phone number and verification code from the Phone and
 * Code intent extras. It checks the new password typed twice and posts all three to
 * Api/User/UserInfo/FindPassword. On success it opens LoginActivity and closes itself; a failed
 * check only shows a toast and sends nothing.
 */
package com.brarebex.yhsq.acount;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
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

@ContentView(R.layout.user_update_passwd_layout)
public class UpdatePasswdAc extends BaseActivity {

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.update_passwd_edit)
    private EditText update_passwd_edit;
    @ViewInject(R.id.update_repasswd_edit)
    private EditText update_repasswd_edit;

    /**
     * Read once in initViewData and sent unchanged with the request; either is null when its extra
     * is absent.
     */
    private String Phone;
    private String Code;

    @Override
    protected void initViewData() {
        super.initViewData();

        setCenterText("找回密码");
        // INVISIBLE rather than GONE hides the right-hand title area but keeps its space in the
        // title bar.
        title_right_layout.setVisibility(View.INVISIBLE);

        Phone = getIntent().getStringExtra("Phone");
        Code = getIntent().getStringExtra("Code");

    }

    @Event(R.id.sure_label_submit)
    private void xOnClickI(View v) {
        // Taps that SysUtils.isFastClick() flags are dropped before any check or request runs.
        if (SysUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.sure_label_submit:
                requestFindPasswd();
                break;
        }

    }

    private void requestFindPasswd() {

        String update_passwd = update_passwd_edit.getEditableText().toString();
        // Length must be 6 to 12 inclusive: "abc12" (5 chars) and any 13-character entry are
        // rejected, "abc123" passes.
        if (StringUtils.isEmpty(update_passwd) || update_passwd.length() < 6 || update_passwd.length() > 12) {
            showToast("请输入6-12位密码!");
            return;
        }

        String update_repasswd = update_repasswd_edit.getEditableText().toString();
        // Exact, case-sensitive comparison with no trimming, so a trailing space counts as a
        // mismatch.
        if (!update_repasswd.equals(update_passwd)) {
            showToast("两次密码输入不一致!");
            return;
        }

        new QuickThreadHandler<String>(this, "Api/User/UserInfo/FindPassword") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // Only success moves on; the user must sign in again with the new password on
                // LoginActivity.
                Intent intent = new Intent(UpdatePasswdAc.this.mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams mParam) {
                mParam.addBodyParameter("Phone", Phone);
                // update_passwd is a local captured by the anonymous handler, so the value sent is
                // the one checked above.
                mParam.addBodyParameter("NewPwd", update_passwd);
                mParam.addBodyParameter("Code", Code);
                return mParam;
            }
        }.startThread(null);
    }

    @Override
    public void leftListener() {
        // Back in the title bar simply closes this screen without sending anything.
        finish();
    }

    @Override
    public void rightListener() {

    }
}
