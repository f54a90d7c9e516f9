/*
 * Lists one business's recharge records for one time range, page by page, from the GetRechargeList
 * endpoint, with pull-to-refresh and load-more. instance stores the range keyword and business id
 * as arguments. initViews reads them back, sets up the adapter and list, and loads page one with a
 * dialog. pageIndex is shared by the refresh and load-more callbacks and by getRequestParam, which
 * reads it when the request is built. Tapping a row opens AreaPersentDetailActivity with the
 * business id and that row's submission time.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseFragment;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.RechargeModel;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.area_record_fragment_layout)
public class AreaRecordFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Set only through setOnFragmentChangeListener.
     */
    private OnFragmentChangeListener fragmentChange;
    @ViewInject(R.id.pager_item_ls)
    private XListView lvContent;
    @ViewInject(R.id.loading_empty_root_view)
    private View LoadingLayout;
    @ViewInject(R.id.loading_empty_text_tv)
    private TextView loadingText;
    private QuickAdapter<RechargeModel> quickAdapter;
    /**
     * 1-based page sent as PageIndex; onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    private String msg;
    private String memberId;

    /**
     * The only path shown that fills the arguments initViews reads; a fragment created any other
     * way has null arguments there.
     */
    public static Fragment instance(String msg,String memberId) {
        AreaRecordFragment fragment = new AreaRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("member_Id", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        Bundle bundle = getArguments();
        msg = bundle.getString("msg");
        memberId = bundle.getString("member_Id");
        quickAdapter = new QuickAdapter<RechargeModel>(getActivity(), R.layout.area_rr_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, RechargeModel item, int pos) {
                // Every row gets the fixed type label 在线支付, whatever the record holds.
                helper.setText(R.id.arr_item_type_tv, "在线支付");
                // Keeps the text before the first space, for example "day time" shows as "day";
                // text without a space shows whole.
                helper.setText(R.id.arr_item_time_tv, item.getSUBMISSIONTIME().split(" ")[0]);
                helper.setText(R.id.arr_item_recharge_tv, item.getAMOUNT() + "");
                helper.setText(R.id.arr_item_integer_tv, item.getINTEGRAL() + "");
            }
        };
        lvContent.setAdapter(quickAdapter);
        lvContent.setXListViewListener(this);
        lvContent.setPullLoadEnable(false);
        lvContent.setOnItemClickListener(this);
        requestIntegral(true);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }


    /**
     * The flag only decides whether the progress dialog is shown: initViews passes true, while
     * refresh and load-more pass false.
     */
    private void requestIntegral(final boolean b) {
        // Offline, the placeholder shows and both list animations stop; no request is sent, and
        // onLoadMore has left pageIndex unchanged.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            LoadingLayout.setVisibility(View.VISIBLE);
            lvContent.stopLoadMore();
            lvContent.stopRefresh();
            return;
        }
        if (b)
            showNetLoadingDialog();
        new QuickThreadHandler<ValueBean<RechargeModel>>(getActivity(), "Api/Business/Recharge/GetRechargeList") {

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<RechargeModel>>>() {
                }.getType();
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
                lvContent.stopLoadMore();
                lvContent.stopRefresh();
                // After a failure load-more is turned off, so the user must refresh before further
                // pages can be requested.
                lvContent.setPullLoadEnable(false);
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("BUSINESSID", memberId);
                // msg is the tab's range keyword (all, month or week) from
                // AreaRechargeRecordActivity; STATE is fixed at 3 for every request.
                params.addBodyParameter("RangType", msg);
                params.addBodyParameter("STATE", "3");
                params.addBodyParameter("PageIndex", pageIndex + "");
                return params;
            }

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<RechargeModel>> responseBean) {
                dismissNetLoadingDialog();
                lvContent.stopLoadMore();
                lvContent.stopRefresh();
                ArrayList<RechargeModel> tempLs = (ArrayList<RechargeModel>) responseBean.getValue().getC();
                quickAdapter.setDataList(tempLs, pageIndex);
                // The 暂无数据 placeholder shows only when page one returns null; a non-null list or a
                // later page hides it.
                if ((pageIndex == 1) && (tempLs == null)) {
                    LoadingLayout.setVisibility(View.VISIBLE);
                    loadingText.setText("暂无数据");
                } else
                    LoadingLayout.setVisibility(View.GONE);
                // Fewer than ten rows, or null, is read as the last page: 10 rows enable
                // load-more, 9 disable it.
                if ((tempLs == null) || (tempLs.size() < 10))
                    lvContent.setPullLoadEnable(false);
                else
                    lvContent.setPullLoadEnable(true);
            }
        }.startThread(null);
    }

    public void setOnFragmentChangeListener(OnFragmentChangeListener callBack) {
        fragmentChange = callBack;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestIntegral(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request because getRequestParam reads it. It is not raised while
        // the network is unavailable, since no request is sent then.
        if (NetworkUtils.isNetworkAvailable(mContext))
            pageIndex++;
        requestIntegral(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the adapter's data list, so position 0 is skipped and
        // position 2 reads data item 1.
        if(position!=0){
            Intent mintent = new Intent(mContext,AreaPersentDetailActivity.class);
            mintent.putExtra("busines_id",memberId);
            // Passes the full submission time, whereas the row shows only the part before its
            // first space.
            mintent.putExtra("time_end", quickAdapter.getDataList().get(position-1).getSUBMISSIONTIME());
            startActivity(mintent);
        }
    }

    public interface OnFragmentChangeListener {
        void onFragmentChange(int position, String filterMsg, String memberId);
    }

}
