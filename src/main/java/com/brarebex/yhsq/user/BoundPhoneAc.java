/*
 * Screen that binds a new mobile number to the signed-in member with two server calls. The first
 * sends an SMS code to the entered number and starts the send button's countdown. The second
 * submits the number and the code, and closes the screen on success. Both calls check the number
 * format first and send the member number from the inherited userBean.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.base.custom.TimeButton;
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

@ContentView(R.layout.user_bound_phone)
public class BoundPhoneAc extends BaseActivity {
    @ViewInject(value = R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.bound_phone_edit)
    private EditText bound_phone_edit;

    @ViewInject(R.id.bound_codenum_edit)
    private EditText bound_codenum_edit;

    @ViewInject(R.id.retrieve_send_but)
    private TimeButton retrieve_send_but;


    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("手机绑定");
    }
    /**
     * One handler serves both buttons and branches on the clicked view's ID.
     */
    @Event(value = {R.id.bound_label_submit,R.id.retrieve_send_but},type = View.OnClickListener.class)
    private void xOnClickI(View view){
        if(view.getId() == R.id.retrieve_send_but){
            requestCheckCode();
        }else if(view.getId() == R.id.bound_label_submit){
            requestBoundPhone();
        }
    }

    /**
     * The number is read and checked at tap time. An invalid number only shows a toast and makes
     * no request.
     */
    private void requestCheckCode() {
        final String retrieve_phone = bound_phone_edit.getEditableText().toString();
        if (!StringUtils.checkMobilePhone(retrieve_phone)) {
            showToast("请输入正确的手机号码!");
        }else {
            new QuickThreadHandler<String>(this, "Api/User/UserBindPhoe/SendNewPhoneSms") {
                @Override
                public void onSuccessEnd(ResponseBean<String> bean) {
                    // The countdown starts only after the server accepts the SMS request. A failed
                    // send leaves the button ready to tap again.
                    retrieve_send_but.startScheduleTime();
                }

                @Override
                public Type getRequestType() {
                    return new TypeToken<ResponseBean<String>>() {
                    }.getType();
                }

                @Override
                public RequestParams getRequestParam(RequestParams requestParams) {
                    requestParams.addBodyParameter("Phone", retrieve_phone);
                    // The member number goes along with the phone so the server can tie the code
                    // to this member.
                    requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                    return requestParams;
                }
            }.startThread(null);
        }
    }
    /**
     * Reads the number and code again at submit time, so the number may differ from the one the
     * code was sent to. The server has to check that pair.
     */
    private void requestBoundPhone() {
        final String bound_phone = bound_phone_edit.getEditableText().toString();
        // The phone is checked before the code, so with both fields wrong only the phone message
        // appears.
        if (!StringUtils.checkMobilePhone(bound_phone)) {
            showToast("请输入正确的手机号码!");
            return;
        }
        final String bound_codenum = bound_codenum_edit.getEditableText().toString();
        // The code is only checked for being non-empty. Its length and content are left to the
        // server.
        if(StringUtils.isEmpty(bound_codenum)) {
            showToast("请输入正确的验证码!");
            return;
        }
        new QuickThreadHandler<String>(this, "Api/User/UserBindPhoe/Bind") {
            @Override
            public void onSuccessEnd(ResponseBean<String> bean) {
                // The screen closes only on success. On failure it stays open with the entered
                // values.
                finish();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("Phone", bound_phone);
                requestParams.addBodyParameter("Code", bound_codenum);
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return requestParams;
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
