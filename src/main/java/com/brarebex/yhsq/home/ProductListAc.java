/*
 * Shows a pull-to-refresh list of products from "Api/User/Product/List", titled by the
 * "title_center" intent extra, and opens the product detail screen for a tapped row. initViewData
 * starts the location service first, then sets up the list and sends a page-1 request at once with
 * no coordinates. The first good fix stores "longitude,latitude" in Location and requests page 1
 * again. PageIndex and Location are shared by the location listener, the refresh callbacks and
 * each request. onDestroy unregisters and stops the location service.
 */
package com.brarebex.yhsq.home;

import android.content.Intent;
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
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ProductBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.sys_listview_layout)
public class ProductListAc extends BaseActivity {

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

	private QuickAdapter<ProductBean> quickAdapter;
	/**
	 * Used both as the screen title and, after "暂无", as the empty-list text.
	 */
	private String title_center;
	private LocationService locationService; // 定位
	private String Location; // 坐标

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped position is one ahead of the adapter index, so position 1 reads item 0.
			ProductBean bean = quickAdapter.getItem(position - 1);
			Intent intent = new Intent(mContext, ProductDetailsAc.class);
			// The detail screen receives both the shop id and the product number.
			intent.putExtra("ShopId", bean.getLINESHOP_ID());
			intent.putExtra("ProductId", bean.getPct_Number());
			startActivity(intent);
		}
	};
	/**
	 * Pull-down resets this to 1 and pull-up increments it before requesting. A failure on a later
	 * page steps it back.
	 */
	private int PageIndex = 1;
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
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location) {
				if (!LocationService.isFailed(location)) {
					// Only the first good fix reloads page 1 with coordinates; later fixes just
					// replace the string used by the next request.
					if (Location == null) {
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
		}
	};

	@Override
	protected void initViewData() {
		super.initViewData();
		
		locationService = new LocationService(this); // 定位初始化
		locationService.registerListener(mListener); // 注册监听
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();

		title_right_layout.setVisibility(View.INVISIBLE);
		title_center = getIntent().getStringExtra("title_center");
		title_center_txt.setText(title_center);
		nodata_txt_view.setText("暂无" + title_center);

		quickAdapter = new QuickAdapter<ProductBean>(this, R.layout.product_listview_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProductBean item, int position) {
				ImageView product_list_cover = (ImageView) helper.getView(R.id.product_list_cover);
				ImageLoadUtils.loadCircleImgUrl(item.getCover(), product_list_cover,
						R.drawable.loading_image_task_list);
				helper.setText(R.id.product_list_name, item.getPackageName());
				helper.setText(R.id.product_list_des, item.getLINESHOP_NAME());
				// Distance is compared in metres. 1534 shows "1.5km" after rounding to one
				// decimal, while 1000 or less stays in metres with an "m" suffix.
				float listDistance = item.getDistance();
				if (listDistance > 1000) { // 大于1公里
					helper.setText(R.id.product_list_distance, new StringBuilder(String.valueOf(String.format("%.1f",
							item.getDistance() / 1000))).append("km").toString()); // 四舍五入 保留一位小数
				} else {
					helper.setText(R.id.product_list_distance, new StringBuilder(String.valueOf(item.getDistance()))
							.append("m").toString());
				}
				// The int cast drops any fraction, so 19.9 shows "￥19".
				helper.setText(R.id.product_list_circle, "￥" + (int)item.getCircle());
				helper.setText(R.id.product_list_integral, "最高赠送积分" + item.getPointsAwarded());
			}
		};

		// 列表显示 下拉刷新 上拉加载 选中样式 点击事件 绑定和初始化
		listview_content.setAdapter(quickAdapter);
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnItemClickListener(itemClickListener);
		listview_content.setOnRefreshListener(refreshListener);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);

		showNetLoadingDialog(); // 进度对话框
		requestListData(); // 网络请求 列表数据
	}

	/**
	 * 网络请求 列表数据
	 */
	private void requestListData() {
		search_nodata_layout.setVisibility(View.GONE);
		new QuickThreadHandler<ValueBean<ProductBean>>(this, "Api/User/Product/List") {
			// True only if this request carried a non-null Location.
			private boolean sentLocation;

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<ProductBean>> responseBean) {
				dismissNetLoadingDialog(); // 取消进度框
				listview_content.onRefreshComplete(); // 取消下拉刷新 上拉加载 状态
				ValueBean<ProductBean> valueBean = responseBean.getValue();
				// A reply to a request sent without coordinates is ignored once Location is set,
				// because the fix that set it started a new page-1 request carrying them.
				if (valueBean != null && (sentLocation || Location == null)) {
					quickAdapter.setDataList((ArrayList<ProductBean>) valueBean.getC(), PageIndex);
				}
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
			}

			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				// Any failure on a later page steps PageIndex back by one. A failed pull-up from 2
				// to 3 returns it to 2, so the next pull-up asks for 3 again.
				if (PageIndex > 1) {
					PageIndex--; // 加载失败 恢复页码
				}
				// 单独处理行为,不影响基础处理
				if (quickAdapter.getCount() == 0) {
					search_nodata_layout.setVisibility(View.VISIBLE);
				}
				dismissNetLoadingDialog(); // 取消进度框
				listview_content.onRefreshComplete(); // 取消下拉刷新 上拉加载 状态
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<ProductBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				// Location is added to the body even while null; sentLocation records whether it
				// had a value.
				sentLocation = Location != null;
				params.addBodyParameter("Location", Location);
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
