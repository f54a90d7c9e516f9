/*
 * Lists the user's collected shops in a pull-to-refresh list paged by PageIndex. Tapping a row
 * opens that shop's detail screen, and each row's cancel text asks for confirmation before
 * deleting the collection. requestListData posts the member number and current page. Pulling down,
 * onRestart and a successful delete all reset to page 1 before reloading. Pulling up increments
 * the page first, and a failed request steps it back.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.CollectBean;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 收藏管理
 *
 */
@ContentView(R.layout.sys_listview_layout)
public class CollectManagerAc extends BaseActivity {
    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;
    @ViewInject(R.id.view_content_layout)
    private LinearLayout view_content_layout;
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;

    /**
     * An empty list handed to the adapter before the first request, so the list starts empty.
     */
    private ArrayList<CollectBean> dataList = new ArrayList<CollectBean>();
    private QuickAdapter<CollectBean> quickAdapter;

    /**
     * One-based page sent as PageIndex. It never drops below 1 on error rollback.
     */
    private int PageIndex = 1;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_layout.setVisibility(View.INVISIBLE);
        setCenterText("收藏管理");

        view_content_layout.setBackgroundColor(getResources().getColor(R.color.sys_list_color));
        quickAdapter = new QuickAdapter<CollectBean>(this, R.layout.user_collect_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CollectBean item, int position) {
                helper.setText(R.id.collect_shop_name, item.getLINESHOP_NAME());

                ImageView coverImg = helper.getView(R.id.collect_cover_img);
                ImageLoadUtils.loadCircleImgUrl(item.getLINESHOP_LOGOPIC(), coverImg, R.drawable.load_image_default);

                // The cell field can hold several comma-separated numbers, and only the first is
                // shown, so "a,b" displays "a". Empty or null values are passed through unchanged.
                String LINESHOP_CELL = item.getLINESHOP_CELL();
                if (!StringUtils.isEmpty(LINESHOP_CELL)) {
                    LINESHOP_CELL = LINESHOP_CELL.split(",")[0];
                }
                helper.setText(R.id.collect_shop_phone, LINESHOP_CELL);
                helper.setText(R.id.collect_shop_address, item.getLINESHOP_ADDRESS());

                TextView view = helper.getView(R.id.collect_cancel_txt);
                // A fresh listener is made on every bind, so a recycled row always cancels the
                // item it currently shows.
                CancelClickImp clickImp = new CancelClickImp(item);
                view.setOnClickListener(clickImp);

            }
        };

        listview_content.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.sys_gray_color)));
        listview_content.getRefreshableView().setDividerHeight(10);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setAdapter(quickAdapter);
        listview_content.setOnRefreshListener(refreshListener);
        listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
        listview_content.setOnItemClickListener(itemClickListener);

        quickAdapter.setDataList(dataList);
        // The loading dialog is shown only for the first load. Later requests still call dismiss
        // on completion.
        showNetLoadingDialog();
        requestListData();
    }

    /**
     * Reloads page 1 each time the screen returns to the foreground, for example after the detail
     * screen, so the list reflects any changes made there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        PageIndex = 1;
        requestListData();
    }


    private void requestListData() {
        // The no-data view is hidden before each request and shown again only if the adapter is
        // still empty afterwards.
        search_nodata_layout.setVisibility(View.GONE);
        new QuickThreadHandler<ValueBean<CollectBean>>(this, "Api/User/UserShopCollection/List") {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<CollectBean>> responseBean) {
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
                ValueBean<CollectBean> valueBean = responseBean.getValue();
                // Emptiness is judged from the adapter's count after the update, not from the
                // returned page. An empty later page therefore keeps the no-data view hidden while
                // earlier rows remain.
                quickAdapter.setDataList((ArrayList<CollectBean>) valueBean.getC(), PageIndex);
                if (quickAdapter.getCount() == 0)
                    search_nodata_layout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onErrorEnd(Object error) {
                super.onErrorEnd(error);
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
                // Undoes the pull-up increment. Page 1 is never lowered.
                if (PageIndex > 1)
                    PageIndex -= 1;
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<CollectBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                return params;
            }

        }.startThread(null);
    }

    private void requestDelCollect(final CollectBean item) {
        new QuickThreadHandler<String>(this, "Api/User/UserShopCollection/Delete") {

            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // After a delete the list is reloaded from page 1, so the removed shop disappears
                // and later rows shift up.
                PageIndex = 1;
                requestListData();

            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                // Both the shop id and the product id of the row's item are sent to identify which
                // collection entry to remove.
                params.addBodyParameter("ShopId", item.getLINESHOP_ID());
                params.addBodyParameter("ProductId", item.getCOMMODITYID());
                return params;
            }

        }.startThread(null);
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is shifted down by one before lookup, so position 1 maps to the
            // adapter's first item.
            CollectBean bean = quickAdapter.getItem(position - 1);
            Intent intent = new Intent(mContext, MerchantDetailAc.class);
            intent.putExtra("ShopId", bean.getLINESHOP_ID());
            startActivity(intent);
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex += 1;
            requestListData();
        }
    };


    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }


    /**
     * Holds the row's CollectBean so the confirm dialog deletes exactly that entry.
     */
    private class CancelClickImp implements View.OnClickListener {
        CollectBean item;

        public CancelClickImp(CollectBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
            builder.setMessage("是否取消该收藏？");
            builder.setTitle("温馨提示");
            // The positive button, labelled "取消", only closes the dialog. The negative button,
            // labelled "确定", sends the delete. Swapping the listeners would reverse what each
            // label does.
            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestDelCollect(item);
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }
}
