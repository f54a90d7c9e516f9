/*
 * Shows a paged list of offline merchants that the user can narrow by area, by category, by
 * distance and by a search keyword. Each filter popup writes its choice into activity fields,
 * resets PageIndex to 1 and calls requestListData, which builds the request from whatever fields
 * are set at that moment and hands the result to the adapter. The area and category popups fill
 * their columns through chained requests: the top level loads first, and the children of its first
 * entry load right after. A Baidu location listener stores the device position as a
 * "longitude,latitude" string. The first fix triggers a fresh list request, and once a location is
 * known, any response to a request sent without one is discarded. Pull-down reloads page one,
 * pull-up loads the next page, and a failed request steps the page counter back.
 */
package com.brarebex.yhsq.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.baidu.LocationService;
import com.base.bean.AreaBean;
import com.base.bean.CategoriesModel;
import com.base.bean.ValueBean;
import com.base.custom.AreaFilterWindow;
import com.base.custom.FilterWindow;
import com.base.custom.imge.RoundImageView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.ImageLoadUtils;
import com.base.utils.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.MerchantBean;
import com.brarebex.yhsq.views.AboutPopuWindow;
import com.brarebex.yhsq.views.SerchPopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 附近商家
 *
 */
@ContentView(R.layout.nearby_listview_layout)
public class NearbyMerchantAc extends BaseActivity {
    /**
     * Refreshable merchant list; its refresh callbacks drive the paging in refreshListener.
     */
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;

    /**
     * Labels on the three filter tabs, rewritten with the name of the chosen area, category or
     * distance.
     */
    @ViewInject(R.id.nearby_area_txt)
    private TextView nearby_area_txt;
    @ViewInject(R.id.nearby_industry_txt)
    private TextView nearby_industry_txt;
    @ViewInject(R.id.nearby_about_txt)
    private TextView nearby_about_txt;

    /**
     * Popups are rebuilt on every tab click; the request callbacks fill whichever instance was
     * created last.
     */
    private FilterWindow merTypeWindow;
    private AreaFilterWindow areaWindow;
    private AboutPopuWindow distanceWindow;
    /**
     * Created and started in initViewData and stopped in onDestroy; it delivers fixes to
     * mListener.
     */
    private LocationService locationService;
    @ViewInject(R.id.title_center_txt)
    private TextView title_center_txt;

    @ViewInject(R.id.title_right_txt)
    private TextView title_right_txt;
    @ViewInject(R.id.title_right_img)
    private ImageView title_right_img;
    @ViewInject(R.id.top_title_layout)
    private View view_parent;


    /**
     * Binds MerchantBean rows; requestListData gives it each page along with the current
     * PageIndex.
     */
    private QuickAdapter<MerchantBean> quickAdapter;

    /**
     * Filter values sent to the list request; null means the filter is left out. ProvinceCode,
     * CityCode and AreaCode are stored with a trailing comma, e.g. an AREA_ID of 5 becomes "5,".
     */
    private String TopCategory;
    private String TwoReclassify;
    private String ProvinceCode;
    private String CityCode;
    private String AreaCode;
    private String Keyword;
    /**
     * Device position as "longitude,latitude"; stays null until mListener receives the first valid
     * fix.
     */
    private String Location;
    /**
     * Search radius in metres from the distance popup; 0 means no limit and is not sent.
     */
    private int Radius;

    @Override
    protected void initViewData() {
        super.initViewData();
        // Optional keyword passed in by the launching screen; it is sent with every list request
        // until a search replaces it.
        Keyword = getIntent().getStringExtra("Keyword");

        // Location is requested before the first list load, but the fix arrives later through
        // mListener.
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

        title_right_img.setImageResource(R.drawable.magnifier_01);
        title_right_txt.setText("搜索");
        title_center_txt.setText("附近商家");
        findViewById(R.id.nearby_area_layout).setOnClickListener(this);
        findViewById(R.id.nearby_industry_layout).setOnClickListener(this);
        findViewById(R.id.nearby_about_layout).setOnClickListener(this);
        quickAdapter = new QuickAdapter<MerchantBean>(this, R.layout.home_merchant_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, MerchantBean item, int position) {
                RoundImageView view = helper.getView(R.id.merchant_list_cover);
                ImageLoadUtils.loadImgUrl(item.getLINESHOP_LOGOPIC(), view, R.drawable.loading_image_task_list);

                helper.setText(R.id.merchant_list_name, item.getLINESHOP_NAME());
                RatingBar rateingbar = helper.getView(R.id.merchant_list_rateingbar);
                rateingbar.setRating(item.getEVALUATIONPOINTS());
                helper.setText(R.id.merchant_list_evaluate, item.getNUMERICALLY() + "评价");
                helper.setText(R.id.merchant_list_address, item.getLINESHOP_ADDRESS());
                // Distances over 1000 are shown in kilometres with one decimal, e.g. 1534 gives
                // "1.5km"; 1000 and below are shown in metres as they are.
                if (item.getDistance() > 1000f) {
                    helper.setText(R.id.merchant_list_distance, String.format("%.1f", item.getDistance() / 1000f) + "km");
                } else {
                    helper.setText(R.id.merchant_list_distance, item.getDistance() + "m");
                }
            }
        };

        listview_content.setAdapter(quickAdapter);
        // BOTH lets pull-down reload page one and pull-up fetch the next page.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.getRefreshableView().setDividerHeight(20);
        listview_content.setOnRefreshListener(refreshListener);
        listview_content.setOnItemClickListener(itemClickListener);

        // The first load goes out without a location; when the first fix arrives, mListener sends
        // a located request, and this response is dropped if it comes back after that fix.
        requestListData();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position counts a leading row of the refreshable list, so the adapter index
            // is one lower.
            MerchantBean bean = quickAdapter.getItem(position - 1);
            Intent intent = new Intent(mContext, MerchantDetailAc.class);
            intent.putExtra("ShopId", bean.getLINESHOP_ID());
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.nearby_area_layout) {
            // The area popup has three columns. A click in one column narrows the list to that
            // area, clears the finer codes and loads the next column; a click in the last column
            // only narrows the list and closes the popup.
            areaWindow = new AreaFilterWindow(this, new AreaFilterWindow.SelPopuWindowI<AreaBean>() {
                @Override
                public void convert(BaseAdapterHelper helper, AreaBean item, int position) {
                    helper.setText(R.id.area_list_name, item.getAREA_NAME());
                }

                @Override
                public void onItemParentClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaBean model = ((AreaBean) parent.getAdapter().getItem(position));
                    ProvinceCode = model.getAREA_ID() + ",";
                    // Clearing the finer codes stops a city or district from an earlier province
                    // staying in the filter.
                    CityCode = null;
                    AreaCode = null;
                    nearby_area_txt.setText(model.getAREA_NAME());
                    PageIndex = 1;
                    requestListData();
                    // The clicked area's level selects the column for the response: level 1 fills
                    // the second column and level 2 fills the third.
                    requestAreaData(model.getAREA_ID() + "", model.getAREA_LEVEL() + "");
                }

                @Override
                public void onItemChildrenClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaBean model = ((AreaBean) parent.getAdapter().getItem(position));
                    CityCode = model.getAREA_ID() + ",";
                    AreaCode = null;
                    nearby_area_txt.setText(model.getAREA_NAME());
                    PageIndex = 1;
                    requestListData();
                    requestAreaData(model.getAREA_ID() + "", model.getAREA_LEVEL() + "");
                }

                @Override
                public void onItemThreeClick(AdapterView<?> parent, View view, int position, long id) {
                    AreaBean model = (AreaBean) parent.getAdapter().getItem(position);
                    nearby_area_txt.setText(model.getAREA_NAME());
                    AreaCode = model.getAREA_ID() + ",";
                    PageIndex = 1;
                    requestListData();
                    areaWindow.dismiss();
                }
            }, (ScreenUtils.getScreenHeight(mContext) / 2));
            areaWindow.showAsDropDown(view);
            // "0" with a null level loads the top areas and then auto-loads the first one's
            // children.
            requestAreaData("0", null);


        } else if (view.getId() == R.id.nearby_industry_layout) {

            merTypeWindow = new FilterWindow(this, new FilterWindow.SelPopuWindowI() {
                @Override
                public void convert(BaseAdapterHelper helper, CategoriesModel item, int position) {
                    helper.setText(R.id.area_list_name, item.getCtg_Name());
                }

                @Override
                public void onItemParentClick(AdapterView<?> parent, View view, int position, long id) {
                    CategoriesModel model = (CategoriesModel) parent.getAdapter().getItem(position);
                    requestTypeData(model.getCtg_Number());
                }

                @Override
                public void onItemChildrenClick(AdapterView<?> parent, View view, int position, long id) {
                    CategoriesModel model = (CategoriesModel) parent.getAdapter().getItem(position);
                    nearby_industry_txt.setText(model.getCtg_Name());
                    TwoReclassify = model.getCtg_Number();
                    // The parent number is taken from the child, so the two values sent always
                    // belong together.
                    TopCategory = model.getParentNumber();
                    PageIndex = 1;
                    requestListData();
                    merTypeWindow.dismiss();
                }
            }, (ScreenUtils.getScreenHeight(mContext) / 2));
            merTypeWindow.showAsDropDown(view);
            // A null parent loads the level-1 categories, which then chain into the first one's
            // children.
            requestTypeData(null);
        } else if (view.getId() == R.id.nearby_about_layout) {
            distanceWindow = new AboutPopuWindow(this, new AboutPopuWindow.SelPopuWindowI() {
                @Override
                public void convert(BaseAdapterHelper helper, Integer item, int position) {
                    // Labels the distance choices: 0 is "no limit", 500 gives "500m内" and 2000
                    // gives "2.0km内".
                    if (item == 0) {
                        helper.setText(R.id.area_list_name, "不限");
                    } else if (item < 1000) {
                        helper.setText(R.id.area_list_name, item + "m内");
                    } else {
                        helper.setText(R.id.area_list_name, String.format("%.1f", item / 1000f) + "km内");
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the value from the popup's own list, which initDistanceData filled.
                    Integer item = distanceWindow.getDataList().get(position);
                    if (item == 0) {
                        nearby_about_txt.setText("附近");
                    } else if (item < 1000) {
                        nearby_about_txt.setText(item + "m内");
                    } else {
                        nearby_about_txt.setText(String.format("%.1f", item / 1000f) + "km内");
                    }

                    // Choosing 0 sets Radius to 0, which requestListData leaves out of the
                    // request.
                    Radius = item;
                    PageIndex = 1;
                    requestListData();
                    distanceWindow.dismiss();

                }
            }, (ScreenUtils.getScreenHeight(mContext) / 2));
            distanceWindow.showAsDropDown(view);
            distanceWindow.setDataList(initDistanceData());

        }
    }

    /**
     * Radius choices in metres; the 0 entry stands for no distance limit.
     */
    private ArrayList<Integer> initDistanceData() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(0);
        arrayList.add(500);
        arrayList.add(1000);
        arrayList.add(2000);
        return arrayList;
    }

    /**
     * A null parentNumber asks for the level-1 categories; otherwise it asks for the children of
     * that category number.
     */
    private void requestTypeData(final String parentNumber) {
        new QuickThreadHandler<List<CategoriesModel>>(this, "Api/Comon/Categories/GetList") {

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<CategoriesModel>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams rp) {
                if (parentNumber != null) {
                    rp.addBodyParameter("parentNumber", parentNumber);
                } else {
                    rp.addBodyParameter("Levels", "1");
                }
                rp.addBodyParameter("platformType", "000095");
                return rp;
            }

            @Override
            public void onSuccessEnd(ResponseBean<List<CategoriesModel>> responseBean) {
                // Top-level response: fill the parent column and, if there is at least one parent,
                // request the first parent's children so the second column is not empty.
                if (parentNumber == null) {
                    ArrayList<CategoriesModel> areaBeans = (ArrayList<CategoriesModel>) responseBean.getValue();
                    merTypeWindow.setParentDataList((ArrayList<CategoriesModel>) responseBean.getValue());
                    if (areaBeans != null && areaBeans.size() > 0) {
                        CategoriesModel bean = areaBeans.get(0);
                        requestTypeData(bean.getCtg_Number());
                    }
                } else {
                    // Child responses replace the second column, whichever parent they were
                    // requested for.
                    merTypeWindow.setChildrenDataList((ArrayList<CategoriesModel>) responseBean.getValue());
                }

            }
        }.startThread(null);
    }

    /**
     * PARENT_ID picks whose children to fetch. AREA_LEVEL is the parent's level and routes the
     * response to a column; null marks the top-level load. Results are ordered by AREA_ID.
     */
    private void requestAreaData(final String PARENT_ID, final String AREA_LEVEL) {
        new QuickThreadHandler<List<AreaBean>>(this, "Api/Comon/WebsiteArea/GetList") {

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<List<AreaBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams rp) {
                if (PARENT_ID != null) {
                    rp.addBodyParameter("PARENT_ID", PARENT_ID);
                }
                rp.addBodyParameter("OrderBy", "AREA_ID asc");
                return rp;
            }

            @Override
            public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
                // Top-level response: fill the first column and chain to the first area's
                // children, as requestTypeData does.
                if (AREA_LEVEL == null) {
                    ArrayList<AreaBean> areaBeans = (ArrayList<AreaBean>) responseBean.getValue();
                    areaWindow.setParentDataList((ArrayList<AreaBean>) responseBean.getValue());
                    if (areaBeans != null && areaBeans.size() > 0) {
                        AreaBean bean = areaBeans.get(0);
                        requestAreaData(bean.getAREA_ID() + "", bean.getAREA_LEVEL() + "");
                    }
                } else if ("1".equals(AREA_LEVEL)) {
                    areaWindow.setChildrenDataList((ArrayList<AreaBean>) responseBean.getValue());
                } else if ("2".equals(AREA_LEVEL)) {
                    areaWindow.setThreeDataList((ArrayList<AreaBean>) responseBean.getValue());
                }
            }
        }.startThread(null);
    }

    /**
     * Shared page counter: filters, search and pull-down reset it to 1, pull-up raises it, and a
     * failure lowers it again.
     */
    private int PageIndex = 1;

    private void requestListData() {
        // Each call builds its request from the current field values, so it must run after the
        // filter fields are updated.
        new QuickThreadHandler<ValueBean<MerchantBean>>(this, "Api/OfflineShop/Shop/List", true) {
            // Records whether this request carried a location, so its response can be dropped once
            // a located request has been sent.
            private boolean sentLocation;

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<MerchantBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams rp) {
                rp.addBodyParameter("PageIndex", String.valueOf(PageIndex));

                // TopCategory is only sent together with a second-level category. Both are set when
                // a child is chosen; picking a parent alone does not filter the list.
                if (TwoReclassify != null) {
                    rp.addBodyParameter("TopCategory", TopCategory);
                    rp.addBodyParameter("TwoReclassify", TwoReclassify);
                }

                if (ProvinceCode != null) {
                    rp.addBodyParameter("ProvinceCode", ProvinceCode);
                }
                if (CityCode != null) {
                    rp.addBodyParameter("CityCode", CityCode);
                }
                if (AreaCode != null) {
                    rp.addBodyParameter("AreaCode", AreaCode);
                }

                if (Radius > 0) {
                    rp.addBodyParameter("Radius", String.valueOf(Radius));
                }
                // Keyword and Location are added even when they are null.
                rp.addBodyParameter("Keyword", Keyword);
                sentLocation = Location != null;
                rp.addBodyParameter("Location", Location);


                return rp;
            }

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<MerchantBean>> responseBean) {
                // Called before the early return, so the refresh indicator stops even when the
                // result is dropped.
                listview_content.onRefreshComplete();
                // This request went out before the first fix. mListener has since sent a located
                // request, so this result is skipped and cannot overwrite that one.
                if (!sentLocation && Location != null) {
                    return;
                }

                ValueBean<MerchantBean> valueBean = responseBean.getValue();
                if (valueBean != null) {
                    // The adapter receives the page number so it can tell a first page from a
                    // later one.
                    quickAdapter.setDataList((ArrayList<MerchantBean>) valueBean.getC(), PageIndex);
                } else {
                    quickAdapter.setDataList(null, PageIndex);
                }
            }


            @Override
            public void onErrorEnd(Object errorMsg) {
                super.onErrorEnd(errorMsg);
                listview_content.onRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the same page again;
                // e.g. a failed page 3 leaves PageIndex at 2. Page 1 stays at 1.
                if (PageIndex > 1) {
                    PageIndex--;
                }

            }
        }.startThread(null);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pull-down starts over from page one with the current filters.
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pull-up raises the counter before requesting; onErrorEnd lowers it again if the
            // request fails.
            PageIndex++;
            requestListData();
        }
    };


    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Failed fixes (LocationService.isFailed) are dropped. Every other fix updates the
            // location.
            if (location != null && !LocationService.isFailed(location)) {

                // Only the first valid fix reloads the list. Later fixes just update Location,
                // which is used by the next request made for any other reason.
                if(Location ==null){
                    Location = location.getLongitude() + "," + location.getLatitude();
                    requestListData();
                }else{
                    Location = location.getLongitude() + "," + location.getLatitude();
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        // The listener is removed and the service stopped before the activity is torn down, so no
        // later fix reaches this screen.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onDestroy();
    }


    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
        // The search popup opens under the title bar. A search replaces Keyword and reloads page
        // one while keeping the other filters.
        SerchPopuWindow serchPopuWindow = new SerchPopuWindow(this, new SerchPopuWindow.AreaSearchI() {

            @Override
            public void onSearch(String searchKey) {
                Keyword = searchKey;
                PageIndex = 1;
                requestListData();


            }

        });
        serchPopuWindow.showAsDropDown(view_parent);
    }
}
