/*
 * Shows one business's customer consumption records for a date range, with the summed amount and
 * points above a paged list. initViewData reads the business ID and end date from the Intent and
 * derives the start date. It then calls requestTotalData, whose success handler calls loadData, so
 * the totals always arrive before the list page is requested. One date popup serves both ends of
 * the range, and isFrom decides which end a picked date replaces. pageNum is shared by refresh,
 * load-more and both requests: it resets to 1, goes up on load-more, and drops back by one when a
 * request fails.
 */
package com.brarebex.yhsq.user.area;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.base.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ClientTotalBean;
import com.brarebex.yhsq.bean.ConsumptionModel;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;
import com.brarebex.yhsq.views.popup.DatePickerPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * APD=AREA_PERSENT_DETAIL
 */
@ContentView(R.layout.activity_area_persent_detail)
public class AreaPersentDetailActivity extends BaseActivity implements DatePickerPopup.OnDatePopItemSelect, XListView.IXListViewListener {

    @ViewInject(R.id.apd_time_from_tv)
    private TextView tvTimeFrom;
    @ViewInject(R.id.apd_time_to_tv)
    private TextView tvTimeTo;
    @ViewInject(R.id.apd_time_confirm_tv)
    private TextView tvConfirm;
    @ViewInject(R.id.apd_lv)
    private XListView mlistView;
    @ViewInject(R.id.apd_recharge_total_tv)
    private TextView tvTotalRecharge;
    @ViewInject(R.id.apd_integer_total_tv)
    private TextView tvTotalInteger;
    @ViewInject(R.id.loading_empty_root_view)
    private View LoadingLayout;// 加载没有数据时 提示
    @ViewInject(R.id.loading_empty_text_tv)
    private TextView loadingText;

    /**
     * A single popup reused for both dates; onDateItemSelected uses isFrom to pick the target
     * field.
     */
    private DatePickerPopup popDate;
    private QuickAdapter<ConsumptionModel> madapter;
    /**
     * Backing list handed to the adapter at construction; later pages reach the adapter through
     * madapter.setDataList.
     */
    private ArrayList<ConsumptionModel> mlist = new ArrayList<>();

    /**
     * Sent as BUSINESSID in both the totals request and the list request.
     */
    private String businessId = "";//商家ID
    /**
     * Both dates are sent as EndDate/StartDate in both requests; they change only through the
     * popup and are not sent until confirm, refresh or load-more.
     */
    private String timeEnd;//结束时间
    private String timeBegin;//开始时间
    private boolean isFrom = true;//time begin or end
    /**
     * One-based page index; only the list request sends it, as PageIndex.
     */
    private int pageNum = 1;//分页

    /**
     * Intent extra keys callers must fill; the TIME_END value is split on its first space, so any
     * time part after the date is dropped.
     */
    public static final String BUSINESS_ID = "busines_id";
    public static final String TIME_END = "time_end";

    @Override
    public void leftListener() {

    }

    @Override
    public void rightListener() {

    }

    @Override
    protected void initViewData() {
        super.initViewData();

        businessId = getIntent().getStringExtra(BUSINESS_ID);
        timeEnd = getIntent().getStringExtra(TIME_END).split(" ")[0];
        // The start date is computed from the end date by TimeUtils.getPreTime, so the first range
        // always ends on the date passed in.
        timeBegin = TimeUtils.getPreTime(timeEnd, "-10080");//一周前
        tvTimeFrom.setText(timeBegin);
        tvTimeTo.setText(timeEnd);

        popDate = new DatePickerPopup(this);
        popDate.setOnPopItemClick(this);
        // Load-more stays off until a page returns at least 10 rows.
        mlistView.setPullLoadEnable(false);
        mlistView.setXListViewListener(this);
        // Empty or null names and titles show as blank; the date column keeps only the CREATETIME
        // text before the first space.
        madapter = new QuickAdapter<ConsumptionModel>(mContext, R.layout.apd_ls_item_layout, mlist) {
            @Override
            protected void convert(BaseAdapterHelper helper, ConsumptionModel item, int position) {
                helper.setText(R.id.apd_item_name_tv, StringUtils.isEmpty(item.getMENBERD_NAME()) ? "" : item.getMENBERD_NAME());
                helper.setText(R.id.apd_item_date_tv, item.getCREATETIME().split(" ")[0]);
                helper.setText(R.id.apd_item_amount_tv, "￥" + item.getORDERAMOUNT());
                helper.setText(R.id.apd_item_integer_tv, "" + item.getPRESENTINTEGRAL());
                helper.setText(R.id.apd_item_consume_tv, StringUtils.isEmpty(item.getTITLE()) ? "" : item.getTITLE());
            }
        };
        mlistView.setAdapter(madapter);
        requestTotalData();
    }

    /**
     * The from/to taps only set isFrom and then fall through to show the popup; the confirm branch
     * returns early so it never opens it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.apd_time_from_tv:
                isFrom = true;
                break;

            case R.id.apd_time_to_tv:
                isFrom = false;
                break;

            case R.id.apd_time_confirm_tv:
                // A positive result means the start is after the end, so the request is refused;
                // equal dates (result 0) are allowed.
                int result = TimeUtils.compare_date(timeBegin, timeEnd);
                if (result > 0) {
                    showToast("结束时间不能小于开始时间");
                    return;
                }
                // Goes back to page 1 because the new range makes the loaded rows stale.
                pageNum = 1;
                requestTotalData();
                return;
        }
        popDate.showPopupWindow();
    }

    @Override
    public void onDateItemSelected(String[] date) {
        // Joins the picked parts with dashes as they are, with no padding; the choice only updates
        // the field and label until confirm is tapped.
        String selectedTime = date[0] + "-" + date[1] + "-" + date[2];
        if (isFrom) {
            timeBegin = selectedTime;
            tvTimeFrom.setText(selectedTime);
        } else {
            timeEnd = selectedTime;
            tvTimeTo.setText(selectedTime);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the totals as well, because the list request is only reached through
        // requestTotalData.
        pageNum = 1;
        requestTotalData();
    }

    @Override
    public void onLoadMore() {
        // The page goes up before the request; the error handlers lower it again. For example, if
        // page 3 fails, pageNum returns to 2 and the next load-more asks for 3 again.
        pageNum += 1;
        requestTotalData();
    }



    /**
     * 获取总消费
     */
    private void requestTotalData(){
        new QuickThreadHandler<ClientTotalBean>(this,"Api/Business/CustomerFile/GetCustomerSumIntegral"){

            @Override
            public void onSuccessEnd(ResponseBean<ClientTotalBean> responseBean) {
                ClientTotalBean customerSum = responseBean.getValue();
                // A null value clears both totals, so figures from a previous range don't stay on
                // screen.
                if (customerSum != null) {
                    tvTotalRecharge.setText(customerSum.getSumConsAmount());// 消费金额
                    tvTotalInteger.setText(customerSum.getSumGiveIntegral());// 消费积分
                } else{
                    tvTotalInteger.setText("");// 消费积分
                    tvTotalRecharge.setText("");// 消费总金额
                }
                // The list request starts only after the totals succeed; if the totals fail, no
                // list request is made.
                loadData();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ClientTotalBean>>(){}.getType();
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
                mlistView.stopLoadMore();
                mlistView.stopRefresh();
                if (pageNum > 1)
                    pageNum--;
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("BUSINESSID", businessId);
                params.addBodyParameter("StartDate", timeBegin);
                params.addBodyParameter("EndDate", timeEnd);
                return params;
            }
        }.startThread(null);
    }



    private void loadData() {
        // With no network neither the dialog nor the request starts, and the list keeps its
        // current rows.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            showNetLoadingDialog();
            new QuickThreadHandler<ValueBean<ConsumptionModel>>(this,"Api/Business/CustomerFile/GetCustomerConsumptionList") {

                @Override
                public void onSuccessEnd(ResponseBean<ValueBean<ConsumptionModel>> responseBean) {
                    dismissNetLoadingDialog();

                    mlistView.stopLoadMore();
                    mlistView.stopRefresh();
                    ValueBean<ConsumptionModel> vb = responseBean.getValue();
                    // A null ValueBean is treated the same as a page with no rows.
                    ArrayList<ConsumptionModel> templs = vb == null ? null : (ArrayList<ConsumptionModel>) vb.getC();

                    madapter.setDataList(templs, pageNum);
                    // The empty notice appears only for page 1; an empty later page leaves the
                    // earlier rows visible.
                    if ((pageNum == 1) && ((templs == null) || (templs.size() == 0))) {
                        LoadingLayout.setVisibility(View.VISIBLE);
                        loadingText.setText("暂无记录");
                    } else {
                        LoadingLayout.setVisibility(View.GONE);
                    }
                    // Fewer than 10 rows is taken as the last page. For example, 7 rows turns
                    // load-more off and 10 rows turns it on.
                    if (templs != null && templs.size() >= 10) {
                        mlistView.setPullLoadEnable(true);
                    } else {
                        mlistView.setPullLoadEnable(false);
                    }
                }

                @Override
                public void onErrorEnd(Object obj) {
                    super.onErrorEnd(obj);
                    dismissNetLoadingDialog();

                    mlistView.stopLoadMore();
                    mlistView.stopRefresh();
                    if (pageNum > 1)
                        pageNum--;
                    // On error the notice is shown with whatever text it last had.
                    LoadingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public Type getRequestType() {
                    return new TypeToken<ResponseBean<ValueBean<ConsumptionModel>>>(){}.getType();
                }

                @Override
                public RequestParams getRequestParam(RequestParams params) {
                    params.addBodyParameter("BUSINESSID", businessId);
                    params.addBodyParameter("StartDate", timeBegin);
                    params.addBodyParameter("EndDate", timeEnd);
                    params.addBodyParameter("PageIndex", pageNum + "");
                    Log.i("tag", "arearechargerecord------->" + SysUtils.getRequestUrl() + "---" + timeBegin + "----->" + timeEnd + "----->");
                    return params;
                }
            }.startThread(null);
        }
    }
}
