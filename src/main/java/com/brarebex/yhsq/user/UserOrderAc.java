/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by one of four tabs that
 * set Status to -1 (all), 0, 5 or 7. Picking a tab, pulling down, pulling up, returning to the
 * screen and deleting an order all set PageIndex and call requestListData. requestListData posts
 * PageIndex, and Status when it is not -1, to the order list API, then fills the shared adapter. A
 * sequence counter makes sure only the newest list request updates the screen. Each row's buttons
 * use ConfirmClickImp to open the payment, detail or evaluation screen for that order, or to
 * confirm and request its deletion.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.OrderBean;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.order_listview_layout)
public class UserOrderAc extends BaseActivity {

    //PullToRefreshListView控件，用于显示订单列表
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;

    //LinearLayout控件，用于处理没有搜索到内容情况下的提示布局
    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;

    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;

    /**
     * Each tab is a label plus an underline view; changRadioStyle gives the selected pair the
     * theme color and resets the other three.
     */
    @ViewInject(R.id.order_statue_all)
    private TextView order_statue_all;

    @ViewInject(R.id.order_view_all)
    private View order_view_all;

    @ViewInject(R.id.order_statue_use)
    private TextView order_statue_use;

    @ViewInject(R.id.order_view_use)
    private View order_view_use;

    @ViewInject(R.id.order_statue_pay)
    private TextView order_statue_pay;

    @ViewInject(R.id.order_view_pay)
    private View order_view_pay;

    @ViewInject(R.id.order_statue_evaluated)
    private TextView order_statue_evaluated;

    @ViewInject(R.id.order_view_evaluated)
    private View order_view_evaluated;

    /**
     * Sits inside search_nodata_layout; setNodataText picks its message from the current Status.
     */
    @ViewInject(R.id.nodata_txt_view)
    private TextView nodata_txt_view;

    /**
     * Holds the rows for every page loaded so far; requestListData passes it each page, and the
     * item click handler and the empty check read it.
     */
    private QuickAdapter<OrderBean> quickAdapter;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);

        setCenterText("我的订单");

        // Read before initHeadView, which uses it to pick the first tab; with no extra it defaults
        // to -1, the all-orders tab.
        Status = getIntent().getIntExtra("Status",-1);

        // convert runs each time a row is bound, so every visibility or text set here has to be
        // set again for each order.
        quickAdapter = new QuickAdapter<OrderBean>(UserOrderAc.this, R.layout.user_order_list_item) {
            @Override
            protected void convert(com.base.adapter.BaseAdapterHelper helper, final OrderBean item, int position) {
                helper.setText(R.id.order_title_txt, item.getLINESHOP_NAME());

                ImageView coverImg = (ImageView) helper.getView(R.id.order_cover_img);
                ImageLoadUtils.loadCircleImgUrl(item.getCOVER(), coverImg, R.drawable.load_image_default);

                helper.setText(R.id.order_name_txt, item.getCOMM_NAME());

                // Casting to int drops any fraction, so an amount of 12.8 shows as 单价：12元; the
                // total is cut the same way.
                helper.setText(R.id.order_price_txt, "单价：" + (int)item.getORDER_AMOUNTS() + "元");
                helper.setText(R.id.order_num_txt, "数量：" + item.getORDER_COUNT());
                helper.setText(R.id.order_title_txt, item.getLINESHOP_NAME());
                helper.setText(R.id.order_payment_type, "总价：￥" + (int)item.getTOTALAMOUNT());

                // The delete button appears only for orders in state 0, the same state whose main
                // button reads 去付款.
                if(item.getORDER_STATE() == 0){
                    helper.setVisible(R.id.order_delete_but,true);
                } else {
                    helper.setVisible(R.id.order_delete_but,false);
                }

                helper.setVisible(R.id.order_integral_txt,false);

                // ORDER_STATE picks the main button: 0 pay and 1 use are visible, 2, 3 and 4
                // hidden, and 5 visible only while ISCOMMENT is 0.
                TextView view = (TextView) helper.getView(R.id.order_confirm_but);

                if (item.getORDER_STATE() == 0) {
                    view.setVisibility(View.VISIBLE);
                    view.setText("去付款→");
                }  else if (item.getORDER_STATE() == 1) {
                    view.setVisibility(View.VISIBLE);
                    view.setText("去使用→");
                }  else if (item.getORDER_STATE() == 2) {
                    view.setVisibility(View.INVISIBLE);
                    // The label is set for state 2 even though the button stays hidden; ORDER_TYPE
                    // 1 gets 确认收货, any other type gets 查看订单.
                    if(item.getORDER_TYPE() == 1){
                        view.setText("确认收货→");
                    } else {
                        view.setText("查看订单→");
                    }
                } else if (item.getORDER_STATE() == 3) {
                    view.setVisibility(View.INVISIBLE);
                } else if (item.getORDER_STATE() == 4) {
                    view.setVisibility(View.INVISIBLE);
                } else if (item.getORDER_STATE() == 5) {
                    if(item.getISCOMMENT() == 0){
                        view.setVisibility(View.VISIBLE);
                        view.setText("去评价→");
                    } else {
                        view.setVisibility(View.INVISIBLE);
                        view.setText("已评价→");
                    }
                }

                // Both buttons share the same listener type for this row's order;
                // ConfirmClickImp.onClick tells them apart by view id.
                view.setOnClickListener(new ConfirmClickImp(item));

                TextView order_delete_but = (TextView) helper.getView(R.id.order_delete_but);
                order_delete_but.setOnClickListener(new ConfirmClickImp(item));
            }
        };

        // BOTH turns on pull-down and pull-up, which call refreshListener's two methods.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
        listview_content.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.sys_gray_color)));
        listview_content.getRefreshableView().setDividerHeight(10);

        listview_content.setOnItemClickListener(itemClickListener);
        listview_content.setOnRefreshListener(refreshListener);
        listview_content.setAdapter(quickAdapter);

        // Called last, because changRadioStyle starts the first request, and its response needs
        // the adapter and list setup above to exist already.
        initHeadView();
    }

    private void initHeadView() {
        findViewById(R.id.order_layout_all).setOnClickListener(this);
        findViewById(R.id.order_layout_pay).setOnClickListener(this);
        findViewById(R.id.order_layout_use).setOnClickListener(this);
        findViewById(R.id.order_layout_evaluated).setOnClickListener(this);

        // Only these four values pick a tab, and picking one is what starts the first load. With
        // any other Status no tab is highlighted and nothing loads until a refresh or restart.
        if(Status == -1){
            changRadioStyle(findViewById(R.id.order_layout_all));
        } else if(Status == 0){
            changRadioStyle(findViewById(R.id.order_layout_pay));
        } else if(Status == 5){
            changRadioStyle(findViewById(R.id.order_layout_use));
        } else if(Status == 7){
            changRadioStyle(findViewById(R.id.order_layout_evaluated));
        }
    }

    /**
     * When the activity comes back from being stopped, for example after a screen opened from a
     * row closes, the list reloads from page 1 with the current Status.
     */
    protected void onRestart() {
        super.onRestart();
        PageIndex = 1;
        requestListData();
    }

    /**
     * Stores the order of the row it was created for, so a click acts on that order even after the
     * row view is reused.
     */
    private class ConfirmClickImp implements View.OnClickListener {
        OrderBean item;

        public ConfirmClickImp(OrderBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.order_delete_but) {
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        mContext);
                builder.setMessage("是否删除该订单？");
                builder.setTitle("温馨提示");
                // The button set as positive only closes the dialog. The one set as negative (确定)
                // runs the delete.
                builder.setPositiveButton("取消",
                        new android.content.DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("确定",
                        new android.content.DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog stays up through the delete; the error path
                                // closes it, and on success the list reload started after the
                                // delete closes it.
                                showNetLoadingDialog();

                                requestOrderDelete(item.getORDER_NO());

                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else if (v.getId() == R.id.order_confirm_but) {
                // Only states 0, 1, 3 and 5 (when not yet reviewed) open a screen. The pay and
                // review screens get the order as JSON plus its number; the detail screen gets
                // only the number.
                if (item.getORDER_STATE() == 0) { // 待付款
                    // 去付款
                    Intent intent = new Intent(mContext, OrderConfirmAc.class);
                    intent.putExtra("OrderBean", SysUtils.getInstance().toJson(item, OrderBean.class));
                    intent.putExtra("OrderId", item.getORDER_NO());
                    startActivity(intent);
                } else if (item.getORDER_STATE() == 1) { // 待使用

                    // 去使用
                    Intent intent = new Intent(mContext, OrderDetailAc.class);
                    intent.putExtra("OrderId", item.getORDER_NO());
                    startActivity(intent);
                } else if (item.getORDER_STATE() == 3) {

                    // 查看订单详情
                    Intent intent = new Intent(mContext, OrderDetailAc.class);
                    intent.putExtra("OrderId", item.getORDER_NO());
                    startActivity(intent);
                } else if (item.getORDER_STATE() == 5) {
                    if(item.getISCOMMENT() == 0){
                        // 去评论
                        Intent intent = new Intent(mContext, OrderEvaluateAc.class);
                        intent.putExtra("OrderBean", SysUtils.getInstance().toJson(item, OrderBean.class));
                        intent.putExtra("OrderId", item.getORDER_NO());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Posts the member number and order number to the delete API. On success it reloads from page
     * 1, so the deleted order drops out of the list.
     */
    private void requestOrderDelete(final String OrderId) {
        new QuickThreadHandler<String>(this, "Api/User/UserOrder/OrderDelete") {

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
            public void onErrorEnd(Object result) {
                super.onErrorEnd(result);
                dismissNetLoadingDialog();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("OrderId", OrderId);

                return params;
            }
        }.startThread(null);
    }

    private void setNodataText() {
        if (Status == -1) {
            nodata_txt_view.setText("暂无订单数据~");
        } else if (Status == 0) {
            nodata_txt_view.setText("暂无待付款订单数据~");
        } else if (Status == 5) {
            nodata_txt_view.setText("暂无待使用订单数据~");
        } else if (Status == 7) {
            nodata_txt_view.setText("暂无待评价订单数据~");
        }
    }

    /**
     * Page to request next: 1 for a fresh load, raised by pull-up and lowered again if that page's
     * request fails.
     */
    private int PageIndex = 1;
    /**
     * Order status filter: -1 means all and is not sent; 0, 5 and 7 are sent as the Status
     * parameter.
     */
    private int Status = -1;
    /**
     * Incremented for each list request, so a response can check whether a newer request has
     * started since it was sent.
     */
    private int listRequestSeq = 0;

    private void requestListData() {
        // seq and page are captured so the callbacks can later tell whether this is still the
        // newest request and which page it asked for.
        final int seq = ++listRequestSeq;
        final int page = PageIndex;
        // The empty-state view is hidden while loading and shown again only if the loaded result
        // leaves the adapter empty.
        search_nodata_layout.setVisibility(View.GONE);
        new QuickThreadHandler<ValueBean<OrderBean>>(this, "Api/User/UserOrder/OrderList", false) {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<OrderBean>> responseBean) {
                // A response to a superseded request is dropped. For example, switching tabs
                // quickly sends seq 4 and then 5, so the reply to 4 is ignored and cannot
                // overwrite tab 5's list.
                if (seq != listRequestSeq) {
                    return;
                }
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
                ValueBean<OrderBean> valueBean = responseBean.getValue();
                // A null value leaves the adapter as it was; the empty check below still runs on
                // whatever rows it already holds.
                if (valueBean != null) {
                    quickAdapter.setDataList((ArrayList<OrderBean>) valueBean.getC(), page);
                }

                if (quickAdapter.getCount() == 0) {
                    setNodataText();

                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<OrderBean>>>() {
                }.getType();
            }

            @Override
            public void onErrorEnd(Object result) {
                super.onErrorEnd(result);
                if (seq != listRequestSeq) {
                    return;
                }
                // A failed pull-up gives the page number back. If page 3 fails, PageIndex returns
                // to 2 and the next pull-up asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    PageIndex = page - 1;
                }
                dismissNetLoadingDialog();
                search_nodata_layout.setVisibility(View.GONE);
                listview_content.onRefreshComplete();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                // Reads the field when the parameters are built, so callers must set PageIndex and
                // Status before calling requestListData.
                params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                Log.i("tag","status---------->" + Status);
                if (Status >= 0) {
                    // Status 为 -1 时不传，查询全部订单
                    params.addBodyParameter("Status", String.valueOf(Status));
                }

                return params;
            }
        }.startThread(null);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The list position is offset by one, so position 1 reads adapter item 0; position 0
            // is not mapped to an order.
            OrderBean bean = quickAdapter.getItem(position - 1);

            Intent intent = new Intent(mContext, OrderDetailAc.class);
            intent.putExtra("OrderId", bean.getORDER_NO());
            startActivity(intent);
        }
    };

    // 刷新的回调
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        /**
         * 下拉刷新
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down restarts at page 1. Pull-up below asks for the next page, and
            // requestListData's error path undoes that increment if the request fails.
            PageIndex = 1;
            requestListData();
        }

        /**
         * 加载更多
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex += 1;
            requestListData();
        }
    };

    /**
     * 点击事件（通常被用于设置控件的点击事件）
     *
     * @param view void 对点击事件进行监听之后的逻辑代码书写部分
     */
    public void onClick(View view) {
        // Status is set before changRadioStyle because changRadioStyle starts the request, and the
        // request reads Status. The tab values are: pay 0, use 5, evaluated 7.
        super.onClick(view);
        if (view.getId() == R.id.order_layout_all) {
            Status = -1;
            changRadioStyle(view);
        } else if (view.getId() == R.id.order_layout_pay) {
            Status = 0;
            changRadioStyle(view);
        } else if (view.getId() == R.id.order_layout_use) {
            Status = 5;
            changRadioStyle(view);
        } else if (view.getId() == R.id.order_layout_evaluated) {
            Status = 7;
            changRadioStyle(view);
        }
    }

    /**
     * All four tabs are reset before the chosen one is highlighted, so exactly one tab is colored
     * when the id matches a tab. It then reloads page 1 for the new filter.
     */
    @SuppressLint("NewApi") private void changRadioStyle(View view) {
        // 设置选中效果
        order_statue_all.setTextColor(getResources().getColor(R.color.sys_main_color));
        order_view_all.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
        order_statue_pay.setTextColor(getResources().getColor(R.color.sys_main_color));
        order_view_pay.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
        order_statue_use.setTextColor(getResources().getColor(R.color.sys_main_color));
        order_view_use.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
        order_statue_evaluated.setTextColor(getResources().getColor(R.color.sys_main_color));
        order_view_evaluated.setBackgroundColor(getResources().getColor(R.color.sys_white_color));
        if (view.getId() == R.id.order_layout_all) {
            order_statue_all.setTextColor(getResources().getColor(R.color.sys_theme_color));
            order_view_all.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
        } else if (view.getId() == R.id.order_layout_pay) {
            order_statue_pay.setTextColor(getResources().getColor(R.color.sys_theme_color));
            order_view_pay.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
        } else if (view.getId() == R.id.order_layout_use) {
            order_statue_use.setTextColor(getResources().getColor(R.color.sys_theme_color));
            order_view_use.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
        } else if (view.getId() == R.id.order_layout_evaluated) {
            order_statue_evaluated.setTextColor(getResources().getColor(R.color.sys_theme_color));
            order_view_evaluated.setBackgroundColor(getResources().getColor(R.color.sys_theme_color));
        }
        // Shows the loading dialog; the newest request's success or error callback closes it.
        showNetLoadingDialog();
        PageIndex = 1;
        requestListData();

    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }
}
