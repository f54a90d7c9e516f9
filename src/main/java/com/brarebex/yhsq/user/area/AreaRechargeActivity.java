/*
 * Shows per-area fund totals, one row per area with its recharge and withdrawal sums, fetched page
 * by page from the FundStatistics endpoint. initViewData wires the XListView to this activity and
 * to a QuickAdapter, then loads page one with a progress dialog. onRefresh and onLoadMore reset or
 * advance pageNo and reload without the dialog. pageNo is the shared state: getRequestParam reads
 * it when the request is built, and the offline and error paths step it back. Tapping a row opens
 * AreaRechargeDetailActivity for that row's area id.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaRechargeBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 区域商圈 区域充值记录-主页面
 */
@ContentView(R.layout.activity_area_recharge)
public class AreaRechargeActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

    /**
     * Holds the rows shown in mlistView; the success callback hands it each fetched page together
     * with pageNo.
     */
    private QuickAdapter<AreaRechargeBean> madapter;
    @ViewInject(R.id.area_recharge_xlv)
    private XListView mlistView;
    @ViewInject(R.id.loading_empty_root_view)
    private View LoadingLayout;
    @ViewInject(R.id.loading_empty_text_tv)
    private TextView loadingText;
    /**
     * 1-based page index sent as PageIndex; it never drops below 1 because both rollbacks check
     * pageNo > 1 first.
     */
    private int pageNo = 1;

    @Override
    protected void initViewData() {
        super.initViewData();
        // Load-more starts off and is switched on only after a page returns at least ten rows.
        mlistView.setPullLoadEnable(false);
        mlistView.setXListViewListener(this);
        mlistView.setOnItemClickListener(this);
        madapter = new QuickAdapter<AreaRechargeBean>(mContext, R.layout.area_recharge_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, AreaRechargeBean item, int position) {
                helper.setText(R.id.ari_local_tv, item.getAREA_NAME());
                helper.setText(R.id.ari_recharge_total_tv, item.getRECHARGEAMOUNT()+"");
                helper.setText(R.id.ari_withdraw_total_tv, item.getWITHDRAWAMOUNT()+"");
            }
        };
        mlistView.setAdapter(madapter);
        loadData(true);
    }

    private void loadData(final boolean isShowDialog) {
        // Offline, no request is sent: the placeholder shows, both list animations stop, and a
        // page advanced by onLoadMore is stepped back so the next attempt asks for the same page.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingLayout.setVisibility(View.VISIBLE);
            mlistView.stopLoadMore();
            mlistView.stopRefresh();
            if (pageNo > 1)
                pageNo--;
            return;
        }
        // Only the first load from initViewData passes true; refresh and load-more rely on the
        // list's own indicator.
        if(isShowDialog)
            showNetLoadingDialog();
        new QuickThreadHandler<ValueBean<AreaRechargeBean>>( this,"Api/User/AreaManager/FundStatistics") {
            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AreaRechargeBean>> responseBean) {
                dismissNetLoadingDialog();
                mlistView.stopLoadMore();
                mlistView.stopRefresh();
                ArrayList<AreaRechargeBean> templs  = (ArrayList<AreaRechargeBean>) responseBean.getValue().getC();
                madapter.setDataList(templs, pageNo);
                // The 暂无记录 placeholder appears only when the first page comes back null; a
                // non-null list, even an empty one, or any later page hides it.
                if((templs ==null)&&(pageNo ==1)){
                    LoadingLayout.setVisibility(View.VISIBLE);
                    loadingText.setText("暂无记录");
                }else
                    LoadingLayout.setVisibility(View.GONE);
                // Ten rows count as a full page: for example 10 rows enable load-more, while 9
                // rows or null disable it and mark the end of the data.
                if((templs ==null)||(templs.size()<10))
                    mlistView.setPullLoadEnable(false);
                else
                    mlistView.setPullLoadEnable(true);
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                // Undoes the increment from onLoadMore so a retry requests the failed page again.
                if (pageNo > 1)
                    pageNo--;
                dismissNetLoadingDialog();
                mlistView.stopLoadMore();
                mlistView.stopRefresh();
                LoadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaRechargeBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Both values are read when the request is built, so PageIndex reflects pageNo
                // after any change made by onRefresh or onLoadMore.
                params.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
                params.addBodyParameter("PageIndex", pageNo+"");
                return params;
            }
        }.startThread(null);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // pageNo is read when the request parameters are built, so it must change before loadData.
        // It is rolled back when the request fails or the device is offline.
        pageNo++;
        loadData(false);
    }

    @Override
    public void rightListener() {

    }

    @Override
    public void leftListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of adapter indices: position 0 is ignored and position 3
        // opens adapter item 2.
        if(position!=0){
            Intent mintent = new Intent(mContext,AreaRechargeDetailActivity.class);
            mintent.putExtra(AreaRechargeDetailActivity.AREA_ID, madapter.getItem(position-1).getAREA_ID());
            startActivity(mintent);
        }
    }
}
