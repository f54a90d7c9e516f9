/*
 * Lets the signed-in member give points of one of two types to another member, chosen by account.
 * initViewData loads the amounts that can be given. A commit click checks the amount against the
 * chosen type, then requestMemberInfo looks up the recipient and showPresDialog asks for
 * confirmation. After that, showPwdDialog takes the pay password, checkPayPwd validates it, and
 * presentIntegral submits the gift and finishes with RESULT_OK. The fields intSum, intAccount,
 * userName, integerType and payPwd carry values between these asynchronous steps.
 */
package com.brarebex.yhsq.user;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.app.BaseActivity;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.MenberBean;
import com.brarebex.yhsq.bean.OrderPayBean;
import com.brarebex.yhsq.views.CustomDialog;
import com.brarebex.yhsq.views.CustomDocDialog;
import com.brarebex.yhsq.views.CustomEditableDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 赠送积分 */
@ContentView(R.layout.activity_integer_present)
public class IntegerPresentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.integer_pres_account_et)
	private EditText etAccount;
	
	@ViewInject(R.id.integer_pres_sum_et)
	private EditText etSum;
	
	@ViewInject(R.id.integer_pres_group)
	private RadioGroup groupInteger;
	@ViewInject(R.id.integer_pres_consume_rbtn)
	private RadioButton btnConsume;
	@ViewInject(R.id.integer_pres_ava_rbtn)
	private RadioButton btnAva;
	
	/**
	 * Built once in initViewData and shown again each time the tips icon is clicked.
	 */
	private CustomDocDialog dialogTips;
	//密码对话框
	private CustomEditableDialog.Builder editableDialog;
	
	
	/**
	 * intSum and intAccount are copied from the inputs at commit time; the confirmation text and
	 * the final request use these copies.
	 */
	private String intSum;
	private String intAccount;
	/**
	 * Set by the member lookup, wrapped in parentheses, and placed after the account in the
	 * confirmation message.
	 */
	private String userName;
	
	//赠送消费积分时平台收取的费用比例（%）
	private float ratio = 0;
	/**
	 * Filled from the password dialog just before checkPayPwd sends it.
	 */
	private String payPwd = "";
	
	private String integerType = "2";// 1 消费积分	2 可用积分
	
	private int presentConsumeInt = 0;// 可赠送的消费积分
	private float presentAvaInt = 0;// 可赠送的可用积分
	
	@Override
	protected void initViewData() {
		super.initViewData();
		groupInteger.setOnCheckedChangeListener(this);
		
		dialogTips = new CustomDocDialog.Builder(mContext).setTitle("提示")
				.setMessage(getResources().getString(R.string.integer_choose_tips))
				.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		
		// The loading dialog is dismissed in either callback of requestIntegral.
		showNetLoadingDialog();
		
		requestIntegral();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.integer_pres_tips_img:// 提示
			dialogTips.show();
			break;
		case R.id.integer_pres_commit_btn:// 提交
			if(StringUtils.isEmpty(etSum.getText())){
				showToast("请输入积分数量！");
			}else if(StringUtils.isEmpty(etAccount.getText())){
				showToast("请输入会员帐号！");
			}else{
				intSum = etSum.getText().toString();
				intAccount = etAccount.getText().toString();
				
				// Integer.valueOf accepts only whole-number text that fits in an int; other text
				// throws NumberFormatException here.
				int sum = Integer.valueOf(intSum);
				
				if(Integer.valueOf(integerType)==1){
					// For consume points the amount must not exceed the giftable balance, must be
					// at least 100, and must be a multiple of 100. For example, 250 is rejected
					// because 250 % 100 = 50, while 300 passes if the balance is at least 300.
					if(sum > presentConsumeInt){
						showToast("赠送积分数量应不大于可赠消费积分");
						return;
					}else if(sum < 100 || sum%100 > 0){
						showToast("赠送积分数量必须大于0并且是100的倍数");
						return;
					}
					
					// false makes the confirmation dialog show the fee line.
					requestMemberInfo(false);
				}else{
					// For available points the amount must be at least 1 and not above the float
					// balance. For example, a balance of 12.5 allows 12 but not 13.
					if(sum < 1){
						showToast("赠送积分数量应大于0");
					}else if(sum > presentAvaInt){
						showToast("赠送积分数量应小于可赠可用积分");
					}else{
						requestMemberInfo(true);
					}
				}
			}
			break;
		}
	}
	
	@Override
	public void leftListener() {}

	@Override
	public void rightListener() {}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the consume button selects type "2".
		if(checkedId==R.id.integer_pres_consume_rbtn){
			integerType = "1";
		}else{
			integerType = "2";
		}
	}
	
	/** 赠送对话框 */
	private void showPresDialog(boolean isAva){
		// Fee example: with ratio 5 and sum 300, the amount received is (int)(300 - 5*300/100) =
		// 285. Because ratio is stored as a float, the message prints it as "5.0%".
		int sum = Integer.valueOf(intSum);
		new CustomDialog.Builder(mContext).setTitle("提示")
		.setMessage("是否向"+intAccount+userName+"赠送"+intSum+(isAva?"可用":"消费")+"积分？"+(isAva?"":"\n（平台将收取"+ratio+"%费用，实际到账"+(int)(sum-ratio*sum/100)+"）"))
		.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				//弹出密码输入框
				showPwdDialog();
			}
		}).create().show();
	}
	
	/** 显示密码输入框 */
	private void showPwdDialog(){
		editableDialog = new CustomEditableDialog.Builder(mContext);
		editableDialog.setTitle("请输入支付密码");
		editableDialog.setPositiveBtnText("赠送");
		editableDialog.setNegativeButton(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		editableDialog.setPositiveButton(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty password returns without dismissing the dialog or validating anything.
				if(StringUtils.isEmpty(editableDialog.getMessage())){
					return;
				}else{
					dialog.dismiss();
					payPwd = editableDialog.getMessage();
					checkPayPwd();
				}
			}
		});
		editableDialog.setInputPwd(true);
		editableDialog.create().show();
	}
	
	private void requestIntegral(){
		new QuickThreadHandler<OrderPayBean>(this, "Api/User/UserIntegral/TradeIntegralInfo") {

			@Override
			public void onSuccessEnd(ResponseBean<OrderPayBean> responseBean) {
				dismissNetLoadingDialog();
				OrderPayBean bean = responseBean.getValue();
				if(bean!=null){
					// The consume balance is truncated to an int, so the comparisons in onClick
					// use whole points.
					presentConsumeInt = (int) bean.getShoppingIntegral();
					presentAvaInt = bean.getIntegral();
					btnAva.setText("可用积分，可赠送"+presentAvaInt);
					btnConsume.setText("消费积分，可赠送"+presentConsumeInt);
					// The fee ratio is truncated to a whole percent before it is stored in the
					// float field.
					ratio = (int) bean.getRatio();
					boolean isConsumeAva = bean.isIsShoppingPay();
					
					// When shopping pay is off, the consume option is hidden. integerType stays
					// "2" unless consume was checked earlier.
					if(!isConsumeAva){
						btnConsume.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public Type getRequestType() {
				Type t = new TypeToken<ResponseBean<OrderPayBean>>() {
				}.getType();
				return t;
			}
			
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				// Balances are requested for the signed-in member's own number.
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			};
		}.startThread(null);
	}
	
	/** 校验密码 */
	private void checkPayPwd(){
		showNetLoadingDialog();
		new QuickThreadHandler<String>(this, "Api/User/UserInfo/ValidatePayPwd") {

			// The loading dialog is not dismissed here; it stays up through presentIntegral, whose
			// callbacks dismiss it.
			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				//密码校验成功
				presentIntegral();
			}

			@Override
			public Type getRequestType() {
				Type t = new TypeToken<ResponseBean<String>>() {
				}.getType();
				return t;
			}
			
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("Pwd", payPwd);
				return params;
			};
		}.startThread(null);
	}
	
	/** 赠送积分 */
	private void presentIntegral(){
		new QuickThreadHandler<String>(this, "Api/User/UserIntegral/TradeIntegral") {

			@Override
			public void onSuccessEnd(ResponseBean<String> responseBean) {
				dismissNetLoadingDialog();
				showToast("转赠成功！");
				// RESULT_OK is what makes IntegerPresInfoActivity rebind its pages and refresh the
				// header.
				setResult(RESULT_OK);
				finish();
				
			}

			@Override
			public Type getRequestType() {
				Type t = new TypeToken<ResponseBean<String>>() {
				}.getType();
				return t;
			}
			
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				// The recipient and amount are the text copies taken at commit time; INTEGRAL is
				// sent exactly as entered.
				params.addBodyParameter("ACCEPTNUMBER", intAccount);
				params.addBodyParameter("INTEGRALTYPE", integerType);
				params.addBodyParameter("INTEGRAL", intSum);
				return params;
			};
		}.startThread(null);
	}
	
	/** 获取用户信息 */
	private void requestMemberInfo(final boolean isAva){
		showNetLoadingDialog();
		// The account is read from the field at lookup time and captured as final for the request
		// callback.
		final String account = etAccount.getText().toString();
		new QuickThreadHandler<ArrayList<MenberBean>>(this, "Api/User/UserInfo/UserBaseInfo") {

			@Override
			public void onSuccessEnd(ResponseBean<ArrayList<MenberBean>> responseBean) {
				dismissNetLoadingDialog();
				ArrayList<MenberBean> lsMember = responseBean.getValue();
				// Only the first match is used. A null or empty list shows a not-found dialog, and
				// no confirmation follows.
				if(lsMember!=null&&lsMember.size()>0){
					MenberBean bean = lsMember.get(0);
					userName = "("+bean.getMENBERD_NAME()+")";
					showPresDialog(isAva);
				}else{
					new CustomDocDialog.Builder(IntegerPresentActivity.this.mContext).setTitle("提示").setMessage("该用户不存在,请重试！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
				}
			}

			@Override
			public Type getRequestType() {
				Type t = new TypeToken<ResponseBean<ArrayList<MenberBean>>>() {
				}.getType();
				return t;
			}
			
			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}
			
			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				params.addBodyParameter("MemberName", account);
				return params;
			};
		}.startThread(null);
	}
}
