/*
 * Pages the current member's available-points records from the IntegralList endpoint into a
 * pull-to-refresh list. Pulling down reloads page 1 and pulling up asks for the next page.
 * PageIndex is shared by the refresh listener, the request parameters and the adapter update. It
 * is stepped back when a request fails. Each row's view link opens IntegralVDDetailsAc with that
 * row's record serialized as JSON.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AvailableBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 可用积分明细
 */
@ContentView(R.layout.integral_val_listview_layout)
public class IntegralValDetailAc extends BaseActivity {

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;
    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;//无数据时提示
    @ViewInject(R.id.nodata_txt_view)
    private TextView nodata_txt_view;

    /**
     * One-based page counter, read when the request body is built and again when the response is
     * handed to the adapter.
     */
    private int PageIndex = 1;
    private QuickAdapter<AvailableBean> quickAdapter;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("可用积分明细");
        nodata_txt_view.setText("暂无可用积分明细");
        quickAdapter = new QuickAdapter<AvailableBean>(this, R.layout.user_integral_value_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, AvailableBean item, int position) {
                helper.setText(R.id.integral_num_txt, new StringBuilder().append(item.getMENBERDINTEGRALPOINT()).toString());
                String integral_time = item.getCREATETIMESTR();
                // Keeps only the first 10 characters of a longer time string, so a 19-character
                // value shows just its first 10. Empty strings and strings of 10 or fewer
                // characters pass through unchanged.
                if (!StringUtils.isEmpty(integral_time) && integral_time.length() > 10) {
                    integral_time = integral_time.substring(0, 10);
                }
                helper.setText(R.id.integral_time_txt, integral_time);
                //积分查看
                TextView integral_operate = (TextView) helper.getView(R.id.integral_operate_txt);
                // A new listener is set on every bind so a recycled row view opens the record it
                // now shows, not the one it showed before.
                integral_operate.setOnClickListener(new OnClickListenerImpl(item));
            }
        };
        listview_content.setAdapter(quickAdapter);
        // BOTH turns on pull-down and pull-up, which route to the two listener methods below.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setOnRefreshListener(listener);

        // The loading dialog is shown only for this first load. Later pulls rely on the list's own
        // indicator, and both response callbacks dismiss the dialog.
        showNetLoadingDialog();
        requestListData();
    }

    //积分查看
    private class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The record captured for one row, serialized when the link is tapped.
         */
        AvailableBean item;

        public OnClickListenerImpl(AvailableBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, IntegralVDDetailsAc.class);
            intent.putExtra("AvailableBean", SysUtils.getInstance().toJson(item, AvailableBean.class));
            startActivity(intent);
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> listener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Going back to page 1 makes the next response be handed to the adapter as page 1.
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The counter is raised before the request is sent, and onErrorEnd lowers it again if
            // the request fails.
            PageIndex++;
            requestListData();
        }

    };

    private void requestListData() {
        // The no-data hint is hidden for every request and shown again only if the adapter is
        // still empty after the response.
        search_nodata_layout.setVisibility(View.GONE);
        QuickThreadHandler<ValueBean<AvailableBean>> quickThreadHandler = new QuickThreadHandler<ValueBean<AvailableBean>>(this, "Api/User/UserIntegral/IntegralList") {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AvailableBean>> responseBean) {
                dismissNetLoadingDialog();
                // The pull indicator has to be stopped on both paths, or the list stays in its
                // refreshing state.
                listview_content.onRefreshComplete();
                ValueBean<AvailableBean> valueBean = responseBean.getValue();
                // A null value leaves the adapter untouched, but the empty check below still runs.
                if (valueBean != null) {
                    // The list goes to the adapter together with the page number it was requested
                    // for.
                    quickAdapter.setDataList((ArrayList<AvailableBean>) valueBean.getC(), PageIndex);
                }
                if (quickAdapter.getCount() == 0) {  //没有数据
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AvailableBean>>>() {
                }.getType();
            }

            @Override
            public void onErrorEnd(Object strMsg) {
                super.onErrorEnd(strMsg);
                // Rolls back the failed page: from page 3, a pull-up moves to 4, and a failure
                // returns the counter to 3 so the next pull-up asks for 4 again. Page 1 is never
                // lowered.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                if (quickAdapter.getCount() == 0) {
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
            }

            @Override
            public RequestParams getRequestParam(RequestParams mRequestParams) {
                mRequestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                // The page number is sent as its decimal text.
                mRequestParams.addBodyParameter("PageIndex", new StringBuilder().append(PageIndex).toString());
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

}
