/*
 * Paged list of member or business statistics for one area, filtered by type, by time range and by
 * points order. The STATIST_TYPE extra sets the mode, which fixes the endpoint, header labels,
 * item layout and the name of the type parameter. The STATIST_AREA extra gives the area. The
 * header tabs and two popups only change the shared filter fields and call requestListData, whose
 * request reads those fields and PageIndex when it builds its parameters. Pull-to-refresh returns
 * to page 1, load-more moves to the next page, and each response decides whether load-more stays
 * enabled.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.DensityUtil;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.CustomerFileReultModel;
import com.brarebex.yhsq.views.CustomTitleBar;
import com.brarebex.yhsq.views.DrawableRightCenterTextView;
import com.brarebex.yhsq.views.XListView;
import com.brarebex.yhsq.views.popup.PopupCustomView;
import com.brarebex.yhsq.views.popup.PopupTopSelectView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 客户档案
 */
@ContentView(R.layout.home_client_main)
public class ClientFilesAc extends BaseActivity implements XListView.IXListViewListener,
            CustomTitleBar.OnTitleBackListener, PopupTopSelectView.OnPopLvItemClick, PopupCustomView.OnPopBtnClick{
    /**
     * Intent extra keys, also passed on to ClientSearchActivity. STATIST_TYPE holds a boolean,
     * where true means members, and STATIST_AREA holds the area string.
     */
    public static final String STATIST_TYPE = "area_statist_type";
    public static final String STATIST_AREA = "area_statist_area";
    public static final String URL_USER_LS = "Api/User/AreaManager/UserStatistics";
    public static final String URL_BUS_LS = "Api/User/AreaManager/BusinessStatistics";

    @ViewInject(value = R.id.client_list_lv)
    private XListView listview_content;
    @ViewInject(value = R.id.client_list_title)
    private CustomTitleBar titleBar;
    @ViewInject(R.id.client_list_integer_tv)
    private DrawableRightCenterTextView tvInteger;
    @ViewInject(R.id.client_list_time_tv)
    private DrawableRightCenterTextView tvTime;
    @ViewInject(R.id.client_list_type_tv)
    private DrawableRightCenterTextView tvType;

    /**
     * Labels for the type popup. Index 0 means all types, and the other indexes are sent as the
     * type filter.
     */
    private ArrayList<String> clientTypeLs = new ArrayList<>();
    private PopupTopSelectView popTypeView;
    private PopupCustomView popTimeView;
    private QuickAdapter<CustomerFileReultModel> quickAdapter;

    private Drawable drawableDes,drawableAs,drawableDefault,drawableSelected,drawableUnselect;
    /**
     * Start and end of the time filter, taken from the time popup. They are reset to empty when
     * the type popup's first entry is chosen.
     */
    private String timeStart,timeEnd;   //筛选时间
    /**
     * Page number sent with each request, starting at 1. It is changed by refreshes, load-more and
     * failed load-more calls.
     */
    private int PageIndex = 1;
    /**
     * sortAs is the order the next tap on the points header applies: true for ascending, false for
     * descending.
     */
    private boolean sortAs = true , isMember = true;
    private String url = URL_USER_LS;
    private String area = "", selectedType = "", orderBy = "";

    @Override
    protected void initViewData() {
        super.initViewData();
        // A missing extra defaults to member mode.
        isMember = getIntent().getBooleanExtra(STATIST_TYPE, true);
        area = getIntent().getStringExtra(STATIST_AREA);

        if(isMember){
            titleBar.setTitleText("会员信息");
            tvInteger.setText("消费积分");
            tvTime.setText("消费时间");
            tvType.setText("全部会员");
            listview_content.setDividerHeight(1);
            url = URL_USER_LS;
        }else {
            url = URL_BUS_LS;
            titleBar.setTitleText("商家信息");
            tvInteger.setText("促销积分");
            tvTime.setText("促销时间");
            tvType.setText("全部商家");
            listview_content.setDividerHeight(DensityUtil.dip2px(mContext, 8.0F));
        }
        titleBar.showTitleRightIcon();
        titleBar.setOnTitleBackListener(this);

        quickAdapter = new QuickAdapter<CustomerFileReultModel>(this
                ,isMember?R.layout.statist_member_item_layout:R.layout.home_client_files_item) {
            // The same adapter serves both modes. The int casts drop any fractional part, so 12.7
            // points shows as 12.
            @Override
            protected void convert(BaseAdapterHelper helper, CustomerFileReultModel item, int position) {
                if(isMember) {
                    helper.setText(R.id.client_ls_item_name_tv, item.getMENBERD_NAME());
                    helper.setText(R.id.client_ls_item_label_tv, item.getUSERTYPE() + "会员");
                }else {
                    helper.setText(R.id.client_ls_item_label_tv, item.getBUSINESSTYPE() + "商家");
                    helper.setText(R.id.client_ls_item_name_tv, item.getREALNAME());
                    helper.setText(R.id.client_ls_item_sum_tv, (int) item.getUSERVALIDCOUNT()+"");
                }
                helper.setText(R.id.client_ls_item_integer_tv, (int) item.getORDERLINE_GIVEINTEGRAL()+"");

                String client_time = item.getSHOPPINGTIME();
                // Times of 10 characters or fewer are shown as they are. For members, a
                // 16-character time splits into its first 10 characters and the remaining 6,
                // joined by a tab.
                if (!StringUtils.isEmpty(client_time) && client_time.length() > 10) {
                    if(isMember){
                        helper.setText(R.id.client_ls_item_time_tv, client_time.substring(0, 10)+"\t"+client_time.substring(10));

                    }else {
                        // Businesses show only the first 10 characters of the time.
                        helper.setText(R.id.client_ls_item_time_tv, client_time.substring(0, 10));
                    }
                } else {
                    helper.setText(R.id.client_ls_item_time_tv, StringUtils.isEmpty(client_time) ? "" : client_time);
                }
            }
        };

        listview_content.setAdapter(quickAdapter);
        listview_content.setXListViewListener(this);
        // Load-more stays off until a response returns a full page.
        listview_content.setPullLoadEnable(false);
        Resources res = getResources();
        drawableAs = res.getDrawable(R.drawable.order_ascend);
        drawableDes = res.getDrawable(R.drawable.order_descend);
        drawableDefault = res.getDrawable(R.drawable.order_default);
        drawableSelected = res.getDrawable(R.drawable.area_filter_close);
        drawableUnselect = res.getDrawable(R.drawable.arrow_down_icon);
        // Bounds are set once here because setCompoundDrawables draws a drawable at its own
        // bounds. Without them the header icons would not appear.
        drawableAs.setBounds(0,0, drawableAs.getMinimumWidth(), drawableAs.getMinimumHeight());
        drawableDes.setBounds(0,0, drawableDes.getMinimumWidth(), drawableDes.getMinimumHeight());
        drawableDefault.setBounds(0,0, drawableDefault.getMinimumWidth(), drawableDefault.getMinimumHeight());
        drawableSelected.setBounds(0,0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
        drawableUnselect.setBounds(0,0, drawableUnselect.getMinimumWidth(), drawableUnselect.getMinimumHeight());

        clientTypeLs.add(isMember?"全部会员":"全部商家");
        clientTypeLs.add(isMember?"注册会员":"注册商家");
        clientTypeLs.add(isMember?"有效会员":"有效商家");

        popTypeView = new PopupTopSelectView(this, clientTypeLs);
        popTypeView.setOnPopItemClick(this);

        popTimeView = new PopupCustomView(this, null);
        popTimeView.setOnPopItemClick(this);

        // The first load shows the loading dialog and starts at page 1.
        requestListData(true, true);
    }

    @Override
    public void popItemClick(int position, Object txt) {
        tvType.setText((String)txt);
        selectedType = position+"";
        if(position == 0){
            selectedType  = "";
            orderBy = "";
            timeStart = "";
            timeEnd = "";
        }
        requestListData(true, true);
    }

    @Override
    public void popBtnClick(int btnType, String[] content) {
        timeStart = content[0];
        timeEnd = content[1];
        orderBy = "";
        requestListData(true, true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Resources res = getResources();
        int colorTheme = res.getColor(R.color.sys_theme_color);
        int colorGray = res.getColor(R.color.sys_txt_color);
        switch (v.getId()){
            // The time and type tabs only restyle the headers and open their popups. The list
            // reloads later, from the popup callbacks.
            case R.id.client_list_time_tv:
                tvInteger.setTextColor(colorGray);
                tvInteger.setCompoundDrawables(null, null, drawableDefault, null);

                tvType.setTextColor(colorGray);
                tvType.setCompoundDrawables(null, null, drawableUnselect, null);

                tvTime.setTextColor(colorTheme);
                tvTime.setCompoundDrawables(null, null, drawableSelected, null);

                popTimeView.showPopupWindow(v);
                break;
            case R.id.client_list_type_tv:
                tvInteger.setTextColor(colorGray);
                tvTime.setTextColor(colorGray);

                tvInteger.setCompoundDrawables(null, null, drawableDefault, null);
                tvTime.setCompoundDrawables(null, null, drawableUnselect, null);

                tvType.setTextColor(colorTheme);
                tvType.setCompoundDrawables(null, null, drawableSelected, null);

                popTypeView.showPopupWindow(v);
                break;
            // Each tap on the points tab flips the order. The first tap sorts ascending with the
            // ascending icon, the next sorts descending, and so on. The icon is picked before
            // sortAs flips, so it matches the order just applied.
            case R.id.client_list_integer_tv:
                tvType.setTextColor(colorGray);
                tvType.setCompoundDrawables(null, null, drawableUnselect, null);

                tvTime.setTextColor(colorGray);
                tvTime.setCompoundDrawables(null, null, drawableUnselect, null);

                tvInteger.setTextColor(colorTheme);
                tvInteger.setCompoundDrawables(null, null, sortAs ? drawableAs : drawableDes, null);

                if(sortAs) {
                    orderBy = "ORDERLINE_GIVEINTEGRAL asc";
                }else{
                    orderBy = "ORDERLINE_GIVEINTEGRAL desc";
                }

                sortAs = !sortAs;
                requestListData(true, true);
                break;
        }
    }

    /**
     * IsDialog controls only the loading dialog. isRefresh resets to page 1 and lets an empty
     * result clear the list.
     */
    private void requestListData(final boolean IsDialog, final boolean isRefresh) {
        if(IsDialog){
            showNetLoadingDialog();
        }
        if(isRefresh){
            PageIndex =1;
        }
        new  QuickThreadHandler<ValueBean<CustomerFileReultModel>>(this, url) {
            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<CustomerFileReultModel>> responseBean) {
                ArrayList<CustomerFileReultModel> tempLs = (ArrayList<CustomerFileReultModel>) responseBean.getValue().getC();
                // An empty page turns load-more off. On a refresh it also clears the list; on
                // load-more the rows already shown stay.
                if(tempLs == null || tempLs.size() == 0){
                    listview_content.setPullLoadEnable(false);
                    if(isRefresh) {
                        quickAdapter.setDataList(null);
                    }
                }else {
                    // The page number is passed along with the rows to the adapter.
                    quickAdapter.setDataList(tempLs, PageIndex);

                    // A page with fewer than 10 items is the last one
                    if(tempLs.size()<10){
                        listview_content.setPullLoadEnable(false);
                    }else {
                        listview_content.setPullLoadEnable(true);
                    }
                }
                // The dialog and both list spinners are stopped on success and on error, whichever
                // way the request was started.
                dismissNetLoadingDialog();
                listview_content.stopRefresh();
                listview_content.stopLoadMore();
            }

            @Override
            public void onErrorEnd(Object object) {
                super.onErrorEnd(object);
                // A failed load-more gives back the page that onLoadMore added, so the next try
                // asks for the same page. For example, page 3 fails and PageIndex returns to 2.
                if(!isRefresh && PageIndex > 1){
                    PageIndex--;
                }
                dismissNetLoadingDialog();
                listview_content.stopRefresh();
                listview_content.stopLoadMore();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<CustomerFileReultModel>>>() {}.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                // Every filter is sent on every request, empty when unset. The type value goes
                // under UserType for members and BusinessType for businesses.
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                requestParams.addBodyParameter("PageIndex", PageIndex+"");
                requestParams.addBodyParameter("Area", area);
                requestParams.addBodyParameter("OrderBy", orderBy);
                requestParams.addBodyParameter("BeginTime", timeStart);
                requestParams.addBodyParameter("EndTime", timeEnd);
                if(isMember){
                    requestParams.addBodyParameter("UserType", selectedType);
                }else {
                    requestParams.addBodyParameter("BusinessType", selectedType);
                }
                Log.i("tag","MemberNumber:"+userBean.getMEMBER_NO()+"  Area:"+area+"  OrderBy"+ orderBy
                        +"  BeginTime:"+timeStart+"  EndTime"+timeEnd+"  UserType"+selectedType);
                return requestParams;
            }
        }.startThread(null);
    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }

    @Override
    public void onRefresh() {
        // Also set inside requestListData by isRefresh. Refreshes run without the loading dialog.
        PageIndex = 1;
        requestListData(false, true);
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and onErrorEnd moves it back if the request
        // fails.
        PageIndex++;
        requestListData(false, false);
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {
        // Opens the search screen in the same mode and for the same area as this list.
        Intent mintent = new Intent(mContext, ClientSearchActivity.class);
        mintent.putExtra(STATIST_TYPE, isMember);
        mintent.putExtra(STATIST_AREA, area);
        startActivity(mintent);
    }
}
