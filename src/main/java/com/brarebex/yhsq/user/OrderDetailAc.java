/*
 * Shows one order's details, fetched from the server by the id in the launching intent, and lets
 * the user dial the shop or open its product page. initViewData builds the helpers and sends a
 * first detail request. onStart starts location updates, and the first successful fix stores the
 * position and requests the details again with it. Each successful response fills the views. For
 * status 1, a background task writes a QR code image to a CropParams file path and then shows it.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.base.app.BaseActivity;
import com.base.baidu.LocationService;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.picture.CropHelper;
import com.base.picture.CropParams;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.OrderDetBean;
import com.brarebex.yhsq.home.ProductDetailsAc;
import com.brarebex.yhsq.views.CustomDialog;
import com.zxing.utils.QRCodeUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.user_order_details)
public class OrderDetailAc extends BaseActivity {

	@ViewInject(R.id.order_shop_cover)
	private ImageView order_shop_cover;// 店铺头像

	@ViewInject(R.id.order_des_txt)
	private TextView order_des_txt;// 商品描述

	@ViewInject(R.id.order_price_txt)
	private TextView order_price_txt;// 商品优惠价

	@ViewInject(R.id.order_prime_txt)
	private TextView order_prime_txt;// 商品原价

	@ViewInject(R.id.order_address_txt)
	private TextView order_address_txt;// 商家名称

	@ViewInject(R.id.order_title_txt)
	private TextView order_title_txt;// 商家名称

	@ViewInject(R.id.order_position_txt)
	private TextView order_position_txt;// 商家位置

	@ViewInject(R.id.order_total_txt)
	private TextView order_total_txt;// 实付

	@ViewInject(R.id.order_distance_txt)
	private TextView order_distance_txt;// 距离

	@ViewInject(R.id.order_num_txt)
	private TextView order_num_txt;// 数量

	@ViewInject(R.id.order_time_txt)
	private TextView order_time_txt;// 时间

	@ViewInject(R.id.order_voucher_txt)
	private TextView order_voucher_txt;// 凭证

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	@ViewInject(R.id.order_qrcode_txt)
	private ImageView order_qrcode_txt;// 二维码图片

	@ViewInject(R.id.order_qrcode_layout)
	private LinearLayout order_qrcode_layout;// 二维码布局

	private OrderDetBean orderDetBean;
	/** 订单id */
	private String OrderId;

	@Override
	protected void initViewData() {
		super.initViewData();
		// The QR task later reads mCropParams for its output path, so it is built here before any
		// request can succeed.
		mCropParams = new CropParams(this, screenWidth);
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("订单详情");
		// Read once here; every detail request sends this same value.
		OrderId = getIntent().getStringExtra("OrderId");
		// onStart and onStop call this instance without a null check.
		locationService = new LocationService(this);
		// This first request has no Location yet, since no fix has arrived; the listener sends a
		// second request after the first fix.
		requestGetDetail();
	}

	/**
	 * 初始化订单详情View数据
	 * 
	 * @param valueBean
	 */
	private void initOrderBeanView(OrderDetBean valueBean) {
		ImageLoadUtils.loadCircleImgUrl(valueBean.getProductLogo(),
				order_shop_cover, R.drawable.loading_image_task_list);
		order_title_txt.setText(valueBean.getShopName());
		order_des_txt.setText(valueBean.getProductName());
		// The cast truncates, so a circle value of 12.9 shows as "￥12元".
		order_price_txt.setText("￥" + (int) valueBean.getCircle() + "元");
		order_prime_txt.setText(valueBean.getUnitPrice());
		// OR-ing keeps the existing paint flags and adds strikethrough to mark the original price.
		order_prime_txt.getPaint().setFlags(order_prime_txt.getPaint().getFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		order_address_txt.setText(valueBean.getShopName());
		order_position_txt.setText(valueBean.getShopAddress());
		// The value is divided by 1000 and suffixed with km, so 1500 shows as "1.5km".
		order_distance_txt.setText(valueBean.getDistance() / 1000.0F + "km");
		order_num_txt.setText(valueBean.getOrderCount() + "");
		// Truncated the same way as the price, e.g. 25.6 shows "￥25".
		order_total_txt.setText("￥" + (int) valueBean.getOrderAmunt()+"");
		order_time_txt.setText(valueBean.getOrderTime());
		order_voucher_txt.setText(valueBean.getConsumeCode());
		// 仅状态为 1 时显示二维码
		if (valueBean.getOrderStatus() == 1) {
			order_qrcode_layout.setVisibility(View.VISIBLE);
			// The layout becomes visible at once, while the image appears only after the
			// background task finishes.
			new QRCodeAsyncTask(valueBean.getQRCode()).execute();
		} else {
			order_qrcode_layout.setVisibility(View.GONE);
		}
		// Stays empty until a response succeeds, so a call tap before then shows the toast.
		shopPhone = valueBean.getShopPhone();
	}

	/**
	 * 获取订单详情
	 */
	private void requestGetDetail() {
		new QuickThreadHandler<OrderDetBean>(this,
				"Api/User/UserOrder/OrderDetail") {

			@Override
			public void onSuccessEnd(ResponseBean<OrderDetBean> responseBean) {
				// Kept for the merchant click, which reads the shop and product ids; each later
				// response replaces it.
				orderDetBean = responseBean.getValue();
				initOrderBeanView(orderDetBean);
			}

			@Override
			public java.lang.reflect.Type getRequestType() {
				return new TypeToken<ResponseBean<OrderDetBean>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// userBean comes from BaseActivity.
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				// The position is sent only once a fix has set Location, as "longitude,latitude".
				if (!StringUtils.isEmpty(Location)) {
					params.addBodyParameter("Location", Location);
				}
				params.addBodyParameter("OrderId", OrderId);
				SysUtils.println("MemberNumber=" + userBean.getMEMBER_NO()
						+ "&Location=" + Location + "&OrderId=" + OrderId);
				return params;
			}
		}.startThread(null);
	}

	private String shopPhone;

	/**
	 * xUtils routes clicks on both views to this method, which branches on the view id.
	 */
	@Event({ R.id.order_shop_phone, R.id.user_order_merchant })
	private void xOnClickI(View view) {
		if (view.getId() == R.id.order_shop_phone) {
			if (StringUtils.isEmpty(shopPhone)) {
				showToast("店铺未留下联系电话!");
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
				builder.setMessage("是否拨打电话？");
				builder.setTitle("温馨提示");
				// The button labelled cancel is the positive one and only dismisses the dialog.
				builder.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// ACTION_DIAL opens the dialer with the number filled in but does
								// not place the call.
								Uri uri = Uri.parse("tel:" + shopPhone);
								Intent intent = new Intent(
										Intent.ACTION_DIAL, uri);
								startActivity(intent);
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		} else if (view.getId() == R.id.user_order_merchant) {// 商家详情
			// Null until the first response succeeds, so taps before then do nothing.
			if (orderDetBean != null) {
				Intent intent = new Intent(mContext, ProductDetailsAc.class);
				// The shop id is concatenated with an empty string so the extra is a String.
				intent.putExtra("ShopId", orderDetBean.getShopId() + "");
				intent.putExtra("ProductId", orderDetBean.getProductId());
				startActivity(intent);
			}
		}
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {

	}

	/**
	 * 百度定位
	 */
	private LocationService locationService;
	private String Location;
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Failed fixes are ignored and leave Location unchanged.
				if (LocationService.isFailed(location)) {
					return;
				}
				// Only the first successful fix triggers a new detail request; later fixes just
				// overwrite the string.
				if (StringUtils.isEmpty(Location)) {
					// Longitude comes first, e.g. "116.4,39.9".
					Location = location.getLongitude() + ","
							+ location.getLatitude();
					requestGetDetail();
				} else {
					Location = location.getLongitude() + ","
							+ location.getLatitude();
				}
				SysUtils.println("Location:" + Location);
			}
		}

	};

	@Override
	protected void onStart() {
		super.onStart();
		// 定位
		locationService.registerListener(mListener);
		// The option is set before start so the client runs with the default settings.
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());
		locationService.start();// 定位SDK
	}

	@Override
	protected void onStop() {
		// 停止定位
		locationService.unregisterListener(mListener);
		locationService.stop();
		super.onStop();
	}

	/**
	 * 图片路径(用于存放二维码图片)
	 */
	private CropParams mCropParams;

	/**
	 * Builds the QR image file off the UI thread and displays it on completion.
	 */
	private class QRCodeAsyncTask extends AsyncTask<Integer, Integer, String> {

		private String qrcodeContent;
		/**
		 * Written in the background and read in onPostExecute; it stays false if building the JSON
		 * throws.
		 */
		boolean success;
		private String qrcodePath;

		public QRCodeAsyncTask(String qrcodeContent) {
			this.qrcodeContent = qrcodeContent;
		}

		@Override
		protected String doInBackground(Integer... params) {
			// onPostExecute reads the path kept here, since mCropParams.uri may change meanwhile.
			mCropParams.refreshUri();
			qrcodePath = mCropParams.uri.getPath();
			JSONObject object;
			try {
				// The QR payload is a JSON object holding a type of 1 and the trimmed code under
				// "Value".
				object = new JSONObject();
				object.put("type", 1);
				object.put("Value", qrcodeContent.trim());
				// The image is a square at 80% of the screen width, e.g. 864px on a 1080px screen,
				// with the launcher icon passed in as well.
				success = QRCodeUtil.createQRImage(object.toString(),
						(int) (screenWidth * 0.8), (int) (screenWidth * 0.8),
						BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_launcher), qrcodePath);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute relies on success and qrcodePath instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (success) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage("file://" + qrcodePath,
						order_qrcode_txt);
			}
		}
	}

	/**
	 * 清理图片缓存目录
	 */
	@Override
	protected void onDestroy() {
		// Clears CropHelper's cache directory before the activity is destroyed.
		CropHelper.clearCacheDir();
		super.onDestroy();
	}
}
