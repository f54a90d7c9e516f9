/*
 * Shows a centred advertising image in a popup, with a close button and a tappable image.
 * getPopupView inflates the layout, keeps the two image views and makes this class their click
 * listener. bindEvent then loads the image URL into the ad view, but only when popupView is
 * already set. Tapping the image dismisses the popup and then notifies the listener set by
 * setOnItemClick; tapping the close image only dismisses it.
 */
package com.brarebex.yhsq.views.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.base.utils.ImageLoadUtils;
import com.brarebex.yhsq.R;

public class CenterAdsPopup extends BasePopupWindow implements View.OnClickListener {

	/**
	 * Root of the inflated layout, assigned in getPopupView and read by getClickToDismissView and
	 * bindEvent.
	 */
	private View popupView;
	private String imgUrl;
	private ImageView imgAds,imgClose;
	private OnPopClickListener item;

	public CenterAdsPopup(Activity context, String imgUrl) {
		super(context);
		this.imgUrl = imgUrl;
		bindEvent();
	}

	@Override
	protected Animation getShowAnimation() {
		// The show animation is only the default alpha fade, slowed toward its end by the
		// decelerate interpolator.
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new DecelerateInterpolator());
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
	protected View getClickToDismissView() {
		return popupView.findViewById(R.id.click_to_dismiss);
	}

	@Override
	public View getPopupView() {
		popupView = getPopupViewById(R.layout.pop_center_ads_layout);
		imgAds = (ImageView) popupView.findViewById(R.id.pop_ads_img);
		imgClose = (ImageView) popupView.findViewById(R.id.pop_close_img);
		imgClose.setOnClickListener(this);
		imgAds.setOnClickListener(this);
		return popupView;
	}

	private void bindEvent() {
		if (popupView != null) {
			ImageLoadUtils.loadImgUrl(imgUrl, imgAds, R.drawable.load_image_default);
		}
	}

	@Override
	public View getAnimaView() {
		return mPopupView.findViewById(R.id.popup_contianer);
	}

	public interface OnPopClickListener {
		public void onPopClick();
	}

	public void setOnItemClick(OnPopClickListener item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_ads_img:
			dismiss();
			// setOnItemClick must have been called first, because item is used here without a null
			// check.
			item.onPopClick();
			break;
		case R.id.pop_close_img:
			dismiss();
			break;
		default:
			break;
		}
	}
}
