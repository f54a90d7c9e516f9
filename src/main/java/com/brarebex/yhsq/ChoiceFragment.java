/*
 * Shows a paged list of recommended merchants that can be filtered by a three-level area, a
 * two-level industry, a search keyword and the device location. The filter fields Area, Industry,
 * Keyword, Location and PageIndex are shared state: the popups and the location listener change
 * them, and requestListData reads them when it builds each request. Each tap on a filter bar
 * builds a new popup. The popup is then filled from the cached lists and positions, or the top
 * level is fetched from the server if nothing has been chosen. The first valid location fix sends
 * a new list request that includes the coordinates.
 */
package com.brarebex.yhsq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseFragment;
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
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.bean.ChoiceMerBean;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.views.SerchPopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.choice_listview_layout)
public class ChoiceFragment extends BaseFragment {
	@ViewInject(R.id.title_left_layout)
	private LinearLayout title_left_layout;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.title_center_txt)
	private TextView title_center_txt;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	@ViewInject(R.id.top_title_layout)
	private View view_parent;

	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;
	private QuickAdapter<ChoiceMerBean> quickAdapter;

	@ViewInject(R.id.nearby_area_txt)
	private TextView nearby_area_txt;
	@ViewInject(R.id.nearby_industry_txt)
	private TextView nearby_industry_txt;

	/**
	 * Sets up the title bar, the filter bar and the list adapter, then sends the first list
	 * request. That request has no location unless a fix has already arrived.
	 */
	@Override
	protected void initViews(View view) {
		title_left_layout.setVisibility(View.INVISIBLE);
		title_right_img.setImageResource(R.drawable.magnifier_01);
		title_right_txt.setText("搜索");
		title_center_txt.setText("精选商家");
		title_right_layout.setOnClickListener(this);
		view.findViewById(R.id.nearby_area_layout).setOnClickListener(this);
		view.findViewById(R.id.nearby_industry_layout).setOnClickListener(this);
		view.findViewById(R.id.nearby_about_layout).setVisibility(View.GONE);
		quickAdapter = new QuickAdapter<ChoiceMerBean>(getActivity(),
				R.layout.home_merchant_item) {
			@Override
			protected void convert(BaseAdapterHelper helper,
					ChoiceMerBean item, int position) {
				RoundImageView merchant_list_cover = helper
						.getView(R.id.merchant_list_cover);
				ImageLoadUtils.loadImgUrl(item.getLINESHOP_LOGOPIC(),
						merchant_list_cover, R.drawable.loading_image_task_list);
				helper.setText(R.id.merchant_list_name, item.getLINESHOP_NAME());
				RatingBar rateingbar = helper
						.getView(R.id.merchant_list_rateingbar);
				rateingbar.setRating(item.getSTARCOUNT());
				helper.setText(R.id.merchant_list_evaluate, item
						.getNUMERICALLY() + "评价");
				helper.setText(R.id.merchant_list_address,
						item.getLINESHOP_ADDRESS());
				// Distances over 1000 are shown in km to one decimal, so 1530 becomes "1.5km";
				// exactly 1000 still falls through and shows as "1000m".
				if (item.getDistance() > 1000) {
					helper.setText(R.id.merchant_list_distance, String.format(
							"%.1f", (item.getDistance() / 1000f))
							+ "km");
				} else {
					helper.setText(R.id.merchant_list_distance,
							item.getDistance() + "m");
				}
			}
		};
		listview_content.setAdapter(quickAdapter);
		// BOTH turns on pull-down and pull-up; refreshListener maps them to page 1 and to the next
		// page.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.getRefreshableView().setDividerHeight(20);
		listview_content.setOnRefreshListener(refreshListener);
		listview_content.setOnItemClickListener(itemClickListener);
		listview_content.getRefreshableView().setSelector(
				R.drawable.sys_listview_selector);
		requestListData();
	}

	/**
	 * When the fragment is shown again, the area, industry and keyword filters and the area
	 * positions are reset and page 1 is reloaded. With every area position at -1, the next area
	 * popup fetches the top-level areas again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			nearby_area_txt.setText("区域");
			nearby_industry_txt.setText("行业");
			PageIndex = 1;
			Area = null;
			Industry = null;
			Keyword = null;
			areaParentPos = -1;
			areaChildPos = -1;
			areaThridPos = -1;
			requestListData();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// List positions are one higher than adapter indices, so one is subtracted before
			// looking up the merchant.
			ChoiceMerBean model = quickAdapter.getItem(position - 1);
			Intent intent = new Intent(mContext, MerchantDetailAc.class);
			intent.putExtra("ShopId", model.getLINESHOP_ID());
			startActivity(intent);
		}
	};

	private FilterWindow merTypeWindow;
	private AreaFilterWindow areaWindow;
	/********************* 获取区域 *********************/
	private ArrayList<AreaBean> areaParentList = new ArrayList<AreaBean>();
	private ArrayList<AreaBean> areaChildList = new ArrayList<AreaBean>();
	private ArrayList<AreaBean> areaThridList = new ArrayList<AreaBean>();
	private int areaParentPos = -1, areaChildPos = -1, areaThridPos = -1;
	/**
	 * Holds "<top-level id>," as a prefix, used to build the full three-part Area value when a
	 * third-level area is picked.
	 */
	private String areaParent;
	/********************* 获取商家类型 *********************/
	private ArrayList<CategoriesModel> typeParentLs = new ArrayList<CategoriesModel>();
	private ArrayList<CategoriesModel> typeChildLs = new ArrayList<CategoriesModel>();
	private int typeParentPos = -1, typeChildPos = -1;
	/**
	 * Filter values for the list request. Each one is sent only when non-empty, so null means no
	 * filter.
	 */
	private String Area, Industry, Keyword;
	private int PageIndex = 1;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down always restarts from the first page.
			PageIndex = 1;
			requestListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Incremented before the request; onErrorEnd undoes this if the request fails.
			PageIndex++;
			requestListData();
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.nearby_area_layout) {// 区域
			areaWindow = new AreaFilterWindow(getActivity(),
					new AreaFilterWindow.SelPopuWindowI<AreaBean>() {

						@Override
						public void onItemParentClick(AdapterView<?> parent,
								View view, int pos, long id) {
							// Picking the same top-level item again does nothing. A new pick
							// filters by that area alone, drops the lower selections, reloads the
							// list and then fetches its children.
							if (pos != areaParentPos) {
								PageIndex = 1;
								AreaBean model = areaParentList.get(pos);
								nearby_area_txt.setText(model.getAREA_NAME());
								areaParent = model.getAREA_ID() + ",";
								Area = String.valueOf(model.getAREA_ID());
								areaParentPos = pos;
								areaChildPos = -1;
								areaThridPos = -1;
								areaChildList.clear();
								areaThridList.clear();
								areaWindow.setChildrenDataList(null);
								areaWindow.setThreeDataList(null);
								requestListData();
								requestAreaData(model.getAREA_ID() + "",
										model.getAREA_LEVEL() + "");
							}
						}

						@Override
						public void onItemChildrenClick(AdapterView<?> parent,
								View view, int pos, long id) {
							if (pos != areaChildPos) {
								PageIndex = 1;
								AreaBean model = areaChildList.get(pos);
								areaChildPos = pos;
								areaThridPos = -1;
								// The filter becomes "parentId,childId", for example "12,45".
								Area = String.valueOf(model.getPARENT_ID()) + ","
										+ String.valueOf(model.getAREA_ID());
								nearby_area_txt.setText(model.getAREA_NAME());
								areaThridList.clear();
								areaWindow.setThreeDataList(null);
								requestListData();
								requestAreaData(model.getAREA_ID() + "",
										model.getAREA_LEVEL() + "");
							}
						}

						@Override
						public void convert(BaseAdapterHelper helper,
								AreaBean item, int pos) {
							TextView txt = helper.getView(R.id.area_list_name);
							if (item.isChecked())
								txt.setTextColor(getResources().getColor(
										R.color.sys_theme_color));
							else
								txt.setTextColor(getResources().getColor(
										R.color.sys_main_color));
							txt.setText(item.getAREA_NAME());
						}

						@Override
						public void onItemThreeClick(AdapterView<?> parent,
								View view, int pos, long id) {
							// The third level is the last one, so choosing here closes the popup.
							if (pos != areaThridPos) {
								PageIndex = 1;
								AreaBean model = areaThridList.get(pos);
								areaThridPos = pos;
								nearby_area_txt.setText(model.getAREA_NAME());
								// Joins the cached prefix with the child's parent and its own id,
								// for example areaParent "3," plus 12 and 45 gives "3,12,45".
								Area = areaParent + model.getPARENT_ID() + ","
										+ model.getAREA_ID();
								requestListData();
								areaWindow.dismiss();
							}
						}
					}, ScreenUtils.getScreenHeight(mContext) / 2);
			// The popup is new on every tap, so the earlier selection is restored from the cached
			// lists, starting with the deepest level that has a position.
			areaWindow.showAsDropDown(v, 0, 2);
			if (areaThridPos >= 0) {
				areaWindow.setParentDataList(areaParentList);
				areaWindow.setChildrenDataList(areaChildList);
				areaWindow.setThreeDataList(areaThridList);
				areaWindow.setThirdSelectedPos(areaParentPos, areaChildPos,
						areaThridPos);
			} else if (areaChildPos >= 0) {
				areaWindow.setParentDataList(areaParentList);
				areaWindow.setChildrenDataList(areaChildList);
				areaWindow.setThreeDataList(areaThridList);
				areaWindow.setChildSelectedPos(areaParentPos, areaChildPos);
			} else if (areaParentPos >= 0) {
				areaWindow.setParentDataList(areaParentList);
				areaWindow.setChildrenDataList(areaChildList);
				areaWindow.setParentSelectedPos(areaParentPos);
			} else {
				// Nothing chosen yet: PARENT_ID "0" with a null level loads the top-level areas
				// into the first column.
				requestAreaData("0", null);
			}
		} else if (v.getId() == R.id.nearby_industry_layout) {// 行业
			merTypeWindow = new FilterWindow(getActivity(), new FilterWindow.SelPopuWindowI() {

				@Override
				public void onItemParentClick(AdapterView<?> parent, View view,
						int pos, long id) {
					// Choosing a parent category only loads its children. The Industry filter
					// changes only when a child is picked.
					CategoriesModel model = typeParentLs.get(pos);
					typeChildPos = -1;
					typeParentPos = pos;
					typeChildLs.clear();
					requestTypeData(model.getCtg_Number());
				}

				@Override
				public void onItemChildrenClick(AdapterView<?> parent,
						View view, int pos, long id) {
					CategoriesModel model = typeChildLs.get(pos);
					typeChildPos = pos;
					nearby_industry_txt.setText(model.getCtg_Name());
					// The filter is sent as "parentNumber,childNumber".
					Industry = model.getParentNumber() + "," + model.getCtg_Number();
					PageIndex = 1;
					requestListData();
					merTypeWindow.dismiss();
				}

				@Override
				public void convert(BaseAdapterHelper helper,
						CategoriesModel item, int pos) {
					TextView txt = helper.getView(R.id.area_list_name);
					if (item.isChecked())
						txt.setTextColor(getResources().getColor(
								R.color.sys_theme_color));
					else
						txt.setTextColor(getResources().getColor(
								R.color.sys_main_color));
					txt.setText(item.getCtg_Name());
				}
			}, ScreenUtils.getScreenHeight(mContext) / 2);
			merTypeWindow.showAsDropDown(v, 0, 2);
			// Restores the earlier industry selection into the new popup, or loads the top-level
			// categories if none was made.
			if (typeChildPos >= 0) {
				merTypeWindow.setParentDataList(typeParentLs);
				merTypeWindow.setChildrenDataList(typeChildLs);
				merTypeWindow.setChildPos(typeParentPos, typeChildPos);
			} else if (typeParentPos >= 0) {
				merTypeWindow.setParentDataList(typeParentLs);
				merTypeWindow.setChildrenDataList(typeChildLs);
				merTypeWindow.setParentPos(typeParentPos);
			} else {
				requestTypeData(null);
			}

		} else if (v.getId() == R.id.title_right_layout) {// 搜索
			SerchPopuWindow window = new SerchPopuWindow(getActivity(), new SerchPopuWindow.AreaSearchI() {
				@Override
				public void onSearch(String searchKey) {
					Keyword = searchKey;
					PageIndex = 1;
					requestListData();
				}
			});
			// A submitted keyword replaces the old one and restarts from page 1; the area and
			// industry filters are kept.
			window.showAsDropDown(view_parent);
		}
	}

	/** parentNumber为null时获取一级分类，否则获取其下的二级分类。 */
	private void requestTypeData(final String parentNumber) {
		// Uses merTypeWindow, so it must run after the industry popup has been created.
		new QuickThreadHandler<List<CategoriesModel>>(getActivity(), "Api/Comon/Categories/GetList") {
			@Override
			public void onSuccessEnd(
					ResponseBean<List<CategoriesModel>> responseBean) {
				// For a top-level load, the first category is marked as chosen and its children
				// are requested right away, so the popup opens with both columns filled.
				if (parentNumber == null) {
					// The cast works because Gson builds a List field as an ArrayList.
					typeParentLs = (ArrayList<CategoriesModel>) responseBean
							.getValue();
					if (typeParentLs != null && typeParentLs.size() > 0) {
						CategoriesModel model = typeParentLs.get(0);
						model.setChecked(true);
						typeParentPos = 0;
						typeParentLs.set(0, model);
						merTypeWindow.setParentDataList(typeParentLs);
						requestTypeData(model.getCtg_Number());
					}
				} else {
					typeChildLs = (ArrayList<CategoriesModel>) responseBean
							.getValue();
					merTypeWindow.setChildrenDataList(typeChildLs);
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// A top-level request sends Levels=1 instead of a parent number.
				if (parentNumber != null)
					params.addBodyParameter("parentNumber", parentNumber);
				else
					params.addBodyParameter("Levels", "1");
				params.addBodyParameter("platformType", "000095");
				return params;
			};

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<CategoriesModel>>>() {
				}.getType();
			}
		}.startThread(null);
	}

	/** AREA_LEVEL为空时获取一级区域，否则按所选项的级别获取PARENT_ID下的下一级区域（只适用于三级关系） */
	private void requestAreaData(final String PARENT_ID, final String AREA_LEVEL) {
		new QuickThreadHandler<List<AreaBean>>(getActivity(),
				"Api/Comon/WebsiteArea/GetList", true) {
			@Override
			public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
				// A response with no value leaves the cached lists and the popup unchanged.
				if (responseBean.getValue() == null)
					return;
				if (AREA_LEVEL == null) {
					areaParentList = (ArrayList<AreaBean>) responseBean
							.getValue();
					// Like the category load, the first top-level area is marked as chosen and its
					// prefix is stored. Its children are then loaded with its own level, so they
					// land in the second column.
					if (areaParentList != null && areaParentList.size() > 0) {
						AreaBean model = areaParentList.get(0);
						model.setChecked(true);
						areaParentPos = 0;
						areaParent = model.getAREA_ID() + ",";
						areaParentList.set(0, model);
						areaWindow.setParentDataList(areaParentList);
						requestAreaData(model.getAREA_ID() + "",
								model.getAREA_LEVEL() + "");
					}
				} else if ("1".equals(AREA_LEVEL)) {
					areaChildList = (ArrayList<AreaBean>) responseBean
							.getValue();
					areaWindow.setChildrenDataList(areaChildList);
				} else if ("2".equals(AREA_LEVEL)) {
					areaThridList = (ArrayList<AreaBean>) responseBean.getValue();
					areaWindow.setThreeDataList(areaThridList);
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				if (PARENT_ID != null) {
					params.addBodyParameter("PARENT_ID", PARENT_ID);
				}
				params.addBodyParameter("OrderBy", "AREA_ID asc");
				return params;
			};

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<AreaBean>>>() {
				}.getType();
			}
		}.startThread(null);
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		// Starts location updates with the default options. Fixes arrive through mListener at some
		// later time.
		locationService = new LocationService(getActivity());
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());
		locationService.start();
	}

	private LocationService locationService;
	/**
	 * Coordinates as "longitude,latitude"; it stays null until the first valid fix.
	 */
	private String Location;
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null
					&& !LocationService.isFailed(location)) {
				// Only the first valid fix reloads the list. Later fixes update Location quietly,
				// and the next request picks them up.
				if (Location == null) {
					Location = location.getLongitude() + ","
							+ location.getLatitude();
					requestListData();
				} else {
					Location = location.getLongitude() + ","
							+ location.getLatitude();
				}
			}
		}
	};

	private void requestListData() {
		new QuickThreadHandler<ValueBean<ChoiceMerBean>>(getActivity(),
				"Api/OfflineShop/Shop/RecommendList", true) {
			// Records whether this request carried a location, so that a reply built without one
			// can be recognised later.
			private boolean sentLocation;

			@Override
			public void onSuccessEnd(
					ResponseBean<ValueBean<ChoiceMerBean>> responseBean) {
				// The refresh indicator is stopped before any early return, so it is never left
				// spinning.
				listview_content.onRefreshComplete();
				// A reply to a request sent without a location is dropped once a location is
				// known. The listener has already sent a newer request that includes the
				// coordinates.
				if (!sentLocation && !StringUtils.isEmpty(Location)) {
					return;
				}
				ValueBean<ChoiceMerBean> valueBean = responseBean.getValue();
				if (valueBean != null) {
					// PageIndex is read here, when the reply arrives, and it tells the adapter
					// which page these rows are.
					quickAdapter.setDataList((ArrayList<ChoiceMerBean>) valueBean.getC(),PageIndex);
				} else {
					quickAdapter.setDataList(null,PageIndex);
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<ChoiceMerBean>>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				listview_content.onRefreshComplete();
				// Undoes the pull-up increment so that the next pull-up asks for the same page
				// again; page 1 is never decremented.
				if (PageIndex > 1) {
					PageIndex--;
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("PageIndex", String.valueOf(PageIndex));
				// Set here because the parameters are built when the request starts, which is when
				// the location is actually sent.
				sentLocation = !StringUtils.isEmpty(Location);
				params.addBodyParameter("Location", Location);
				if (!StringUtils.isEmpty(Area))
					params.addBodyParameter("Area", Area);
				if (!StringUtils.isEmpty(Industry))
					params.addBodyParameter("Industry", Industry);
				if (!StringUtils.isEmpty(Keyword))
					params.addBodyParameter("Keyword", Keyword);
				return params;
			}
		}.startThread(null);
	}

	@Override
	public void onDestroy() {
		// The listener is removed before the service stops, so no further fixes reach this
		// fragment.
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
		super.onDestroy();
	}
}
