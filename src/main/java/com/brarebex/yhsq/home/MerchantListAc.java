/*
 * Shows a paged list of recommended merchants, loaded from the RecommendList API and refined by
 * the device location. initViewData starts location updates, builds the row adapter and asks for
 * page 1; pull-down resets PageIndex to 1 and pull-up advances it, each calling requestListData.
 * The first successful location fix stores a longitude,latitude string in Location and reloads
 * page 1, and later requests send it. Replies to requests sent before Location was known are
 * dropped once it is set, and a failed page fetch rolls PageIndex back so the same page is asked
 * for again.
 */
package com.brarebex.yhsq.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.baidu.LocationService;
import com.base.bean.ValueBean;
import com.base.custom.imge.RoundImageView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ChoiceMerBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.home_off_line_event)
public class MerchantListAc extends BaseActivity
{
    @ViewInject(R.id.listview_content)
    private PullToRefreshListView listview_content;
    @ViewInject(R.id.title_center_txt)
    private TextView title_center_txt;
    @ViewInject(R.id.title_right_layout)
    private LinearLayout title_right_layout;
    private QuickAdapter<ChoiceMerBean> quickAdapter;
    private LocationService locationService;
    /**
     * Opens MerchantDetailAc for the tapped row, passing its shop id under the "ShopId" extra.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The list has a pull-to-refresh header, so positions are offset by one
            ChoiceMerBean item = quickAdapter.getItem(position - 1);
            Intent intent = new Intent(mContext, MerchantDetailAc.class);
            intent.putExtra("ShopId", item.getLINESHOP_ID());
            startActivity(intent);
        }
    };
    @Override
    protected void initViewData()
    {
        super.initViewData();
        locationService = new LocationService(this);
        // The listener is registered before start so the first fix, which triggers the
        // location-aware reload, is not missed.
        locationService.registerListener(mListener);

        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        
        locationService.start();// 定位SDK
        
        // The right title area is hidden, which matches the empty rightListener.
        title_right_layout.setVisibility(View.INVISIBLE);
        title_center_txt.setText("商家推荐");
        quickAdapter = new QuickAdapter<ChoiceMerBean>(this, R.layout.home_merchant_item)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, ChoiceMerBean item, int position)
            {

                RoundImageView merchant_list_cover = helper.getView(R.id.merchant_list_cover);
                ImageLoadUtils.loadImgUrl(item.getLINESHOP_LOGOPIC(), merchant_list_cover, R.drawable.loading_image_task_list);
                helper.setText(R.id.merchant_list_name, item.getLINESHOP_NAME());
                RatingBar rateingbar = helper.getView(R.id.merchant_list_rateingbar);
                rateingbar.setRating(item.getEVALUATIONPOINTS());
                helper.setText(R.id.merchant_list_evaluate, item.getNUMERICALLY() + "评价");
                helper.setText(R.id.merchant_list_address, item.getLINESHOP_ADDRESS());
                // The raw distance is divided by 1000 for display, so 2500 is shown as "2.5km".
                helper.setText(R.id.merchant_list_distance, item.getDistance() / 1000.0F + "km");
                
            }
        };
        listview_content.setAdapter(quickAdapter);
        // Both pull directions are enabled and handled by refreshListener: down reloads from page
        // 1, up fetches the next page.
        listview_content.setMode(PullToRefreshBase.Mode.BOTH);
        listview_content.setOnItemClickListener(itemClickListener);
        listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
        listview_content.setOnRefreshListener(refreshListener);
        // This first request usually goes out before any location fix, so it carries no Location
        // parameter.
        requestListData();
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>()
    {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            PageIndex = 1;
            requestListData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            PageIndex++;
            requestListData();
        }

    };

    /**
     * One-based page of the most recent request; changed only by the refresh listener, the first
     * location fix and error rollback.
     */
    private int PageIndex = 1;
    
    /**
     * Null until the first successful location fix, then "longitude,latitude" and updated on each
     * later fix.
     */
    private String Location;

    private void requestListData()
    {
        // The page is captured so a later pull that changes PageIndex cannot alter this request's
        // parameter or its rollback check.
        final int requestPage = PageIndex;
        new QuickThreadHandler<ValueBean<ChoiceMerBean>>(this, "Api/OfflineShop/Shop/RecommendList", true)
        {
            // Records whether this request carried a location, set when its parameters are built.
            private boolean sentLocation;

            @Override
            public void onSuccessEnd(ResponseBean<ValueBean<ChoiceMerBean>> responseBean)
            {
                listview_content.onRefreshComplete();
                // A reply to a location-less request is dropped once Location is known, because
                // the first fix started its own page-1 request. The refresh indicator is still
                // stopped above so the list does not stay stuck refreshing.
                if (!sentLocation && !StringUtils.isEmpty(Location))
                {
                    return;
                }
                ValueBean<ChoiceMerBean> valueBean = responseBean.getValue();
                if (valueBean != null)
                {
                    // The page this request asked for is passed along with the rows.
                    quickAdapter.setDataList((ArrayList<ChoiceMerBean>) valueBean.getC(), requestPage);
                }
                else
                {
                    // With no value in the response, null is still handed to the adapter with the
                    // requested page.
                    quickAdapter.setDataList(null, requestPage);
                }
            }

            @Override
            public Type getRequestType()
            {
                return new TypeToken<ResponseBean<ValueBean<ChoiceMerBean>>>()
                {
                }.getType();
            }

            @Override
            public void onErrorEnd(Object obj)
            {
                super.onErrorEnd(obj);
                // Only a failed later page is undone, and only if no newer pull moved PageIndex:
                // pulling up from 2 to 3 and failing sets it back to 2, so the next pull-up
                // retries page 3; if a pull-down reset it to 1 meanwhile, it is left alone.
                if (requestPage > 1 && PageIndex == requestPage)
                {
                    PageIndex--;
                }
                listview_content.onRefreshComplete();
            }

            @Override
            public RequestParams getRequestParam(RequestParams params)
            {
                params.addBodyParameter("PageIndex", String.valueOf(requestPage));
                // Location is read here, when the request is built, so a fix that arrives while it
                // is in flight is used only by later requests.
                sentLocation = !StringUtils.isEmpty(Location);
                if(sentLocation)
                {
                    params.addBodyParameter("Location", Location);
                }
                return params;
            }

        }.startThread(null);
    }

    private BDLocationListener mListener = new BDLocationListener()
    {

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // The four accepted location types count as a fix; any other type leaves Location
            // unchanged.
            if (location != null)
            {
                int locType = location.getLocType();
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation)
                {
                    // Location failure: keep the previous location
                }
                else
                {
                    // Only the first fix reloads the list from page 1; later fixes just refresh
                    // the string for subsequent requests.
                    if(Location == null)
                    {
                        Location = location.getLongitude() + "," + location.getLatitude();
                        PageIndex = 1;
                        requestListData();
                    }
                    else
                    {
                        Location = location.getLongitude() + "," + location.getLatitude();
                    }
                }
            }
        }

    };

    /**
     * Releases the location service set up in initViewData so no fixes arrive after the activity
     * is gone.
     */
    @Override
    public void onDestroy()
    {
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        super.onDestroy();
    }
    
    @Override
    public void leftListener()
    {
        // The left title action simply closes this screen.
        finish();
    }
    
    @Override
    public void rightListener()
    {

    }
}
