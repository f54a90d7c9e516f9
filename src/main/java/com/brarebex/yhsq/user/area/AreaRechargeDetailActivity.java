/*
 * Shows the fund summary of one area for a chosen date range and lets the user change that range.
 * initViewData reads the area id from the intent, sets the end date to today and derives the start
 * date with TimeUtils.getWeek, then loads once. Picking a date only updates timeBegin or timeEnd
 * and its label. The confirm button checks the order of the two dates and reloads, and the details
 * button forwards the area and both dates to AreaMerRechargeRecordActivity. isFrom records which
 * label opened the shared date popup, so the picked date lands in the right field.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaRechargeBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.popup.DatePickerPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 区域资金统计详情，可选择起止日期
 */
@ContentView(R.layout.activity_area_recharge_detail)
public class AreaRechargeDetailActivity extends BaseActivity implements DatePickerPopup.OnDatePopItemSelect{

    /**
     * Intent extra key for the area id; AreaRechargeActivity sets it, and the details button
     * reuses the same literal string.
     */
    public static final String AREA_ID="ard_area_id";
    private String areaID;
    @ViewInject(R.id.ard_local_tv)
    private TextView tvLocal;
    @ViewInject(R.id.ard_recharge_tv)
    private TextView tvRecharge;
    @ViewInject(R.id.ard_wd_ava_tv)
    private TextView tvWdAva;
    @ViewInject(R.id.ard_wd_success_tv)
    private TextView tvWdSuc;
    @ViewInject(R.id.ard_wd_waiting_tv)
    private TextView tvWdWait;
    @ViewInject(R.id.loading_empty_root_view)
    private View LoadingLayout;
    @ViewInject(R.id.loading_empty_text_tv)
    private TextView loadingText;
    @ViewInject(R.id.ard_time_from_tv)
    private TextView tvTimeFrom;
    @ViewInject(R.id.ard_time_to_tv)
    private TextView tvTimeTo;
    /**
     * True while the start-date label opened the popup; decides which field onDateItemSelected
     * writes.
     */
    private boolean isFrom = true;
    private DatePickerPopup popDate;
    private String timeBegin;
    private String timeEnd;

    @Override
    protected void initViewData() {
        super.initViewData();
        areaID = getIntent().getStringExtra(AREA_ID);
        timeEnd = TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE);
        // Passed to TimeUtils.getWeek with the end date to derive the default start date; both
        // values are sent to the server as they stand.
        String period = "1";
        timeBegin = TimeUtils.getWeek(timeEnd, period);
        tvTimeFrom.setText(timeBegin);
        tvTimeTo.setText(timeEnd);
        popDate = new DatePickerPopup(this);
        popDate.setOnPopItemClick(this);
        loadData();
    }

    @Override
    public void rightListener() {
    }

    @Override
    public void leftListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two date labels break out of the switch to reach showPopupWindow below; confirm
        // and details return early, and ids that match no case also reach the popup.
        switch (v.getId()){
            case R.id.ard_time_from_tv:
                isFrom = true;
                break;
            case R.id.ard_time_to_tv:
                isFrom = false;
                break;
            case R.id.ard_time_confirm_tv:
                // A positive result from compare_date blocks the request with a toast; a result of
                // zero or less loads, so equal dates are accepted.
                int compare = TimeUtils.compare_date(timeBegin, timeEnd);
                if(compare>0)
                    showToast("结束时间不能小于开始时间");
                else
                    loadData();
                return;
            case R.id.enter_details_btn:
                Intent mintent = new Intent(mContext,AreaMerRechargeRecordActivity.class);
                // Forwards the dates as they stand, so a date that was picked but not yet
                // confirmed is sent too.
                mintent.putExtra("ard_area_id",areaID);
                mintent.putExtra("time_end", timeEnd);
                mintent.putExtra("time_start", timeBegin);
                startActivity(mintent);
                return;
        }
        popDate.showPopupWindow();
    }

    @Override
    public void onDateItemSelected(String[] year_month_day) {
        // Joins year, month and day with hyphens, for example {"Y","M","D"} gives "Y-M-D"; the new
        // range is not loaded until confirm is pressed.
        String time = year_month_day[0]+"-"+year_month_day[1]+"-"+year_month_day[2];
        if(isFrom) {
            timeBegin = time;
            tvTimeFrom.setText(time);
        }else{
            timeEnd = time;
            tvTimeTo.setText(time);
        }
    }

    private void loadData() {
        // Offline, only the placeholder is shown, and the figures already on screen stay as they
        // are.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        showNetLoadingDialog();
        new QuickThreadHandler<ValueBean<AreaRechargeBean>>( this,"Api/User/AreaManager/FundStatistics") {
            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AreaRechargeBean>> responseBean) {
                dismissNetLoadingDialog();
                ArrayList<AreaRechargeBean> templs  = (ArrayList<AreaRechargeBean>) responseBean.getValue().getC();
                if((templs !=null)&&(templs.size()!=0)){
                    LoadingLayout.setVisibility(View.GONE);
                    // Only the first returned record is displayed; any further ones are ignored.
                    AreaRechargeBean mbean = templs.get(0);
                    // An empty area name keeps the label's previous text instead of blanking it.
                    if(!StringUtils.isEmpty(mbean.getAREA_NAME()))
                        tvLocal.setText(mbean.getAREA_NAME());
                    tvRecharge.setText(mbean.getRECHARGEAMOUNT()+"");
                    tvWdSuc.setText(mbean.getWITHDRAWAMOUNT() + "");
                    tvWdWait.setText(mbean.getWITHDRAWPENDINGAMOUNT()+"");
                    tvWdAva.setText(mbean.getWITHDRAWSUREAMOUNT()+"");
                }else {
                    LoadingLayout.setVisibility(View.VISIBLE);
                    loadingText.setText("暂无记录");
                }
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
                LoadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaRechargeBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                // Scopes the statistics to this area and range, whereas AreaRechargeActivity sends
                // only the member number and a page.
                params.addBodyParameter("Area", areaID);
                params.addBodyParameter("BeginTime", timeBegin);//开始时间
                params.addBodyParameter("EndTime", timeEnd);//结束时间
                return params;
            }
        }.startThread(null);
    }
}
