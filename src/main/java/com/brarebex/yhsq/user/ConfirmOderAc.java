/*
 * Shows the signed-in member's orders awaiting confirmation as a paged pull-to-refresh list, and
 * lets each row be confirmed. initViewData builds the row adapter, wires up the list and requests
 * the first page. requestListData posts MemberNumber, PageIndex and Status to the list endpoint
 * and feeds the result into the adapter. PageIndex is the shared state: pull-down resets it to 1,
 * pull-up increments it, and a failed request steps it back. A row's confirm button opens a dialog
 * whose positive button calls requestConfirmOrder, which reloads from page 1 on success.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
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
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.SingleOrderBean;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 待确认订单
 */
@ContentView(R.layout.sys_listview_layout)
public class ConfirmOderAc extends BaseActivity {
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;
    @ViewInject(R.id.nodata_txt_view)
    private TextView nodata_txt_view;
    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    private QuickAdapter<SingleOrderBean> quickAdapter;

    /**
     * The 1-based page to request. The refresh listener changes it before each request, and
     * onErrorEnd rolls back a failed pull-up, so it then names the last page that loaded.
     */
    private int PageIndex = 1;

    @Override
    protected void initViewData() {
        super.initViewData();

        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("待确认订单");
        nodata_txt_view.setText("暂无待确认订单");

        // Each bind attaches a new ConfirmClickImp for that row's item. List rows are recycled, so
        // a listener kept from an earlier bind would confirm the wrong order.
        quickAdapter = new QuickAdapter<SingleOrderBean>(this, R.layout.user_order_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SingleOrderBean item, int position) {

                ImageView coverImg = (ImageView) helper.getView(R.id.order_cover_img);
                ImageLoadUtils.loadCircleImgUrl(item.getSINGLELINEVOUCHER(), coverImg, R.drawable.load_image_default);

                helper.setText(R.id.order_title_txt, item.getREGISTERED_NAME());

                // An empty integral value is shown as "积分+0". Otherwise the value is appended to
                // "积分" with no sign added, so "5" becomes "积分5".
                if(StringUtils.isEmpty(item.getPRESENTINTEGRAL())){
                    helper.setText(R.id.order_integral_txt, "积分+0");
                }else{
                    helper.setText(R.id.order_integral_txt, "积分" + item.getPRESENTINTEGRAL());
                }
                // The order count field from the shared item layout is hidden on this screen.
                helper.setVisible(R.id.order_num_txt, View.GONE);

                helper.setText(R.id.order_name_txt, item.getORDERLINE_NAME());
                helper.setText(R.id.order_price_txt, "金额：" + item.getORDERLINE_AMOUNT());

                helper.setText(R.id.order_payment_type, item.getORDERLINE_CONSUMERSTYLE() + "支付");

                TextView confirm_but = helper.getView(R.id.order_confirm_but);
                confirm_but.setOnClickListener(new ConfirmClickImp(item));
            }
        };

        listview_content.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.sys_gray_color)));
        listview_content.getRefreshableView().setDividerHeight(10);
        // BOTH enables pull-down (refresh from page 1) and pull-up (next page), and both are
        // routed to refreshListener.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setOnRefreshListener(refreshListener);
        listview_content.setAdapter(quickAdapter);

        showNetLoadingDialog();
        requestListData();
    }

    private void requestListData() {

        // Hides the empty-state view first; the callbacks show it again only if the adapter ends
        // up with no rows.
        search_nodata_layout.setVisibility(View.GONE);
        new QuickThreadHandler<ValueBean<SingleOrderBean>>(this, "Api/User/UserSingle/List") {
            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<SingleOrderBean>> responseBean) {

                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();

                ValueBean<SingleOrderBean> valueBean = responseBean.getValue();
                // A null value leaves the current rows untouched, and the empty check below still
                // runs.
                if(valueBean != null){
                    // The rows are handed to the adapter together with PageIndex, so it receives
                    // the page they belong to.
                    quickAdapter.setDataList((ArrayList<SingleOrderBean>) valueBean.getC(), PageIndex);
                }

                if(quickAdapter.getCount() == 0){
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorEnd(Object errorBean) {
                super.onErrorEnd(errorBean);

                // Undoes the increment from onPullUpToRefresh so the next pull-up retries the same
                // page. For example, if page 3 fails, PageIndex drops back to 2 and the next
                // pull-up asks for 3 again. Page 1 is never decremented.
                if(PageIndex > 1){
                    PageIndex--;
                }
                if(quickAdapter.getCount() == 0){
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<SingleOrderBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                requestParams.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                // Status is always sent as the string "-2"; the pull listeners vary only
                // PageIndex.
                requestParams.addBodyParameter("Status", String.valueOf(-2));
                return requestParams;
            }
        }.startThread(null);
    }

    /**
     * Pull-down restarts from page 1. Pull-up advances PageIndex before requesting and relies on
     * onErrorEnd to undo the step if the request fails.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            PageIndex++;
            requestListData();
        }
    };

    /**
     * Holds the order captured when its row was bound. A click opens a yes/no dialog, and only the
     * positive button sends the confirmation.
     */
    private class ConfirmClickImp implements View.OnClickListener {
        SingleOrderBean item;

        public ConfirmClickImp(SingleOrderBean item){
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage("是否确认该订单？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestConfirmOrder(item.getORDERLINE_NO());
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();

        }
    }

    /**
     * Posts MemberNumber and OrderId to the confirm endpoint. On success the list reloads from
     * page 1 so it reflects the confirmed order. Only the success path touches the list.
     */
    private void requestConfirmOrder(final String OrderId){
        new QuickThreadHandler<String>(this, "Api/User/UserSingle/ConfirmOrder") {
            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                PageIndex = 1;
                requestListData();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                requestParams.addBodyParameter("OrderId", OrderId);
                return requestParams;
            }
        }.startThread(null);
    }

    /**
     * The title bar's left button closes the screen; the right button is hidden in initViewData
     * and does nothing.
     */
    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }
}
