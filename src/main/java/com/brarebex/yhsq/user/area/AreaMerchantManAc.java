/*
 * Runs a screen that lists merchants page by page, lets the user filter the list by area, by
 * review or account status and by a search name, and lets the user approve, reject, freeze or
 * unfreeze a merchant, or open its store and allocation screens. initViewData builds the row
 * adapter, the cached filter drawables and the status menu, then loads page 1. Every later filter,
 * search or pull gesture changes the shared fields AREA_ID, statusId, BusinessName and PageIndex
 * before calling requestListData, which reads them when it builds the request. The operation
 * buttons post to the examine or frozen endpoints and patch the affected row in place on success.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import com.base.bean.ValueBean;
import com.base.custom.SelPopuWindow;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.listener.OnImgClickImp;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.DensityUtil;
import com.base.utils.ImageLoadUtils;
import com.base.utils.ScreenUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AreaMerBean;
import com.brarebex.yhsq.views.MerPopupWindow;
import com.brarebex.yhsq.views.SerchPopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 区域加盟商管理
 */
@ContentView(value = R.layout.user_area_merchant_main)
public class AreaMerchantManAc extends BaseActivity {

    /**
     * Anchor view: the search popup drops below it and the per-merchant operation popup is shown
     * at the bottom of the window it belongs to.
     */
    @ViewInject(value = R.id.top_title_layout)
    private View view_parent;

    @ViewInject(value = R.id.title_right_img)
    private ImageView title_right_img;
    @ViewInject(value = R.id.title_right_txt)
    private TextView title_right_txt;
    @ViewInject(value = R.id.area_filter_layout)
    private LinearLayout area_filter_layout;
    @ViewInject(value = R.id.area_filter_txt)
    private TextView area_filter_txt;
    @ViewInject(value = R.id.area_filter_state_tv)
    private TextView tvFilterState;
    @ViewInject(value = R.id.area_filter_img)
    private ImageView area_filter_img;
    @ViewInject(value = R.id.listview_content)
    private PullToRefreshListView listview_content;
    @ViewInject(value = R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;
    @ViewInject(value = R.id.nodata_txt_view)
    private TextView nodata_txt_view;

    /**
     * Holds the loaded merchant rows; the examine and frozen callbacks replace single rows through
     * set(position, item) instead of reloading the page.
     */
    private QuickAdapter<AreaMerBean> quickAdapter;

    /**
     * Rebuilt on every tap of the area filter, and its list is filled later by requestTypeData's
     * callback.
     */
    private SelPopuWindow<AreaBean> selPopuWindow;

    /**
     * Built once in dealWithStateClick and reused for every tap of the status filter.
     */
    private SelPopuWindow<AreaBean> statePopWindow;
    private ArrayList<AreaBean> stateLs = new ArrayList<AreaBean>();
    /**
     * Status menu labels; the loop in initViewData maps each index to the statusId value sent to
     * the server.
     */
    private String[] states = { "全部", "未审核", "已审核", "审核未通过", "被冻结" };

    /**
     * Colors and drawables are cached once, so the two filter tabs can swap between the
     * highlighted and grey styles without reloading resources on each tap.
     */
    private int colorGray = 0, colorLight = 0;
    private Drawable drawableAreaGray, drawableAreaLight, drawableStateGray, drawableStateLight,
            drawableRightGray, drawableRightClose, drawableRightOpen;

    /**
     * stateLs must be filled before dealWithStateClick hands it to the status popup, and both run
     * before the first requestListData call.
     */
    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_txt.setVisibility(View.GONE);
        title_right_img.setImageResource(R.drawable.order_manager_search);
        setCenterText("商家管理");
        nodata_txt_view.setText("暂无商家数据");
        quickAdapter = new QuickAdapter<AreaMerBean>(this, R.layout.user_area_mer_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final AreaMerBean item, final int position) {
                // isOpenDetail is a per-item flag flipped by the row click listener, and it
                // controls the detail block, the title colors and the open or close icon together.
                helper.setVisible(R.id.area_order_content_layout, item.isOpenDetail());

                TextView area_mer_title = helper.getView(R.id.area_mer_title);
                area_mer_title.setText(item.getREGISTERED_NAME());
                TextView area_mer_name = helper.getView(R.id.area_mer_name);
                area_mer_name.setText(item.getREALNAME());
                if (item.isOpenDetail()) {
                    area_mer_title.setTextColor(getResources().getColor(R.color.sys_theme_color));
                    area_mer_name.setTextColor(getResources().getColor(R.color.sys_theme_color));
                    SysUtils.setTextIcon(mContext, area_mer_name, R.drawable.sys_close_icon, 1);
                } else {
                    area_mer_title.setTextColor(getResources().getColor(R.color.sys_main_color));
                    area_mer_name.setTextColor(getResources().getColor(R.color.sys_main_color));
                    SysUtils.setTextIcon(mContext, area_mer_name, R.drawable.sys_open_icon, 1);
                }

                TextView area_operate = helper.getView(R.id.area_operate_txt);

                // A new listener is made on each bind, so it captures the item and adapter
                // position of the data now shown in this possibly recycled row.
                area_operate.setOnClickListener(new OperateClickImp(item, position));

                helper.setText(R.id.area_mer_manager, "经营者：" + item.getREALNAME());
                helper.setText(R.id.area_manager_phone, "联系方式：" + item.getPHONE_NUMBER());
                helper.setText(R.id.area_mer_area, "地区：" + item.getADDRESS());
                helper.setText(R.id.area_recom_name, "推荐人姓名：" + item.getMENBERD_NAME());
                helper.setText(R.id.area_mer_cardno, "身份证号码：" + item.getIDCARD());
                helper.setText(R.id.area_mer_license, "营业执照号：" + item.getB_NUMBER());

                ImageView area_cardno_imga = helper.getView(R.id.area_cardno_imga);
                // Each image has a placeholder while it loads, and tapping it hands the same URL
                // to OnImgClickImp.
                ImageLoadUtils.loadImgUrl(item.getIDCARD_IMAGE_A(), area_cardno_imga,
                        R.drawable.load_image_default);
                area_cardno_imga.setOnClickListener(new OnImgClickImp(mContext, item.getIDCARD_IMAGE_A()));

                ImageView area_cardno_imgb = helper.getView(R.id.area_cardno_imgb);
                ImageLoadUtils.loadImgUrl(item.getIDCARD_IMAGE_B(), area_cardno_imgb,
                        R.drawable.load_image_default);
                area_cardno_imgb.setOnClickListener(new OnImgClickImp(mContext, item.getIDCARD_IMAGE_B()));

                ImageView area_license_img = helper.getView(R.id.area_license_img);
                ImageLoadUtils.loadImgUrl(item.getB_IMAGE(), area_license_img,
                        R.drawable.load_image_default);
                area_license_img.setOnClickListener(new OnImgClickImp(mContext, item.getB_IMAGE()));

                // 0未审核，1已审核，2拒绝
                // 管理员审核接口：Api/User/AreaManager/Examine
                if (item.getAPPLY_STATUS() == 0) {
                    // Values outside 0, 1 and 2 match no branch and leave the status text
                    // unchanged.
                    helper.setText(R.id.area_apply_statue, "申请状态：未审核");
                } else if (item.getAPPLY_STATUS() == 1) {
                    helper.setText(R.id.area_apply_statue, "申请状态：已审核");
                } else if (item.getAPPLY_STATUS() == 2) {
                    helper.setText(R.id.area_apply_statue, "申请状态：审核未通过");
                }

                // Only 0 counts as a normal account; any other value is shown as frozen.
                if (item.getSTATE() == 0) {
                    helper.setText(R.id.area_account_statue,  "帐号状态:正常");
                } else {
                    helper.setText(R.id.area_account_statue,  "帐号状态:已冻结");
                }
            }
        };

        area_filter_layout.setOnClickListener(this);

        listview_content.getRefreshableView().setDivider(
                new ColorDrawable(getResources().getColor(R.color.sys_gray_color)));
        listview_content.getRefreshableView().setDividerHeight(5);
        // An empty ColorDrawable as the selector removes the pressed highlight on rows.
        listview_content.getRefreshableView().setSelector(new ColorDrawable());
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page;
        // both go to refreshListener.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setAdapter(quickAdapter);
        listview_content.setOnItemClickListener(clickListener);

        listview_content.setOnRefreshListener(refreshListener);
        // The dialog is dismissed in both the success and error callbacks of requestListData.
        showNetLoadingDialog();

        Resources res = getResources();
        colorGray = res.getColor(R.color.sys_txt_color);
        colorLight = res.getColor(R.color.sys_theme_color);

        // setCompoundDrawables draws with each drawable's own bounds, so bounds are set here to
        // the minimum size; without them the icons would have zero size.
        drawableAreaGray = res.getDrawable(R.drawable.area_filter_txt_gray);
        drawableAreaGray.setBounds(0, 0, drawableAreaGray.getMinimumWidth(),
                drawableAreaGray.getMinimumHeight());
        drawableAreaLight = res.getDrawable(R.drawable.area_filter_txt);
        drawableAreaLight.setBounds(0, 0, drawableAreaLight.getMinimumWidth(),
                drawableAreaLight.getMinimumHeight());
        drawableStateGray = res.getDrawable(R.drawable.bus_state_unpressed);
        drawableStateGray.setBounds(0, 0, drawableStateGray.getMinimumWidth(),
                drawableStateGray.getMinimumHeight());
        drawableStateLight = res.getDrawable(R.drawable.bus_state_pressed);
        drawableStateLight.setBounds(0, 0, drawableStateLight.getMinimumWidth(),
                drawableStateLight.getMinimumHeight());
        drawableRightGray = res.getDrawable(R.drawable.arrow_down_icon);
        drawableRightGray.setBounds(0, 0, drawableRightGray.getMinimumWidth(),
                drawableRightGray.getMinimumHeight());
        drawableRightClose = res.getDrawable(R.drawable.area_filter_close);
        drawableRightClose.setBounds(0, 0, drawableRightClose.getMinimumWidth(),
                drawableRightClose.getMinimumHeight());
        drawableRightOpen = res.getDrawable(R.drawable.area_filter_open);
        drawableRightOpen.setBounds(0, 0, drawableRightOpen.getMinimumWidth(),
                drawableRightOpen.getMinimumHeight());

        // Worked mapping: 全部 gets 100, 未审核 0, 已审核 1, 审核未通过 2, and the last entry 被冻结 gets -1
        // instead of 3. Only 全部 starts checked.
        for (int i = 0; i < states.length; i++) {
            AreaBean bean = new AreaBean();
            bean.setAREA_NAME(states[i]);
            bean.setAREA_ID(i - 1);
            if (i == states.length - 1) {
                bean.setAREA_ID(-1);
            }
            if (i == 0) {
                bean.setAREA_ID(100);
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }

            stateLs.add(bean);
        }

        // The status popup is built here, and the area popup is built only when its tab is tapped.
        dealWithStateClick();
        requestListData();
    }

    /**
     * Each tab highlights itself and greys the other before it opens its popup, so only one filter
     * looks active at a time.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.area_filter_layout:
                tvFilterState.setTextColor(colorGray);
                tvFilterState.setCompoundDrawables(drawableStateGray, null, drawableRightGray, null);
                area_filter_txt.setCompoundDrawables(drawableAreaLight, null, null, null);
                area_filter_txt.setTextColor(colorLight);
                // Opens a freshly built area popup under the tapped layout.
                dealWithClick(view);
                break;
            case R.id.area_filter_state_tv:
                tvFilterState.setTextColor(colorLight);
                tvFilterState.setCompoundDrawables(drawableStateLight, null, drawableRightOpen, null);
                area_filter_txt.setCompoundDrawables(drawableAreaGray, null, null, null);
                area_filter_txt.setTextColor(colorGray);
                // The area arrow is reset here because the area popup's dismiss listener only
                // swaps it back to the close icon.
                area_filter_img.setImageResource(R.drawable.arrow_down_icon);
                statePopWindow.showAsDropDown(view, 0, 5);
                break;
            default:
                break;
        }
    }

    /**
     * The popup is limited to half the screen height. It is shown at once with whatever list it
     * has, and requestTypeData fills it when the area list arrives.
     */
    public void dealWithClick(View v) {
        int sheight = ScreenUtils.getScreenHeight(mContext) / 2;

        selPopuWindow = new SelPopuWindow<AreaBean>(this,
                new SelPopuWindow.SelPopuWindowI<AreaBean>() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The position indexes the popup's current data list, which is the server
                        // area list plus the extra row added in requestTypeData.
                        AreaBean item = selPopuWindow.getDataList().get(position);
                        // A non-positive id, for example the extra row added in requestTypeData,
                        // means all areas: the label becomes 全部区域 and requestListData then leaves
                        // out the Area parameter.
                        AREA_ID = item.getAREA_ID();
                        if (item.getAREA_ID() > 0) {
                            area_filter_txt.setText(item.getAREA_NAME());
                        } else {
                            area_filter_txt.setText("全部区域");
                        }
                        // Any filter change restarts from page 1, so the adapter gets the first
                        // page of the new result set.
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
                }, sheight);
        selPopuWindow.showAsDropDown(v, 0, 5);
        area_filter_img.setImageResource(R.drawable.area_filter_open);
        selPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selPopuWindow.backgroundAlpha(1f);
                area_filter_img.setImageResource(R.drawable.area_filter_close);
            }
        });
        // The area list is fetched again on every tap, so it is never cached between taps.
        requestTypeData();
    }

    /**
     * Height is one 36dp row per status, so five labels give a 180dp popup, converted to pixels
     * for the device.
     */
    public void dealWithStateClick() {
        int sheight = states.length * DensityUtil.dip2px(mContext, 36);

        statePopWindow = new SelPopuWindow<AreaBean>(this,
                new SelPopuWindow.SelPopuWindowI<AreaBean>(){
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        AreaBean item = statePopWindow.getDataList().get(position);
                        // The chosen id goes straight into statusId: 100 makes requestListData
                        // leave Status out, and the others (2, 1, 0, -1) are sent.
                        statusId = item.getAREA_ID();
                        tvFilterState.setText(item.getAREA_NAME());
                        PageIndex = 1;
                        requestListData();
                        statePopWindow.dismiss();
                    }

                    @Override
                    public void convert(BaseAdapterHelper helper, AreaBean item, int position) {
                        helper.setText(R.id.area_list_name, item.getAREA_NAME());
                    }
                }, sheight);
        statePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                statePopWindow.backgroundAlpha(1f);
                // On dismiss the status tab keeps its highlighted icon and swaps its right arrow
                // to the close icon.
                tvFilterState.setCompoundDrawables(drawableStateLight, null, drawableRightClose, null);
            }
        });
        statePopWindow.setDataList(stateLs);
    }

    /**
     * 0未审核，1已审核，2拒绝
     */
    private void requestAreaManagerExamine(final  int position,final AreaMerBean item,final int State) {
        // Posts the new review state for one merchant. State 1 approves and 2 rejects, as chosen
        // in OperateClickImp.
        new QuickThreadHandler<String>(this, "Api/User/AreaManager/Examine") {

            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // The row is updated only after the server accepts, so a failed call leaves the
                // old status on screen.
                item.setAPPLY_STATUS(State);
                quickAdapter.set(position, item);
            }

            @Override
            public void onErrorEnd(Object errorMsg) {
                super.onErrorEnd(errorMsg);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>(){
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                // The acting member's number comes from userBean, which the base activity
                // provides.
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                requestParams.addBodyParameter("BusinessId", item.getBUSINESSID());
                requestParams.addBodyParameter("State", String.valueOf(State));
                return requestParams;
            }

        }.startThread(null);
    }

    /**
     * 切换帐号状态：0正常，1冻结
     */
    private void requestAreaManagerFrozen(final  int position,final AreaMerBean item) {
        // Toggles the account state: the request sends the opposite of the current STATE, and the
        // same flip is applied to the item once the server accepts.
        new QuickThreadHandler<String>(this, "Api/User/AreaManager/Frozen") {

            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // getRequestParam ran before this callback, so both flips start from the same
                // value; for example STATE 0 sends "1" and then becomes 1, and the row shows
                // 帐号状态:已冻结.
                item.setSTATE(item.getSTATE() == 0 ? 1 : 0);
                quickAdapter.set(position, item);
            }

            @Override
            public void onErrorEnd(Object errorMsg) {
                super.onErrorEnd(errorMsg);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaMerBean>>>(){
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                requestParams.addBodyParameter("BusinessId", item.getBUSINESSID());
                // Any non-zero STATE sends "0", which asks to unfreeze.
                requestParams.addBodyParameter("State", String.valueOf(item.getSTATE() == 0 ? 1 : 0));
                return requestParams;
            }

        }.startThread(null);
    }

    /**
     * Loads the areas for the area popup into whichever SelPopuWindow the selPopuWindow field
     * points to when the response arrives.
     */
    private void requestTypeData() {
        new QuickThreadHandler<List<AreaBean>>(this, "Api/User/AreaManager/AreaList") {

            @Override
            public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
                // A missing value becomes an empty list, so the popup still gets the extra row
                // below.
                ArrayList<AreaBean> areaBeans = (ArrayList<AreaBean>) responseBean.getValue();
                if(areaBeans == null) {
                    areaBeans = new ArrayList<AreaBean>();
                }
                // The new AreaBean goes last; convert shows any non-positive id as 全部区域, and
                // picking it clears the area filter.
                areaBeans.add(new AreaBean());
                selPopuWindow.setDataList(areaBeans);
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                return requestParams;
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<AreaBean>>>(){
                }.getType();
            }
        }.startThread(null);
    }

    /**
     * Toggles one row's detail block, then redraws the list so convert applies the new flag.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ListView click position runs one ahead of the adapter index, so the first
            // adapter item arrives as position 1.
            AreaMerBean item = quickAdapter.getItem(position - 1);
            if (item.isOpenDetail()) {
                item.setOpenDetail(false);
            } else {
                item.setOpenDetail(true);
            }
            quickAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Filter and paging state shared by the filters, search, refresh and requestListData; a null
     * or empty BusinessName means no name filter.
     */
    private String BusinessName;
    private int AREA_ID = 0;
    private int PageIndex = 1;
    /**
     * Values below 10 are sent as a status filter; the default 100 means all.
     */
    private int statusId = 100;// 100全部，0未审核，1已审核，2审核未通过，-1被冻结

    /**
     * Loads page PageIndex with the current filters, hides the no-data view before the request,
     * and shows it again only if the adapter ends up empty.
     */
    private void requestListData() {
        search_nodata_layout.setVisibility(View.GONE);
        new QuickThreadHandler<ValueBean<AreaMerBean>>(this, "Api/User/AreaManager/BusinessList") {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AreaMerBean>> responseBean) {
                dismissNetLoadingDialog();
                listview_content.onRefreshComplete();
                ValueBean<AreaMerBean> valueBean = responseBean.getValue();
                if (valueBean != null) {
                    // The page number goes to setDataList along with the rows; a null value leaves
                    // the adapter as it was.
                    quickAdapter.setDataList((ArrayList<AreaMerBean>) valueBean.getC(), PageIndex);
                }
                if (quickAdapter.getCount() == 0) {
                    // Builds the empty message from the status tab label, for example
                    // 该区域暂无未审核商家数据; with the 全部 filter a generic text is used.
                    if (statusId < 10) {
                        nodata_txt_view.setText("该区域暂无" + tvFilterState.getText().toString() + "商家数据");
                    } else {
                        nodata_txt_view.setText("该区域暂无商家数据");
                    }
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorEnd(Object errorMsg) {
                super.onErrorEnd(errorMsg);
                // A failed page is undone, so the next pull-up asks for the same page again; for
                // example a failed page 3 sets PageIndex back to 2, and the next pull-up retries
                // 3. Page 1 is never taken below 1.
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
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaMerBean>>>(){
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                requestParams.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                requestParams.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                // Area is sent only for a positive id, Status only below 10 (-1 for frozen
                // included), and BusinessName only when not empty.
                if (AREA_ID > 0) {
                    requestParams.addBodyParameter("Area", String.valueOf(AREA_ID));
                }
                if (statusId < 10) {
                    requestParams.addBodyParameter("Status", String.valueOf(statusId));
                }
                if (!StringUtils.isEmpty(BusinessName)) {
                    requestParams.addBodyParameter("BusinessName", BusinessName);
                }
                SysUtils.println("MemberNumber=" + userBean.getMEMBER_NO() + "&PageIndex=" + PageIndex);
                return requestParams;
            }

        }.startThread(null);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>(){

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down clears any active search name but keeps the area and status filters.
            BusinessName = null;
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up requests the next page; if it fails, the error callback moves PageIndex
            // back.
            PageIndex++;
            requestListData();
        }
    };

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
        // A search sets the name filter and restarts from page 1. It shows the loading dialog
        // itself, since it doesn't start from a pull gesture.
        SerchPopuWindow serchPopuWindow = new SerchPopuWindow(this, new SerchPopuWindow.AreaSearchI() {
            @Override
            public void onSearch(String searchKey) {
                showNetLoadingDialog();
                BusinessName = searchKey;
                PageIndex = 1;
                requestListData();
            }
        });
        serchPopuWindow.showAsDropDown(view_parent);
    }

    /**
     * Holds the row's item and adapter position, so the popup actions can update that same row
     * after a server call.
     */
    private class OperateClickImp implements View.OnClickListener {

        AreaMerBean item;
        int position;
        public OperateClickImp(AreaMerBean item, int position) {
            super();
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MerPopupWindow window = new MerPopupWindow(mContext, new MerPopupWindow.MerManagerPopuI(){
                @Override
                public void onFirstListener() {
                    // First action: pending (0) or rejected (2) merchants are approved with state
                    // 1, and approved (1) merchants have their account frozen or unfrozen through
                    // requestAreaManagerFrozen.
                    if (item.getAPPLY_STATUS() == 0) {
                        requestAreaManagerExamine(position, item, 1);
                    } else if (item.getAPPLY_STATUS() == 1) {
                        if (item.getSTATE() == 0) {
                            requestAreaManagerFrozen(position, item);
                        } else {
                            requestAreaManagerFrozen(position, item);
                        }
                    } else if (item.getAPPLY_STATUS() == 2) {
                        requestAreaManagerExamine(position, item, 1);
                    }
                }

                @Override
                public void onSecondListener() {
                    // Second action: a pending merchant is rejected with state 2; an approved
                    // merchant with DEL_STATE 0 opens AreaStoreUpDownAc. Other statuses do
                    // nothing.
                    if (item.getAPPLY_STATUS() == 0) {
                        requestAreaManagerExamine(position, item, 2);
                    } else if (item.getAPPLY_STATUS() == 1) {
                        if(item.getDEL_STATE() == 0) {
                            Intent intent = new Intent(mContext, AreaStoreUpDownAc.class);
                            // The two target screens take the business id under different extra
                            // keys, BUSINESSID here and BusinessId for AreaAllocationAc, and each
                            // must be read back under its own key.
                            intent.putExtra("BUSINESSID", item.getBUSINESSID());
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onThirdListener() {
                    // Third action applies only to approved merchants with DEL_STATE 0 and passes
                    // the registered name along with the id.
                    if (item.getAPPLY_STATUS() == 1) {

                        if(item.getDEL_STATE() == 0) {
                            Intent intent = new Intent(mContext, AreaAllocationAc.class);
                            intent.putExtra("BusinessId", item.getBUSINESSID());
                            intent.putExtra("REGISTERED_NAME", item.getREGISTERED_NAME());
                            startActivity(intent);
                        }
                    }
                }
            }, item);
            // The item is also passed to MerPopupWindow, and the popup is shown at the bottom of
            // view_parent's window.
            window.showAtLocation(view_parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
