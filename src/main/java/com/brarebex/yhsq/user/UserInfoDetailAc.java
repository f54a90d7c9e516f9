/*
 * Fetches the logged-in member's profile from "Api/User/UserInfo/Detail" by member number and
 * fills the views from the first returned entry. The request runs once at setup behind a loading
 * dialog, and again without the dialog in onRestart. Because of that second request, changes made
 * in UserInfoUpdateAc, which the right title button opens, appear on return. Both the success and
 * error callbacks dismiss the dialog.
 */
package com.brarebex.yhsq.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.custom.CircleImageView;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.MenberBean;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 个人信息 **/
@ContentView(value = R.layout.user_info_detail)
public class UserInfoDetailAc extends BaseActivity {

	@ViewInject(value = R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(value = R.id.title_right_txt)
	private TextView title_right_txt;

	@ViewInject(value = R.id.user_head_img)
	private CircleImageView user_head_img;

	@ViewInject(value = R.id.user_real_name)
	private TextView user_real_name;
	@ViewInject(value = R.id.user_time_txt)
	private TextView user_time_txt;
	@ViewInject(value = R.id.user_birthday_name)
	private TextView user_birthday_name;
	@ViewInject(value = R.id.user_sex_txt)
	private TextView user_sex_txt;
	@ViewInject(value = R.id.user_areas_txt)
	private TextView user_areas_txt;
	@ViewInject(value = R.id.user_address_txt)
	private TextView user_address_txt;
	@ViewInject(value = R.id.user_email_txt)
	private TextView user_email_txt;
	@ViewInject(value = R.id.user_phone_txt)
	private TextView user_phone_txt;
	@ViewInject(value = R.id.user_cardno_txt)
	private TextView user_cardno_txt;
	@ViewInject(value = R.id.user_cardno_img)
	private ImageView user_cardno_img;

	@Override
	protected void initViewData() {
		super.initViewData();
		title_right_img.setVisibility(View.INVISIBLE);
		title_right_txt.setText("修改");
		title_right_txt.setBackgroundResource(R.drawable.round_border_white_but);
		setCenterText("个人信息");

		// Only the first load shows the dialog; reloads from onRestart are silent, and dismissing
		// a dialog that is not showing is left to the base class.
		showNetLoadingDialog();
		requestMenuberDetail();
	}

	/**
	 * Runs when the screen returns from being stopped, such as after the update screen, so the
	 * profile is fetched again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		requestMenuberDetail();
	}

	private void requestMenuberDetail() {
		QuickThreadHandler<List<MenberBean>> handler = new QuickThreadHandler<List<MenberBean>>(this,
				"Api/User/UserInfo/Detail") {

			@SuppressWarnings("serial")
			@Override
			public Type getRequestType() {
				return new TypeToken<ResponseBean<List<MenberBean>>>() {
				}.getType();
			}

			@Override
			public RequestParams getRequestParam(RequestParams params) {
				params.addBodyParameter("MemberNumber", userBean.getMEMBER_NO());
				return params;
			}

			@Override
			public void onSuccessEnd(ResponseBean<List<MenberBean>> responseBean) {
				dismissNetLoadingDialog();
				List<MenberBean> list = responseBean.getValue();
				// An empty or null list leaves every view as it was; the dialog has already been
				// dismissed.
				if (list != null && list.size() > 0) {
					MenberBean bean = list.get(0);
					ImageLoadUtils.loadImgUrl(bean.getMENBERD_HEADIMAGE(), user_head_img,
							R.drawable.loading_image_head);
					user_real_name.setText(bean.getMENBERD_NAME());
					// Keeps the first 10 characters, the date part of a timestamp string. Both
					// date values must be at least 10 characters long; an unset birthday shows blank.
					user_time_txt.setText("注册时间:" + bean.getMEMBER_REGISTERED().substring(0, 10));
					String birth = bean.getMENBERD_BIRTH();
					user_birthday_name.setText(StringUtils.isEmpty(birth) ? "" : birth.substring(0, 10));
					// Only 0 maps to female; every other value shows male.
					if (bean.getMENBERD_SEX() == 0) {
						user_sex_txt.setText("女");
					} else {
						user_sex_txt.setText("男");
					}
					// Each run of digits, colons and commas becomes one space, e.g.
					// "12:Beijing,34:Haidian" gives " Beijing Haidian". An empty area keeps the
					// previous text.
					if (!StringUtils.isEmpty(bean.getAREA())) {
						user_areas_txt.setText(bean.getAREA().replaceAll("[\\d:,]+", " "));
					}
					user_address_txt.setText(bean.getMENBERD_ADDRESS());
					user_email_txt.setText(bean.getMENBERD_EMAIL());
					user_phone_txt.setText(bean.getMEMBER_CELL());
					user_cardno_txt.setText(bean.getMENBERD_IDCARD());
					ImageLoadUtils.loadImgUrl(bean.getMENBERD_IDPHOTOA(), user_cardno_img,
							R.drawable.load_image_default);
				}
			}

			@Override
			public void onErrorEnd(Object obj) {
				super.onErrorEnd(obj);
				dismissNetLoadingDialog();
			}
		};
		handler.startThread(null);

	}

	@Override
	public void leftListener() {
		finish();
	}

	@Override
	public void rightListener() {
		Intent intent = new Intent(mContext, UserInfoUpdateAc.class);
		startActivity(intent);
	}

}
