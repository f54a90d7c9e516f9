/*
 * Builds the home screen: a pull-to-refresh merchant list whose header holds two ad carousels,
 * paged category grids, five event images and a new-product grid of at most six items, plus a
 * notice popup. initDatas starts location updates, builds the header (which fires the header
 * requests) and asks for the first merchant page; the first good location fix repeats the merchant
 * and new-product requests with a "longitude,latitude" Location. Merchant paging is shared through
 * PageIndex, which pull-down resets and pull-up advances. Ad, category and event taps open detail,
 * search or web screens, and a QR scan from the title bar is checked against the server before the
 * ticket confirmation screen opens.
 */
package com.brarebex.yhsq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseFragment;
import com.base.baidu.LocationService;
import com.base.bean.AdvertBean;
import com.base.bean.ValueBean;
import com.base.custom.BannerLopAdapter;
import com.base.custom.FSVGridView;
import com.base.custom.imge.RoundImageView;
import com.base.custom.rollviewpager.OnItemClickListener;
import com.base.custom.rollviewpager.RollPagerView;
import com.base.custom.rollviewpager.hintview.ColorPointHintView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.pulltorefresh.PullToRefreshBase;
import com.base.pulltorefresh.PullToRefreshListView;
import com.base.utils.AppUtils;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.bean.EventsBean;
import com.brarebex.yhsq.bean.MerchantBean;
import com.brarebex.yhsq.bean.ProTypeBean;
import com.brarebex.yhsq.bean.ProductBean;
import com.brarebex.yhsq.bean.SingleOrderBean;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.home.OFFLineEventAc;
import com.brarebex.yhsq.home.OFFLineEventDetail;
import com.brarebex.yhsq.home.ProductDetailsAc;
import com.brarebex.yhsq.home.ProductListAc;
import com.brarebex.yhsq.home.SearchActivity;
import com.brarebex.yhsq.user.UserDocConfirmAc;
import com.brarebex.yhsq.utils.SysTools;
import com.brarebex.yhsq.utils.UpdateVersionUtil;
import com.brarebex.yhsq.views.DataLoading;
import com.brarebex.yhsq.views.MenuGridAdapter;
import com.brarebex.yhsq.views.PageControlView;
import com.brarebex.yhsq.views.ScrollLayout;
import com.brarebex.yhsq.views.popup.CenterAdsPopup;
import com.zxing.activity.CaptureActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.home_fragment_layout)
public class HomeFragment extends BaseFragment {
	/**
	 * Categories per page in the header's scrolling grid; a float so the page count division keeps
	 * its fraction, e.g. 9 categories give ceil(9 / 4.0) = 3 pages.
	 */
	private static final float APP_PAGE_SIZE = 4.0f;
	 
	private RollPagerView loop_view_pager;
	private RollPagerView recommend_viewflow;
	private ScrollLayout scroll_view_layout;
	private DataLoading dataLoading;
	private PageControlView pageControl;
	private CenterAdsPopup popAds;
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	private ImageView home_event_integral;
	private ImageView home_event_special;
	private ImageView home_event_free;
	private ImageView home_event_helper;
	private ImageView home_event_women;
	/**
	 * Offline events from the last successful event response, null until then; items 0 to 4 belong
	 * to the five event image views in header order, and onClick reads the same indexes.
	 */
	private List<EventsBean> eventsBeans;

	private QuickAdapter<MerchantBean> merQuickAdapter;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions here count the list's header rows, including the view from addHeaderView,
			// so the first merchant row is at 2. Changing the number of headers means changing
			// this offset. A tap on a header or footer row falls outside the adapter and is ignored.
			int index = position - 2;
			if (index < 0 || index >= merQuickAdapter.getCount()) {
				return;
			}
			MerchantBean merchantBean = merQuickAdapter.getItem(index);
			// Rows whose uid is empty are the placeholder that shows the list tips, so tapping
			// them opens nothing; a real merchant opens its detail screen by shop id.
			if (!StringUtils.isEmpty(merchantBean.getUid())) {
				Intent intent = new Intent(mContext, MerchantDetailAc.class);
				intent.putExtra("ShopId", merchantBean.getLINESHOP_ID());
				startActivity(intent);
			}
		}
	};

	private FSVGridView home_newproducts_grid;
	private QuickAdapter<ProductBean> newQuickAdapter;
	private AdapterView.OnItemClickListener newClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid has no header rows, so the position is the adapter index directly.
			ProductBean productBean = newQuickAdapter.getItem(position);
			Intent intent = new Intent(mContext, ProductDetailsAc.class);
			intent.putExtra("ShopId", productBean.getLINESHOP_ID());
			intent.putExtra("ProductId", productBean.getPct_Number());
			startActivity(intent);
		}
	};
	/**
	 * 当前页
	 */
	private int PageIndex = 1;
	/**
	 * Pull-down reloads the slide and recommend banners, the events, the new products and merchant
	 * page 1; the notice popup and the category pages are not requested again, and the category
	 * handler appends pages to scroll_view_layout without removing old ones.
	 */
	private RefreshListener refreshListener = new RefreshListener();

	private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Reset before requestListData, whose params read PageIndex when they are built, so
			// the request asks for page 1.
			PageIndex = 1;
			requestHomeAdvert(loadzt[0]);
			requestEventListData();

			requestHomeAdvert(loadzt[2]);
			requestNewProductList();

			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// PageIndex is raised before the request and lowered again on failure, so the next
			// pull-up asks for the same page again.
			PageIndex++;
			requestListData();
		}
	}

	/**
	 * 定位
	 */
	private LocationService locationService;
	/**
	 * Last good fix as "longitude,latitude", null until the first one; the merchant and
	 * new-product requests send it whenever it is non-empty.
	 */
	private String Location;
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Receive Location
				if (LocationService.isFailed(location)) {
				} else {
					// Only the first good fix refetches new products and merchants, now with
					// Location; later fixes just update the string for the next request. This
					// requestListData uses whatever PageIndex currently holds.
					if (Location == null) {
						Location = location.getLongitude() + "," + location.getLatitude();
						requestNewProductList();
						requestListData();
					} else {
						Location = location.getLongitude() + "," + location.getLatitude();
					}
					SysUtils.println("Location:" + Location);
				}
			}
		}

	};

	@Override
	protected void initViews(View bodyView) {
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		// Location updates start before the header's and the first list's requests, but those
		// requests go out without Location unless a fix has already arrived.
		locationService = new LocationService(getActivity());
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();

		// The header is added before setAdapter below, which older ListView versions require;
		// building it also starts all header requests.
		listview_content.getRefreshableView().addHeaderView(addHeaderView());
		merQuickAdapter = new QuickAdapter<MerchantBean>(getActivity(), R.layout.home_merchant_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, MerchantBean item, int position) {
				// An item with an empty uid is the placeholder row: it shows the tips view and
				// hides the merchant layout.
				if (StringUtils.isEmpty(item.getUid())) {
					helper.setVisible(R.id.product_list_tips, true);
					helper.setVisible(R.id.product_view_layout, false);
				} else {
					helper.setVisible(R.id.product_list_tips, false);
					helper.setVisible(R.id.product_view_layout, true);
					RoundImageView merchant_list_cover = helper.getView(R.id.merchant_list_cover);
					ImageLoadUtils.loadImgUrl(item.getLINESHOP_LOGOPIC(), merchant_list_cover,
							R.drawable.loading_image_task_list);
					helper.setText(R.id.merchant_list_name, item.getLINESHOP_NAME());
					RatingBar rateingbar = helper.getView(R.id.merchant_list_rateingbar);
					rateingbar.setRating(item.getEVALUATIONPOINTS());
					helper.setText(R.id.merchant_list_evaluate, item.getNUMERICALLY() + "评价");
					helper.setText(R.id.merchant_list_address, item.getLINESHOP_ADDRESS());
					// Distance is in metres: above 1000 it shows kilometres with one decimal, e.g.
					// 1500 gives "1.5km", while 800, or exactly 1000, shows as "800m" or "1000m".
					if (item.getDistance() > 1000) {
						helper.setText(R.id.merchant_list_distance, String.format("%.1f", item.getDistance() / 1000f)
								+ "km");
					} else {
						helper.setText(R.id.merchant_list_distance, item.getDistance() + "m");
					}
				}
			}
		};
		listview_content.setAdapter(merQuickAdapter);
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.setOnRefreshListener(refreshListener);
		listview_content.setOnItemClickListener(itemClickListener);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);

		// Seeds the list with one empty placeholder so the tips row shows until the first merchant
		// page arrives.
		ArrayList<MerchantBean> merchantBeans = new ArrayList<MerchantBean>();
		merchantBeans.add(new MerchantBean());
		merQuickAdapter.setDataList(merchantBeans);

		new UpdateVersionUtil(mContext);// 版本升级

		// First merchant page; without a fix yet it goes out without Location, and its result is
		// dropped if a fix has come in by the time it returns.
		requestListData();
	}

	@SuppressLint("InflateParams")
	private View addHeaderView() {
		// Inflated with a null root, which the SuppressLint allows; the header is attached by
		// addHeaderView instead.
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.home_list_head, null);

		loop_view_pager = (RollPagerView) headerView.findViewById(R.id.loop_view_pager);
		loop_view_pager.setPlayDelay(3000);
		loop_view_pager.setNestedpParent((ViewGroup) loop_view_pager.getParent());
		loop_view_pager.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#FC554C"), Color.WHITE));

		recommend_viewflow = (RollPagerView) headerView.findViewById(R.id.recommend_viewflow);
		recommend_viewflow.setPlayDelay(3000);
		recommend_viewflow.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#FC554C"), Color.WHITE));
		recommend_viewflow.setNestedpParent((ViewGroup) loop_view_pager.getParent());

		scroll_view_layout = (ScrollLayout) headerView.findViewById(R.id.scroll_view_layout);
		scroll_view_layout.setNestedpParent((ViewGroup) scroll_view_layout.getParent());
		pageControl = (PageControlView) headerView.findViewById(R.id.pageControl);

		// Header clicks go to this fragment's onClick, which tells them apart by view id.
		headerView.findViewById(R.id.home_event_more).setOnClickListener(this);
		home_event_integral = (ImageView) headerView.findViewById(R.id.home_event_integral);
		home_event_integral.setOnClickListener(this);
		home_event_special = (ImageView) headerView.findViewById(R.id.home_event_special);
		home_event_special.setOnClickListener(this);
		home_event_free = (ImageView) headerView.findViewById(R.id.home_event_free);
		home_event_free.setOnClickListener(this);
		home_event_helper = (ImageView) headerView.findViewById(R.id.home_event_helper);
		home_event_helper.setOnClickListener(this);
		home_event_women = (ImageView) headerView.findViewById(R.id.home_event_women);
		home_event_women.setOnClickListener(this);

		headerView.findViewById(R.id.home_new_products).setOnClickListener(this);
		headerView.findViewById(R.id.home_merchant_recommoned).setOnClickListener(this);
		home_newproducts_grid = (FSVGridView) headerView.findViewById(R.id.home_newproducts_grid);
		newQuickAdapter = new QuickAdapter<ProductBean>(getActivity(), R.layout.home_new_product_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, ProductBean item, int position) {
				ImageView product_list_cover = helper.getView(R.id.product_list_cover);
				ImageLoadUtils.loadImgUrl(item.getCover(), product_list_cover, R.drawable.load_image_default);
				helper.setText(R.id.product_list_name, item.getPackageName());
				helper.setText(R.id.product_list_integral, item.getPointsAwarded() + "积分");
				helper.setText(R.id.product_list_area, item.getDistrict());
				// The cast to int drops the fraction of the price, e.g. 19.9 shows as "￥19".
				helper.setText(R.id.product_list_price, "￥" + (int) item.getCircle());
			}
		};
		home_newproducts_grid.setAdapter(newQuickAdapter);
		// An empty ColorDrawable selector draws no pressed highlight over the product cells.
		home_newproducts_grid.setSelector(new ColorDrawable());
		home_newproducts_grid.setOnItemClickListener(newClickListener);

		// These run only after every header view above is assigned, since each handler writes into
		// those fields; the notice and category requests are made only here.
		requestHomeAdvert(loadzt[1]);
		requestHomeAdvert(loadzt[0]);
		requestProductTypeList();
		requestEventListData();
		requestHomeAdvert(loadzt[2]);
		requestNewProductList();
		return headerView;
	}

	/**
	 * Bound by the xUtils Event annotation to the title bar views. The scan is started with
	 * request code 0, but onActivityResult does not check the code.
	 */
	@Event({ R.id.title_right_img, R.id.title_center_layout })
	private void xOnClickI(View view) {
		if (view.getId() == R.id.title_right_img) {// 二维码
			Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
			startActivityForResult(openCameraIntent, 0);
		} else if (view.getId() == R.id.title_center_layout) {// 搜索
			Intent intent = new Intent(mContext, SearchActivity.class);
			// An empty NUMBER opens search with no category, unlike category taps, which send a
			// CTG_NUMBER.
			intent.putExtra("NUMBER", "");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each event image opens the event at its own index (integral 0 through women 4) only once
		// eventsBeans holds that many items; before the events load, taps do nothing.
		if (v.getId() == R.id.home_event_more) {
			Intent intent = new Intent(mContext, OFFLineEventAc.class);
			startActivity(intent);
		} else if (v.getId() == R.id.home_event_integral) {
			if (eventsBeans != null && eventsBeans.size() > 0) {
				EventsBean bean = eventsBeans.get(0);
				Intent intent = new Intent(mContext, OFFLineEventDetail.class);
				intent.putExtra("ID", bean.getID());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.home_event_special) {
			if (eventsBeans != null && eventsBeans.size() > 1) {
				EventsBean bean = eventsBeans.get(1);
				Intent intent = new Intent(mContext, OFFLineEventDetail.class);
				intent.putExtra("ID", bean.getID());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.home_event_free) {
			if (eventsBeans != null && eventsBeans.size() > 2) {
				EventsBean bean = eventsBeans.get(2);
				Intent intent = new Intent(mContext, OFFLineEventDetail.class);
				intent.putExtra("ID", bean.getID());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.home_event_helper) {
			if (eventsBeans != null && eventsBeans.size() > 3) {
				EventsBean bean = eventsBeans.get(3);
				Intent intent = new Intent(mContext, OFFLineEventDetail.class);
				intent.putExtra("ID", bean.getID());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.home_event_women) {
			if (eventsBeans != null && eventsBeans.size() > 4) {
				EventsBean bean = eventsBeans.get(4);
				Intent intent = new Intent(mContext, OFFLineEventDetail.class);
				intent.putExtra("ID", bean.getID());
				startActivity(intent);
			}
		} else if (v.getId() == R.id.home_new_products) {
			Intent intent = new Intent(mContext, ProductListAc.class);
			intent.putExtra("title_center", "新品上架");
			startActivity(intent);
		} else if (v.getId() == R.id.home_merchant_recommoned) {
			// The merchant-recommend link reopens MainActivity with selectIndex 2 and
			// FLAG_ACTIVITY_NEW_TASK instead of opening a list here.
			Intent mainIntent = new Intent(mContext, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.putExtra("selectIndex", 2);
			startActivity(mainIntent);
		}
	}

	/**
	 * 获取列表数据
	 */
	private void requestListData() {
		// Fetches the merchant page numbered PageIndex; called from initDatas, both refresh
		// directions and the first location fix. Success and error both end the refresh animation.
		new QuickThreadHandler<ValueBean<MerchantBean>>(getActivity(), "Api/OfflineShop/Shop/List", true) {
			// Whether this request's params carried Location; set when the params are built.
			private boolean sentLocation;

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<MerchantBean>> responseBean) {
				listview_content.onRefreshComplete();
				ValueBean<MerchantBean> valueBean = responseBean.getValue();
				// A response is used only if it carried Location or no Location exists yet, so a
				// location-less reply that returns after the first fix, when the fix has started
				// its own request, cannot replace the list.
				if (valueBean != null && (sentLocation || StringUtils.isEmpty(Location))) {
					merQuickAdapter.setDataList((ArrayList<MerchantBean>) valueBean.getC(), PageIndex);
				}
				// If page 1 leaves the adapter empty, the placeholder row comes back so the tips
				// view shows; later pages never do this.
				if (PageIndex == 1 && merQuickAdapter.getCount() == 0) {
					ArrayList<MerchantBean> merchantBeans = new ArrayList<MerchantBean>();
					merchantBeans.add(new MerchantBean());
					merQuickAdapter.setDataList(merchantBeans);
				}
			}

			@Override
			public Type getRequestType() {
				// The full generic type is returned so Gson can build the nested ResponseBean,
				// ValueBean and MerchantBean objects, which an erased class object could not
				// describe.
				return new TypeToken<ResponseBean<ValueBean<MerchantBean>>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object resultMsg) {
				super.onErrorEnd(resultMsg);
				listview_content.onRefreshComplete();
				// Same placeholder rule as on success, so a failed first load still shows the tips
				// row.
				if (PageIndex == 1 && merQuickAdapter.getCount() == 0) {
					ArrayList<MerchantBean> merchantBeans = new ArrayList<MerchantBean>();
					merchantBeans.add(new MerchantBean());
					merQuickAdapter.setDataList(merchantBeans);
				}
				if (PageIndex > 1) {
					PageIndex--;
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// PageIndex is read when the params are built, not when the handler is created.
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				sentLocation = !StringUtils.isEmpty(Location);
				if (sentLocation) {
					params.addBodyParameter("Location", Location);
				}
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Shared by every category grid page; each page's own MenuGridAdapter turns the tapped
	 * position into its ProTypeBean, whose CTG_NUMBER is passed to search as NUMBER.
	 */
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MenuGridAdapter menuGridAdapter = (MenuGridAdapter) parent.getAdapter();
			ProTypeBean typeBean = (ProTypeBean) menuGridAdapter.getItem(position);
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra("NUMBER", typeBean.getCTG_NUMBER());
			startActivity(intent);
		}
	};

	/**
	 * 获取产品分类列表
	 */
	private void requestProductTypeList() {
		// Fetches the recommended categories (IsRecommend 1), only from addHeaderView, and lays
		// them out as swipeable grid pages.
		new QuickThreadHandler<List<ProTypeBean>>(getActivity(), "Api/User/Product/TypeList", true) {
			private int pageNo;

			@Override
			public void onSuccessEnd(ResponseBean<List<ProTypeBean>> responseBean) {
				List<ProTypeBean> typeBeans = responseBean.getValue();
				// A new DataLoading per response; it and the page indicator are bound to the
				// layout only after all pages are added.
				dataLoading = new DataLoading();
				// One GridView is made per page, and each gets the whole list plus its page index
				// i. An empty or missing list gives 0 pages and an empty scroll layout. The 4 columns
				// match APP_PAGE_SIZE.
				pageNo = typeBeans == null ? 0 : (int) Math.ceil(typeBeans.size() / APP_PAGE_SIZE);
				for (int i = 0; i < pageNo; i++) {
					GridView appPage = new GridView(mContext);
					appPage.setAdapter(new MenuGridAdapter(mContext, typeBeans, i));
					appPage.setNumColumns(4);
					appPage.setSelector(new ColorDrawable());
					appPage.setOnItemClickListener(listener);
					scroll_view_layout.addView(appPage);
				}
				pageControl.bindScrollViewGroup(scroll_view_layout);
				dataLoading.bindScrollViewGroup(scroll_view_layout);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<ProTypeBean>>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object resultMsg) {
				super.onErrorEnd(resultMsg);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("IsRecommend", "1");
				return params;
			}
		}.startThread(null);
	}

	/**
	 * 新品
	 */
	private void requestNewProductList() {
		// Fetches page 1 of products for the header grid, with the same Location rule as the
		// merchant list.
		new QuickThreadHandler<ValueBean<ProductBean>>(getActivity(), "Api/User/Product/List", true) {
			private boolean sentLocation;

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<ProductBean>> responseBean) {
				ValueBean<ProductBean> valueBean = responseBean.getValue();
				if (valueBean != null && (sentLocation || StringUtils.isEmpty(Location))) {
					ArrayList<ProductBean> productBeans = (ArrayList<ProductBean>) valueBean.getC();
					// At most six products are shown, e.g. ten give the first six; six or fewer,
					// or a null list, are passed through unchanged.
					if (productBeans != null && productBeans.size() > 6) {
						ArrayList<ProductBean> datas = new ArrayList<ProductBean>();
						for (int i = 0; i < 6; i++) {
							datas.add(productBeans.get(i));
						}
						newQuickAdapter.setDataList(datas);
					} else {
						newQuickAdapter.setDataList(productBeans);
					}
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<ProductBean>>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object resultMsg) {
				super.onErrorEnd(resultMsg);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("PageIndex", "1");
				sentLocation = !StringUtils.isEmpty(Location);
				if (sentLocation) {
					params.addBodyParameter("Location", Location);
				}
				return params;
			}
		}.startThread(null);
	}

	/**
	 * 获取线下活动列表
	 */
	private void requestEventListData() {
		// Fetches page 1 of offline events and loads their images into the five header slots.
		new QuickThreadHandler<ValueBean<EventsBean>>(getActivity(), "Api/User/OfflineActivity/List") {

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<EventsBean>> responseBean) {
				ValueBean<EventsBean> valueBean = responseBean.getValue();
				// A missing value keeps the previous eventsBeans and images.
				if (valueBean == null) {
					return;
				}
				// Slots past the new list's size are not cleared, so they keep any image from an
				// earlier response, while onClick already uses the new, shorter list.
				eventsBeans = valueBean.getC();
				if (eventsBeans != null) {
					if (eventsBeans.size() > 0) {
						ImageLoadUtils.loadImgUrl(eventsBeans.get(0).getPATH(), home_event_integral);
					}
					if (eventsBeans.size() > 1) {
						ImageLoadUtils.loadImgUrl(eventsBeans.get(1).getPATH(), home_event_special);
					}
					if (eventsBeans.size() > 2) {
						ImageLoadUtils.loadImgUrl(eventsBeans.get(2).getPATH(), home_event_free);
					}
					if (eventsBeans.size() > 3) {
						ImageLoadUtils.loadImgUrl(eventsBeans.get(3).getPATH(), home_event_helper);
					}
					if (eventsBeans.size() > 4) {
						ImageLoadUtils.loadImgUrl(eventsBeans.get(4).getPATH(), home_event_women);
					}
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<EventsBean>>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object resultMsg) {
				super.onErrorEnd(resultMsg);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("PageIndex", "1");
				return params;
			}
		}.startThread(null);
	}

	/**
	 * requestHomeAdvert compares the keyword with entries 0 and 1 only; any other keyword, here
	 * entry 2, lands in the recommend carousel branch, so the order of this array decides which
	 * view each response fills.
	 */
	private String[] loadzt = { "slide_index", "notice", "product_recommend" };

	/**
	 * 首页广告(slide_index:轮播广告,notice:首页公告,product_recommend:商品推荐)
	 */
	private void requestHomeAdvert(final String KeyWord) {
		new QuickThreadHandler<List<AdvertBean>>(getActivity(), "Api/User/Advert/List", false) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccessEnd(ResponseBean<List<AdvertBean>> responseBean) {
				// The value is cast to ArrayList and captured by the click listeners below, so
				// item clicks index this response's list.
				final ArrayList<AdvertBean> beans = (ArrayList<AdvertBean>) responseBean.getValue();
				if (KeyWord.equals(loadzt[0])) {
					BannerLopAdapter lopAdapter = new BannerLopAdapter(mContext, beans, loop_view_pager);
					loop_view_pager.setAdapter(lopAdapter);
					loop_view_pager.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(int position) {
							AdvertBean advertBean = beans.get(position);
							// LINKTYPE picks the target: link opens a web view, product and shop
							// open detail screens, game and shopping open only when
							// SysTools.isLogin passes, and any other type does nothing.
							if ("link".equals(advertBean.getLINKTYPE())) {
								Intent intent = new Intent(mContext, WebviewLoadAc.class);
								intent.putExtra("web_title", AppUtils.getAppName(getActivity()));
								intent.putExtra("web_url", advertBean.getLINKURL());
								startActivity(intent);
							} else if ("product".equals(advertBean.getLINKTYPE())) {
								Intent intent = new Intent(mContext, ProductDetailsAc.class);
								intent.putExtra("ShopId", advertBean.getLINESHOP_ID());
								intent.putExtra("ProductId", advertBean.getPCT_NUMBER());
								startActivity(intent);
							} else if ("shop".equals(advertBean.getLINKTYPE())) {
								Intent intent = new Intent(mContext, MerchantDetailAc.class);
								intent.putExtra("ShopId", advertBean.getLINESHOP_ID());
								startActivity(intent);
							} else if ("game".equals(advertBean.getLINKTYPE())) {// 游戏
								if (SysTools.isLogin(getActivity())) {
									Intent intent = new Intent(mContext, GameActivity.class);
									intent.putExtra("game_params", advertBean.getLINKURL());
									startActivity(intent);
								}
							} else if ("shopping".equals(advertBean.getLINKTYPE())) {
								if (SysTools.isLogin(getActivity())) {
									Intent intent = new Intent(mContext, WebviewLoadAc.class);
									intent.putExtra("web_title", AppUtils.getAppName(getActivity()));
									intent.putExtra("web_url", advertBean.getLINKURL());
									startActivity(intent);
								}
							}
						}
					});
				} else if (KeyWord.equals(loadzt[1])) {
					// Only the first notice advert is shown, as a centre popup; an empty or null
					// list shows nothing.
					if (beans != null) {
						if (beans.size() > 0) {
							final AdvertBean adbean = beans.get(0);
							popAds = new CenterAdsPopup(getActivity(), adbean.getCOVER());
							popAds.setOnItemClick(new CenterAdsPopup.OnPopClickListener() {

								@Override
								public void onPopClick() {
									// A game notice opens only when SysTools.isLogin passes; every
									// other link type opens LINKURL in the web view.
									if ("game".equals(adbean.getLINKTYPE())) {// 游戏
										if (SysTools.isLogin(getActivity())) {
											Intent intent = new Intent(mContext, GameActivity.class);
											intent.putExtra("game_params", adbean.getLINKURL());
											startActivity(intent);
										}
									} else {
										Intent intent = new Intent(mContext, WebviewLoadAc.class);
										intent.putExtra("web_title", AppUtils.getAppName(getActivity()));
										intent.putExtra("web_url", adbean.getLINKURL());
										startActivity(intent);
									}

								}
							});
							popAds.showPopupWindow();
						}
					}
				} else {
					BannerLopAdapter lopAdapter = new BannerLopAdapter(mContext, beans, recommend_viewflow);
					recommend_viewflow.setAdapter(lopAdapter);
					recommend_viewflow.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(int position) {
							// Recommend items open product detail with ProductId only; no ShopId
							// is put in this intent.
							AdvertBean advertBean = beans.get(position);
							Intent intent = new Intent(mContext, ProductDetailsAc.class);
							intent.putExtra("ProductId", advertBean.getPCT_NUMBER());
							startActivity(intent);
						}
					});
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<AdvertBean>>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object resultMsg) {
				super.onErrorEnd(resultMsg);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("KeyWord", KeyWord);
				return params;
			}
		}.startThread(null);
	}

	@Override
	public void onDestroy() {
		// The listener is removed before the service stops, and both happen before
		// super.onDestroy.
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			final String scanResult = data.getExtras().getString("result");
			if (SysTools.isLogin(getActivity())) {
				showNetLoadingDialog();
				requestUserSingleDetail(scanResult);
			}

		}
	}

	/**
	 * 商户获取小票数据
	 */
	private void requestUserSingleDetail(final String scanResult) {
		// Checks the scanned text as an order id for the current member. A success opens the
		// confirmation screen with the raw scan text and does not read the response body; a
		// failure shows a toast asking for the app's own QR code. Either way the loading dialog
		// shown in onActivityResult is dismissed.
		QuickThreadHandler<List<SingleOrderBean>> threadHandler = new QuickThreadHandler<List<SingleOrderBean>>(
				getActivity(), "Api/User/UserSingle/Detail") {

			@Override
			public void onSuccessEnd(ResponseBean<List<SingleOrderBean>> responseBean) {
				dismissNetLoadingDialog();
				Intent intent = new Intent(mContext, UserDocConfirmAc.class);
				intent.putExtra("scan_result", scanResult);
				startActivity(intent);
			}

			@Override
			public void onErrorEnd(Object resultMsg) {
				super.onErrorEnd(resultMsg);
				dismissNetLoadingDialog();
				showToast("请扫描壹号商圈二维码!");
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<SingleOrderBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("OrderId", scanResult);
				params.addBodyParameter("IsQrCode", String.valueOf(true));
				return params;
			}
		};
		threadHandler.setShowMessage(false);
		threadHandler.startThread(null);
	}

}
