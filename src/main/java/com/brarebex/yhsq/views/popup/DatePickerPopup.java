/*
 * Lets the user pick a year, a month and optionally a day on wheel pickers inside a popup that
 * slides in from the bottom, and hands the choice back as strings. getPopupView inflates the
 * layout. bindEvent fills the year and month wheels, fills or hides the day wheel depending on
 * hideDay, and wires the cancel and confirm buttons. Each wheel change updates its string field,
 * and a year or month change rebuilds the day list through the shared Calendar. Confirm passes
 * {year, month, day} to the registered listener, and both buttons dismiss the popup.
 */
package com.brarebex.yhsq.views.popup;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.views.picker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerPopup extends BasePopupWindow implements
	WheelPicker.OnItemSelectedListener,View.OnClickListener{
	
	private View popupView;
	private WheelPicker pdd;

	private String dateYear = "2016";
	private String dateMonth = "11";
	private String dateDay = "01";
	private boolean hideDay = false;
	/**
	 * Last selected index on the day wheel, used to clamp the day when the newly chosen month is
	 * shorter.
	 */
	private int pddPos = 0;
	
	/**
	 * Shared by getYearData, the first day list and getDayDate. getDayDate moves it to the
	 * requested month, so after that call it no longer holds today.
	 */
	private Calendar calen = Calendar.getInstance();
	private OnDatePopItemSelect item;

	public DatePickerPopup(Activity context) {
		super(context);
		bindEvent();
	}
	
	public DatePickerPopup(Activity context, boolean hideDay) {
		super(context);
		this.hideDay  = hideDay;
		bindEvent();
	}

	@Override
	protected Animation getShowAnimation() {
		return null;
	}
	
	@Override
	public Animator getShowAnimator() {
		return getDefaultSlideFromBottomAnimationSet();
	}

	
	@Override
	protected View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	@Override
	public View getPopupView() {
		popupView =LayoutInflater.from(mContext).inflate(R.layout.date_choose_picker_layout,null);
		return popupView;
	}

	@Override
	public View getAnimaView() {
		return popupView.findViewById(R.id.popup_anima);
	}

	private void bindEvent() {
		if (popupView != null) {
			WheelPicker pdy = (WheelPicker) popupView.findViewById(R.id.wheel_date_year_picker);
			pdy.setMaximumWidthText("2016");
			ArrayList<String> dataYear = getYearData();
			dateYear = dataYear.get(0);
			pdy.setData(dataYear);
			pdy.setSelectedItemPosition(0);
			pdy.setOnItemSelectedListener(this);
			
			WheelPicker pdm = (WheelPicker) popupView.findViewById(R.id.wheel_date_month_picker);
			pdm.setMaximumWidthText("12");
			ArrayList<String> dataMonth = getMonthData();
			dateMonth = dataMonth.get(0);
			pdm.setData(dataMonth);
			pdm.setSelectedItemPosition(0);
			pdm.setOnItemSelectedListener(this);
			
			if(!hideDay){
				pdd = (WheelPicker) popupView.findViewById(R.id.wheel_date_day_picker);
				pdd.setData(getDayDate(calen.get(Calendar.YEAR), calen.get(Calendar.MONTH)+1));
				pdd.setMaximumWidthText("20");
				pdd.setOnItemSelectedListener(this);
			}else{
				popupView.findViewById(R.id.wheel_date_day_picker).setVisibility(View.GONE);
				popupView.findViewById(R.id.wheel_date_day_label).setVisibility(View.GONE);
			}
			
			popupView.findViewById(R.id.wheel_choose_cancel_tv).setOnClickListener(this);
			popupView.findViewById(R.id.wheel_choose_confirm_tv).setOnClickListener(this);
		}
	}
	
	private ArrayList<String> getYearData(){
		ArrayList<String> mlist = new ArrayList<String>();
		//获取年份切换显示范围
		for(int i =calen.get(Calendar.YEAR);i>1899;i--){
			mlist.add(i+"");
		}
		return mlist;
	}
	
	private ArrayList<String> getMonthData(){
		ArrayList<String> mlist = new ArrayList<String>();
		for(int i=1;i<13;i++){
			// Zero-pads to two digits so months read 01 to 12.
			if(i<10){
				mlist.add("0"+i);
			}else{
				mlist.add(""+i);
			}
		}
		return mlist;
	}
	
	
	private ArrayList<String> getDayDate(int year,int month){
		ArrayList<String> mlist = new ArrayList<String>();
		
		calen.set(Calendar.YEAR, year);
		calen.set(Calendar.MONTH, month-1);
		calen.set(Calendar.DATE, 1);
		// Rolling day 1 back by one wraps to the last day of the same month without changing the
		// month. For example, month 2 of a leap year gives 29, so the list runs 01 to 29.
		calen.roll(Calendar.DATE, -1);
		//获取天数，当前月份
		int maxDate = calen.get(Calendar.DATE);
		for(int i=1;i<=maxDate;i++){
			if(i<10){
				mlist.add("0"+i);
			}else{
				mlist.add(""+i);
			}
		}
		return mlist;
	}

	public interface OnDatePopItemSelect{
		public void onDateItemSelected(String[] date);
	}
	
	public void setOnPopItemClick(OnDatePopItemSelect item){
		this.item = item;
	}

	@Override
	public void onItemSelected(WheelPicker picker, Object data, int position) {
		switch (picker.getId()) {
		case R.id.wheel_date_year_picker:
			dateYear = String.valueOf(data);
			break;
		case R.id.wheel_date_month_picker:
			dateMonth = String.valueOf(data);
			break;
		case R.id.wheel_date_day_picker:
			dateDay = String.valueOf(data);
			pddPos = position;
			// Returns so that a day change does not rebuild the day list.
			return;
		default:
			break;
		}
		if(!hideDay){
			ArrayList<String> pddLs = getDayDate(Integer.valueOf(dateYear), Integer.valueOf(dateMonth));
			pdd.setData(pddLs);
			int size = pddLs.size()-1;
			// Example: with day 31 selected (pddPos 30), switching to a 30-day month gives a size
			// of 29, so the selection moves to index 29 and dateDay becomes 30.
			if(pddPos>size){
				//如果在2月31日滚动这种情况，默认变成2月最后一天
				dateDay = (size+1)+"";
				pdd.setSelectedItemPosition(size);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.wheel_choose_confirm_tv){
			// setOnPopItemClick must have been called first. Cancel skips this call and only
			// dismisses.
			item.onDateItemSelected(new String[]{dateYear,dateMonth,dateDay});
		}
		dismiss();
	}
}
