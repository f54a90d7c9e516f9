/*
 * Drops a list of strings down beneath an anchor view and reports the position of the tapped row.
 * getPopupView inflates the list layout and keeps the list view, which the constructor then fills
 * with a PopLvAdapter and listens to. showPopupWindow anchors the window below the given view and
 * plays the scale-and-fade view animation. The animator branch runs only when there is no view
 * animation. Row taps go to the listener set by setOnItemClick.
 */
package com.brarebex.yhsq.views.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.adapter.PopLvAdapter;
import com.brarebex.yhsq.views.MyListView;

import java.util.ArrayList;

public class MenuPopup extends BasePopupWindow implements AdapterView.OnItemClickListener{
	
	private MyListView mlistView;
	private OnPopItemClickListener item;
	private int[] viewLocation = new int[2];

	public MenuPopup(Activity context,ArrayList<String>mlist) {
		super(context);
		// mlistView must already have been assigned by getPopupView when this line runs.
		mlistView.setAdapter(new PopLvAdapter(mContext,mlist));
		mlistView.setOnItemClickListener(this);
	}

	@Override
	protected Animation getShowAnimation() {
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new DecelerateInterpolator());
		set.addAnimation(getScaleAnimation(1, 1, 0, 1, 1, 0.5f, 1, 0));
		set.addAnimation(getDefaultAlphaAnimation());
		return set;
	}
	
	@Override
	public Animator getShowAnimator() {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(mAnimaView, "scaleX", 1, 1)
				.setDuration(300),
				ObjectAnimator.ofFloat(mAnimaView, "scaleY", 0, 1)
						.setDuration(300));
		return null;
	}

	@Override
	public void showPopupWindow(View v) {
		try {
			v.getLocationOnScreen(viewLocation);
			mPopupWindow.showAsDropDown(v);
			// getShowAnimation builds a new set on each call, so the instance started below is a
			// different object from the one tested here.
			if (getShowAnimation() != null && mAnimaView != null) {
				mAnimaView.clearAnimation();
				mAnimaView.startAnimation(getShowAnimation());
			}
			if (getShowAnimation() == null && getShowAnimator() != null && mAnimaView != null) {
				getShowAnimator().start();
			}
		} catch (Exception e) {
			Log.w("error", "error");
		}
	}

	
	
	@Override
	protected View getClickToDismissView() {
		return null;
	}

	@Override
	public View getPopupView() {
		View view = getPopupViewById(R.layout.model_list_pop_layout);
		mlistView = (MyListView) view.findViewById(R.id.pop_model_lv);
		return view;
	}

	@Override
	public View getAnimaView() {
		return mPopupView.findViewById(R.id.popup_contianer);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// setOnItemClick must have been called first, because item is used here without a null
		// check.
		item.onPopItemClick(position);
	}
	
	public interface OnPopItemClickListener{
		public void onPopItemClick(int position);
	}
	
	public void setOnItemClick(OnPopItemClickListener item){
		this.item = item;
	}
}
