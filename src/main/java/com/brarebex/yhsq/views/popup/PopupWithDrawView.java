/*
 * Collects withdraw filters: a date range, an area status, a risk status and an area picked from a
 * nested list popup, and hands them to a listener as a string array on confirm. getPopupView
 * inflates the layout, caches the views and fills in the default dates. bindEvent then builds the
 * nested date and list popups and routes their callbacks, and every control's events, back to this
 * object. The area radio group and the risk group exclude each other: checking one clears the
 * other and its status. Confirm checks the order of the dates before notifying the listener and
 * dismissing.
 */
package com.brarebex.yhsq.views.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.utils.DensityUtil;
import com.base.utils.SysUtils;
import com.base.utils.TimeUtils;
import com.brarebex.yhsq.R;
import com.brarebex.yhsq.views.MultiLineRadioGroup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PopupWithDrawView extends BasePopupWindow implements View.OnClickListener, DatePickerPopup.OnDatePopItemSelect, PopupListView.OnPopLvItemClick,
		RadioGroup.OnCheckedChangeListener, MultiLineRadioGroup.OnCheckedChangedListener {

	public interface OnPopBtnClick {
		public void popBtnClick(int flag, String[] key);
	}

	private TextView tvTimeFrom, tvTimeTo, btnConfirm, tvAreaChoose, tvReturn;
	private OnPopBtnClick item;
	private PopupListView popArea;
	private DatePickerPopup popDate;
	private RadioGroup groupArea;
	private MultiLineRadioGroup groupRisk;
	private LinearLayout layoutArea;
	private ArrayList<String> lsArea = new ArrayList<String>();
	private View popupView;
	/**
	 * Records which date field opened the date popup, so onDateItemSelected writes the picked date
	 * into that field.
	 */
	private boolean isFrom = true;
	private String timeFrom = "";
	private String timeTo = "";
	private String statusArea = "";
	private String statusRisk = "";
	/**
	 * Row position chosen in the area list popup; a reset sets it back to 0.
	 */
	private int areaIndex = 0;

	public PopupWithDrawView(Activity context) {
		super(context);
		bindEvent();
	}

	public PopupWithDrawView(Activity context, int w, int h, ArrayList<String> areaTitles) {
		super(context, w, h);

		lsArea = areaTitles;
		bindEvent();
	}

	@Override
	protected View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	@Override
	public View getPopupView() {
		popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_withdraw_layout, null);
		tvTimeFrom = (TextView) popupView.findViewById(R.id.pop_time_from_tv);
		tvTimeTo = (TextView) popupView.findViewById(R.id.pop_time_to_tv);
		btnConfirm = (TextView) popupView.findViewById(R.id.pop_confirm_tv);
		tvAreaChoose = (TextView) popupView.findViewById(R.id.pop_area_choose_tv);
		tvReturn = (TextView) popupView.findViewById(R.id.pop_return_default_tv);
		groupArea = (RadioGroup) popupView.findViewById(R.id.pop_area_check_group);
		groupRisk = (MultiLineRadioGroup) popupView.findViewById(R.id.pop_risk_check_mgroup);

		layoutArea = (LinearLayout) popupView.findViewById(R.id.pop_area_choose_layout);

		// The default range runs from 2015-01-01 to today's date.
		timeFrom = "2015-01-01";
		timeTo = TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE);

		tvTimeFrom.setText(timeFrom);
		tvTimeTo.setText(timeTo);

		return popupView;
	}

	@Override
	public View getAnimaView() {
		return popupView.findViewById(R.id.popup_anima);
	}

	private void bindEvent() {
		if (popupView != null) {
			popDate = new DatePickerPopup(mContext);
			popDate.setOnPopItemClick(this);

			groupArea.setOnCheckedChangeListener(this);
			groupRisk.setOnCheckChangedListener(this);

			btnConfirm.setOnClickListener(this);
			tvTimeFrom.setOnClickListener(this);
			tvTimeTo.setOnClickListener(this);
			tvReturn.setOnClickListener(this);
			layoutArea.setOnClickListener(this);

			// Empty button text hides the nested popup's bottom button, so it shows only the area
			// titles.
			popArea = new PopupListView(mContext, lsArea, "");
			popArea.setOnPopItemClick(this);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.pop_time_from_tv:
				isFrom = true;
				popDate.showPopupWindow();
				break;
			case R.id.pop_time_to_tv:
				isFrom = false;
				popDate.showPopupWindow();
				break;
			case R.id.pop_area_choose_layout:
				popArea.showPopupWindow();
				break;
			case R.id.pop_return_default_tv: {
				// A reset clears both groups, shows "全部" as the area and restores the default
				// dates and empty statuses.
				groupArea.clearCheck();
				groupRisk.clearChecked();
				tvAreaChoose.setText("全部");

				timeFrom = "2015-01-01";
				timeTo = TimeUtils.getCurrentTimeInString(TimeUtils.DATE_FORMAT_DATE);

				tvTimeFrom.setText(timeFrom);
				tvTimeTo.setText(timeTo);
				statusArea = "";
				statusRisk = "";
				areaIndex = 0;
			}
				break;
			case R.id.pop_confirm_tv:
				// The dates are read back from the text views, which hold either the defaults or
				// the values written by onDateItemSelected.
				timeFrom = tvTimeFrom.getText().toString();
				timeTo = tvTimeTo.getText().toString();
				// Passing the end date first means a negative result is an end before the start.
				// For example, end 2015-01-01 against start 2015-03-05 gives -1, so only a toast
				// is shown and the popup stays open.
				int i = compare_date(timeTo, timeFrom);
				if (i < 0) {
					SysUtils.showToast(mContext, "结束日期不能小于开始日期！");
				} else {
					if (item != null) {
						// The array order is area status, risk status, area index, start date, end
						// date; the flag is always 0 here.
						item.popBtnClick(0, new String[] { statusArea + "", statusRisk + "", areaIndex + "", timeFrom, timeTo });
					}
					dismiss();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void popItemClick(int id, Object txt) {
		// Called back by the area list popup with the row position and that row's title.
		areaIndex = id;
		tvAreaChoose.setText((String) txt);
	}

	public void setOnPopItemClick(OnPopBtnClick item) {
		this.item = item;
	}

	@Override
	public Animator getShowAnimator() {
		return this.getSlideFromTop();
	}

	@Override
	protected Animation getShowAnimation() {
		return null;
	}

	private AnimatorSet getSlideFromTop() {

		AnimatorSet set = new AnimatorSet();

		if (mAnimaView != null) {
			// Moves the content in sideways from one full display width to 0 while fading alpha
			// from 0.4 to 1, both over 400 ms. With no anima view the returned set is empty.
			set.playTogether(ObjectAnimator.ofFloat(mAnimaView, "translationX", DensityUtil.getDisPlayWidth(mContext), 0).setDuration(400), ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1.0f).setDuration(400));
		}

		return set;
	}

	@Override
	public void onDateItemSelected(String[] date) {
		// Joins the three parts with hyphens, so {"2016","05","09"} becomes "2016-05-09", the form
		// that compare_date parses.
		String tmpDate = date[0] + "-" + date[1] + "-" + date[2];
		if (isFrom) {
			tvTimeFrom.setText(tmpDate);
		} else {
			tvTimeTo.setText(tmpDate);
		}
	}

	/**
	 * Returns 1, -1 or 0 when the first date is later than, earlier than or the same as the
	 * second. Unparseable input is logged and gives 0, so confirm accepts it.
	 */
	public int compare_date(String DATE1, String DATE2) {

		int i = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				i = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				i = -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	@Override
	public void onItemChecked(MultiLineRadioGroup group, int key, boolean isChecked) {
		// Maps the risk key to a status: 0 gives "1", and other keys are offset by 2, so key 1
		// gives "3" and key 2 gives "4". Choosing a risk then clears the area selection.
		statusRisk = key == 0 ? 1 + "" : key + 2 + "";
		groupArea.clearCheck();
		statusArea = "";
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == groupArea) {
			switch (checkedId) {
				// Each area button sets its own status code (-1, 1 or 0). When the looked-up
				// button is checked, the risk selection and its status are cleared, which keeps
				// the two filters exclusive.
				case R.id.pop_area_waiting_check_rbtn:
					statusArea = "-1";

					if (((RadioButton) findViewById(checkedId)).isChecked()) {
						groupRisk.clearChecked();
						statusRisk = "";
					}

					break;
				case R.id.pop_area_pass_check_rbtn:
					statusArea = "1";

					if (((RadioButton) findViewById(checkedId)).isChecked()) {
						groupRisk.clearChecked();
						statusRisk = "";
					}

					break;
				case R.id.pop_area_unpass_check_rbtn:
					statusArea = "0";

					if (((RadioButton) findViewById(checkedId)).isChecked()) {
						groupRisk.clearChecked();
						statusRisk = "";
					}

					break;
				default:
					break;
			}
		}
	}

}
