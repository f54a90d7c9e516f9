/*
 * Shows how many members sit in each of five grades, using one statistics request made when the
 * screen opens. Each of the five rows starts disabled and is enabled only when the response has an
 * entry for its grade value, which also stores that grade's id. Clicking an enabled row opens the
 * details screen with that id. The title bar's right icon opens grade search, and with no network
 * or a failed request the empty view is shown.
 */
package com.brarebex.yhsq.user.area;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.BaseActivity;
import com.base.bean.ValueBean;
import com.base.http.QuickThreadHandler;
import com.base.http.ResponseBean;
import com.google.gson.reflect.TypeToken;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.GradeStatistBean;
import com.brarebex.yhsq.utils.NetworkUtils;
import com.brarebex.yhsq.views.CustomTitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_area_grade)
public class AreaGradeActivity extends BaseActivity implements
		CustomTitleBar.OnTitleBackListener {

	/**
	 * Intent extra key under which the chosen grade id is passed to AreaGradeDetailsActivity.
	 */
	public static String GRADE_ID = "area_grade_id";
	@ViewInject(R.id.grade_details_title)
	private CustomTitleBar titleBar;
	@ViewInject(R.id.grade_mng_one_sum)
	private TextView tvSumOne;
	@ViewInject(R.id.grade_mng_two_sum)
	private TextView tvSumTwo;
	@ViewInject(R.id.grade_mng_three_sum)
	private TextView tvSumThree;
	@ViewInject(R.id.grade_mng_four_sum)
	private TextView tvSumFour;
	@ViewInject(R.id.grade_mng_five_sum)
	private TextView tvSumFive;
	@ViewInject(R.id.loading_empty_root_view)
	private RelativeLayout layoutEmpty;
	@ViewInject(R.id.loading_empty_text_tv)
	private TextView tvEmpty;

	/**
	 * Filled from the response by grade value 1 to 5; a grade missing from the response leaves its
	 * id null.
	 */
	private String gradeOneId, gradeTwoId, gradeThreeId, gradeFourId,
			gradeFiveId;
	private String gradeId;

	@Override
	protected void initViewData() {
		super.initViewData();

		titleBar.showTitleRightIcon();
		titleBar.setOnTitleBackListener(this);
		// Rows start disabled so none can be clicked before its grade id has arrived.
		findViewById(R.id.grade_mng_one_layout).setEnabled(false);
		findViewById(R.id.grade_mng_two_layout).setEnabled(false);
		findViewById(R.id.grade_mng_three_layout).setEnabled(false);
		findViewById(R.id.grade_mng_four_layout).setEnabled(false);
		findViewById(R.id.grade_mng_five_layout).setEnabled(false);

		requestListData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent mintent = new Intent(mContext, AreaGradeDetailsActivity.class);
		switch (v.getId()) {
		case R.id.grade_mng_one_layout:
			gradeId = gradeOneId;
			break;
		case R.id.grade_mng_two_layout:
			gradeId = gradeTwoId;
			break;
		case R.id.grade_mng_three_layout:
			gradeId = gradeThreeId;
			break;
		case R.id.grade_mng_four_layout:
			gradeId = gradeFourId;
			break;
		case R.id.grade_mng_five_layout:
			gradeId = gradeFiveId;
			break;
		}
		// gradeId keeps the value last assigned by the switch if the clicked view matches none of
		// the five rows.
		mintent.putExtra(GRADE_ID, gradeId);
		startActivity(mintent);
	}

	@Override
	public void leftListener() {
	}

	@Override
	public void rightListener() {
	}

	@Override
	public void onRightClick() {
		Intent mIntent = new Intent(mContext, AreaGradeSearchActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void onBackClick() {
	}

	
	/**
	 * 请求列表数据
	 */
	private void requestListData() {
		// Without a network the empty view is shown and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			layoutEmpty.setVisibility(View.VISIBLE);
		} else {
			showNetLoadingDialog();
			new QuickThreadHandler<ValueBean<GradeStatistBean>>(this,
					"api/StarSystem/AreaManagerStart/Statistics") {

				@Override
				public void onSuccessEnd(
						ResponseBean<ValueBean<GradeStatistBean>> responseBean) {
					dismissNetLoadingDialog();
					ArrayList<GradeStatistBean> templs = (ArrayList<GradeStatistBean>) responseBean
							.getValue().getC();
					// Any successful response hides the empty view, even an empty list, in which
					// case all rows stay disabled.
					layoutEmpty.setVisibility(View.GONE);
					// 设置列表的可操作
					if (templs == null || templs.size() <= 0)
						return;
					int size = templs.size();
					for (int i = 0; i < size; i++) {
						GradeStatistBean mGradeStatistBean = templs.get(i);
						// GRADE_VALUE selects the row; values outside 1 to 5 are ignored, and if
						// two entries share a value the later one overwrites the earlier.
						switch (mGradeStatistBean.getGRADE_VALUE()) {
						case 1:
							gradeOneId = mGradeStatistBean.getGRADE_ID();
							// Joining with "" makes the count a String; if the count is an int,
							// passing it straight to TextView.setText would read it as a resource
							// id.
							tvSumOne.setText("" + mGradeStatistBean.getTOTALCOUNT());
							findViewById(R.id.grade_mng_one_layout)
									.setEnabled(true);
							break;
						case 2:
							gradeTwoId = mGradeStatistBean.getGRADE_ID();
							tvSumTwo.setText("" + mGradeStatistBean.getTOTALCOUNT());
							findViewById(R.id.grade_mng_two_layout)
									.setEnabled(true);
							break;
						case 3:
							gradeThreeId = mGradeStatistBean.getGRADE_ID();
							tvSumThree.setText("" + mGradeStatistBean.getTOTALCOUNT());
							findViewById(R.id.grade_mng_three_layout)
									.setEnabled(true);
							break;
						case 4:
							gradeFourId = mGradeStatistBean.getGRADE_ID();
							tvSumFour.setText(""
									+ mGradeStatistBean.getTOTALCOUNT());
							findViewById(R.id.grade_mng_four_layout)
									.setEnabled(true);
							break;
						case 5:
							gradeFiveId = mGradeStatistBean.getGRADE_ID();
							tvSumFive.setText(""
									+ mGradeStatistBean.getTOTALCOUNT());
							findViewById(R.id.grade_mng_five_layout)
									.setEnabled(true);
							break;
						}
					}
				}

				@Override
				public void onErrorEnd(Object obj) {
					super.onErrorEnd(obj);
					dismissNetLoadingDialog();
					// On failure the empty view is shown and the rows keep whatever state they
					// had.
					layoutEmpty.setVisibility(View.VISIBLE);
				}

				@Override
				public Type getRequestType() {
					return new TypeToken<ResponseBean<ValueBean<GradeStatistBean>>>() {
					}.getType();
				}

				@Override
				public RequestParams getRequestParam(RequestParams params) {
					params.addBodyParameter("MemberNumber",
							userBean.getMEMBER_NO());
					// Only the first page is requested, as the screen shows totals and no list.
					params.addBodyParameter("PageIndex", "1");
					return params;
				}
			}
					.startThread(null);
		}
	}

}
