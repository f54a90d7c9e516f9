/*
 * Shows an area's shop list as expandable rows and lets the user put each shop online or offline.
 * requestListData fetches pages into dataList, which is rebuilt on page 1 and appended on later
 * pages. Clicking a row header toggles its open flag and fetches the shop detail once, then caches
 * it on the row bean. An expanded row shows the detail and a banner pager. The operate button
 * sends the new state to the server, updates the cached detail locally and rebinds only that row.
 */
package com.brarebex.yhsq.user.area;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.base.utils.ScreenUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.AStoreBanner;
import com.brarebex.yhsq.bean.AStoreDelBean;
import com.brarebex.yhsq.bean.AreaStoreBean;
import com.brarebex.yhsq.bean.StoresBean;
import com.brarebex.yhsq.views.SerchPopuWindow;
import com.brarebex.yhsq.views.StorePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//店铺上下线
@ContentView(R.layout.sys_listview_layout)
public class AreaStoreUpDownAc extends BaseActivity {

    @ViewInject(R.id.title_right_img)
    private ImageView title_right_img;
    @ViewInject(R.id.title_right_txt)
    private TextView title_right_txt;
    @ViewInject(R.id.top_title_layout)
    private View view_parent;
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;

    /**
     * Backing rows for the adapter. A page-1 response replaces the list object itself, so it is
     * passed to the adapter again after every load.
     */
    private ArrayList<AreaStoreBean> dataList = new ArrayList<AreaStoreBean>();
    private QuickAdapter<AreaStoreBean> quickAdapter;

    /**
     * 1-based page sent to the server. Pull-down and search reset it to 1, pull-up increments it
     * before the request, and a failed later page rolls it back.
     */
    private int PageIndex = 1;
    private String BUSINESSID;
    /**
     * Search key from the search popup. It is kept for every later request, so pull-down and
     * pull-up stay filtered until another search replaces it.
     */
    private String ShopName;

    @Override
    protected void initViewData() {
        super.initViewData();
        title_right_txt.setVisibility(View.GONE);
        title_right_img.setImageResource(R.drawable.order_manager_search);
        setCenterText("店铺上下线");
        BUSINESSID = getIntent().getStringExtra("BUSINESSID");
        // convert runs on every rebind. quickAdapter.set(position, item) is how the handlers below
        // redraw a single row after changing its bean.
        quickAdapter = new QuickAdapter<AreaStoreBean>(this, R.layout.user_area_store_line) {
            @Override
            protected void convert(BaseAdapterHelper helper, final AreaStoreBean item, final int position) {

                View store_title_layout = helper.getView(R.id.store_title_layout);
                store_title_layout.setOnClickListener(new OnClickImp(item, position));
                // The body shows only when the row is open and its detail has arrived. A row
                // opened while the detail request is still pending stays collapsed until
                // requestShopDetail rebinds it.
                helper.setVisible(R.id.area_store_content_layout, item.isOpenItem() && item.getStoreDelBean() != null);
                TextView order_list_title = helper.getView(R.id.store_list_title);
                final TextView order_list_time = helper.getView(R.id.order_list_time);
                order_list_title.setText(item.getLINESHOP_NAME());

                final ViewPager viewPager = helper.getView(R.id.viewpager);
                LinearLayout container = (LinearLayout) helper.getView(R.id.container);

                if (item.isOpenItem() && item.getStoreDelBean() != null) {
                    order_list_title.setTextColor(getResources().getColor(R.color.sys_theme_color));
                    order_list_time.setTextColor(getResources().getColor(R.color.sys_theme_color));
                    SysUtils.setTextIcon(AreaStoreUpDownAc.this.mContext, order_list_time, R.drawable.sys_close_icon, 1);
                    AStoreDelBean storeDelBean = item.getStoreDelBean();
                    StoresBean bean = storeDelBean.getShop();
                    helper.setText(R.id.store_content_name, "名称:" + bean.getLINESHOP_NAME());

                    // A state of 0 is shown as online and any other value as offline. This matches
                    // the "0"/"1" State values sent by requestAreaManagerUpOrDown.
                    if (bean.getLINESHOP_STATE() == 0) {
                        helper.setText(R.id.store_statue_name, "（已上线）");
                    } else {
                        helper.setText(R.id.store_statue_name, "（已下线）");
                    }

                    helper.setText(R.id.store_connect_name, "联系人:" + bean.getCONTACTPERSON());
                    helper.setText(R.id.store_connect_phone, "联系方式:" + bean.getLINESHOP_CELL());
                    helper.setText(R.id.store_connect_adress, "地址:" + bean.getLINESHOP_ADDRESS());
                    helper.setText(R.id.store_connect_describe, "描述:" + bean.getLINESHOP_DESC());

                    ImageView store_cover = helper.getView(R.id.store_cover_img);

                    //获取图片
                    ImageLoadUtils.loadImgUrl(bean.getLINESHOP_LOGOPIC(), store_cover, R.drawable.load_image_default);

                    // The pager's adapter and listeners are rebuilt from the banner list each time
                    // an expanded row is bound.
                    initViewPaper(container, viewPager, storeDelBean.getBannerList());

                } else {
                    order_list_title.setTextColor(getResources().getColor(R.color.sys_main_color));
                    order_list_time.setTextColor(getResources().getColor(R.color.sys_main_color));
                    SysUtils.setTextIcon(AreaStoreUpDownAc.this.mContext, order_list_time, R.drawable.sys_open_icon, 1);
                }

                // The operate text and both arrow buttons share one listener class, which tells
                // them apart by view id. Each gets the row's pager so the arrows can page it.
                TextView area_operate = helper.getView(R.id.area_operate_txt);
                area_operate.setOnClickListener(new OperateClickImp(item, viewPager, position));


                ImageView area_store_left = helper.getView(R.id.area_store_left);
                area_store_left.setOnClickListener(new OperateClickImp(item, viewPager, position));

                ImageView area_store_right = helper.getView(R.id.area_store_right);
                area_store_right.setOnClickListener(new OperateClickImp(item, viewPager, position));

            }
        };

        listview_content.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.sys_gray_color)));
        listview_content.getRefreshableView().setSelector(new ColorDrawable());
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page,
        // through refreshListener.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.getRefreshableView().setDividerHeight(5);
        listview_content.setAdapter(quickAdapter);
        listview_content.setOnRefreshListener(refreshListener);
        // Initial load of page 1 with no search key.
        requestListData();
    }

    @SuppressLint("InflateParams")
    private void initViewPaper(LinearLayout container, final ViewPager viewPager, List<AStoreBanner> BannerList) {

        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < BannerList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.round_border_gray_but);
            imageView.setPadding(5, 5, 5, 5);
            ImageLoadUtils.loadImgUrl(BannerList.get(i).getPICURL(), imageView, R.drawable.load_image_default);
            views.add(imageView);
        }

        int width = ScreenUtils.getScreenWidth(this);
        int left = container.getLeft();
        viewPager.setPageMargin(20);
        // Three pages and three margins fit across the screen minus the container's left inset on
        // both sides. For example, with width 1080, left 30 and margin 20: (1080 - 60 - 60) / 3 =
        // 320, giving a 320 x 640 pager.
        int pageWidth = (width - viewPager.getPageMargin() * 3 - left * 2) / 3;
        LinearLayout.LayoutParams viewPagerPara = new LinearLayout.LayoutParams(pageWidth, 2 * pageWidth);
        viewPager.setLayoutParams(viewPagerPara);
        viewPager.setAdapter(new MyAdapter(views));
        // Keeps up to three pages on each side of the current one attached, so neighbours are not
        // destroyed and recreated while paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(container));

        // The pager is narrower than its container. Forwarding the container's touches to it lets
        // a swipe anywhere in the container move the pages.
        container.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return viewPager.dispatchTouchEvent(ev);
            }
        });

        // With two or more banners the pager starts on the second one, so one page sits before the
        // current page.
        if (BannerList.size() > 1) {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * Pages are prebuilt views, and each view is its own key. isViewFromObject is therefore an
     * identity check.
     */
    class MyAdapter extends PagerAdapter {

        ArrayList<View> views = new ArrayList<View>();

        public MyAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Inserts the view at child index 0 and returns the same view as the page key. This is
         * what lets isViewFromObject and destroyItem recognise it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 对ViewPager页号求模取出View列表中要显示的项
            position %= views.size();
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

    }

    // 状态：0上线，1下线
    private void requestAreaManagerUpOrDown(final AreaStoreBean item, final String State, final int position) {
        // Runs the state change on the server. Only on success is the cached detail's state set to
        // the requested value, without a refetch.
        new QuickThreadHandler<String>(this, "Api/User/AreaManager/UpOrDown") {

            @Override
            public void onSuccessEnd(ResponseBean<String> responseBean) {
                // 更改状态
                if ("0".equals(State)) {
                    item.getStoreDelBean().getShop().setLINESHOP_STATE(0);
                } else {
                    item.getStoreDelBean().getShop().setLINESHOP_STATE(1);
                }
                // Rebinding the row redraws the online/offline label from the updated detail bean.
                quickAdapter.set(position, item);

            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<String>>() {
                }.getType();

            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                // The request carries the member number of the logged-in user, the shop id and the
                // requested State ("0" or "1").
                params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
                params.addBodyParameter("ShopId", item.getLINESHOP_ID() + "");
                params.addBodyParameter("State", State);
                return params;
            }

        }.startThread(null);
    }

    // 查询店铺详情
    private void requestShopDetail(final int position, final AreaStoreBean item) {
        // Fetches one shop's detail and caches it on the row bean, so later expands of the same
        // row skip the request.
        new QuickThreadHandler<AStoreDelBean>(this, "Api/User/AreaManager/ShopDetail") {

            @Override
            public void onSuccessEnd(ResponseBean<AStoreDelBean> responseBean) {
                final AStoreDelBean valueBean = responseBean.getValue();
                item.setStoreDelBean(valueBean);
                // The open flag is already set by OnClickImp. This rebind now satisfies both
                // conditions and shows the expanded body.
                quickAdapter.set(position, item);

            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<AStoreDelBean>>() {
                }.getType();

            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("ShopId", item.getLINESHOP_ID() + "");
                return params;
            }

        }.startThread(null);
    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {
        // A new search key restarts paging at page 1, which replaces the current rows with the
        // filtered result.
        SerchPopuWindow serchPopuWindow = new SerchPopuWindow(AreaStoreUpDownAc.this, new SerchPopuWindow.AreaSearchI() {
            @Override
            public void onSearch(String searchKey) {
                ShopName = searchKey;
                PageIndex = 1;
                requestListData();
            }
        });
        serchPopuWindow.showAsDropDown(view_parent);
    }

    /**
     * Invalidates the container on every scroll step so it redraws while the pages slide.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        LinearLayout container;

        public MyOnPageChangeListener(LinearLayout container) {
            this.container = container;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (container != null) {
                container.invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the request is made. onErrorEnd undoes this if the
            // request fails.
            PageIndex++;
            requestListData();
        }
    };

    private void requestListData() {

        new QuickThreadHandler<ValueBean<AreaStoreBean>>(this, "Api/User/AreaManager/ShopList") {

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<AreaStoreBean>> responseBean) {
                // The pull indicator is cleared first so it stops on any successful response,
                // whether it appends or replaces.
                listview_content.onRefreshComplete();
                ValueBean<AreaStoreBean> valueBean = responseBean.getValue();
                // Later pages are appended at the end. Page 1 swaps in the response's list as the
                // new dataList.
                if (PageIndex > 1) {
                    dataList.addAll(dataList.size(), valueBean.getC());
                } else {
                    dataList = (ArrayList<AreaStoreBean>) valueBean.getC();
                }
                quickAdapter.setDataList(dataList);
            }

            @Override
            public Type getRequestType() {
                return new TypeToken<ResponseBean<ValueBean<AreaStoreBean>>>() {
                }.getType();

            }

            @Override
            public void onErrorEnd(Object obj) {
                super.onErrorEnd(obj);
                // Rolls back the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again. For example, if page 3 fails, PageIndex returns to 2 and the
                // next pull-up retries page 3.
                if (PageIndex > 1) {
                    PageIndex--;
                }
                listview_content.onRefreshComplete();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params) {
                params.addBodyParameter("BUSINESSID", BUSINESSID);
                params.addBodyParameter("PageIndex", PageIndex + "");
                // The name filter is sent only when a non-empty key has been entered.
                if (!StringUtils.isEmpty(ShopName)) {
                    params.addBodyParameter("ShopName", ShopName);
                }
                return params;
            }

        }.startThread(null);

    }

    /**
     * Toggles a row. Collapsing just rebinds the row. Expanding rebinds at once if the detail is
     * cached, and otherwise waits for requestShopDetail to rebind it.
     */
    private class OnClickImp implements View.OnClickListener {

        AreaStoreBean item;
        int position;

        public OnClickImp(AreaStoreBean item, int position) {
            super();
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (item.isOpenItem()) {
                item.setOpenItem(false);
                quickAdapter.set(position, item);
            } else {
                item.setOpenItem(true);
                if (item.getStoreDelBean() == null) {
                    requestShopDetail(position, item);
                } else {
                    quickAdapter.set(position, item);
                }
            }

        }

    }

    private class OperateClickImp implements View.OnClickListener {

        AreaStoreBean item;
        ViewPager viewPager;
        int position;

        public OperateClickImp(AreaStoreBean item, ViewPager viewPager, int position) {
            super();
            this.item = item;
            this.viewPager = viewPager;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.area_operate_txt) {
                // Opens the status popup for the cached shop. Its first action requests state "0"
                // (online) and its second requests state "1" (offline).
                final StoresBean storesBean = item.getStoreDelBean().getShop();
                StorePopupWindow storePopupWindow = new StorePopupWindow(mContext, new StorePopupWindow.StoreManagerPopuI() {
                    @Override
                    public void onFirstListener() {
                        requestAreaManagerUpOrDown(item, "0", position);
                    }

                    @Override
                    public void onSecondListener() {
                        requestAreaManagerUpOrDown(item, "1", position);
                    }
                }, storesBean);

                storePopupWindow.showAtLocation(view_parent, Gravity.BOTTOM, 0, 0);
            } else if (v.getId() == R.id.area_store_left) {
                int index = viewPager.getCurrentItem();
                // Moves one page back, stopping at page 0.
                if (index > 0) {
                    index = index - 1;
                    viewPager.setCurrentItem(index);
                    SysUtils.println("setCurrentItem:" + index);
                }


            } else if (v.getId() == R.id.area_store_right) {

                // For example, with four banners the count is 4, so index 3 is the last page and a
                // press there does nothing.
                int index = viewPager.getCurrentItem();
                // 以适配器的页数为上限，子View只包含已缓存的页面
                if (viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount() - 1) {
                    index = index + 1;
                    viewPager.setCurrentItem(index);
                    SysUtils.println("setCurrentItem:" + index);
                }

            }
        }
    }

}
