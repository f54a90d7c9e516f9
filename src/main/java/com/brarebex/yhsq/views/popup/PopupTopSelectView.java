/*
 * List drop-down built on BasePopupWindow. getPopupView, called from the superclass constructor,
 * inflates the layout and finds the ListView, and the constructor then fills it through an
 * ArrayAdapter over the given strings. A row tap dismisses the popup and hands the row's position
 * and string to the OnPopLvItemClick listener.
 */
package com.brarebex.yhsq.views.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarebex.yhsq.R;

import java.util.ArrayList;

/**
 * Drop-down list under a filter bar: a tap on a row dismisses it and reports the row's position
 * and text. A null list gives an empty popup.
 */
public class PopupTopSelectView extends BasePopupWindow implements AdapterView.OnItemClickListener {

	public interface OnPopLvItemClick {
		public void popItemClick(int itemId, Object msg);
	}

	private View popupView;
	private ListView mlistView;
	private ArrayList<String> mlist;
	private OnPopLvItemClick item;

	public PopupTopSelectView(Activity context, ArrayList<String> list) {
		super(context);
		// A null list becomes an empty one, so the adapter and the click lookup always have a
		// list.
		mlist = list == null ? new ArrayList<String>() : list;
		mlistView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mlist));
		mlistView.setOnItemClickListener(this);
	}

	public void setOnPopItemClick(OnPopLvItemClick item) {
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// The position indexes mlist directly, the same list the adapter shows; a listener must be
		// set before any tap, or this throws NullPointerException.
		item.popItemClick(position, mlist.get(position));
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
		popupView = getPopupViewById(R.layout.popup_top_select_layout);
		mlistView = (ListView) popupView.findViewById(R.id.popup_lv);
		return popupView;
	}

	@Override
	public View getAnimaView() {
		return popupView.findViewById(R.id.popup_anima);
	}
}
