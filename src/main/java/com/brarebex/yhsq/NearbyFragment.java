/*
 * Shows a paged, pull-to-refresh list of nearby merchants that can be narrowed by area, industry,
 * distance radius and keyword, with a header row that shows the current location. Each filter
 * popup writes its choice into the fields, resets PageIndex to 1 and calls requestListData, which
 * reads those fields when it builds the request. The Baidu location listener fills Location as
 * "longitude,latitude"; the first fix triggers a reload. Each response is checked against the page
 * and location state captured when it was sent, so late results are dropped. The area and industry
 * popups load their levels step by step and keep the chosen positions so that reopening a popup
 * restores the selection.
 */
package com.brarebex.yhsq;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import com.brarebex.yhsq.bean.MerchantBean;
import com.brarebex.yhsq.home.MerchantDetailAc;
import com.brarebex.yhsq.views.AboutPopuWindow;
import com.brarebex.yhsq.views.CustomDialog;
import com.brarebex.yhsq.views.SerchPopuWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 附近商户Fragment
 * 
 */
@ContentView(R.layout.nearby_listview_layout)
public class NearbyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Title bar; the search popup drops down from this view rather than from the tapped search
	 * button.
	 */
	@ViewInject(R.id.top_title_layout)
	private View view_parent;
	@ViewInject(R.id.title_left_layout)
	private LinearLayout title_left_layout;
	@ViewInject(R.id.title_center_txt)
	private TextView title_center_txt;
	// 搜索
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;
	// 筛选
	@ViewInject(R.id.nearby_area_txt)
	private TextView nearby_area_txt;
	@ViewInject(R.id.nearby_industry_txt)
	private TextView nearby_industry_txt;
	@ViewInject(R.id.nearby_about_txt)
	private TextView nearby_about_txt;
	// 内容区
	@ViewInject(R.id.listview_content)
	private PullToRefreshListView listview_content;

	private TextView tvLocal;// 显示当前位置；
	private QuickAdapter<MerchantBean> quickAdapter;// 列表适配器；
	private AreaFilterWindow areaWindow;// 区域选择框；
	private FilterWindow merTypeWindow;// 行业选择框；
	private AboutPopuWindow distanceWindow;// 距离选择框；
	/**
	 * Area columns, each replaced as a whole by the matching area response and handed to the area
	 * popup; lower columns are cleared whenever a higher level changes.
	 */
	private ArrayList<AreaBean> areaParentList = new ArrayList<AreaBean>();// 省
	private ArrayList<AreaBean> areaChildList = new ArrayList<AreaBean>();// 市
	private ArrayList<AreaBean> areaThridList = new ArrayList<AreaBean>();// 区

	/**
	 * -1 means nothing is chosen at that level; onClick checks the deepest level that is >= 0 to
	 * decide how much of the area popup to restore.
	 */
	private int areaParentPos = -1;// 保留地区省选中信息 下次打开时 直接定位选中
	private int areaChildPos = -1;// 保留地区市选中信息 下次打开时 直接定位选中
	private int areaThridPos = -1;// 保留地区区选中信息 下次打开时 直接定位选中
	/**
	 * Industry levels; typeChildLs is cleared and refetched each time a parent category is picked.
	 */
	private ArrayList<CategoriesModel> typeParentLs = new ArrayList<CategoriesModel>();// 一级
	private ArrayList<CategoriesModel> typeChildLs = new ArrayList<CategoriesModel>();// 二级
	/**
	 * Same -1 rule as the area positions; typeParentPos is also read when a child is picked, to
	 * fill TopCategory.
	 */
	private int typeParentPos = -1;// 保存一级数据选中信息
	private int typeChildPos = -1;// 保存二级数据选中信息

	/**
	 * Filter values that getRequestParam reads when it builds the list request; a null code leaves
	 * that parameter out of the request.
	 */
	private String AreaCode; // String 可选参数] 交通区域；
	private String CityCode; // String [可选参数] 城市；
	private String ProvinceCode; // String [可选参数] 省份；
	private String TwoReclassify; // String [可选参数] 经营范围二、三级分类编号；
	/**
	 * Sent only when TwoReclassify is set, so a leftover value after a reset has no effect.
	 */
	private String TopCategory;// 二级分类父级编号；
	/**
	 * A value of 0 means no radius limit; the parameter is sent only when it is greater than 0.
	 */
	private int Radius; // [可选参数] 搜索半径；
	/**
	 * Set only by the location listener; it stays empty until the first successful fix, and
	 * requestListData uses that emptiness to spot results that came back without a location.
	 */
	private String Location; //经度，纬度
	private String Keyword; // String 可选参数] 关键字；

	/**
	 * Sets up the title bar, the three filter tabs, the list adapter and the location header, then
	 * issues the first list request.
	 */
	@Override
	protected void initViews(View view) {
		title_left_layout.setVisibility(View.INVISIBLE);
		title_right_img.setImageResource(R.drawable.magnifier_01);
		title_right_txt.setText("搜索");
		title_center_txt.setText("附近商家");
		title_right_layout.setOnClickListener(this);
		view.findViewById(R.id.nearby_area_layout).setOnClickListener(this);
		view.findViewById(R.id.nearby_industry_layout).setOnClickListener(this);
		view.findViewById(R.id.nearby_about_layout).setOnClickListener(this);
		quickAdapter = new QuickAdapter<MerchantBean>(getActivity(), R.layout.home_merchant_item) {
			@Override
			protected void convert(BaseAdapterHelper helper,MerchantBean item, int position) {
				RoundImageView cover_iv = (RoundImageView) helper.getView(R.id.merchant_list_cover);
				ImageLoadUtils.loadImgUrl(item.getLINESHOP_LOGOPIC(),cover_iv, R.drawable.loading_image_task_list);
				helper.setText(R.id.merchant_list_name, item.getLINESHOP_NAME());
				RatingBar rateingbar = (RatingBar) helper.getView(R.id.merchant_list_rateingbar);
				rateingbar.setRating(item.getEVALUATIONPOINTS());
				helper.setText(R.id.merchant_list_evaluate, item.getNUMERICALLY() + "评价");
				helper.setText(R.id.merchant_list_address, item.getLINESHOP_ADDRESS());
				// Distances over 1000 are shown in km with one decimal (1500 gives "1.5km");
				// exactly 1000 still shows as "1000m".
				if (item.getDistance() > 1000){
					helper.setText(R.id.merchant_list_distance, String.format("%.1f", item.getDistance() / 1000f) + "km");
				}else{
					helper.setText(R.id.merchant_list_distance, item.getDistance() + "m");
				}
			}
		};
		// The location header is added to the inner ListView before setAdapter is called, so it
		// keeps working on platform versions that reject headers added afterwards.
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.local_info_layout, null);
		tvLocal = (TextView) headerView.findViewById(R.id.local_info_address_tv);
		tvLocal.setOnClickListener(this);
		headerView.findViewById(R.id.local_info_refresh_img).setOnClickListener(this);
		
		// 加入到listview
		listview_content.getRefreshableView().addHeaderView(headerView);
		listview_content.setAdapter(quickAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page,
		// through refreshListener.
		listview_content.setMode(PullToRefreshBase.Mode.BOTH);
		listview_content.getRefreshableView().setDividerHeight(20);
		listview_content.getRefreshableView().setSelector(R.drawable.sys_listview_selector);
		listview_content.setOnRefreshListener(refreshListener);
		listview_content.setOnItemClickListener(itemClickListener);
		// This first load is usually sent before any location fix. When a fix arrives the listener
		// reloads the list, and onSuccessEnd drops this earlier result if it comes back later.
		requestListData();
		
	}

	// 重置控件状态
	private void resetViewData() {
		// Returns every tab label and filter to its default and reloads page 1. Location and
		// TopCategory are kept.
		nearby_area_txt.setText("区域");
		nearby_industry_txt.setText("行业");
		nearby_about_txt.setText("附近");
		PageIndex = 1;
		TwoReclassify = null;
		ProvinceCode = null;
		CityCode = null;
		AreaCode = null;
		Radius = 0;
		Keyword = null;
		typeChildPos = -1;
		typeParentPos = -1;
		areaParentPos = -1;
		areaChildPos = -1;
		areaThridPos = -1;
		requestListData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			resetViewData();// 重置查询条件
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// A new area popup is built on every tap; the stored lists and positions are what make it
		// show the earlier state again.
		if (view.getId() == R.id.nearby_area_layout) {
			areaWindow = new AreaFilterWindow(getActivity(),new AreaFilterWindow.SelPopuWindowI<AreaBean>() {
						@Override
						public void onItemParentClick(AdapterView<?> parent,View view, int position, long id) {
							// Tapping the province that is already chosen does nothing. A new
							// province clears the city and district, applies the province filter
							// right away, then fetches its cities.
							if (position != areaParentPos) {
								PageIndex = 1;
								AreaBean model = areaParentList.get(position);
								ProvinceCode = model.getAREA_ID() + "";
								CityCode = null;
								AreaCode = null;
								nearby_area_txt.setText(model.getAREA_NAME());
								areaParentPos = position;
								areaChildPos = -1;
								areaThridPos = -1;
								areaChildList.clear();
								areaThridList.clear();
								// The popup is given null for the lower columns so that stale
								// cities and districts disappear until the new response fills
								// them.
								areaWindow.setChildrenDataList(null);
								areaWindow.setThreeDataList(null);
								requestListData();
								requestAreaData(model.getAREA_ID() + "",model.getAREA_LEVEL() + "");
							}
						}

						@Override
						public void onItemChildrenClick(AdapterView<?> parent,View view, int position, long id) {
							// Picking a city narrows the filter to that city, drops any district
							// and loads the districts under it.
							if (position != areaChildPos) {
								PageIndex = 1;
								AreaBean model = (AreaBean) areaChildList.get(position);
								areaChildPos = position;
								areaThridPos = -1;
								CityCode = model.getAREA_ID() + "";
								AreaCode = null;
								nearby_area_txt.setText(model.getAREA_NAME());
								areaThridList.clear();
								areaWindow.setThreeDataList(null);
								requestListData();
								requestAreaData(model.getAREA_ID() + "",model.getAREA_LEVEL() + "");
							}
						}

						@Override
						public void onItemThreeClick(AdapterView<?> parent,View view, int position, long id) {
							// A district is the last level, so picking one applies the filter and
							// closes the popup.
							if (position != areaThridPos) {
								PageIndex = 1;
								AreaBean model = (AreaBean) areaThridList.get(position);
								areaThridPos = position;
								nearby_area_txt.setText(model.getAREA_NAME());
								AreaCode = model.getAREA_ID() + "";
								requestListData();
								areaWindow.dismiss();
							}
						}
						@Override
						public void convert(BaseAdapterHelper helper,AreaBean item, int position) {
							TextView tvName = (TextView) helper.getView(R.id.area_list_name);
							if (item.isChecked()) {
								tvName.setTextColor(getResources().getColor(R.color.sys_theme_color));
							} else {
								tvName.setTextColor(getResources().getColor(R.color.sys_main_color));
							}
							helper.setText(R.id.area_list_name,item.getAREA_NAME());
						}
					},ScreenUtils.getScreenHeight(mContext) / 2);
			areaWindow.showAsDropDown(view, 0, 2);
			// Restores the deepest level chosen before. With no choice at all, the top level is
			// fetched fresh; requestAreaData then marks its first entry and loads that entry's
			// children.
			if (areaThridPos >= 0) {// 显示之前选中的结果三级数据;
				areaWindow.setParentDataList(areaParentList);
				areaWindow.setChildrenDataList(areaChildList);
				areaWindow.setThreeDataList(areaThridList);
				areaWindow.setThirdSelectedPos(areaParentPos, areaChildPos,
						areaThridPos);
			} else if (areaChildPos >= 0) {// 显示之前选中的结果二级数据;
				areaWindow.setParentDataList(areaParentList);
				areaWindow.setChildrenDataList(areaChildList);
				areaWindow.setThreeDataList(areaThridList);
				areaWindow.setChildSelectedPos(areaParentPos, areaChildPos);
			} else if (areaParentPos >= 0) {// 显示之前选中的结果一级数据;
				areaWindow.setParentDataList(areaParentList);
				areaWindow.setChildrenDataList(areaChildList);
				areaWindow.setParentSelectedPos(areaParentPos);
			} else {// 请求一级分类;
				// "0" is sent as PARENT_ID and the null level marks the response as the top
				// column.
				requestAreaData("0",null);
			}
		} else if (view.getId() == R.id.nearby_industry_layout) {
			merTypeWindow = new FilterWindow(getActivity(),new FilterWindow.SelPopuWindowI() {
						@Override
						public void onItemParentClick(AdapterView<?> parent,View view, int position, long id) {
							// Picking a parent category only loads its children. The list filter
							// does not change until a child is picked.
							CategoriesModel model = typeParentLs.get(position);
							typeChildPos = -1;
							typeParentPos = position;
							typeChildLs.clear();
							requestTypeData(model.getCtg_Number());
						}

						@Override
						public void onItemChildrenClick(AdapterView<?> parent,View view, int position, long id) {
							// A child pick applies both the child number and its parent's number,
							// resets to page 1 and closes the popup.
							CategoriesModel model = typeChildLs.get(position);
							typeChildPos = position;
							nearby_industry_txt.setText(model.getCtg_Name());
							TwoReclassify = model.getCtg_Number();
							TopCategory = typeParentLs.get(typeParentPos).getCtg_Number();
							PageIndex = 1;
							requestListData();
							merTypeWindow.dismiss();
						}
						@Override
						public void convert(BaseAdapterHelper helper,CategoriesModel item, int position) {
							TextView tvName = (TextView) helper.getView(R.id.area_list_name);
							if (item.isChecked()) {
								tvName
										.setTextColor(getResources()
												.getColor(
														R.color.sys_theme_color));
							} else {
								tvName.setTextColor(getResources().getColor(R.color.sys_main_color));
							}
							helper.setText(R.id.area_list_name,
									item.getCtg_Name());
						}
					},ScreenUtils.getScreenHeight(mContext) / 2);
			merTypeWindow.showAsDropDown(view, 0, 2);
			// Restores the previous industry choice. Otherwise the top level is fetched, and its
			// first entry is auto-selected with typeParentPos set to 0.
			if (typeChildPos >= 0) {// 显示之前选中的结果二级数据;
				merTypeWindow.setParentDataList(typeParentLs);
				merTypeWindow.setChildrenDataList(typeChildLs);
				merTypeWindow.setChildPos(typeParentPos, typeChildPos);
			} else if (typeParentPos >= 0) {// 显示之前选中的结果一级数据;
				merTypeWindow.setParentDataList(typeParentLs);
				merTypeWindow.setChildrenDataList(typeChildLs);
				merTypeWindow.setParentPos(typeParentPos);
			} else {// 请求父级分类;
				requestTypeData(null);
			}
		} else if (view.getId() == R.id.nearby_about_layout) {
			distanceWindow = new AboutPopuWindow(getActivity(),new AboutPopuWindow.SelPopuWindowI() {
						@Override
						public void convert(BaseAdapterHelper helper,Integer item, int position) {
							// Labels come from initDistanceData: 0 shows "不限", 500 shows "500m内",
							// and 1000 or 2000 shows "1.0km内" or "2.0km内".
							if (item == 0) {
								helper.setText(R.id.area_list_name, "不限");
							} else if (item < 1000) {
								helper.setText(R.id.area_list_name, item+ "m内");
							} else {
								helper.setText(R.id.area_list_name, String.format("%.1f", item / 1000f)+ "km内");
							}
						}

						@Override
						public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
							// The tapped value becomes Radius, and the tab label uses the same
							// m/km rule as the popup rows, except that 0 shows "附近".
							Integer item = (Integer) distanceWindow.getDataList().get(position);
							if (item == 0) {
								nearby_about_txt.setText("附近");
							} else if (item < 1000) {
								nearby_about_txt.setText(item + "m内");
							} else {
								nearby_about_txt.setText(String.format("%.1f",
										item / 1000f) + "km内");
							}
							Radius = item;
							PageIndex = 1;
							requestListData();
							distanceWindow.dismiss();
						}
					},ScreenUtils.getScreenHeight(mContext) / 2);
			distanceWindow.showAsDropDown(view, 0, 2);
			// The fixed radius options are set after the popup is shown.
			distanceWindow.setDataList(initDistanceData());
		} else if (view.getId() == R.id.title_right_layout) {// 搜索
			// Each search replaces Keyword and reloads page 1. An empty keyword is left out of the
			// request, which clears the keyword filter.
			SerchPopuWindow serchPopuWindow = new SerchPopuWindow(getActivity(),new SerchPopuWindow.AreaSearchI() {
				@Override
				public void onSearch(String searchKey) {
					Keyword = searchKey;
					PageIndex = 1;
					requestListData();
				}
			});
			serchPopuWindow.showAsDropDown(view_parent);
		}else if(view.getId() == R.id.local_info_refresh_img){//刷新小图标
			// Restarts the shared location service so that mListener receives a new fix, which
			// updates the header and Location.
			tvLocal.setText("正在定位...");
			locationService.start();// 定位SDK
			LocationClient locationClient = new LocationClient(mContext);
			locationClient.requestLocation();
		}else if(view.getId() == R.id.local_info_address_tv){
			// Tapping the address text offers the settings dialog; the listener makes it
			// unclickable once a full address is shown.
			showSettingDialog();
		}
	}

    /**
     * Makes sure the automatic settings dialog opens at most once, across both the no-address and
     * the failed-fix paths of the listener.
     */
    private boolean isFirst =true;
    
    //当无定位权限时，需要提示去开启定位服务
    private void showSettingDialog()  {
        // Two-button prompt: "暂不" only rewrites the header text, while "去开启" opens this app's
        // system details page built by getAppDetailSettingIntent.
        CustomDialog.Builder cBuilder = new CustomDialog.Builder(mContext);
        cBuilder.setTitle("提示").setMessage("您未开启定位服务，可在系统设置中开启").setNegativeButton("暂不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {//暂时不开，求个安静 定一状态“定位未开启，以下为智能推荐”
                tvLocal.setText("定位未开启，以下为智能推荐");
                dialogInterface.dismiss();
            }
        }).setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {//去开启定位服务
                dialogInterface.dismiss();
                startActivity(getAppDetailSettingIntent());
            }
        }).create().show();
    }
	
	private ArrayList<Integer> initDistanceData() {
		// Radius choices in metres, where 0 means unlimited.
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(0);
		list.add(500);
		list.add(1000);
		list.add(2000);
		return list;
	}

	// 商家行业 分类列表请求
	private void requestTypeData(final String parentNumber) {
		// Loads industry categories. With a null parentNumber it asks for level 1; otherwise it
		// asks for the children of that number. Results go to the fields and to the open industry
		// popup.
		new QuickThreadHandler<List<CategoriesModel>>(getActivity(),
				"Api/Comon/Categories/GetList") {

			@Override
			public void onSuccessEnd(
					ResponseBean<List<CategoriesModel>> responseBean) {
				if (parentNumber == null) {
					// A top-level response replaces typeParentLs, marks its first entry as
					// checked, selects position 0 and chains a request for that entry's children.
					typeParentLs = (ArrayList<CategoriesModel>) responseBean
							.getValue();
					if (typeParentLs != null && typeParentLs.size() > 0) {
						CategoriesModel bean = typeParentLs.get(0);
						bean.setChecked(true);
						typeParentPos = 0;
						typeParentLs.set(0, bean);
						merTypeWindow.setParentDataList(typeParentLs);
						requestTypeData(bean.getCtg_Number());// 拉取二级数据
					}
				} else {
					// A child response replaces typeChildLs as a whole.
					typeChildLs = (ArrayList<CategoriesModel>) responseBean
							.getValue();
					merTypeWindow.setChildrenDataList(typeChildLs);
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<CategoriesModel>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// The parent number and Levels are never sent together; platformType is always
				// sent.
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

	// 地区列表请求
	private void requestAreaData(final String PARENT_ID,final String AREA_LEVEL) {
		// Loads one column of areas sorted by AREA_ID. AREA_LEVEL is the level of the parent, and
		// it picks which column the response fills.
		new QuickThreadHandler<List<AreaBean>>(getActivity(),"Api/Comon/WebsiteArea/GetList", true) {
			@Override
			public void onSuccessEnd(ResponseBean<List<AreaBean>> responseBean) {
				// A null value leaves every column as it was.
				if (responseBean.getValue() != null) {
					if (AREA_LEVEL == null) {
						areaParentList = (ArrayList<AreaBean>) responseBean.getValue();
						// A top-level response marks its first entry as checked and chains a child
						// request with that entry's ID and level. areaParentPos is left unchanged
						// here.
						if (areaParentList != null && areaParentList.size() > 0) {
							AreaBean bean = areaParentList.get(0);
							bean.setChecked(true);
							areaParentList.set(0, bean);
							areaWindow.setParentDataList(areaParentList);
							requestAreaData(bean.getAREA_ID() + "",bean.getAREA_LEVEL() + "");
						}
					} else {
						// A parent of level "1" fills the city column and level "2" fills the
						// district column; responses for any other level are ignored.
						if ("1".equals(AREA_LEVEL)) {
							areaChildList = (ArrayList<AreaBean>) responseBean.getValue();
							areaWindow.setChildrenDataList(areaChildList);
						} else if ("2".equals(AREA_LEVEL)) {
							areaThridList = (ArrayList<AreaBean>) responseBean.getValue();
							areaWindow.setThreeDataList(areaThridList);
						}
					}
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// PARENT_ID is sent only when given; the ordering parameter is always sent.
				if (PARENT_ID != null) {
					params.addBodyParameter("PARENT_ID", PARENT_ID);
				}
				params.addBodyParameter("OrderBy", "AREA_ID asc");
				return params;
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<AreaBean>>>() {
				}.getType();
			}

		}.startThread(null);
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
        locationService = new LocationService(getActivity());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK
	}

	/**
	 * Requests the merchant page in PageIndex with whatever filters are set, and hands the result
	 * to the adapter.
	 */
	private void requestListData() {
		// The page is captured now because PageIndex may change, through a pull, filter or reset,
		// before the response arrives.
		final int page = PageIndex;
		new QuickThreadHandler<ValueBean<MerchantBean>>(getActivity(),"Api/OfflineShop/Shop/List",false) {
			// Set in getRequestParam and records whether this request carried a location.
			private boolean sentLocation;

			@Override
			public void onSuccessEnd(ResponseBean<ValueBean<MerchantBean>> responseBean) {
				// The refresh indicator is stopped before the staleness check, so it also ends for
				// responses that are dropped.
				listview_content.onRefreshComplete();
				// A result is dropped if the page has moved on, or if it was sent without a
				// location after a fix has since arrived. For example, the initial load goes out
				// with no Location, then a fix sets Location and starts a new request; when the
				// first response returns, sentLocation is false and Location is set, so it is
				// discarded.
				if (page != PageIndex || !sentLocation && !StringUtils.isEmpty(Location)) {
					return;
				}
				ValueBean<MerchantBean> valueBean = responseBean.getValue();
				if (valueBean != null) {
					// The page captured when the request was made is applied only if it is still
					// the current page.
					quickAdapter.setDataList((ArrayList<MerchantBean>) valueBean.getC(),PageIndex);
				} else {
					quickAdapter.setDataList(null, PageIndex);
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ValueBean<MerchantBean>>>() {
				}.getType();
			}
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				listview_content.onRefreshComplete();
				// Undoes a failed pull-up so the next pull asks again. For example, PageIndex goes
				// from 2 to 3, the request fails, and PageIndex returns to 2; failures on page 1
				// or on pages already replaced are left alone.
				if (page > 1 && page == PageIndex) {
					PageIndex = page - 1;
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// Each filter below is added only when set, so an unset filter is left out rather
				// than sent empty.
				params.addBodyParameter("PageIndex", String.valueOf(page));
				if (TwoReclassify != null) {
					params.addBodyParameter("TopCategory", TopCategory);
					params.addBodyParameter("TwoReclassify", TwoReclassify);
				}
				if (ProvinceCode != null) {
					params.addBodyParameter("ProvinceCode", ProvinceCode);
				}
				if (CityCode != null) {
					params.addBodyParameter("CityCode", CityCode);
				}
				if (AreaCode != null) {
					params.addBodyParameter("AreaCode", AreaCode);
				}
				if (Radius > 0) {
					params.addBodyParameter("Radius", String.valueOf(Radius));
				}
				if (!StringUtils.isEmpty(Keyword)) {
					params.addBodyParameter("Keyword", Keyword);
				}
                // Location is always added, even while still empty; sentLocation records which
                // case this request was for onSuccessEnd.
                sentLocation = !StringUtils.isEmpty(Location);
                params.addBodyParameter("Location",Location);
				return params;
			}
		}.startThread(null);
	}
	
	// 依据布局_itemp点击监听，条目点击监听
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(position!=1){
				MerchantBean bean = (MerchantBean) quickAdapter.getItem(position-2);
				Intent intent = new Intent(mContext, MerchantDetailAc.class);
				intent.putExtra("ShopId", bean.getLINESHOP_ID());
				startActivity(intent);
			}
		}
	};

	
	/**
	 * 1-based page index shared by the refresh listener, the filters, resetViewData and
	 * requestListData.
	 */
	private int PageIndex = 1;

	// 上拉下拉加载更多
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		// Pull-down restarts at page 1, while pull-up increments the page first; onErrorEnd rolls
		// that increment back if the request fails.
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
	
	// --------------地址定位开始--------------//
	private LocationService locationService;//定位管理对象

	/**
	 * *****************百度地址位置监听，以及开始和结束定位**********************
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A failed fix is handled the same as a null location: header text changes and the
			// dialog may be offered.
			if (location != null && !LocationService.isFailed(location))// 加入对定位类型代码的判断
			{
				if (location.hasAddr())
				{
					tvLocal.setClickable(false);
					// The first two characters of the address string are cut off before it is
					// shown, and the header stops responding to taps.
					tvLocal.setText(location.getAddrStr().substring(2));
				}else {
					tvLocal.setText("暂未获取到位置信息");
					if (isFirst){
	                    showSettingDialog();
	                    isFirst = false;
					}
				}

				// Only the first fix triggers a list reload. Later fixes, such as those from the
				// refresh icon, just update Location, which the next request will use.
				if (StringUtils.isEmpty(Location)){
	                Location = location.getLongitude() + "," + location.getLatitude();
	                requestListData();
	            }else {
	                Location = location.getLongitude() + "," + location.getLatitude();
	            }
				Log.i("XH_LOG","location------------>" + location.getAddrStr() +"----"+Location);
				// Stopped after one good fix; the refresh icon restarts it.
				locationService.stop();// 定位SDK
			} else {        //d当无定位权限时，需要提示去开启定位服务
                // Same message and one-time dialog as a fix without an address; Location keeps its
                // previous value.
                tvLocal.setText("暂未获取到位置信息");
                if (isFirst){
                    showSettingDialog();
                    isFirst = false;
                }
            }
		}

	};

	@Override
	public void onDestroy() {
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
		super.onDestroy();
	}
	
	/**
	 * *****************百度地址位置监听结束**********************
	 */

	/**
	 * 调用系统提供的页面进入APP权限设置
	 */
	private Intent getAppDetailSettingIntent() {
		// NEW_TASK is added so the settings screen opens as a separate task.
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and up use the standard app-details action with a "package:" URI; older versions
		// fall back to an explicit settings component with the package name passed as an extra.
		if (Build.VERSION.SDK_INT >= 9) {//系統版本高於8
			localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
		} else if(Build.VERSION.SDK_INT <= 8){//版本低於8
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
		}
		return localIntent;
	}
	
	
	
	// -------------地址定位结束--------------//

}
