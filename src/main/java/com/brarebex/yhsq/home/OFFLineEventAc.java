/*
 * Shows a pull-to-refresh list of offline events fetched page by page from
 * "Api/User/OfflineActivity/List", and opens the detail screen for a tapped event. initViewData
 * starts the location service, builds the adapter and list, and sends a page-1 request at once
 * with no coordinates. The first good location fix stores a "longitude,latitude" string in
 * Location and requests page 1 again. PageIndex and Location are shared by the location listener,
 * the refresh callbacks and each request, which reads them when its parameters are built.
 */
package com.brarebex.yhsq.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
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
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.EventsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 线下活动 列表
 */
@ContentView(R.layout.sys_listview_layout)
public class OFFLineEventAc extends BaseActivity {

	@ViewInject(R.id.title_center_txt)
	private TextView title_center_txt;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	@ViewInject(R.id.search_nodata_layout)
	private LinearLayout search_nodata_layout;
	@ViewInject(R.id.nodata_txt_view)
	private TextView nodata_txt_view;

	private QuickAdapter<EventsBean> quickAdapter;
	/**
	 * Stays null until the first successful fix; the listener uses that null to tell the first
	 * fix, which reloads page 1, from later ones, which only update the string for the next
	 * request.
	 */
	private String Location; // 坐标
	private LocationService locationService; // 定位
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Failed fixes are ignored, so Location keeps its previous value
			// (null until a good fix arrives).
			if (null != location && !LocationService.isFailed(location)) {
				if (Location == null) {
					// Longitude comes first, then latitude, e.g. "120.15,30.28".
					Location = new StringBuilder(String.valueOf(location.getLongitude())).append(",")
							.append(location.getLatitude()).toString();
					PageIndex = 1;
					requestListData();
				} else {
					Location = new StringBuilder(String.valueOf(location.getLongitude())).append(",")
							.append(location.getLatitude()).toString();
				}
			}
		}
	};
	// 条目 点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped position is one ahead of the adapter index, so a tap at position 1 reads
			// item 0.
			EventsBean bean = quickAdapter.getItem(position - 1);
			Intent intent = new Intent(mContext, OFFLineEventDetail.class);
			intent.putExtra("ID", bean.getID());
			startActivity(intent);
		}
	};
	/**
	 * Pull-down resets this to 1, and pull-up increments it before requesting. A failed request
	 * for a later page steps it back.
	 */
	private int PageIndex = 1;// 当前页
	// 下拉刷新 上拉加载 回调
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			PageIndex++;
			requestListData();
		}
	};

	@Override
	protected void initViewData() {
		super.initViewData();

		title_right_layout.setVisibility(View.INVISIBLE);
		title_center_txt.setText("活动列表");
		nodata_txt_view.setText("暂无线下活动");

		locationService = new LocationService(this); // 定位初始化
		locationService.registerListener(mListener); // 注册监听
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();

		quickAdapter = new QuickAdapter<EventsBean>(this, R.layout.home_event_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, EventsBean item, int position) {
				ImageView store_background = helper.getView(R.id.storeBackground);
				ImageLoadUtils.loadImgUrl(item.getPATH(), store_background, R.drawable.load_image_default);

				helper.setText(R.id.shopName, item.getLINESHOP_NAME());
				helper.setText(R.id.theDishes, item.getTHEME());
				helper.setText(R.id.placeName, item.getAREA_NAME());
				// DISTANCE is text: an empty value shows "0km", otherwise a value such as "3.2"
				// shows "3.2km".
				if (StringUtils.isEmpty(item.getDISTANCE())) {
					helper.setText(R.id.distance, "0km");
				} else {
					helper.setText(R.id.distance, new StringBuilder(String.valueOf(item.getDISTANCE())).append("km")
							.toString());
				}
			}
		};

		// 列表显示 下拉刷新 上拉加载 选中样式 点击事件 绑定和初始化
		listview_content.setAdapter(quickAdapter);
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		// A ColorDrawable with no color set is transparent, so pressed rows get no highlight.
		listview_content.getRefreshableView().setSelector(new ColorDrawable());
		listview_content.setOnItemClickListener(itemClickListener);
		listview_content.setOnRefreshListener(refreshListener);

		// This first request goes out before any fix, so it carries no Location; the first fix
		// triggers another page-1 request.
		showNetLoadingDialog(); // 进度对话框
		requestListData(); // 网络请求 列表数据
	}

	/**
	 * 网络请求 列表数据
	 */
	private void requestListData() {
		search_nodata_layout.setVisibility(View.GONE);
		// Records the page this request asks for, so onErrorEnd can tell whether PageIndex has
		// moved on since.
		final int requestPage = PageIndex;
		new QuickThreadHandler<ValueBean<EventsBean>>(this, "Api/User/OfflineActivity/List") {
			// Set while the parameters are built; true only if a non-empty Location went into this
			// request.
			private boolean sentLocation;

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<EventsBean>> responseBean) {
				dismissNetLoadingDialog(); // 取消进度框
				listview_content.onRefreshComplete(); // 取消下拉刷新 上拉加载 状态
				ValueBean<EventsBean> valueBean = responseBean.getValue();
				// A reply to a request sent without coordinates is dropped once a Location exists,
				// because the fix that set it already started a page-1 request that carries them.
				// The current PageIndex is passed along with the rows.
				if (valueBean != null && (sentLocation || StringUtils.isEmpty(Location))) {
					quickAdapter.setDataList((ArrayList<EventsBean>) valueBean.getC(), PageIndex);
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				// Rolls back only a failed later page that is still current. A failed pull-up from
				// 2 to 3 returns PageIndex to 2, but if a pull-down has reset it to 1 meanwhile it
				// stays 1.
				if (requestPage > 1 && PageIndex == requestPage) {
					PageIndex--;
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
				// 单独处理行为,不影响基础处理
				dismissNetLoadingDialog(); // 取消进度框
				listview_content.onRefreshComplete(); // 取消下拉刷新 上拉加载 状态
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<EventsBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));

				// Location is left out of the body while it is unknown or empty.
				sentLocation = !StringUtils.isEmpty(Location);
				if (sentLocation) {
					params.addBodyParameter("Location", Location);
				}
				return params;
			}
		}.startThread(null);
	}

	@Override
	public void onDestroy() {
		// Removes the listener registered in initViewData and stops the service started there.
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
		super.onDestroy();
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

}
