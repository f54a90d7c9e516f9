/*
 * Draws a vertical wheel of text items that the user drags or flings until it settles on a whole
 * item. All positions derive from mOffset, a pixel scroll where item i sits at the centre when
 * mOffset is i * mItemHeight; onDraw paints items around it, and onTouchEvent changes it directly
 * while dragging. On release a Scroller is started toward an item boundary, and mScrollStep
 * advances it about every 16 ms by reposting itself. Only when the Scroller finishes is the
 * rounded position compared with mSelected and sent to the listener. setData and
 * setSelectedItemPosition stop any scroll and jump without notifying.
 */
package com.brarebex.yhsq.views.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.brarebex.yhsq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scroll wheel of text items: drag or fling it, it settles on the item between the two
 * lines in the middle and reports that item to its OnItemSelectedListener when it changed.
 */
public class WheelPicker extends View {

	public interface OnItemSelectedListener {
		void onItemSelected(WheelPicker picker, Object data, int position);
	}

	private static final int VISIBLE_ITEMS = 5;
	private List<?> mData = new ArrayList<Object>();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mItemHeight;
	private int mTextMaxWidth;
	/** Scroll offset in pixels: item i is in the middle at i * mItemHeight. */
	private int mOffset;
	private int mSelected;
	private float mLastY;
	private int mMinFling;
	private Scroller mScroller;
	private VelocityTracker mTracker;
	private OnItemSelectedListener mListener;
	/** Moves the wheel along mScroller frame by frame; when it stops, reports the new item. */
	private final Runnable mScrollStep = new Runnable() {
		public void run() {
			if (mScroller.computeScrollOffset()) {
				mOffset = mScroller.getCurrY();
				invalidate();
				// Reposts itself about once a frame until the scroller reports it is finished.
				if (!mScroller.isFinished()) {
					postDelayed(this, 16);
					return;
				}
				// Rounds the stopped offset to the nearest item and clamps it into the list, e.g.
				// offset 130 with 72 px rows gives round(1.8) = 2; with empty data the result is
				// -1, which the next check skips.
				int position = Math.min(mData.size() - 1, Math.max(0, Math.round((float) mOffset / mItemHeight)));
				if (position != mSelected && position >= 0) {
					mSelected = position;
					if (mListener != null) {
						mListener.onItemSelected(WheelPicker.this, mData.get(position), position);
					}
				}
			}
		}
	};

	public WheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 18sp text; the row height is twice the text size, e.g. 36 px text gives 72 px rows.
		mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mItemHeight = (int) (mPaint.getTextSize() * 2);
		// Default width fits four digits until setMaximumWidthText changes it.
		mTextMaxWidth = (int) mPaint.measureText("0000");
		mScroller = new Scroller(context);
		mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	/** New items; the selected position is kept, or moved to the last item when out of range. */
	public void setData(List<?> data) {
		mData = data;
		mScroller.forceFinished(true);
		// Clamps the old selection into the new list; with an empty list it ends at 0.
		mSelected = Math.max(0, Math.min(mSelected, data.size() - 1));
		mOffset = mSelected * mItemHeight;
		invalidate();
	}

	/** Moves the wheel to position without reporting it. */
	public void setSelectedItemPosition(int position) {
		mScroller.forceFinished(true);
		mSelected = position;
		// The offset follows the position exactly as given, with no clamping to the data range.
		mOffset = position * mItemHeight;
		invalidate();
	}

	/** The widest text the wheel must show; it sizes the wheel's width. */
	public void setMaximumWidthText(String text) {
		mTextMaxWidth = (int) mPaint.measureText(text);
		requestLayout();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the widest text plus one row height of margin, and height fits exactly five
		// rows plus padding; resolveSize lets the parent's spec override both.
		setMeasuredDimension(
				resolveSize(mTextMaxWidth + mItemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		int middle = Math.round((float) mOffset / mItemHeight);
		// Half of ascent plus descent is the offset from the text's centre to its baseline, and
		// subtracting it centres each string vertically on its row.
		float baseline = (mPaint.ascent() + mPaint.descent()) / 2;
		// Draws only rows that can be on screen: two on each side of the middle plus one extra
		// each way for partly visible rows, so middle 4 draws items 1 to 7.
		for (int i = Math.max(0, middle - VISIBLE_ITEMS / 2 - 1); i <= middle + VISIBLE_ITEMS / 2 + 1 && i < mData.size(); i++) {
			mPaint.setColor(i == middle ? getResources().getColor(R.color.sys_theme_color) : Color.GRAY);
			canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2, centerY + i * mItemHeight - mOffset - baseline, mPaint);
		}
		mPaint.setColor(Color.LTGRAY);
		// The two lines bound the middle row, where the selected item settles.
		canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
		canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mTracker == null) {
			mTracker = VelocityTracker.obtain();
		}
		mTracker.addMovement(event);
		// Largest offset, which puts the last item in the middle; it is 0 for empty or one-item
		// data.
		int max = Math.max(0, (mData.size() - 1) * mItemHeight);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastY = event.getY();
			// Stops a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up raises the offset toward later items; the result is clamped
			// between the first and last item.
			mOffset = Math.max(0, Math.min(max, mOffset + (int) (mLastY - event.getY())));
			mLastY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracker.computeCurrentVelocity(1000);
			int velocity = (int) mTracker.getYVelocity();
			if (Math.abs(velocity) > mMinFling) {
				// Velocity is negated because a finger moving up, which has negative velocity,
				// must raise the offset.
				mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, max);
				// Moves the fling's end point to the nearest item boundary so the wheel lands on a
				// whole row.
				mScroller.setFinalY(Math.round((float) mScroller.getFinalY() / mItemHeight) * mItemHeight);
			} else {
				// Slow release: snap to the nearest row within 200 ms.
				int target = Math.round((float) mOffset / mItemHeight) * mItemHeight;
				mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
			}
			// The tracker is released after each gesture and obtained again on the next event.
			mTracker.recycle();
			mTracker = null;
			// Removing any queued step first keeps only one stepping loop running.
			removeCallbacks(mScrollStep);
			post(mScrollStep);
			break;
		}
		// Consumes every event so the whole gesture stays with this view.
		return true;
	}
}
