/*
 * Shows one merchant product: it reads the product and shop ids from the launching intent, builds
 * four adapters and starts requests for details, evaluation tags, the first evaluations and
 * product images, and each callback fills its own adapter or views. The details response sets
 * productBean and ShopPhone, which the dial, buy and collect handlers read later. A Baidu location
 * listener builds a "longitude,latitude" string, and its first successful fix sends the details
 * request again with that location. Tapping an evaluation tag stores TagId and reloads the
 * evaluation list filtered by it.
 */
package com.brarebex.yhsq.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.app.BaseActivity;
import com.base.baidu.LocationService;
import com.base.custom.FSVGridView;
import com.base.custom.FSVListView;
import com.base.custom.SysPictureScanAc;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysConstant;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ComPicModel;
import com.brarebex.yhsq.bean.EvaTagBean;
import com.brarebex.yhsq.bean.EvaluateBean;
import com.brarebex.yhsq.bean.EvaluateValue;
import com.brarebex.yhsq.bean.ProDesBean;
import com.brarebex.yhsq.bean.ProImgBean;
import com.brarebex.yhsq.bean.ProItemBean;
import com.brarebex.yhsq.bean.ProItemData;
import com.brarebex.yhsq.bean.ProShopBean;
import com.brarebex.yhsq.bean.ProductDelBean;
import com.brarebex.yhsq.user.OrderPostAc;
import com.brarebex.yhsq.utils.SysTools;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商户商品详情
 */
@ContentView(R.layout.home_product_details)
public class ProductDetailsAc extends BaseActivity {

	@ViewInject(R.id.product_cover_img)
	private ImageView product_cover_img;

	@ViewInject(R.id.store_name_txt)
	private TextView store_name_txt;
	@ViewInject(R.id.store_circle_txt)
	private TextView store_circle_txt;
	@ViewInject(R.id.store_price_txt)
	private TextView store_price_txt;
	@ViewInject(R.id.store_integral_txt)
	private TextView store_integral_txt;

	@ViewInject(R.id.order_address_txt)
	private TextView order_address_txt;
	@ViewInject(R.id.order_position_txt)
	private TextView order_position_txt;
	@ViewInject(R.id.order_distance_txt)
	private TextView order_distance_txt;

	@ViewInject(R.id.pro_rule_txt)
	private TextView pro_rule_txt;
	@ViewInject(R.id.pro_validity_txt)
	private TextView pro_validity_txt;
	@ViewInject(R.id.pro_apply_txt)
	private TextView pro_apply_txt;
	@ViewInject(R.id.pro_package_list)
	private FSVListView pro_package_list;

	@ViewInject(R.id.evaluate_num_txt)
	private TextView evaluate_num_txt;
	@ViewInject(R.id.evaluate_score_txt)
	private TextView evaluate_score_txt;
	@ViewInject(R.id.evaluate_rating)
	private RatingBar evaluate_rating;
	@ViewInject(R.id.merchant_evaluate_more)
	private TextView merchant_evaluate_more;

	@ViewInject(R.id.merchant_evaluate_list)
	private FSVListView merchant_evaluate_list;
	@ViewInject(R.id.pro_img_list)
	private FSVListView pro_img_list;
	@ViewInject(R.id.evalyate_content_grid)
	private FSVGridView evalyate_content_grid;

	@ViewInject(R.id.merchant_evaluate_layout)
	private LinearLayout merchant_evaluate_layout;

	/**
	 * Started in initViewData and stopped in onDestroy; it delivers fixes to mListener.
	 */
	private LocationService locationService;

	/**
	 * Tag chips, evaluations, package line items and product pictures each get one adapter,
	 * created once in initViewData and refilled by the request callbacks.
	 */
	private QuickAdapter<EvaTagBean> evaTagAdapter;
	private QuickAdapter<EvaluateBean> evaAdapter;
	private QuickAdapter<ProItemData> quickAdapter;
	private QuickAdapter<ProImgBean> adapter;

	/**
	 * Read from the intent; every request in this class sends it, as ProductId or pct_Number.
	 */
	private String ProductId;
	/**
	 * Sent with the details request only when non-empty; buying and collecting use the shop id
	 * from the response instead.
	 */
	private String ShopId;
	/**
	 * Null until a tag chip is tapped and never reset afterwards, so only untagged evaluation
	 * responses refresh the rating summary.
	 */
	private String TagId;
	/**
	 * Set from the response shop in initProductView; while empty the dial button only shows a
	 * toast.
	 */
	private String ShopPhone;

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.title_right_txt)
	private TextView title_right_txt;

	/**
	 * Last tag list received; the tag listener changes the selection flags on these same objects.
	 */
	private ArrayList<EvaTagBean> tagBeans;
	/**
	 * Null until a details request succeeds; buying, collecting and the details error path all
	 * check it.
	 */
	private ProductDelBean productBean;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		title_right_img.setImageResource(R.drawable.collection);
		title_right_txt.setVisibility(View.GONE);
		setCenterText("商品详情");

		// The first details request is built from whatever Location holds at that time, which
		// stays null until the listener has received a fix.
		locationService = new LocationService(this);
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();

		ProductId = getIntent().getStringExtra("ProductId");
		ShopId = getIntent().getStringExtra("ShopId");

		evaTagAdapter = new QuickAdapter<EvaTagBean>(this, R.layout.user_order_evaluate_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, EvaTagBean item, int position) {
				TextView evaluate_tag = helper.getView(R.id.evaluate_tag_txt);
				// Name and count are joined with no separator, so a tag "Good" with count 12 shows
				// "Good12"; a selected chip gets the evaluate border and theme colour.
				evaluate_tag.setText( item.getTAGNAME() + item.getTOTALCOUNT());
				if (item.isSelected()) {
					evaluate_tag.setBackgroundResource(R.drawable.round_border_evaluate);
					evaluate_tag.setTextColor(getResources().getColor(R.color.sys_theme_color));
				} else {
					evaluate_tag.setBackgroundResource(R.drawable.round_border_search_item);
					evaluate_tag.setTextColor(getResources().getColor(R.color.sys_txt_color));
				}
			}
		};

		evalyate_content_grid.setAdapter(evaTagAdapter);
		evalyate_content_grid.setOnItemClickListener(listener);

		evaAdapter = new QuickAdapter<EvaluateBean>(this, R.layout.home_mer_evaluate_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, final EvaluateBean item, int position) {
				helper.setText(R.id.evaluate_name_txt, item.getMENBERD_NAME());
				String evaluate_time = item.getCREATETIME();
				// Keeps only the first 10 characters, so a timestamp that has a time part shows
				// just its date part.
				if (!StringUtils.isEmpty(evaluate_time) && evaluate_time.length() > 10) {
					evaluate_time = evaluate_time.substring(0, 10);
				}
				helper.setText(R.id.evaluate_time_txt, evaluate_time);
				RatingBar evaluate_rating = helper.getView(R.id.evaluate_rating);
				evaluate_rating.setRating(item.getSERVICEVALUE());
				helper.setText(R.id.evaluate_content_txt, item.getCONTENT());
				helper.setText(R.id.evaluate_report_txt, item.getREPLYCONTENT());

				FSVGridView evaluate_img_grid = helper.getView(R.id.evaluate_img_grid);
				// Rows are recycled, so the else branch must hide the grid, or a row without
				// images would show the previous row's pictures.
				if (!StringUtils.isEmpty(item.getIMGLIST())) {
					evaluate_img_grid.setVisibility(View.VISIBLE);
					initEvaluateImgGrid(item, evaluate_img_grid, item.getIMGLIST());
				} else {
					evaluate_img_grid.setVisibility(View.GONE);
				}
			}
		};

		merchant_evaluate_list.setAdapter(evaAdapter);

		quickAdapter = new QuickAdapter<ProItemData>(this, R.layout.home_pro_package_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProItemData item, int position) {

				helper.setText(R.id.pro_package_name, item.getName());
				// The int casts truncate: with price 12.8 and count 3 the row shows "￥12" and a
				// total of "￥38" (38.4 truncated).
				helper.setText(R.id.pro_package_price, "￥" + (int) item.getPrice());
				helper.setText(R.id.pro_package_num, item.getCount() + item.getUnits());
				helper.setText(R.id.pro_package_total, "￥" + (int) (item.getPrice() * item.getCount()));
			}
		};

		pro_package_list.setAdapter(quickAdapter);

		adapter = new QuickAdapter<ProImgBean>(this, R.layout.pro_img_list_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, ProImgBean item, int position) {
				ImageView list_img_view = helper.getView(R.id.list_img_view);
				ImageLoadUtils.loadImgUrl(item.getPicUrl(), list_img_view);
			}
		};

		pro_img_list.setAdapter(adapter);

		// Only the details callbacks dismiss this dialog, and the four requests may finish in any
		// order.
		showNetLoadingDialog();
		requestProductDetails();
		requestTagStaticList();
		requestEvaluateList();
		requestGetGoodsItemsList();
	}

	/**
	 * Needs productBean to be non-null, which its caller checks; it runs again when the
	 * location-based details request succeeds and rewrites every field.
	 */
	private void initProductView() {
		ImageLoadUtils.loadImgUrl(productBean.getCover(), product_cover_img, R.drawable.load_image_default);

		store_name_txt.setText(productBean.getPackageName());
		store_circle_txt.setText(productBean.getCircle() + "");
		store_price_txt.setText(productBean.getUnitPrice());
		store_integral_txt.setText(productBean.getPointsAwarded() + "");

		ProShopBean bean = productBean.getShop();
		if (bean != null) {
			order_address_txt.setText(bean.getShopName());
			order_position_txt.setText(bean.getShopAddress());
			// Divides the distance by 1000 and keeps one decimal, so 1536 is shown as "1.5km".
			order_distance_txt.setText(String.format("%.1f", (bean.getDistance() / 1000f)) + "km");
			ShopPhone = bean.getTelPhone();
		}

		List<ProDesBean> desBeans = productBean.getProductDesc();
		// Each description entry is handled by its type: "1" adds a bulleted rule line, "2" sets
		// the usage hours, and "3" sets the validity in months.
		if (desBeans != null && desBeans.size() > 0) {
			StringBuffer applyTxt = new StringBuffer();
			for (int i = 0; i < desBeans.size(); i++) {
				ProDesBean desBean = desBeans.get(i);
				if ("1".equals(desBean.getDescType())) {
					applyTxt.append("●" + desBean.getValue() + "\n");
				} else if ("2".equals(desBean.getDescType())) {

					String applyTime = desBean.getValue();
					// A value starting with "1" means usable at all hours; a value starting with
					// "2" carries time ranges after a "|".
					if (!StringUtils.isEmpty(applyTime) && applyTime.startsWith("1")) {
						pro_apply_txt.setText("24小时可用");
					} else if (!StringUtils.isEmpty(applyTime) && applyTime.startsWith("2")) {
						// For "2|09:00,12:00;14:00,18:00" the part after "|" is split on ";", and
						// each "a,b" pair becomes the line "a-b", giving "09:00-12:00" and
						// "14:00-18:00".
						String[] applyTimes = applyTime.split("\\|");
						if (applyTimes != null && applyTimes.length > 1) {
							String[] timeSpace = applyTimes[1].split(";");
							StringBuffer buffer = new StringBuffer();
							for (int j = 0; j < timeSpace.length; j++) {
								if (!StringUtils.isEmpty(timeSpace[j])) {
									String[] item = timeSpace[j].split(",");
									if (item.length > 1) {
										buffer.append(item[0] + "-" + item[1] + "\n");
									}
								}
							}
							pro_apply_txt.setText(buffer.toString());
						}
					}
				} else if ("3".equals(desBean.getDescType())) {
					pro_validity_txt.setText(desBean.getValue() + "个月");
				}
			}
			pro_rule_txt.setText(applyTxt.toString());
		} else {
			pro_rule_txt.setText("暂无数据");
			pro_validity_txt.setText("暂无数据");
			pro_apply_txt.setText("暂无数据");
		}

		// Flattens every item group's data into one list of package rows; the adapter is only
		// replaced when the group list is non-null.
		List<ProItemBean> itemBeans = productBean.getProductItem();
		ArrayList<ProItemData> arrayList = new ArrayList<ProItemData>();
		if (itemBeans != null) {
			for (ProItemBean itemBean : itemBeans) {
				if(itemBean.getData() != null){
					arrayList.addAll(arrayList.size(), itemBean.getData());
				}
			}
			quickAdapter.setDataList(arrayList);
		}
	}
	/**
	 * One handler serves five views: dial the shop, open all evaluations (two views), buy, or
	 * browse the cover pictures.
	 */
	@Event({ R.id.order_shop_phone, R.id.merchant_evaluate_more, R.id.product_panic_buy, R.id.pro_eva_num_layout,
			R.id.product_cover_layout })
	private void xOnClickI(View view) {
		if (view.getId() == R.id.order_shop_phone) {
			if(StringUtils.isEmpty(ShopPhone)){
				showToast("店铺未留下联系电话!");
			}else{
				CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
				builder.setMessage("是否拨打电话？");
				builder.setTitle("温馨提示");
				// The positive button is labelled cancel and only dismisses; the negative button
				// is labelled confirm and opens the dialer with the number through ACTION_DIAL,
				// without placing the call.
				builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse("tel:" + ShopPhone);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						ProductDetailsAc.this.startActivity(intent);
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} else if (view.getId() == R.id.merchant_evaluate_more || view.getId() == R.id.pro_eva_num_layout) {
			Intent intent = new Intent(mContext, EvaluationDetailsAc.class);
			intent.putExtra("ProductId", ProductId);
			startActivity(intent);
		} else if (view.getId() == R.id.product_panic_buy) {
			// Nothing happens here unless SysTools.isLogin passes; with no shop in the loaded
			// product, a toast is shown instead of opening the order screen.
			if (SysTools.isLogin(this)) {
				if(productBean != null && productBean.getShop() != null){
					Intent intent = new Intent(mContext, OrderPostAc.class);
					ProShopBean bean = productBean.getShop();
					intent.putExtra("ProductId", ProductId);
					intent.putExtra("ShopId", bean.getShopId());
					startActivity(intent);
				}else{
					showToast("该商品未关联店铺信息!");
				}
			}
		}else if (view.getId() == R.id.product_cover_layout) {
			// Each tap of the cover fetches the picture list again instead of reusing an earlier
			// result.
			showNetLoadingDialog();
			requestGetPicList();
		}
	}
	/**
	 * Turns the returned pictures into a URL array and opens the picture viewer at index 0; an
	 * empty or null list only closes the loading dialog.
	 */
	private void requestGetPicList() {
		new QuickThreadHandler<List<ComPicModel>>(this, "api/User/CommodityInfo/GetPicList") {
			@Override
			public void onSuccessEnd(ResponseBean<List<ComPicModel>> responseBean) {
				dismissNetLoadingDialog();
				List<ComPicModel> comPicModels = (ArrayList<ComPicModel>) responseBean.getValue();
				if (comPicModels != null && comPicModels.size() > 0) {
					String[] IMGS = new String[comPicModels.size()];
					for (int i = 0; i < comPicModels.size(); i++) {
						IMGS[i] = comPicModels.get(i).getPicUrl();
					}
					Intent intent = new Intent(mContext, SysPictureScanAc.class);
					intent.putExtra("image_position", 0);
					intent.putExtra("IMGS", IMGS);
					startActivity(intent);
				}
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<ComPicModel>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("pct_Number", ProductId);
				return params;
			}
		}.startThread(null);
	}
	
	// 当前位置
	private String Location;

	/**
	 * Replaces the tag chips with the server list; selection flags start as the response sets
	 * them.
	 */
	private void requestTagStaticList() {
		new QuickThreadHandler<List<EvaTagBean>>(this, "Api/Comon/Evaluation/TagStaticList") {
			@Override
			public void onSuccessEnd(ResponseBean<List<EvaTagBean>> responseBean) {
				tagBeans = (ArrayList<EvaTagBean>) responseBean.getValue();
				evaTagAdapter.setDataList(tagBeans);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<EvaTagBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("ProductId", ProductId);
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Fills the picture list below the product with the returned images.
	 */
	private void requestGetGoodsItemsList() {
		new QuickThreadHandler<List<ProImgBean>>(this, "api/User/CommodityInfo/GetGoodsItemsList") {
			@Override
			public void onSuccessEnd(ResponseBean<List<ProImgBean>> responseBean) {
				List<ProImgBean> value = responseBean.getValue();
				adapter.setDataList((ArrayList<ProImgBean>) value);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<ProImgBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("pct_Number", ProductId);
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Always asks for page 1 with 3 entries, filtered by TagId when one is set; the rows are
	 * replaced whenever the response holds an evaluation list.
	 */
	private void requestEvaluateList() {
		new QuickThreadHandler<EvaluateValue>(this, "Api/Comon/Evaluation/List") {
			@Override
			public void onSuccessEnd(ResponseBean<EvaluateValue> responseBean) {
				EvaluateValue value = responseBean.getValue();
				if (value != null && value.getEvaluate() != null) {
					evaAdapter.setDataList((ArrayList<EvaluateBean>) value.getEvaluate().getC());
				}
				
				// The average, the count texts and the section's visibility are only set while no
				// tag is chosen, so a filtered reload keeps the overall summary.
				if (value != null && TagId == null) {
					evaluate_rating.setRating(value.getAverage());
					evaluate_score_txt.setText(value.getAverage() + "");
					evaluate_num_txt.setText(value.getEvaluateCount() + "人评价");
					merchant_evaluate_more.setText("查看全部" + value.getEvaluateCount() + "条评论");
					if(evaAdapter.getCount() > 0){
						merchant_evaluate_layout.setVisibility(View.VISIBLE);
					}else{
						merchant_evaluate_layout.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<EvaluateValue>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("ProductId", ProductId);
				if (!StringUtils.isEmpty(TagId)) {
					params.addBodyParameter("TagId", TagId);
				}
				params.addBodyParameter("PageIndex", "1");
				params.addBodyParameter("PageSize", "3");
				return params;
			}
		}.startThread(null);
	}

	/**
	 * The details request runs once from initViewData and again after the first location fix, and
	 * both successes redraw the product views.
	 */
	private void requestProductDetails() {
		new QuickThreadHandler<ProductDelBean>(this, "Api/User/Product/Detail") {
			@Override
			public void onSuccessEnd(ResponseBean<ProductDelBean> responseBean) {
				dismissNetLoadingDialog();
				productBean = responseBean.getValue();
				if (productBean != null) {
					initProductView();
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ProductDelBean>>() {
				}.getType();
			}
			
			// The page cannot be shown without the product, so a failed detail request closes the
			// activity when no product has been loaded yet.
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
				// After a product has loaded, a failed later request leaves the page open with the
				// old data.
				if (productBean == null) {
					finish();
				}
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("ProductId", ProductId);
				if (!StringUtils.isEmpty(ShopId)) {
					params.addBodyParameter("ShopId", ShopId);
				}
				// Location is "longitude,latitude" from the listener and is omitted while no fix
				// has arrived.
				if(Location != null) {
					params.addBodyParameter("Location", Location);
				}
				return params;
			}
		}.startThread(null);
	}

	/**
	 * Splits the image string on "|||" and shows at most five thumbnails; a tap opens the viewer
	 * with the full array at the tapped index.
	 */
	private void initEvaluateImgGrid(final EvaluateBean item, FSVGridView evaluate_img_grid, String IMGLIST) {
		final String[] IMGS = IMGLIST.split("\\|\\|\\|");
		if (IMGS != null && IMGS.length > 0) {
			final ArrayList<String> arrayList = new ArrayList<String>();
			int count = IMGS.length;
			// For 7 images only the first 5 are shown and the count overlay reports all 7.
			if (count > 5)
				count = 5;
			for (int i = 0; i < count; i++) {
				arrayList.add(IMGS[i]);
			}
			QuickAdapter<String> img_adapter = new QuickAdapter<String>(this, R.layout.eva_list_img_item, arrayList) {
				@Override
				protected void convert(BaseAdapterHelper helper, String item, int position) {
					ImageView view = helper.getView(R.id.eva_list_img);
					ImageLoadUtils.loadImgUrl(item, view, R.drawable.load_image_default);
					TextView eva_list_size = helper.getView(R.id.eva_list_size);
					// Only the last visible cell shows the total, as "共7张" in the 7-image case,
					// and only when more than five images exist.
					if (IMGS.length > 5 && position == arrayList.size() - 1) {
						eva_list_size.setText("共" + IMGS.length + "张");
						eva_list_size.setVisibility(View.VISIBLE);
					} else {
						eva_list_size.setVisibility(View.GONE);
					}
				}
			};
			evaluate_img_grid.setAdapter(img_adapter);
			evaluate_img_grid.setSelector(R.drawable.sys_listview_selector);
			evaluate_img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// The caption is the member name, "上传于" and the date cut to 10 characters; it
					// is stored in a static field just before the viewer starts.
					String CREATETIME = item.getCREATETIME();
					if (!StringUtils.isEmpty(CREATETIME) && CREATETIME.length() > 10) {
						CREATETIME = CREATETIME.substring(0, 10);
					}

					SysConstant.evaContent = item.getMENBERD_NAME() + "上传于" + CREATETIME;
					Intent intent = new Intent(mContext, SysPictureScanAc.class);
					intent.putExtra("image_position", arg2);
					intent.putExtra("IMGS", IMGS);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Marks only the tapped tag as selected, keeps its id in TagId, redraws the chips and reloads
	 * the evaluations with that filter.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			for (int i = 0; i < tagBeans.size(); i++) {
				EvaTagBean bean = tagBeans.get(i);
				if (position == i) {
					TagId = bean.getTAGID();
					bean.setSelected(true);
				} else {
					bean.setSelected(false);
				}
			}
			evaTagAdapter.setDataList(tagBeans);
			requestEvaluateList();
		}
	};
	
	/***
	 * 定位监听函数。
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Failed or null fixes are ignored; the first good fix also resends the details
			// request so the response can take the location into account, and later fixes only
			// update the string.
			if (location != null && !LocationService.isFailed(location)) {
				if((Location) == null){
					Location = location.getLongitude() + "," + location.getLatitude();
					requestProductDetails();
				}else{
					Location = location.getLongitude() + "," + location.getLatitude();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// The listener is removed before the service stops, so no fix reaches this activity after
		// it is destroyed.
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
		// Collecting needs a login and a loaded product with a shop, because the request reads the
		// shop id from productBean.
		if (SysTools.isLogin(this)) {
			if (productBean != null && productBean.getShop() != null) {
				requestUserShopCollection();
			}
		}
	}

	/**
	 * Sends the product, its shop and the member number; nothing is done with the response.
	 */
	private void requestUserShopCollection() {
		new QuickThreadHandler<Object>(this, "Api/User/UserShopCollection/Add") {
			@Override
			public void onSuccessEnd(ResponseBean<Object> responseBean) {
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<Object>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				ProShopBean shopBean = productBean.getShop();
				params.addBodyParameter("ProductId", ProductId);
				params.addBodyParameter("ShopId", shopBean.getShopId());
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}
		}.startThread(null);
	}
}
