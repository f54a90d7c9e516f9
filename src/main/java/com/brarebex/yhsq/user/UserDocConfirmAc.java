/*
 * Shows a merchant-made consumption order found from a scanned QR result and lets the member
 * confirm it. initViewData reads scan_result from the launching intent and requests the order
 * detail, and the first returned order fills the project, amount and bonus-points views. Tapping
 * submit opens a confirmation dialog whose 确定 button posts the same member number and order id to
 * the confirm endpoint. On success the detail layout is swapped for the confirmation layout. A
 * failed detail request shows a toast asking for the app's QR code and closes the screen.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.base.utils.SysUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.SingleOrderBean;
import com.brarebex.yhsq.views.CustomDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：确认商家制单
 */
@ContentView(R.layout.home_bus_doc_confirm)
public class UserDocConfirmAc extends BaseActivity {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	@ViewInject(R.id.doc_details_layout)
	private LinearLayout doc_details_layout;
	@ViewInject(R.id.doc_confirm_layout)
	private LinearLayout doc_confirm_layout;
	// 制单信息
	@ViewInject(R.id.doc_project_txt)
	private TextView doc_project_txt;
	@ViewInject(R.id.doc_amount_txt)
	private TextView doc_amount_txt;
	@ViewInject(R.id.doc_integral_layout)
	private LinearLayout doc_integral_layout;
	@ViewInject(R.id.doc_integral_txt)
	private TextView doc_integral_txt;
	// 扫描二维码结果
	private String scan_result;
	// 商家订单
	private SingleOrderBean orderBean;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("确认商家制单");
		// scan_result is used as the order id by both requests; it is sent as OrderId with
		// IsQrCode.
		scan_result = getIntent().getStringExtra("scan_result");
		showNetLoadingDialog();
		requestUserSingleDetail();
	}

	/**
	 * 请求商家电子单信息
	 */
	private void requestUserSingleDetail() {
		QuickThreadHandler<List<SingleOrderBean>> threadHandler = new QuickThreadHandler<List<SingleOrderBean>>(
				this, "Api/User/UserSingle/Detail") {
			@Override
			public void onSuccessEnd(
					ResponseBean<List<SingleOrderBean>> responseBean) {
				dismissNetLoadingDialog();
				List<SingleOrderBean> beans = responseBean.getValue();
				// Only the first order in the list is used; a null or empty list leaves the views
				// blank and orderBean null.
				if (beans != null && beans.size() > 0) {
					orderBean = beans.get(0);
					initDocPhoneView();
				}
			}

			@Override
			public void onErrorEnd(Object value) {
				// Any failure of the detail lookup ends this screen, so confirmation is never
				// offered without a loaded order.
				super.onErrorEnd(value);
				dismissNetLoadingDialog();
				showToast("请扫描壹号商圈二维码!");
				finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<SingleOrderBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
				params.addBodyParameter("OrderId", scan_result);
				// String.valueOf(true) sends the text "true".
				params.addBodyParameter("IsQrCode", String.valueOf(true));
				return params;
			}
		};
		threadHandler.setShowMessage(false);
		threadHandler.startThread(null);
	}

	/**
	 * 初始化电子单布局
	 */
	private void initDocPhoneView() {
		if (orderBean != null) {
			doc_project_txt.setText(orderBean.getORDERLINE_NAME());// 项目
			doc_amount_txt.setText(orderBean.getORDERLINE_AMOUNT());// 消费金额
			// The bonus-points row appears only when PRESENTINTEGRAL has text; otherwise it is
			// removed from the layout with GONE.
			if (StringUtils.isEmpty(orderBean.getPRESENTINTEGRAL())) {
				doc_integral_layout.setVisibility(View.GONE);
			} else {
				doc_integral_layout.setVisibility(View.VISIBLE);
				doc_integral_txt.setText(orderBean.getPRESENTINTEGRAL());// 赠送积分
			}
		}
	}

	@Event(value = { R.id.doc_label_submit })
	private void xOnClickI(final View view) {
		if (view.getId() == R.id.doc_label_submit) {
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setMessage("是否确认商家制单？");
			builder.setTitle("温馨提示");
			// The button labelled 取消 only dismisses the dialog; the one labelled 确定 below is the
			// one that sends the confirmation.
			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The request is started before the dialog closes; its result arrives
							// later through the handler callbacks.
							requestConfirmOrder();
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * 请求确认商家制单
	 */
	private void requestConfirmOrder() {
		new QuickThreadHandler<Object>(this, "Api/User/UserSingle/ConfirmOrder") {
			@Override
			public void onSuccessEnd(ResponseBean<Object> responseBean) {
				// The detail and confirmation layouts swap only on success; this request overrides
				// no error callback, so on failure the details stay visible.
				doc_details_layout.setVisibility(View.GONE);
				doc_confirm_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<Object>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber",userBean.getMEMBER_NO());
				params.addBodyParameter("OrderId", scan_result);
				params.addBodyParameter("IsQrCode", String.valueOf(true));
				// Prints the order id and member number being confirmed.
				SysUtils.println("OrderId:" + scan_result
						+ "|MemberNumber:" + userBean.getMEMBER_NO());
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
