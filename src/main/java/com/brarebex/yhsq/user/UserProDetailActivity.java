/*
 * Shows the income detail rows for one business and one period, fetched page by page from the
 * IncomeDetail endpoint, with the totals above the list. initViewData reads the business id and
 * period from the launching intent, binds the adapter and sends the first request.
 * Pull-to-refresh, load-more and the search click each set pagerIndex and then call
 * requestIntegral. The callbacks in requestIntegral fill the totals, the list and the empty view.
 * pagerIndex is raised before a load-more request and lowered again when that request cannot be
 * sent or fails, so the next load-more asks for the same page.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ProValueBean;
import com.brarebex.yhsq.bean.ProfitBean;
import com.brarebex.yhsq.bean.ProfitDetailBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_pro_detail)
public class UserProDetailActivity extends BaseActivity implements XListView.IXListViewListener{
    @ViewInject(R.id.pro_detail_lv)
    private XListView lvDetail;
    @ViewInject(R.id.pro_sum_consume_tv)
    private TextView tvConsumeSum;
    @ViewInject(R.id.pro_sum_profit_tv)
    private TextView tvProfitSum;
    @ViewInject(R.id.pro_detail_search_et)
    private EditText etSearch;
    /**
     * Holds the rows shown by the list; mlist is its starting data.
     */
    private QuickAdapter<ProfitDetailBean> madapter;
    private ArrayList<ProfitDetailBean> mlist=new ArrayList<ProfitDetailBean>();
    @ViewInject(R.id.loading_empty_root_view)
    private RelativeLayout layoutEmpty;// 在结果为空时显示
    @ViewInject(R.id.loading_empty_text_tv)
    private TextView tvLoadingView;
    /**
     * One-based page number sent as PageIndex; it is reset to 1 on refresh and search, and raised
     * by load-more.
     */
    private int pagerIndex=1;
    private String businessId="";
    private String keyWord="";
    private String timeTo="";
    
    public static final String BUSSINESS_ID="business_id";
    public static final String TIME_FROM = "prod_time_begin";
    public static final String TIME_TO = "prod_time_end";

    
    @Override
    protected void initViewData() {
        super.initViewData();
        
        Intent data=getIntent();
        // getStringExtra returns null when the extra is absent, so businessId and timeTo lose
        // their empty-string defaults in that case.
        businessId=data.getStringExtra(BUSSINESS_ID);
        timeTo=data.getStringExtra(TIME_TO);
        
        lvDetail.setXListViewListener(this);
        // Load-more stays off until a page arrives with ten or more rows.
        lvDetail.setPullLoadEnable(false);
        
        // Each row shows the merchant name, title, date, consumed points as a truncated int,
        // profit rounded to two decimals and a settlement badge.
        madapter = new QuickAdapter<ProfitDetailBean>(mContext,R.layout.pro_detail_item_layout, mlist) {
            @Override
            protected void convert(BaseAdapterHelper helper,final ProfitDetailBean item, int position) {
                helper.setText(R.id.prod_item_bus_tv,item.getREGISTERED_NAME());
                helper.setText(R.id.prod_item_name_tv, item.getTITLE());
                helper.setText(R.id.prod_item_time_tv,item.getCREATETIME());
                helper.setText(R.id.prod_item_consume_tv, ""+(int)item.getGIVEINTEGRAL());
                // Rounds to two decimals. For example, 12.349 becomes 1235 and then 12.35. A value
                // like 1.5 shows as "1.5", not "1.50".
                helper.setText(R.id.prod_item_get_tv, ""+Math.round(item.getREFEREEPROFIT()*100)/(double)100);
                TextView tvState=(TextView) helper.getView(R.id.prod_item_mark_tv);
                if (screenWidth<600) {
                    tvState.setMaxEms(7);
                } else {
                    tvState.setMaxEms(10);
                }
                
                // A state of 0 shows the yellow unsettled badge; every other value shows the gray
                // settled badge.
                if (item.getSTATE()==0) {
                    tvState.setText("未结算");
                    tvState.setBackgroundResource(R.drawable.yellow_round_solid_shap);
                } else {
                    tvState.setText("已结算");
                    tvState.setBackgroundResource(R.drawable.gray_round_solid_shap);
                }
                
                // When CREATETIME has a date and a time separated by a space, only the part before
                // the first space is kept. This replaces the full text set a few lines above; an
                // empty value shows the fixed fallback string.
                String time="2000-01-01";
                if (!StringUtils.isEmpty(item.getCREATETIME())) {
                    time=item.getCREATETIME().split(" ")[0];
                }
                helper.setText(R.id.prod_item_time_tv,time);
                
            }
        };
        lvDetail.setAdapter(madapter);
        
        requestIntegral();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        keyWord =etSearch.getText().toString();
        if (!StringUtils.isEmpty(keyWord)) {
            pagerIndex=1;
            requestIntegral();
        }
    }

    /**
     * Sends one request for page pagerIndex with the current business, keyword and period, and
     * shows the loading dialog until a callback ends.
     */
    private void requestIntegral(){
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            showToast("请检查网络后重试！");
            // Undoes the increment made by onLoadMore, so the page that could not be requested is
            // asked for again next time; page 1 is never lowered.
            if (pagerIndex>1) {
                pagerIndex--;
            }
            dismissNetLoadingDialog();
            // Both list indicators are stopped, because the caller may be either a refresh or a
            // load-more.
            lvDetail.stopLoadMore();
            lvDetail.stopRefresh();
            return;
        }
        
        showNetLoadingDialog();
        QuickThreadHandler<ProValueBean<ProfitDetailBean>> handler=new QuickThreadHandler<ProValueBean<ProfitDetailBean>>(this,"Api/User/UserIncome/IncomeDetail") {
            

            @Override
            public void onSuccessEnd(ResponseBean<ProValueBean<ProfitDetailBean>> responseBean) {
                dismissNetLoadingDialog();
                lvDetail.stopLoadMore();
                lvDetail.stopRefresh();
                
                ArrayList<ProfitDetailBean> tempLs=(ArrayList<ProfitDetailBean>) responseBean.getValue().getC();
                
                // Only the first element of the custom data is read for the totals; a missing or
                // empty list shows 0 for both.
                ArrayList<ProfitBean> customLs = (ArrayList<ProfitBean>) responseBean.getValue().getCustomData();
                if (customLs!=null && customLs.size()>0) {
                    ProfitBean customData=customLs.get(0);
                    // The int cast drops the fraction, so 12.9 points shows as "12".
                    tvConsumeSum.setText(""+(int)customData.getPRESENTINTEGRAL());
                    tvProfitSum.setText(""+Math.round(customData.getREFEREEPROFIT()*100)/(double)100);
                } else {
                    tvConsumeSum.setText("0");
                    tvProfitSum.setText("0");
                }
                
                // An empty page shows the empty view and returns. An empty first page clears the
                // adapter; on a later page, rows already loaded stay in the adapter.
                if (tempLs==null || tempLs.size()==0) {
                    if (pagerIndex==1) {
                        madapter.setDataList(new ArrayList<ProfitDetailBean>(), 1);
                    }
                    lvDetail.setPullLoadEnable(false);
                    layoutEmpty.setVisibility(View.VISIBLE);
                    tvLoadingView.setText("暂无商家收益详情");
                    return;
                }
                
                // Hides the empty view that an earlier empty or failed response may have shown.
                layoutEmpty.setVisibility(View.GONE);
                
                madapter.setDataList(tempLs, pagerIndex);
                // A page with fewer than ten rows is taken as the last one. For example, 7 rows
                // turn load-more off, while exactly 10 leave it on.
                if (tempLs.size()<10) {
                    lvDetail.setPullLoadEnable(false);
                } else {
                    lvDetail.setPullLoadEnable(true);
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ProValueBean<ProfitDetailBean>>>(){}.getType();
            }

        
            
            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                // Same rollback as the offline branch; the empty view is then shown with the
                // failure message, even when rows are already listed.
                if (pagerIndex>1) {
                    pagerIndex--;
                }
                dismissNetLoadingDialog();
                lvDetail.stopLoadMore();
                lvDetail.stopRefresh();
                
                layoutEmpty.setVisibility(View.VISIBLE);
                tvLoadingView.setText("网络加载失败，请稍后重试！");
            }
            
            
            
            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("BusinessId", businessId);
                // keyWord keeps the last value typed into the search field; it is also sent by
                // refresh and load-more.
                params.addBodyParameter("KeyWord", keyWord);
                // The period received as TIME_TO is sent under the TimeYear key.
                params.addBodyParameter("TimeYear", timeTo);
                params.addBodyParameter("PageIndex", ""+pagerIndex);
                return params;
            }
        };
        handler.startThread(null);
    
    }
    
 
    
    @Override
    public void leftListener() {

    }

    @Override
    public void rightListener() {
        
        
    }
    

    @Override
    public void onRefresh() {
        pagerIndex=1;
        requestIntegral();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; requestIntegral lowers it again if the
        // request cannot be sent or fails.
        pagerIndex++;
        requestIntegral();
    }
    
    
}
