package com.brarebex.yhsq.views.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: wraps a focusable PopupWindow around the subclass's getPopupView()
 * (called during construction, before the subclass's own constructor body), shows it over the
 * activity or below an anchor, starts the subclass's show animation (or, when that is null, its
 * Animator) on getAnimaView(), and dismisses it on a tap on getClickToDismissView().
 */
public abstract class BasePopupWindow implements BasePopup {

	public interface OnDismissListener {
		void onDismiss();
	}

	protected Activity mContext;
	protected PopupWindow mPopupWindow;
	protected View mPopupView;
	protected View mAnimaView;
	private OnDismissListener mOnDismissListener;

	public BasePopupWindow(Activity context) {
		this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public BasePopupWindow(Activity context, int w, int h) {
		mContext = context;
		mPopupView = getPopupView();
		mAnimaView = getAnimaView();
		mPopupWindow = new PopupWindow(mPopupView, w, h, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss();
				}
			}
		});
		View dismissView = getClickToDismissView();
		if (dismissView != null) {
			dismissView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/** View animation played on show; null to play getShowAnimator() instead. */
	protected abstract Animation getShowAnimation();

	/** The area (e.g. the dimmed outside) whose tap dismisses the popup; may be null. */
	protected abstract View getClickToDismissView();

	public Animator getShowAnimator() {
		return null;
	}

	/** Shows the popup over the whole activity. */
	public void showPopupWindow() {
		mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		startShowAnimation();
	}

	/** Shows the popup below the anchor v. */
	public void showPopupWindow(View v) {
		mPopupWindow.showAsDropDown(v);
		startShowAnimation();
	}

	private void startShowAnimation() {
		if (mAnimaView == null) {
			return;
		}
		Animation animation = getShowAnimation();
		if (animation != null) {
			mAnimaView.clearAnimation();
			mAnimaView.startAnimation(animation);
		} else {
			Animator animator = getShowAnimator();
			if (animator != null) {
				animator.start();
			}
		}
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mOnDismissListener = listener;
	}

	public View findViewById(int id) {
		return mPopupView.findViewById(id);
	}

	protected View getPopupViewById(int layoutId) {
		return LayoutInflater.from(mContext).inflate(layoutId, null);
	}

	protected Animation getDefaultAlphaAnimation() {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		return animation;
	}

	protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotX,
			int pivotYType, float pivotY) {
		Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotX, pivotYType, pivotY);
		animation.setDuration(300);
		return animation;
	}

	/** mAnimaView slides up from the bottom of the screen while fading in. */
	protected AnimatorSet getDefaultSlideFromBottomAnimationSet() {
		AnimatorSet set = new AnimatorSet();
		if (mAnimaView != null) {
			set.playTogether(
					ObjectAnimator.ofFloat(mAnimaView, "translationY", mContext.getResources().getDisplayMetrics().heightPixels, 0),
					ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1f));
			set.setDuration(400);
		}
		return set;
	}
}
