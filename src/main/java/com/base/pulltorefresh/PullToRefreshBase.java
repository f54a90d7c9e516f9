package com.base.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.R;

/**
 * 下拉刷新/上拉加载容器: a vertical LinearLayout holding a header label, the refreshable view T and a
 * footer label. Dragging T down at its top (or, in Mode.BOTH, up at its end) and releasing past the
 * trigger height calls the OnRefreshListener2; the label stays until onRefreshComplete(). Other views
 * (a status view at index 0) may be added beside T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, BOTH
	}

	public static interface OnRefreshListener2<V extends View> {

		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

	}

	private final T mRefreshableView;
	private final TextView mHeader, mFooter;
	private final int mTrigger, mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private TextView mPulling; // label being pulled or showing the refresh, null when idle
	private boolean mRefreshing;
	private float mDownX, mDownY;

	/** T is built from the same XML attributes (divider, selector, fillViewport...). */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = addLabel();
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mFooter = addLabel();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private TextView addLabel() {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return label;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** Hides the header/footer label again after a refresh (or an unfinished pull). */
	public final void onRefreshComplete() {
		if (mPulling != null)
			setPull(0);
		mPulling = null;
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return startPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPulling == null || mRefreshing) // T did not take the touch (e.g. an empty list)
			return startPull(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
		int pull = Math.max(0, (int) ((ev.getY() - mDownY) * (mPulling == mHeader ? 1 : -1) / 2));
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			setPull(pull);
		} else if (action == MotionEvent.ACTION_UP && pull >= mTrigger) {
			mRefreshing = true;
			setPull(mTrigger);
			if (mListener != null) {
				if (mPulling == mHeader)
					mListener.onPullDownToRefresh(this);
				else
					mListener.onPullUpToRefresh(this);
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			onRefreshComplete();
		}
		return true;
	}

	/** True once a vertical drag starts at the top (or end) of T, which then belongs to this view. */
	private boolean startPull(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			return false;
		}
		if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing || mMode == Mode.DISABLED)
			return false;
		float dy = ev.getY() - mDownY;
		if (Math.abs(dy) < mTouchSlop || Math.abs(dy) < Math.abs(ev.getX() - mDownX))
			return false;
		if (dy > 0 && !mRefreshableView.canScrollVertically(-1))
			mPulling = mHeader;
		else if (dy < 0 && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1))
			mPulling = mFooter;
		return mPulling != null;
	}

	private void setPull(int height) {
		boolean header = mPulling == mHeader;
		if (mRefreshing)
			mPulling.setText(header ? R.string.pull_to_refresh_refreshing_label
					: R.string.pull_to_refresh_from_bottom_refreshing_label);
		else if (height >= mTrigger)
			mPulling.setText(header ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_from_bottom_release_label);
		else
			mPulling.setText(header ? R.string.pull_to_refresh_pull_label
					: R.string.pull_to_refresh_from_bottom_pull_label);
		mPulling.getLayoutParams().height = height;
		mPulling.requestLayout();
	}

}
