package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ProBaseBean;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Order submit screen with a quantity stepper. The total is the unit price times the count.
 */
@ContentView(R.layout.user_order_post)
public class OrderPostAc extends BaseActivity {

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.order_pro_name)
	private TextView order_pro_name;
	@ViewInject(R.id.order_pro_price)
	private TextView order_pro_price;
	@ViewInject(R.id.order_num_txt)
	private TextView order_num_txt;
	@ViewInject(R.id.order_pro_total)
	private TextView order_pro_total;
	@ViewInject(R.id.order_bound_phone)
	private TextView order_bound_phone;

	private String ProductId, ShopId;
	private ProBaseBean baseBean;
	/**
	 * Unit price from the detail request. It stays 0 until that request returns, so totals show 0
	 * before then.
	 */
	private float Circle = 0;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("提交订单");
		ProductId = getIntent().getStringExtra("ProductId");
		ShopId = getIntent().getStringExtra("ShopId");
		order_bound_phone.setText(AppUtils.getPhoneNo(userBean
				.getMEMBER_CELL()));
		requestGetDetail();
	}

	@Event({ R.id.order_pro_decrease, R.id.order_pro_increase,
			R.id.order_bound_phone_layout, R.id.order_label_submit })
	private void xOnClickI(View view) {
		if (view.getId() == R.id.order_pro_decrease) {
			String order_num = order_num_txt.getText().toString();
			// order_num_txt must hold an integer, or parseInt throws. Decreasing stops at 1.
			int orderNum = Integer.parseInt(order_num);
			if (orderNum > 1) {
				orderNum--;
			}
			order_num_txt.setText(String.valueOf(orderNum));
			// Float product, e.g. 12.5 × 3 shows "37.5元".
			order_pro_total.setText(String.valueOf(Circle * orderNum) + "元");
		} else if (view.getId() == R.id.order_pro_increase) {
			String order_num = order_num_txt.getText().toString();
			int orderNum = Integer.parseInt(order_num);
			// There is no upper limit on the count.
			orderNum++;
			order_num_txt.setText(String.valueOf(orderNum));
			order_pro_total.setText(String.valueOf(Circle * orderNum) + "元");
		} else if (view.getId() == R.id.order_bound_phone_layout) {
			Intent intent = new Intent(mContext, GetVerCodeAc.class);
			intent.putExtra("VerCodeType", 0);
			startActivity(intent);
		} else if (view.getId() == R.id.order_label_submit) {
			if (baseBean != null) {
				requestUserOrderAdd();
			}
		}

	}

	private void requestGetDetail() {
		new QuickThreadHandler<ProBaseBean>(this, "api/User/CommodityInfo/GetDetail") {

			@Override
			public void onSuccessEnd(ResponseBean<ProBaseBean> responseBean) {
				baseBean = responseBean.getValue();
				if (baseBean != null) {
					order_pro_name.setText(baseBean.getPackageName());
					// The price is shown cut to whole yuan. The total below uses the full price, e.g.
					// 12.5 × 3 = 37.5.
					order_pro_price.setText((int) baseBean.getCircle() + "元");
					Circle = baseBean.getCircle();
					String order_num = order_num_txt.getText().toString();
					int orderNum = Integer.parseInt(order_num);
					order_pro_total.setText(String.valueOf(Circle
							* orderNum) + "元");
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<ProBaseBean>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("pct_Number", ProductId);
				params.addBodyParameter("shop_id", ShopId);
				return params;
			}

		}.startThread(null);
	}

	private void requestUserOrderAdd() {
		new QuickThreadHandler<Object>(this, "Api/User/UserOrder/Add") {

			@Override
			public void onSuccessEnd(ResponseBean<Object> responseBean) {
				Object value = responseBean.getValue();
				Intent intent = new Intent(mContext, OrderConfirmAc.class);
				// The response value is the new order id and is handed to the confirm screen.
				intent.putExtra("OrderId", value.toString());
				startActivity(intent);
				finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<Object>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				String order_num = order_num_txt.getText().toString();
				int orderNum = Integer.parseInt(order_num);
				// Reads baseBean, so this relies on the detail request having returned a value.
				params.addBodyParameter("ProductId", baseBean.getPct_Number());
				params.addBodyParameter("ProductName",
						baseBean.getPackageName());
				params.addBodyParameter("ProductCount", order_num);
				params.addBodyParameter("UnitPrice",
						String.valueOf(baseBean.getCircle()));
				params.addBodyParameter("MemberNumber",
						userBean.getMEMBER_NO());
				params.addBodyParameter("BusinessId", baseBean.getBUSINESSID());
				params.addBodyParameter("ShopId", baseBean.getLINESHOP_ID());
				// Float product sent as text, e.g. 2 × 12.5 gives "25.0".
				params.addBodyParameter("TotalAmount",
						String.valueOf(orderNum * Circle));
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

	}

}
