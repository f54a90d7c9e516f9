/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView by reading raw touch moves in
 * onTouchEvent. While the list is at its top, downward drags grow the header content's height. On
 * release past mRefreshHeight the list enters the refreshing state, calls onRefresh and springs
 * back to that height; otherwise the header closes. Upward drags at the last row, or a tap on the
 * footer, go through startLoadMore, which does nothing while a load runs, while the footer is
 * disabled or when no listener is set. The flags mRefreshing and mLoading keep each callback from
 * firing twice until stopRefresh or stopLoadMore clears them.
 */
package com.brarebex.yhsq.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarebex.yhsq.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the header past its
 * height and releasing calls onRefresh(); pulling up at the end of the list or tapping the footer
 * calls onLoadMore() while setPullLoadEnable(true). stopRefresh()/stopLoadMore() end those states.
 * The header is list position 0.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger movement is divided by this, so a 90 px drag opens the header by 50 px (90 / 1.8).
	 */
	private static final float DRAG_RATE = 1.8f;
	private IXListViewListener mListener;
	private View mHeaderContent, mHeaderProgress, mFooterContent, mFooterProgress;
	private TextView mHeaderHint, mFooterHint;
	private int mRefreshHeight;
	/**
	 * -1 means no touch is being tracked; ACTION_MOVE seeds the value itself when it sees -1.
	 */
	private float mLastY = -1;
	private boolean mRefreshing, mLoading, mEnablePullLoad;
	private ValueAnimator mHeaderAnimator;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Header height past which a release triggers a refresh: 60dp, e.g. 120 px at density 2.
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		View header = inflate(context, R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(header);
		// The header starts closed; its content height is what drags and the animator change.
		setHeaderHeight(0);
		View footer = inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer);
		// The footer starts hidden and load-more stays off until the caller enables it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Shows (true) or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderProgress.setVisibility(GONE);
			mHeaderHint.setText("下拉刷新");
			// mRefreshing is already false here, so the animation runs to 0 and closes the header.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterProgress.setVisibility(GONE);
			mFooterHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooterProgress.setVisibility(VISIBLE);
			mFooterHint.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamps at 0, so an upward drag while the header is open closes it but never gives a
		// negative height.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	/** Springs the header back: to the refresh height while refreshing, else closed. */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// Only while refreshing does it stop at the refresh height; a header already shorter than
		// that stays at its height rather than growing.
		int target = mRefreshing ? Math.min(height, mRefreshHeight) : 0;
		if (mHeaderAnimator != null) {
			// Cancels a running spring so two animators never write the height at once.
			mHeaderAnimator.cancel();
		}
		mHeaderAnimator = ValueAnimator.ofInt(height, target).setDuration(300);
		mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		mHeaderAnimator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header moves only when the list is at its top and the header is either open or
			// the finger goes down, so an upward scroll at the top passes through to the list.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
				if (mHeaderAnimator != null) {
					mHeaderAnimator.cancel();
				}
				setHeaderHeight(getHeaderHeight() + (int) (dy / DRAG_RATE));
				if (!mRefreshing) {
					mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
				}
				// Keeps the list pinned at the header while the header is being resized.
				setSelection(0);
			} else if (dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				// Reached only when the header did not take the move: an upward drag while the
				// last position, the footer, is visible.
				startLoadMore();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only once per pull, when released beyond the threshold with a
				// listener set.
				if (!mRefreshing && getHeaderHeight() > mRefreshHeight && mListener != null) {
					mRefreshing = true;
					mHeaderProgress.setVisibility(VISIBLE);
					mHeaderHint.setText("正在刷新...");
					mListener.onRefresh();
				}
				// Runs even when no refresh starts, so a short pull snaps closed.
				resetHeaderHeight();
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
