/*
 * Shows one available-points record that the list screen passes in as a JSON string extra.
 * initViewData parses it with SysUtils and fills four text views.
 */
package com.brarebex.yhsq.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.utils.SysUtils;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AvailableBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_integral_details_main)
public class IntegralVDDetailsAc extends BaseActivity {
    private AvailableBean availableBean;

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    @ViewInject(R.id.home_integral_value)
    private TextView home_integral_value;
    @ViewInject(R.id.home_integral_resource)
    private TextView home_integral_resource;
    @ViewInject(R.id.home_integral_remark)
    private TextView home_integral_remark;
    @ViewInject(R.id.home_integral_date)
    private TextView home_integral_date;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("可用积分明细");
        // The extra key must match the one IntegralValDetailAc writes when it starts this screen.
        String detailsAvlable = getIntent().getStringExtra("AvailableBean");
        availableBean = SysUtils.getInstance().fromJson(detailsAvlable, AvailableBean.class);
        // If parsing gives null, the text views keep their layout defaults.
        if (null != availableBean) {
            // Appending to a StringBuilder turns the points value into text whatever its type, so
            // setText never takes it as a resource id.
            home_integral_value.setText(new StringBuilder().append(availableBean.getMENBERDINTEGRALPOINT()).toString());
            // Source and remark are fixed strings, not read from the record.
            home_integral_resource.setText("平台赠送");
            home_integral_remark.setText("暂无");
            home_integral_date.setText(availableBean.getCREATETIMESTR());
        }
    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
    }

}
