/*
 * Lets a member create a consumption order: enter an item and an amount, choose which points
 * balance pays, and optionally attach a voucher image. initViewData wires the radio group and an
 * amount watcher, then fetches the order settings into model, which supplies the
 * consumption-points balance, the deduction ratio and the voucher rule. On submit, postDocRequest
 * checks the inputs and either uploads the selected local image first, replacing SINGLELINEVOUCHER
 * with the returned value, or goes straight to the order request. A successful order opens
 * UserDocResultAc with the returned QR code and order id and closes this screen.
 */
package com.brarebex.yhsq.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.SingleInfoModel;
import com.brarebex.yhsq.bean.UserSingleBean;
import com.brarebex.yhsq.views.CustomDocDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：消费制单
 */
@ContentView(R.layout.home_bus_doc_deal)
public class UserDocDealAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.title_right_layout)
	private LinearLayout title_right_layout;

	/*
	 * 买单
	 */
	@ViewInject(R.id.bus_product_edit)
	private EditText bus_product_edit;
	@ViewInject(R.id.bus_amount_edit)
	private EditText bus_amount_edit;
	@ViewInject(R.id.bus_credentials_img)
	private ImageView bus_credentials_img;

	@ViewInject(R.id.bus_type_group)
	private RadioGroup groupIntChoose;
	@ViewInject(R.id.bus_type_ava_rbtn)
	private RadioButton rbtnAva;
	@ViewInject(R.id.bus_type_consume_rbtn)
	private RadioButton rbtnConsume;

	/**
	 * Taken from the launching intent and only shown on the radio button text.
	 */
	private String user_integral;// 可用积分

	/**
	 * Points deducted per unit of amount; it starts at 1 and is replaced by the server ratio cast
	 * to int, so 1.5 becomes 1.
	 */
	private int integerRate=1;
	@ViewInject(R.id.bus_deduct_tv)
	private TextView tvDeduct;

	// 凭证
	private String SINGLELINEVOUCHER;
	/*
	 * 数据模型
	 */
	private SingleInfoModel model;
	/**
	 * Prefix of the deduction label; the computed number is appended to it.
	 */
	private final String INT_DEDUCT_TXT = "将抵扣消费积分";
	/**
	 * True only while the consumption-points option is checked; the amount watcher updates the
	 * label only then.
	 */
	private boolean showDeductLabel = false;
	// 默认可用积分
	private String integerType="1";

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_layout.setVisibility(View.INVISIBLE);
		setCenterText("消费制单");
		this.groupIntChoose.setOnCheckedChangeListener(this);

		user_integral = getIntent().getStringExtra("user_integral");
		rbtnAva.setText("可用积分：" + user_integral);

		this.bus_amount_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: with integerRate 2 and amount text "50" the label reads 将抵扣消费积分100,
				// since 50 × 2 = 100; clearing the amount hides the label.
				if (showDeductLabel) {
					if (s != null && s.length() > 0) {
						tvDeduct.setVisibility(View.VISIBLE);
						tvDeduct.setText(INT_DEDUCT_TXT + Integer.valueOf(s.toString()).intValue()*integerRate);
					} else {
						tvDeduct.setVisibility(View.GONE);
					}
				}
			}
		});

		/*
		 * 请求制单设置
		 */
		requestGetAddSingleInfo();
	}

	/**
	 * 获取消费类型积分
	 */
	private void requestGetAddSingleInfo() {

		new QuickThreadHandler<SingleInfoModel>(this,
				"Api/User/UserSingle/SingleInfo") {
			@Override
			public void onSuccessEnd(ResponseBean<SingleInfoModel> responseBean) {
				model = responseBean.getValue();
				// The consumption-points balance is cast to int, dropping any fraction.
				rbtnConsume.setText("消费积分：" + (int)model.getShoppingIntetral());
				integerRate = (int)model.getRatio();
				// A ratio of 0 removes the consumption-points choice and forces available points,
				// so no deduction label is shown.
				if(0==integerRate){
					rbtnConsume.setVisibility(View.GONE);
					rbtnAva.setChecked(true);
					showDeductLabel = false;
				}
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<SingleInfoModel>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object value) {
				super.onErrorEnd(value);
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}
		}.startThread(null);
	}

	/**
	 * 请求电子单
	 */
	private void requestTradeOrderLineSingle() {
		// Both inputs are captured as finals so the anonymous handler can use them when it builds
		// the request parameters.
		final String bus_product = bus_product_edit.getEditableText()
				.toString();
		final String bus_amount = bus_amount_edit.getEditableText().toString();
		new QuickThreadHandler<UserSingleBean>(this,
				"Api/User/UserSingle/Single") {
			@Override
			public void onSuccessEnd(ResponseBean<UserSingleBean> responseBean) {
				dismissNetLoadingDialog();
				UserSingleBean bean = responseBean.getValue();
				Intent intent = new Intent(mContext, UserDocResultAc.class);
				// The result screen receives the QR code and order id from the response before
				// this screen finishes.
				intent.putExtra("QRCode", bean.getQRCode());
				intent.putExtra("OrderId", bean.getOrderId());
				startActivity(intent);
				finish();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<UserSingleBean>>() {
				}.getType();
			}

			@Override
			public void onErrorEnd(Object value) {
				super.onErrorEnd(value);
				dismissNetLoadingDialog();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("ShoppingType", integerType);
				params.addBodyParameter("OrderName", bus_product);
				params.addBodyParameter("Money", bus_amount);
				// ImgUrl is sent only when a voucher is set; after requestUploadImg it holds the
				// server's value rather than the local path.
				if (!StringUtils.isEmpty(SINGLELINEVOUCHER)) {
					params.addBodyParameter("ImgUrl", SINGLELINEVOUCHER);
				}
				return params;
			}
		}.startThread(null);
	}

	@Event(value = { R.id.bus_label_submit, R.id.bus_credentials_layout,
			R.id.bus_type_tips_img }, type = View.OnClickListener.class)
	@SuppressLint("NewApi")
	private void xOnClickI(final View view) {
		if (view.getId() == R.id.bus_label_submit) {
			postDocRequest();
		} else if (view.getId() == R.id.bus_credentials_layout) {
			// Single selection of at most one image, with camera shown; request code 1000 matches
			// the case handled in onActivityResult.
			ImageConfig imageConfig = new ImageConfig.Builder()
					.steepToolBarColor(
							getResources().getColor(R.color.sys_theme_color))
					.titleBgColor(
							getResources().getColor(R.color.sys_theme_color))
					.titleSubmitTextColor(
							getResources().getColor(R.color.sys_white_color))
					.singleSelect().mutiSelectMaxSize(1).pathList(path)
					.filePath("/ImageSelector/Pictures").showCamera()
					.requestCode(1000).build();
			ImageSelector.open(UserDocDealAc.this, imageConfig);
		} else if (view.getId() == R.id.bus_type_tips_img) {
			// Shows the integer_choose_tips string text in a dialog whose only button closes it.
			new CustomDocDialog.Builder(mContext)
					.setTitle("提示")
					.setMessage(
							getResources().getString(
									R.string.integer_choose_tips))
					.setPositiveButton("我知道了",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
		}
	}

	/**
	 * 校验输入,提交制单
	 */
	private void postDocRequest() {
		final String bus_product = bus_product_edit.getEditableText()
				.toString();
		if (StringUtils.isEmpty(bus_product)) {
			showToast("请输入消费项目!");
			return;
		}
		final String bus_amount = bus_amount_edit.getEditableText().toString();
		if (StringUtils.isEmpty(bus_amount)) {
			showToast("请输入消费金额!");
			return;
		}

		/*
		 * 需要凭证且消费金额达到设定金额时，必须上传凭证
		 */
		if (model != null) {
			float busAmount = Float.parseFloat(bus_amount);
			if (model.isIsSingleLineVoucher()
					&& busAmount >= model.getMoney()
					&& StringUtils.isEmpty(SINGLELINEVOUCHER)) {
				showToast("请上传消费凭证!");
				return;
			}
		}

		// Every path started below dismisses this dialog when it fails; a successful order closes
		// the screen.
		showNetLoadingDialog();
		// Upload happens only when SINGLELINEVOUCHER names an existing local file; otherwise the
		// order is sent directly, carrying any non-empty value as ImgUrl.
		if (!StringUtils.isEmpty(SINGLELINEVOUCHER)
				&& new File(SINGLELINEVOUCHER).exists()) {
			requestUploadImg();
		} else {
			requestTradeOrderLineSingle();
		}
	}

	/**
	 * 上传图片资源
	 */
	private void requestUploadImg() {
		new QuickThreadHandler<String>(this, "Api/Comon/Resource/UpImage") {
			@Override
			public void onErrorEnd(Object value) {
				super.onErrorEnd(value);
				dismissNetLoadingDialog();
			}

			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				// The returned value replaces the local path, so the order request that follows
				// sends it as ImgUrl.
				SINGLELINEVOUCHER = responseBean.getValue();
				requestTradeOrderLineSingle();
			}

			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<String>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// The file goes in a multipart body together with the fixed ResourceType "member".
				params.addBodyParameter("SINGLELINEVOUCHER", new File(
						SINGLELINEVOUCHER));
				params.addBodyParameter("ResourceType", "member");
				params.setMultipart(true);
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

	/*
	 * 相机相册
	 */
	private ArrayList<String> path = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			// Only results for request code 1000 are handled, and only when the picker returned
			// RESULT_OK with data.
			if (resultCode == RESULT_OK && null != data) {
				List<String> pathList = data
						.getStringArrayListExtra("select_result");
				// The loop leaves SINGLELINEVOUCHER at the last path in the list.
				for (String path : pathList) {
					SINGLELINEVOUCHER = path;
				}
				if (!StringUtils.isEmpty(SINGLELINEVOUCHER)) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage("file://" + SINGLELINEVOUCHER,
							bus_credentials_img);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.bus_type_ava_rbtn:
			//1可用积分2消费积分
			integerType = "1";
			// Switching back to available points hides the label, and showDeductLabel stops the
			// watcher from showing it again.
			this.tvDeduct.setVisibility(View.GONE);
			showDeductLabel = false;
			break;
		case R.id.bus_type_consume_rbtn:
			//1可用积分2消费积分
			integerType = "2";
			showDeductLabel = true;
			// The label is refreshed on switching so it matches any amount already typed, using
			// the same amount × integerRate product as the watcher.
			if (!StringUtils.isEmpty(bus_amount_edit.getText().toString())) {
				this.tvDeduct.setVisibility(View.VISIBLE);
				tvDeduct.setText(INT_DEDUCT_TXT
						+ Integer.valueOf(bus_amount_edit.getText().toString()).intValue()*integerRate);
			}
			break;
		default:
			break;
		}
	}

}
