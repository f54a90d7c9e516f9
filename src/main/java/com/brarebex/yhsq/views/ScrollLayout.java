/*
 * Shows its children as pages of equal width placed side by side, and moves between them by
 * scrolling the whole group. onInterceptTouchEvent takes over a gesture once it is clearly
 * horizontal. onTouchEvent drags the scroll position within the page range and, on release, picks
 * a page by fling velocity or by the nearest page. snapToScreen animates there with a Scroller
 * driven by a posted Runnable, updates mCurScreen and notifies both listeners. mCurScreen is the
 * only page index, and onLayout re-applies it when no animation is running.
 */
package com.brarebex.yhsq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontally paged container: every child is one full-width page. A horizontal swipe drags the
 * pages and snaps to one; page changes (0-based index) go to both listeners.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Both listener types have the same signature; each is called after mCurScreen has already
	 * changed.
	 */
	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}

	public interface OnScreenChangeListenerDataLoad {
		void onScreenChange(int currentIndex);
	}

	/**
	 * In pixels per second, matching computeCurrentVelocity(1000) below.
	 */
	private static final int SNAP_VELOCITY = 600;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;
	private ViewGroup mNestedParent;
	private OnScreenChangeListener mScreenListener;
	private OnScreenChangeListenerDataLoad mDataLoadListener;
	/** Moves the pages along mScroller frame by frame. */
	private final Runnable mScrollStep = new Runnable() {
		// Reposts itself about every 16 ms until the Scroller reports it is finished.
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), 0);
				postDelayed(this, 16);
			}
		}
	};

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurrentScreenIndex() {
		return mCurScreen;
	}

	/** The parent (e.g. inside a list header) that must not steal a horizontal swipe. */
	public void setNestedpParent(ViewGroup parent) {
		mNestedParent = parent;
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		mScreenListener = listener;
	}

	public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
		mDataLoadListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each page is forced to the group's full width; the group's height is that of its
			// tallest page.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Page i covers i*width to (i+1)*width; for example, with width 1080, page 2 starts at
			// 2160.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Jumps to the current page only when no snap animation is running, so a relayout during a
		// snap does not cut it short.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// A touch during a running snap is taken at once, so the finger catches the moving
			// pages.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// The move must pass the touch slop and be more horizontal than vertical; vertical
			// moves stay with the children and parents.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
				// Resetting mLastX here makes the first drag in onTouchEvent start from this point
				// rather than jump by the slop.
				mLastX = ev.getX();
			}
			break;
		// Up and cancel end any drag state.
		default:
			mDragging = false;
		}
		// Stops the nested parent, such as a list, from taking over the horizontal swipe.
		if (mDragging && mNestedParent != null) {
			mNestedParent.requestDisallowInterceptTouchEvent(true);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll stays within page 0 and the last page; for example, 3 pages of width 1080
			// give a maximum of 2160.
			int max = Math.max(0, (getChildCount() - 1) * width);
			// A finger moving left (mLastX greater than the current x) increases the scroll and
			// shows the pages to the right.
			int x = Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - ev.getX())));
			scrollTo(x, 0);
			mLastX = ev.getX();
			if (mNestedParent != null) {
				mNestedParent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, which goes back one page.
			if (velocity > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocity < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				// Rounds to the nearest page; for example, a scroll of 1700 at width 1080 gives
				// (1700+540)/1080 = 2. A zero width keeps the current page.
				snapToScreen(width == 0 ? mCurScreen : (getScrollX() + width / 2) / width);
			}
			// The tracker is released after each gesture, and the next touch obtains a new one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int screen) {
		// Clamps the target; with no children, min(screen, -1) and then max(0, ...) give 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = screen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so 540 px takes 540 ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		// Removing first keeps only one step loop running when snaps overlap.
		removeCallbacks(mScrollStep);
		post(mScrollStep);
		// The listeners fire only when the page actually changes, not when the view settles back
		// onto the same page.
		if (screen != mCurScreen) {
			mCurScreen = screen;
			if (mScreenListener != null) {
				mScreenListener.onScreenChange(screen);
			}
			if (mDataLoadListener != null) {
				mDataLoadListener.onScreenChange(screen);
			}
		}
	}
}
