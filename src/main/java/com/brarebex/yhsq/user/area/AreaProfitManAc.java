/*
 * Area profit management screen: a paged, pull-to-refresh list of members' referee profit with a
 * row count and income total, filterable by area. initViewData wires the adapter and refresh
 * listener and loads page 1. Tapping the area filter builds a fresh popup and requests the area
 * list into it. Picking an area stores AREA_ID and reloads from page 1. PageIndex and AREA_ID are
 * shared between the refresh listener, the filter popup and the request parameters, and every list
 * load goes through requestListData.
 */
package com.brarebex.yhsq.user.area;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.bean.PageBean;
import com.base.bean.ValueBean;
import com.base.custom.SelPopuWindow;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.ImageLoadUtils;
import com.base.utils.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaProBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_area_profit_main)
public class AreaProfitManAc extends BaseActivity {
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;
    @ViewInject(R.id.area_filter_layout)
    private LinearLayout area_filter_layout;
    @ViewInject(R.id.area_filter_txt)
    private TextView area_filter_txt;
    @ViewInject(R.id.area_filter_img)
    private ImageView area_filter_img;
    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;
    @ViewInject(R.id.nodata_txt_view)
    private TextView nodata_txt_view;
    @ViewInject(R.id.area_profit_income)
    private TextView area_profit_income;
    @ViewInject(R.id.area_profit_total)
    private TextView area_profit_total;
    /**
     * Holds the profit rows; its count decides whether the no-data layout is shown after a load.
     */
    private QuickAdapter<AreaProBean> quickAdapter;
    /**
     * Replaced on every filter tap; the area request fills whichever popup is current when it
     * returns.
     */
    private SelPopuWindow<AreaBean> selPopuWindow;

    /**
     * One-based page index sent with every list request.
     */
    private int PageIndex = 1;
    /**
     * Zero by default; only a positive value is sent as Area, so zero or less means all areas.
     */
    private int AREA_ID;

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The right title area is hidden but keeps its space, since INVISIBLE is used rather than
        // GONE.
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("收益管理");
        nodata_txt_view.setText("暂无收益数据");
        quickAdapter = new QuickAdapter<AreaProBean>(this, R.layout.user_area_profit_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, AreaProBean item, int position) {
                // Only the first three positions get rank icons. Other rows get an empty drawable
                // so a recycled row doesn't keep an old rank icon.
                if (position == 0) {
                    helper.setImageResource(R.id.profit_level_img, R.drawable.profit_level_icon1);
                } else if (position == 1) {
                    helper.setImageResource(R.id.profit_level_img, R.drawable.profit_level_icon2);
                } else if (position == 2) {
                    helper.setImageResource(R.id.profit_level_img, R.drawable.profit_level_icon3);
                } else {
                    helper.setImageDrawable(R.id.profit_level_img, new ColorDrawable());
                }
                ImageView profit_head_img = helper.getView(R.id.profit_head_img);
                ImageLoadUtils.loadImgUrl(item.getMENBERD_HEADIMAGE(), profit_head_img, R.drawable.loading_image_head);
                helper.setText(R.id.profit_name_txt, item.getMENBERD_NAME());
                // The cast truncates toward zero, so a profit of 12.9 shows as "12".
                helper.setText(R.id.profit_num_txt, (int) item.getSUMREFEREEPROFIT() + "");
                helper.setText(R.id.profit_phone_txt, item.getMEMBER_CELL());
            }
        };
        area_filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWithClick(v);
            }
        });
        listview_content.setAdapter(quickAdapter);
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setOnRefreshListener(refreshListener);
        // The dialog is dismissed by both the success and error callbacks of requestListData.
        showNetLoadingDialog();
        requestListData();
    }

    /**
     * Each tap creates a new popup, half the screen high, opens it below the tapped view, switches
     * the arrow to its open state, and only then asks for the area data.
     */
    public void dealWithClick(View v) {
        selPopuWindow = new SelPopuWindow<AreaBean>(this, new SelPopuWindow.SelPopuWindowI<AreaBean>() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the row up in the popup's own list, which includes the appended all-areas
                // entry.
                AreaBean item = selPopuWindow.getDataList().get(position);
                // Stored even when it is zero or less, so choosing the all-areas row clears an
                // earlier filter.
                AREA_ID = item.getAREA_ID();
                if (item.getAREA_ID() > 0) {
                    area_filter_txt.setText(item.getAREA_NAME());
                } else {
                    area_filter_txt.setText("全部区域");
                }
                // The filter changed, so paging restarts from the first page.
                PageIndex = 1;
                requestListData();
                selPopuWindow.dismiss();
            }

            @Override
            public void convert(BaseAdapterHelper helper, AreaBean item, int position) {
                if (item.getAREA_ID() > 0) {
                    helper.setText(R.id.area_list_name, item.getAREA_NAME());
                } else {
                    helper.setText(R.id.area_list_name, "全部区域");
                }
            }
        }, ScreenUtils.getScreenHeight(mContext) / 2);
        selPopuWindow.showAsDropDown(v);
        area_filter_img.setImageResource(R.drawable.area_filter_open);
        selPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full background alpha and the closed arrow however the popup is
                // dismissed.
                selPopuWindow.backgroundAlpha(1f);
                area_filter_img.setImageResource(R.drawable.area_filter_close);
            }
        });
        requestTypeData();
    }

    /**
     * 请求区域数据
     */
    private void requestTypeData() {
        new QuickThreadHandler<List<AreaBean>>(this, "Api/User/AreaManager/AreaList") {

            @Override
            public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
                // A null response becomes an empty list so the popup still gets the all-areas row.
                ArrayList<AreaBean> datalist = (ArrayList<AreaBean>) responseBean.getValue();
                if (datalist == null) {
                    datalist = new ArrayList<AreaBean>();
                }
                // A blank AreaBean is appended last. When its AREA_ID is not positive, convert
                // labels it 全部区域 and selecting it drops the Area parameter.
                AreaBean areaBean = new AreaBean();
                datalist.add(areaBean);
                selPopuWindow.setDataList(datalist);
            }


            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // Both the area list and the income list are keyed by the logged-in user's member
                // number.
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return params;
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<AreaBean>>>() {
                }.getType();
            }
        }.startThread(null);
    }

    private void requestListData() {
        // The no-data layout is hidden before each load; both callbacks show it again if the
        // adapter ends up empty.
        search_nodata_layout.setVisibility(View.GONE);
        new QuickThreadHandler<ValueBean<AreaProBean>>(AreaProfitManAc.this, "Api/User/AreaManager/IncomeList") {
            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AreaProBean>> responseBean) {
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
                ValueBean<AreaProBean> resumes = responseBean.getValue();
                if (resumes != null) {
                    // PageIndex is passed so the adapter can tell the first page from later ones.
                    quickAdapter.setDataList((ArrayList<AreaProBean>) resumes.getC(), PageIndex);
                    // The totals are read only for page 1, so later pages don't overwrite them.
                    // Income is parsed from the TotalPrice string and truncated, so "153.7" shows
                    // as "153".
                    if (PageIndex == 1) {
                        PageBean pb = resumes.getS();
                        if (pb != null) {
                            area_profit_total.setText(pb.getRowCount() + "");
                        }
                        area_profit_income.setText((int) (Float.parseFloat(resumes.getTotalPrice())) + "");
                    }
                }
                // Checked after the update, so a null value with an empty adapter also shows the
                // no-data layout.
                if (quickAdapter.getCount() == 0) {
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                // On error, rows already loaded stay; the no-data layout appears only when nothing
                // is loaded.
                if (quickAdapter.getCount() == 0) {
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaProBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                // Area is sent only for a positive ID; otherwise the server gets no area filter.
                if (AREA_ID > 0) {
                    params.addBodyParameter("Area", String.valueOf(AREA_ID));
                }
                return params;
            }
        }.startThread(null);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down resets to the first page; pull-up moves to the next page before requesting
            // it.
            PageIndex = 1;
            requestListData();
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex = PageIndex + 1;
            requestListData();
        }
    };
}
