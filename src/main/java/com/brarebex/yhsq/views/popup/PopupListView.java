/*
 * Shows a list of strings in a popup that slides up from the bottom, with an optional text button
 * under it. The superclass constructor is relied on to call getPopupView, which inflates the
 * layout and assigns the view fields, so the constructor body can then set up the button and
 * bindEvent can attach the adapter and listeners. A tap on a list row or on the button dismisses
 * the popup and then reports the tap to the registered OnPopLvItemClick.
 */
package com.brarebex.yhsq.views.popup;

import android.animation.Animator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.utils.StringUtils;
import com.brarebex.yhsq.R;

import java.util.ArrayList;

/**
 * 弹出listview
 */
public class PopupListView extends BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	public interface OnPopLvItemClick {
		public void popItemClick(int itemId, Object msg);
	}

	private ListView mlistView;
	private TextView tvBottom;
	private ArrayList<String> mlist = new ArrayList<String>();
	private OnPopLvItemClick item;
	private View popupView;

	public PopupListView(Activity context, ArrayList<String> list, String btnTxt) {
		super(context);

		mlist = list;

		// With no button text the button is hidden and the list is stretched to match the parent
		// in both directions, taking the button's space.
		if (StringUtils.isEmpty(btnTxt)) {
			tvBottom.setVisibility(View.GONE);
			mlistView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		} else {
			tvBottom.setText(btnTxt);
		}

		bindEvent();
	}

	@Override
	protected View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	@Override
	public View getPopupView() {
		popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_slide_lv_layout, null);
		mlistView = (ListView) popupView.findViewById(R.id.popup_lv);
		tvBottom = (TextView) popupView.findViewById(R.id.popup_cancle_tv);

		return popupView;
	}

	@Override
	public View getAnimaView() {
		return popupView.findViewById(R.id.popup_anima);
	}

	private void bindEvent() {
		// The adapter and listeners are attached only once the layout has been inflated; without
		// popupView the list stays empty and taps do nothing.
		if (popupView != null) {
			mlistView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mlist));
			mlistView.setOnItemClickListener(this);

			tvBottom.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// A button tap reports the view id with an empty message, so a caller tells it apart from
		// a list position by id. A listener must be set before any tap, because item is not
		// null-checked.
		dismiss();
		item.popItemClick(v.getId(), "");
	}

	public void setOnPopItemClick(OnPopLvItemClick item) {
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		dismiss();
		// The position indexes mlist directly: tapping the third row reports 2 together with
		// mlist.get(2).
		item.popItemClick(position, mlist.get(position));
	}

	@Override
	protected Animation getShowAnimation() {
		return null;
	}

	@Override
	public Animator getShowAnimator() {
		return this.getDefaultSlideFromBottomAnimationSet();
	}

}
