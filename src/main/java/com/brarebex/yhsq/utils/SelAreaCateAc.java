/*
 * Lets the user pick either a business category or an area by drilling down one list, then returns
 * the chosen path to the caller. The INTENTTYPE extra picks the mode once in initViewData, which
 * sets up the matching adapter and sends the top-level request. Each tap then either loads the
 * tapped item's children into the same list or, at the last level, finishes with RESULT_OK. The
 * path is built up in activity fields across taps, so it is only right when the user goes down one
 * level per tap from the top.
 */
package com.brarebex.yhsq.utils;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.bean.AreaBean;
import com.base.bean.CategoriesModel;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 主要是为了选择区域
 * intent: INTENTTYPE(int 1=行业选择,其他=区域选择)
 */
@ContentView(R.layout.sys_listview_layout)
public class SelAreaCateAc extends BaseActivity {
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView  listview_content;
    private QuickAdapter<AreaBean> areaAdapter;
    private QuickAdapter<CategoriesModel> cateAdapter;
    /**
     * Read once from the intent extra; 1 selects category mode, and any other value, including the
     * default 0, selects area mode.
     */
    private int INTENTTYPE = 0 ;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout ;
    /**
     * Comma-joined category numbers built up across taps; a level-1 tap starts them again.
     */
    private String BUSINESSTYPE ;
    /**
     * Comma-joined area ids and space-joined area names, started again by a level-1 tap; e.g. taps
     * on ids 11, 1101 and 110101 give "11,1101,110101".
     */
    private String AREA ;
    private String AREAText,Ctg_Name ;
    private CategoriesModel model;
    private AreaBean areaBean;

    @Override
    protected void initViewData() {
        super.initViewData();
        // The right title action does nothing here (rightListener is empty), so it is hidden.
        title_right_layout.setVisibility(View.INVISIBLE);
        INTENTTYPE = getIntent().getIntExtra("INTENTTYPE", 0) ;
        // Shown before the first request and dismissed by that request's success or error
        // callback.
        showNetLoadingDialog();
        if (INTENTTYPE == 1) {
            setCenterText("行业选择");
            initCateListView() ;
        }else{
            setCenterText("区域选择");
            initAreaListView() ;
        }
        // Pull-to-refresh is off because only taps refill the list; the blank ColorDrawable
        // removes the press highlight.
        listview_content.setMode(PullToRefreshBase.Mode.DISABLED);
        listview_content.getRefreshableView().setSelector(new ColorDrawable());
        listview_content.getRefreshableView().setDividerHeight(5);
        listview_content.setOnItemClickListener(itemClickListener);
    }

    private void initAreaListView() {
        areaAdapter = new QuickAdapter<AreaBean>(this, R.layout.custom_areas_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, AreaBean item, int position) {
                helper.setText(R.id.area_list_name, item.getAREA_NAME());
            }
        };
        listview_content.setAdapter(areaAdapter);
        // Top-level areas are fetched with parent id "0" and no level filter.
        requestAreaData("0", null);
    }

    private void initCateListView() {
        cateAdapter = new QuickAdapter<CategoriesModel>(this, R.layout.custom_areas_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CategoriesModel item, int position) {
                helper.setText(R.id.area_list_name, item.getCtg_Name());
            }
        };
        listview_content.setAdapter(cateAdapter);
        // A null parent number makes the request ask for Levels=1, the top categories.
        requestTypeData(null);
    }
    /**
     * Fetches areas and replaces the whole list with the result; null arguments are left out of
     * the body, and results are ordered by AREA_ID ascending.
     */
    private void requestAreaData(final String PARENT_ID, final String AREA_LEVEL) {
        new QuickThreadHandler<List<AreaBean>>(this, "Api/Comon/WebsiteArea/GetList") {
            @Override
            public Type getRequestType() {
                // The TypeToken keeps the generic list type so Gson can deserialize the response
                // body.
                return new TypeToken<ResponseBean<List<AreaBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
                dismissNetLoadingDialog();
                areaAdapter.setDataList((ArrayList<AreaBean>) responseBean.getValue());
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                if (PARENT_ID != null) {
                    params.addBodyParameter("PARENT_ID", PARENT_ID);
                }
                if (AREA_LEVEL != null) {
                    params.addBodyParameter("AREA_LEVEL", AREA_LEVEL);
                }
                params.addBodyParameter("OrderBy", "AREA_ID asc");
                return params;
            }
        }.startThread(null);
    }

    /**
     * Fetches categories under parentNumber, or the top level when it is null, and replaces the
     * list contents; platformType is always sent with the same fixed value.
     */
    private void requestTypeData(final String parentNumber) {
        new QuickThreadHandler<List<CategoriesModel>>(this, "Api/Comon/Categories/GetList") {
            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<CategoriesModel>>>() {
                }.getType();
            }

            @Override
            public void onSuccessEnd(ResponseBean<List<CategoriesModel>> responseBean) {
                dismissNetLoadingDialog();
                cateAdapter.setDataList((ArrayList<CategoriesModel>) responseBean.getValue());
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                if (parentNumber != null) {
                    params.addBodyParameter("parentNumber", parentNumber);
                } else {
                    params.addBodyParameter("Levels", "1");
                }
                params.addBodyParameter("platformType", "000095");
                return params;
            }
        }.startThread(null);
    }

    @Override
    public void leftListener() {
        finish() ;
    }

    @Override
    public void rightListener() {}

    /**
     * Handles one tap: levels before the last reload the list with the tapped item's children, and
     * the last level returns the path built so far.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (INTENTTYPE == 1) {
                model = (CategoriesModel) parent.getAdapter().getItem(position) ;
                // A level-1 category starts a new path and deeper ones append, e.g. numbers 3 then
                // 305 give BUSINESSTYPE "3,305" and Ctg_Name "A>B".
                if (model.getLevels() == 1) {
                    BUSINESSTYPE = String.valueOf(model.getCtg_Number()) ;
                    Ctg_Name = model.getCtg_Name() ;
                }else {
                    BUSINESSTYPE += "," + model.getCtg_Number() ;
                    Ctg_Name += ">"+model.getCtg_Name() ;
                }
                // Category selection has two levels: a level-1 tap loads its children, and a tap
                // at level 2 or deeper ends the picker with the result extras.
                if (model.getLevels() < 2) {
                    requestTypeData(model.getCtg_Number());
                }else{
                    Intent mIntent = new Intent();
                    mIntent.putExtra("BUSINESSTYPE", BUSINESSTYPE) ;
                    mIntent.putExtra("Ctg_Name", Ctg_Name) ;
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }else{
                areaBean = (AreaBean) parent.getAdapter().getItem(position) ;
                // Level 1 resets AREA and AREAText; levels 2 and 3 append with "," and " ".
                if (areaBean.getAREA_LEVEL() == 1) {
                    AREA = String.valueOf(areaBean.getAREA_ID()) ;
                    AREAText = areaBean.getAREA_NAME() ;
                }else{
                    AREA += "," + String.valueOf(areaBean.getAREA_ID()) ;
                    AREAText += " " + areaBean.getAREA_NAME() ;
                }

                // Area selection has three levels; taps on levels 1 and 2 load the children, using
                // the tapped AREA_ID as PARENT_ID.
                if (areaBean.getAREA_LEVEL() < 3) {
                    requestAreaData(String.valueOf(areaBean.getAREA_ID()), null);
                }else{
                    // The caller reads AREA and AREAText from the RESULT_OK intent; backing out
                    // through leftListener sets no result.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("AREA", AREA) ;
                    mIntent.putExtra("AREAText", AREAText) ;
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        }
    };
}
