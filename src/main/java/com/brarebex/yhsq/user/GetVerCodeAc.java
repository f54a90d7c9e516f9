/*
 * Requests an SMS code and collects it for one of two flows chosen by the VerCodeType extra: 0 for
 * phone binding, 1 for the payment password. The send button calls the matching endpoint and
 * starts its countdown only after a successful response. The submit button checks that the typed
 * code is non-empty, passes it as the "Code" extra to BoundPhoneAc or PayPasswdAc, then closes
 * this screen. The code is not checked against the server here.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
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

/***
 * 获取手机验证码
 */
@ContentView(R.layout.user_get_vercode)
public class GetVerCodeAc extends BaseActivity {
    @ViewInject(R.id.retrieve_send_but)
    private TimeButton retrieve_send_but;

    @ViewInject(R.id.bound_codenum_edit)
    private EditText bound_codenum_edit;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    /**
     * Defaults to 0 (phone binding) when the extra is missing. Any value other than 0 or 1 leaves
     * the title unset, and both buttons then do nothing beyond the empty-code toast.
     */
    private int VerCodeType;

    @Override
    protected void initViewData() {
        super.initViewData();

        title_right_layout.setVisibility(View.INVISIBLE);

        VerCodeType = getIntent().getIntExtra("VerCodeType", 0);
        if(VerCodeType == 0){
            setCenterText("手机绑定");
        }else if(VerCodeType == 1){
            setCenterText("支付密码");
        }
    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }

    /**
     * xUtils binds both the send and submit views to this one handler, which branches on the view
     * id.
     */
    @Event({R.id.retrieve_send_but, R.id.bound_label_submit})
    private void xOnClickI(View view){
        if(view.getId() == R.id.retrieve_send_but){

            if(VerCodeType == 0){
                requestBindPhoeCode();
            }else if (VerCodeType == 1){
                requestPayPasswdCode();
            }
        }else if(view.getId() == R.id.bound_label_submit) {

            String Code = bound_codenum_edit.getEditableText().toString();
            if(StringUtils.isEmpty(Code)){
                showToast("请输入正确的验证码!");
            }else{
                if(VerCodeType == 0){
                    Intent intent = new Intent(mContext, BoundPhoneAc.class);
                    intent.putExtra("Code", Code);
                    startActivity(intent);
                    // finish() removes this screen from the back stack, so backing out of the next
                    // screen skips code entry.
                    finish();
                }else if (VerCodeType == 1){

                    Intent intent = new Intent(mContext, PayPasswdAc.class);
                    intent.putExtra("Code", Code);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Posts MemberNumber to the payment-password SMS endpoint. The send button starts its
     * countdown only on success, so a failed send can be retried at once.
     */
    private void requestPayPasswdCode(){

        new QuickThreadHandler<String>(this, "Api/User/UserInfo/FindPayPasswordSms") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                retrieve_send_but.startScheduleTime();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {}.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {

                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return requestParams;
            }
        }.startThread(null);
    }

    /**
     * Works like requestPayPasswdCode, but calls the phone-binding SMS endpoint.
     */
    private void requestBindPhoeCode(){

        new QuickThreadHandler<String>(this, "Api/User/UserBindPhoe/SendSms") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                retrieve_send_but.startScheduleTime();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {}.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {

                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return requestParams;
            }
        }.startThread(null);
    }
}
