/*
 * Shows the area manager's menu of functions and, on setup, asks the server for the signed-in
 * member's details to decide whether the message push entry appears. onClick maps each menu item
 * to the screen it opens. The left title action closes this screen.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.MenberBean;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 区域管理员的所有功能列表
 *
 */

@ContentView(R.layout.user_area_manager)
public class AreaManagerAc extends BaseActivity {

	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;
	@ViewInject(R.id.area_msg_push)
	private TextView area_msg_push;// 消息推送
	
	@Override
	protected void initViewData() {
		super.initViewData();
		// INVISIBLE rather than GONE, so the right-hand area still keeps its space in the title
		// bar.
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("区域管理 ");

		// Until this request answers, the push entry keeps the visibility set in the layout.
		requestMenuberDetail();
	}
	
	/**
	 * 得到区域管理员的详情
	 */
	private void requestMenuberDetail(){
		QuickThreadHandler<List<MenberBean>> thread = new QuickThreadHandler<List<MenberBean>>(
				this, "Api/User/UserInfo/Detail") {

			@Override
			public void onSuccessEnd(ResponseBean<List<MenberBean>> result) {

				List<MenberBean> r = result.getValue();

				// With a null or empty list the push entry is left as the layout defines it; only
				// the first member in the list is read.
				if (r != null && r.size() > 0) {
					MenberBean mBean = r.get(0);

					if(mBean.getISPUSHMESSAGE() == 1){//是就有消息推送按钮
						area_msg_push.setVisibility(View.VISIBLE);
					}else{
						area_msg_push.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public Type getRequestType() {
				// The anonymous TypeToken subclass keeps the full nested generic type, so Gson can
				// build the member list from the reply.
				return new TypeToken<ResponseBean<List<MenberBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// The member number comes from the userBean held by the base activity.
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}
		};
		thread.startThread(null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Stays null for any id not listed below, so such a click opens nothing beyond what the
		// base class already did with it.
		Class<?> cls = null;
		switch (v.getId()) {
		case R.id.area_merchant_man:// 商家管理

			cls = AreaMerchantManAc.class;
			break;
		case R.id.area_order_man:// 订单管理

			cls = AreaOrderManAc.class;
			break;
		case R.id.area_profit_man:// 利润管理

			cls = AreaProfitManAc.class;
			break;
		case R.id.area_statistics_man:// 统计

			cls = AreaStatistManAc.class;
			break;
		case R.id.area_recharge_mng_tv:// 为商家充值

			cls = AreaRechargeActivity.class;
			break;
		case R.id.area_check_cash_tv:// 商家提现审批

			cls = AreaCheckCashActivity.class;
			break;
		case R.id.area_msg_push:// 消息推送

			cls = AreaMsgPushListAc.class;
			break;
		case R.id.area_grade_level://区域等级
			cls = AreaGradeActivity.class;
			break;
		default:
			break;
		}
		if (cls != null) {
			startActivity(new Intent(mContext, cls));
		}
	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
	}
}
