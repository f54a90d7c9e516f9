/*
 * Drop-down with two date fields and a confirm button, built on BasePopupWindow. The superclass
 * constructor calls getPopupView before this class's constructor body runs, so the views are
 * looked up there and the listeners are attached afterwards in the constructor. Tapping either
 * date field records which one in isFrom and opens one shared DatePickerPopup, whose callback
 * writes the chosen date into that field. Confirm dismisses the popup and passes both field texts
 * on.
 */
package com.brarebex.yhsq.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.brarebex.yhsq.R;

import java.util.ArrayList;

/**
 * Time-range filter drop-down: start and end dates are picked with a DatePickerPopup; confirm
 * dismisses and reports popBtnClick(0, {start, end}) (an unpicked date is "").
 */
public class PopupCustomView extends BasePopupWindow implements View.OnClickListener, DatePickerPopup.OnDatePopItemSelect {

	public interface OnPopBtnClick {
		public void popBtnClick(int btnType, String[] content);
	}

	private View popupView;
	private TextView tvTimeFrom, tvTimeTo;
	private DatePickerPopup popDate;
	private boolean isFrom;
	private OnPopBtnClick item;

	public PopupCustomView(Activity context, ArrayList<String> list) {
		super(context);
		popDate = new DatePickerPopup(mContext);
		popDate.setOnPopItemClick(this);
		// tvTimeFrom and tvTimeTo are already set here because getPopupView filled them during
		// super(context).
		tvTimeFrom.setOnClickListener(this);
		tvTimeTo.setOnClickListener(this);
		popupView.findViewById(R.id.pop_time_confirm_btn).setOnClickListener(this);
	}

	public void setOnPopItemClick(OnPopBtnClick item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pop_time_confirm_btn) {
			dismiss();
			// Dismisses first, then reports both texts with button type 0; setOnPopItemClick must
			// have been called first, or this throws NullPointerException.
			item.popBtnClick(0, new String[] { tvTimeFrom.getText().toString(), tvTimeTo.getText().toString() });
		} else {
			isFrom = v.getId() == R.id.pop_time_from_tv;
			popDate.showPopupWindow();
		}
	}

	/**
	 * Joins the first three parts with dashes into whichever field opened the picker, as recorded
	 * in isFrom.
	 */
	@Override
	public void onDateItemSelected(String[] date) {
		(isFrom ? tvTimeFrom : tvTimeTo).setText(date[0] + "-" + date[1] + "-" + date[2]);
	}

	@Override
	protected Animation getShowAnimation() {
		return getDefaultAlphaAnimation();
	}

	@Override
	protected View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	@Override
	public View getPopupView() {
		popupView = getPopupViewById(R.layout.pop_custom_layout);
		tvTimeFrom = (TextView) popupView.findViewById(R.id.pop_time_from_tv);
		tvTimeTo = (TextView) popupView.findViewById(R.id.pop_time_to_tv);
		return popupView;
	}

	@Override
	public View getAnimaView() {
		return popupView.findViewById(R.id.popup_anima);
	}
}
