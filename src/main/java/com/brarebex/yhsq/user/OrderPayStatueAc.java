package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.app.BaseActivity;
import com.brarebex.yhsq.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Result page after payment. The "success" extra picks which layout to show; when it is missing,
 * the repayment layout is shown.
 */
@ContentView(R.layout.home_order_pay_statue)
public class OrderPayStatueAc extends BaseActivity {

	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.order_pay_success_layout)
	private LinearLayout order_pay_success_layout;
	@ViewInject(R.id.order_repayment_layout)
	private LinearLayout order_repayment_layout;

	private String OrderId;
	private boolean success;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_img.setVisibility(View.INVISIBLE);
		setRightText("完成");
		setCenterText("我的订单");

		OrderId = getIntent().getStringExtra("OrderId");
		success = getIntent().getBooleanExtra("success", false);
		if (success) {
			order_pay_success_layout.setVisibility(View.VISIBLE);
			order_repayment_layout.setVisibility(View.GONE);
		} else {
			order_pay_success_layout.setVisibility(View.GONE);
			order_repayment_layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Both buttons pass the same OrderId on and finish this screen, so back does not return to it.
	 */
	@Event({ R.id.order_pay_repayment, R.id.order_pay_details })
	private void xOnClickI(View view) {
		if (view.getId() == R.id.order_pay_repayment) {
			Intent intent = new Intent(mContext, OrderConfirmAc.class);
			intent.putExtra("OrderId", OrderId);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.order_pay_details) {
			Intent intent = new Intent(mContext, OrderDetailAc.class);
			intent.putExtra("OrderId", OrderId);
			startActivity(intent);
			finish();
		}

	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
		finish();
	}

}
