/*
 * Shows the signed-in member's points totals and links to their detail screens. Setting up the
 * view hides the right title slot, sets the title and sends one statistics request carrying the
 * member number. On success, the parsed IntegralBean fills six text views. Five rows each open
 * their own screen, and the left title action closes this one.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.IntegralBean;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_integral_scan)
public class UserIntegralAc extends BaseActivity {

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.user_integral_value)
    private TextView user_integral_value;
    @ViewInject(R.id.user_give_integral)
    private TextView user_give_integral;

    @ViewInject(R.id.user_integral_point)
    private TextView user_integral_point;
    @ViewInject(R.id.user_already_consumed)
    private TextView user_already_consumed;

    @ViewInject(R.id.user_balance_integral)
    private TextView user_balance_integral;
    @ViewInject(R.id.user_recommend_integral)
    private TextView user_recommend_integral;


    @Override
    protected void initViewData() {
        super.initViewData();

        // INVISIBLE rather than GONE keeps the slot's space reserved in the title bar.
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("积分查看");
        requestIntegral();
    }

    /**
     * xUtils binds this one method to all five ids, and each id opens exactly one screen.
     */
    @Event({R.id.user_integral_withdraw, R.id.user_integral_detail,
            R.id.user_already_detail, R.id.user_recshop_detail, R.id.user_recommend_detail})
    private void xOnClickI(View v) {

        if (v.getId() == R.id.user_integral_withdraw) {
            Intent intent = new Intent(mContext, IntegralRechargAc.class);
            startActivity(intent);
        } else if (v.getId() == R.id.user_integral_detail) {
            Intent intent = new Intent(mContext, IntegralValDetailAc.class);
            startActivity(intent);
        } else if (v.getId() == R.id.user_already_detail) {
            Intent intent = new Intent(mContext, IntegralConDetailAc.class);
            startActivity(intent);
        } else if (v.getId() == R.id.user_recshop_detail) {
            Intent intent = new Intent(mContext, IntegralProDetailAc.class);
            startActivity(intent);
        } else if (v.getId() == R.id.user_recommend_detail) {
            Intent intent = new Intent(mContext, IntegralRecDetailAc.class);
            startActivity(intent);
        }
    }

    private void requestIntegral() {

        // getRequestParam adds the body fields, getRequestType tells Gson how to parse the reply,
        // and onSuccessEnd receives the parsed result.
        new QuickThreadHandler<IntegralBean>(UserIntegralAc.this,
                "Api/User/UserIntegral/Statistics") {

            @Override
            public void onSuccessEnd(ResponseBean<IntegralBean> responseBean) {

                IntegralBean bean = responseBean.getValue();

                // Unlike the five figures below, this one is not cast, so any fractional part it
                // carries is displayed.
                user_integral_value.setText(bean.getZengSongBalancePoints() + "");
                // The (int) cast drops the fractional part toward zero, so 12.7 shows as 12 and
                // -3.9 as -3.
                user_give_integral.setText((int) bean.getZengSongPointsSum() + "");

                user_integral_point.setText((int) bean.getIntergralPoints() + "");
                user_already_consumed.setText((int) bean.getXiaoFeiPointsSum() + "");

                user_balance_integral.setText((int) bean.getIncomeSUMAll() + "");
                user_recommend_integral.setText((int) bean.getBoundmemGiveIntegralSum() + "");
            }

            @Override
            public Type getRequestType() {
                // The anonymous TypeToken subclass keeps the full generic type, so the value is
                // parsed into an IntegralBean rather than a generic map.
                return new TypeToken<ResponseBean<IntegralBean>>() {
                }.getType();
            }

            public RequestParams getRequestParam(RequestParams requestParams) {
                // The current user's member number selects whose totals the server returns.
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return requestParams;
            }

        }.startThread(null);
    }

    public void leftListener() {
        finish();
    }

    public void rightListener() {
    }
}
