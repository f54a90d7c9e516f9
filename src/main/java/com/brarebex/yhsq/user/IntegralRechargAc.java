/*
 * Lets the member enter a promotion amount, choose one of two payment channels with a pair of
 * checkboxes, and submit it to the UserRechargeSave endpoint. On success the returned payment URL
 * is opened in WebviewLoadAc for a result, and whatever that page hands back arrives in
 * onActivityResult and is shown as a toast. The checkbox state is read at two moments: when the
 * request body is built, to set PayType, and again when the response arrives, to pick the payment
 * page title.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.base.bean.PayResultDTO;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.AppUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.WebviewLoadAc;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_integral_recharg)
public class IntegralRechargAc extends BaseActivity {
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.pay_unionpay_check)
    private CheckBox pay_unionpay_check;
    @ViewInject(R.id.pay_onlinepay_check)
    private CheckBox pay_onlinepay_check;

    @ViewInject(R.id.integral_amount_edit)
    private EditText integral_amount_edit;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("积分促销");
        AppUtils.deleteFirst0(integral_amount_edit);
    }

    /**
     * One xUtils-bound handler for three views: the two layout rows act as a radio pair, each tap
     * checking its own box and clearing the other, and the submit label starts the request.
     */
    @Event(value = {R.id.pay_unionpay_layout, R.id.pay_onlinepay_layout, R.id.integral_label_submit})
    private void xOnClickI(View v) {
        if (v.getId() == R.id.pay_unionpay_layout) {  //银联
            pay_unionpay_check.setChecked(true);
            pay_onlinepay_check.setChecked(false);
        } else if (v.getId() == R.id.pay_onlinepay_layout) {
            pay_unionpay_check.setChecked(false);
            pay_onlinepay_check.setChecked(true);
        } else if (v.getId() == R.id.integral_label_submit) {
            requestRechargeSave();
        }
    }

    private void requestRechargeSave() {
        // The amount text is only checked for emptiness here and is sent to the server unchanged
        // as the Amount parameter.
        final String integral_amount = integral_amount_edit.getEditableText().toString();
        if (StringUtils.isEmpty(integral_amount)) {
            showToast("请输入促销金额!");
            return;
        }
        QuickThreadHandler<PayResultDTO> quickThreadHandler = new QuickThreadHandler<PayResultDTO>(this, "Api/User/UserRecharge/UserRechargeSave") {

            @Override
            public void onSuccessEnd(ResponseBean<PayResultDTO> responseBean) {
                PayResultDTO result = responseBean.getValue();
                // The server's payment URL becomes the page to load, and the title tells the
                // payment page which channel was chosen.
                Intent intent = new Intent(mContext, WebviewLoadAc.class);
                intent.putExtra("web_url", result.getPayUrl());
                // Any state other than the first checkbox being checked, including neither box
                // checked, falls to the second title.
                if (pay_unionpay_check.isChecked()) {
                    intent.putExtra("web_title", "银联促销");
                } else {
                    intent.putExtra("web_title", "快钱促销");
                }
                // Started for a result so the payment outcome comes back to onActivityResult; that
                // method does not look at the request code.
                IntegralRechargAc.this.startActivityForResult(intent, 0);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<PayResultDTO>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams mRequestParams) {
                // The member number comes from userBean, which this class uses but does not set.
                mRequestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                // PayType is "6" only when the first checkbox is checked and "1" in every other
                // case, so with neither box checked the second channel is requested.
                if (pay_unionpay_check.isChecked()) {
                    mRequestParams.addBodyParameter("PayType", "6");
                } else {
                    mRequestParams.addBodyParameter("PayType", "1");
                }
                mRequestParams.addBodyParameter("Amount", integral_amount);
                return mRequestParams;
            }
        };
        quickThreadHandler.startThread(null);
    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result Intent, for example when the payment page closes without setting one,
        // nothing is shown.
        if (data != null) {
            String msg = "";
            // 支付页面返回处理
            String pay_result = data.getExtras().getString("pay_result");
            // A pay_result other than success, fail or cancel leaves msg empty, so an empty toast
            // is shown.
            if (pay_result.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (pay_result.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (pay_result.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            showToast(msg);
        }
    }

}
