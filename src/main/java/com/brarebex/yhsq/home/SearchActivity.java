/*
 * Searches products and shows the results in a paged pull-to-refresh list. If the launching intent
 * carries no NUMBER extra, it first fetches hot keywords and lays them out as swipeable grid
 * pages. Otherwise it hides that area and lists products of that type at once. Every search goes
 * through requestListData: the search key, the search button, a hot keyword tap and both pull
 * gestures. That method reads the shared fields PageIndex, KeyWord, NUMBER and Location when it
 * builds its request. A location listener fills Location in the background, and tapping a result
 * opens its detail screen.
 */
package com.brarebex.yhsq.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.baidu.LocationService;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.AppUtils;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.KeyWBean;
import com.brarebex.yhsq.bean.ProductBean;
import com.brarebex.yhsq.views.DataLoading;
import com.brarebex.yhsq.views.KeywordAdapter;
import com.brarebex.yhsq.views.PageControlView;
import com.brarebex.yhsq.views.ScrollLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 搜索页
 *
 */
@ContentView(R.layout.home_search_main)
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.search_EditText)
    private EditText search_EditText;// 输入框
    /**
     * Last keyword searched; it stays set, so pull-up paging keeps asking for the same keyword.
     */
    private String KeyWord;

    @ViewInject(R.id.search_keyword_layout)
    private LinearLayout search_keyword_layout;
    @ViewInject(R.id.scroll_view_layout)
    private ScrollLayout scroll_view_layout;
    @ViewInject(R.id.pageControl)
    private PageControlView pageControl;// 分页控件
    private DataLoading dataLoading;

    @ViewInject(R.id.search_nodata_layout)
    private LinearLayout search_nodata_layout;
    @ViewInject(R.id.nodata_txt_view)
    private TextView nodata_txt_view;

    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;
    private QuickAdapter<ProductBean> quickAdapter;
    /**
     * Read once from the intent; when present it is sent as ProductTypeId and the hot keyword area
     * is never shown.
     */
    private String NUMBER;// 商品类型编号
    /**
     * Longitude and latitude joined by a comma; null until the first good location fix arrives.
     */
    private String Location;
    private LocationService locationService;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's item positions run one ahead of the adapter's, so tapped position 1 reads
            // adapter item 0.
            ProductBean bean = quickAdapter.getItem(position - 1);
            Intent intent = new Intent(mContext, ProductDetailsAc.class);
            intent.putExtra("ShopId", bean.getLINESHOP_ID());
            intent.putExtra("ProductId", bean.getPct_Number());
            SearchActivity.this.startActivity(intent);
        }
    };

    /**
     * 刷新,加载
     */
    private int PageIndex = 1;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down always restarts from page 1.
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // PageIndex is raised before the request is sent and is lowered again if the request
            // fails.
            PageIndex++;
            requestListData();
        }
    };
    /*************************************************** 热门推荐 ********************************************************/
    private static final float APP_PAGE_SIZE = 12.0f;

    public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            KeywordAdapter appAdapter = (KeywordAdapter) parent.getAdapter(); // 获得GridView的适配器
            KeyWBean info = (KeyWBean) appAdapter.getItem(position);
            // Only KeyWord changes here; the edit text keeps whatever the user typed.
            KeyWord = info.getKEYWORD();
            requestListData();
        }
    };

    @Override
    protected void initViewData() {
        super.initViewData();
        nodata_txt_view.setText("暂无搜索结果，请换个关键字试试!");

        // Location updates start before the first request, but that request can still go out
        // before any fix has filled Location.
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

        dataLoading = new DataLoading();
        NUMBER = getIntent().getStringExtra("NUMBER");
        search_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search-key presses with an empty box only show a toast; a real keyword
                    // resets paging to page 1 before the request.
                    KeyWord = search_EditText.getEditableText().toString();
                    if (StringUtils.isEmpty(KeyWord)) {
                        showToast("请输入搜索关键字!");
                    } else {
                        PageIndex = 1;
                        requestListData();
                    }
                    // Returning true consumes only the search action; other editor actions fall
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });

		/* 适配器赋值 */
        quickAdapter = new QuickAdapter<ProductBean>(this, R.layout.product_listview_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProductBean item, int position) {
                ImageView product_list_cover = helper.getView(R.id.product_list_cover);
                ImageLoadUtils.loadCircleImgUrl(item.getCover(), product_list_cover, R.drawable.load_image_default);

                helper.setText(R.id.product_list_name, item.getPackageName());
                helper.setText(R.id.product_list_des, item.getLINESHOP_NAME());

                // Above 1000 metres the distance is shown in kilometres with one decimal, so 1500
                // becomes "1.5km"; exactly 1000 stays "1000m".
                if (item.getDistance() > 1000) {
                    helper.setText(R.id.product_list_distance, String.format("%.1f", item.getDistance() / 1000f) + "km");
                } else {
                    helper.setText(R.id.product_list_distance, item.getDistance() + "m");
                }

                // The cast drops any fraction of the price, so 12.9 shows as "￥12".
                helper.setText(R.id.product_list_circle, "￥" + (int) item.getCircle());
                helper.setText(R.id.product_list_integral, "最高赠送积分" + item.getPointsAwarded());
            }
        };
        listview_content.setAdapter(quickAdapter);
        // BOTH enables pull-down refresh and pull-up load of the next page.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.getRefreshableView().setDividerHeight(20);
        listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
        // 单击一项响应
        listview_content.setOnItemClickListener(itemClickListener);
        listview_content.setOnRefreshListener(refreshListener);

        // The loading dialog is shown once here; each request's success and error handlers dismiss
        // it.
        showNetLoadingDialog();

        if (StringUtils.isEmpty(NUMBER)) {
            search_keyword_layout.setVisibility(View.VISIBLE);
            requestHotSearch();
        } else {
            search_keyword_layout.setVisibility(View.GONE);
            requestListData();
        }
    }

    // 热门推荐
    private void requestHotSearch() {
        new QuickThreadHandler<List<KeyWBean>>(this, "Api/User/HotSearch/List") {

            @Override
            public void onSuccessEnd(ResponseBean<List<KeyWBean>> responseBean) {
                dismissNetLoadingDialog();

                List<KeyWBean> datalist = responseBean.getValue();

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scroll_view_layout.getLayoutParams();
                // The grid height follows the keyword count: 1 to 4 keywords give one 50dp row, 5
                // to 8 give 100dp, and 9 or more give 150dp with the page indicator shown. An
                // empty or null list matches no branch and leaves the height unchanged.
                if (datalist != null && datalist.size() > 0 && datalist.size() < 5) {// 一行
                    linearParams.height = DensityUtil.dip2px(50);
                    pageControl.setVisibility(View.GONE);// 隐藏分页
                } else if (datalist != null && datalist.size() > 4 && datalist.size() < 9) {// 两行
                    linearParams.height = DensityUtil.dip2px(100);
                    pageControl.setVisibility(View.GONE);// 隐藏分页
                } else if (datalist != null && datalist.size() > 8) {// 三行及以上
                    linearParams.height = DensityUtil.dip2px(150);
                    pageControl.setVisibility(View.VISIBLE);// 显示分页
                }

                // Pages are rounded up, so 13 keywords give ceil(13 / 12) = 2 grid pages and 6
                // give 1; a null list gives 0 pages.
                int pageCount = datalist == null ? 0 : (int) Math.ceil(datalist.size() / APP_PAGE_SIZE);
                for (int i = 0; i < pageCount; i++) {
                    GridView appPage = new GridView(mContext);
                    // Every page gets the full keyword list plus its own page index.
                    appPage.setAdapter(new KeywordAdapter(mContext, datalist, i));
                    appPage.setNumColumns(4);
                    appPage.setHorizontalSpacing(DensityUtil.px2dip(10));
                    appPage.setVerticalSpacing(DensityUtil.px2dip(10));
                    appPage.setPadding(15, 15, 15, 15);
                    appPage.setOnItemClickListener(listener);
                    scroll_view_layout.addView(appPage);
                }

                // The indicator and the loader are bound only after all pages have been added.
                pageControl.bindScrollViewGroup(scroll_view_layout);
                dataLoading.bindScrollViewGroup(scroll_view_layout);
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
            }

            @Override
            public Type getRequestType() {
                // Gson needs the full generic type here, because the type arguments are erased at
                // run time.
                return new TypeToken<ResponseBean<List<KeyWBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                // The hot keyword request sends no extra parameters.
                return requestParams;
            }
        }.startThread(null);
    }

    // 查询列表，数据刷新

    private void requestListData() {
        // The no-data view is hidden before each request, so it shows again only if this request
        // leaves the adapter empty.
        search_nodata_layout.setVisibility(View.GONE);
        AppUtils.closeKeybord(search_EditText, mContext);

        new QuickThreadHandler<ValueBean<ProductBean>>(this, "Api/User/Product/List") {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<ProductBean>> responseBean) {
                dismissNetLoadingDialog();
                // Any response hides the hot keyword area, so results take its place.
                search_keyword_layout.setVisibility(View.GONE);
                // Ends the pull indicator whether the request came from a gesture or not.
                listview_content.onRefreshComplete();
                ValueBean<ProductBean> bean = responseBean.getValue();
                if (bean != null) {
                    // The adapter receives the current page number along with the rows; a null
                    // body leaves the adapter as it was.
                    quickAdapter.setDataList((ArrayList<ProductBean>) bean.getC(), PageIndex);// 数据源
                }
                if (quickAdapter.getCount() == 0) {
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                dismissNetLoadingDialog();
                // Undoes the increment made by pull-up, so the next pull-up asks for the same page
                // again; for example, a failed page 3 drops PageIndex back to 2. Page 1 is never
                // lowered.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                if (quickAdapter.getCount() == 0) {
                    search_nodata_layout.setVisibility(View.VISIBLE);
                }
                search_keyword_layout.setVisibility(View.GONE);
                listview_content.onRefreshComplete();
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<ProductBean>>>() {
                }.getType();
            }

            @Override
            public RequestParams getRequestParam(RequestParams requestParams) {
                // PageIndex is always sent; keyword, type and location are added only when they
                // are non-empty.
                requestParams.addBodyParameter("PageIndex", String.valueOf(PageIndex));
                if (!StringUtils.isEmpty(KeyWord)) {
                    requestParams.addBodyParameter("KeyWord", KeyWord);
                }
                if (!StringUtils.isEmpty(NUMBER)) {
                    requestParams.addBodyParameter("ProductTypeId", NUMBER);
                }
                // If no fix has come in yet, the request simply goes out without a location.
                if (!StringUtils.isEmpty(Location)) {
                    requestParams.addBodyParameter("Location", Location);
                }

                return requestParams;
            }
        }.startThread(null);
    }

    @Override
    public void leftListener() {
        // The left title action closes the screen.
        finish();
    }

    @Override
    public void rightListener() {
    }

    /******************** 定位 ********************/
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null callbacks are ignored.
            if (location == null) {
                return;
            }
            // Failed fixes are ignored, so Location keeps its last value, or stays null.
            if (LocationService.isFailed(location)) {
            } else {// 获取到正确位置
                if (Location == null) {
                    Location = location.getLongitude() + "," + location.getLatitude();
                } else {
                    Location = location.getLongitude() + "," + location.getLatitude();
                }
                // Each good fix overwrites Location, so later requests use the newest position.
                SysUtils.println("Location:" + Location);
            }
        }
    };

    @Override
    public void onDestroy() {
        // The listener is removed before the service stops, so no callback reaches this activity
        // after it is destroyed.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        super.onDestroy();
    }

    /**
     * Click handler bound by xUtils to the back and search buttons; both close the keyboard first.
     */
    @Event(value = {R.id.return_Search, R.id.scanning_Search})
    private void xOnClickI(View v) {
        AppUtils.closeKeybord(search_EditText, mContext);

        if (v.getId() == R.id.return_Search) {
            finish();
        } else if (v.getId() == R.id.scanning_Search) {
            // The search button follows the same rules as the keyboard search key: toast on empty
            // input, otherwise reset to page 1 and request.
            KeyWord = search_EditText.getEditableText().toString();
            if (StringUtils.isEmpty(KeyWord)) {
                showToast("请输入搜索关键字!");
            } else {
                PageIndex = 1;
                requestListData();
            }
        }
    }
}
