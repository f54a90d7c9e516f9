/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter inside a horizontal scroll view
 * and keeps them in step with the pager. setViewPager registers this view as the pager's
 * page-change listener and fills the strip. onPageScrolled stores the current page and fraction so
 * dispatchDraw can slide the underline between two tabs, and onPageSelected recolours the tabs and
 * scrolls the chosen one toward the centre. Each page callback is also passed on to the listener
 * given to setViewPagerOnChangeListener, so callers register there rather than on the pager, whose
 * listener setViewPager replaces.
 */
package com.brarebex.yhsq.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarebex.yhsq.R;

/**
 * Tab strip for a ViewPager: one tab per page, labelled by the adapter's TabItemName.getTabName;
 * a tap selects the page, the selected tab is coloured and underlined by a line that follows the
 * pager's scrolling. Page changes are passed on to the listener set by setViewPagerOnChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/** Implemented by the pager's adapter to label the tabs. */
	public interface TabItemName {
		String getTabName(int position);
	}

	private LinearLayout mTabStrip;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mPageListener;
	/**
	 * Fill colour for the underline, set once in the constructor to the theme colour.
	 */
	private Paint mIndicatorPaint = new Paint();
	private int mIndicatorHeight;
	/**
	 * Page index and fraction (0 up to but not including 1) of the pager's scroll, copied from
	 * onPageScrolled; dispatchDraw places the underline from these two values.
	 */
	private int mScrollPosition;
	private float mScrollOffset;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to the view's width so the weight-1 tabs share it when they fit.
		setFillViewport(true);
		mTabStrip = new LinearLayout(context);
		addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorPaint.setColor(getResources().getColor(R.color.sys_theme_color));
		// Underline thickness of 3dp, e.g. 6 px at density 2; the tab padding is four times this.
		mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setViewPagerOnChangeListener(ViewPager.OnPageChangeListener listener) {
		mPageListener = listener;
	}

	/** (Re)builds the tabs from the pager's current adapter. */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// Takes over the pager's single listener slot, so anything set there before is dropped;
		// outside listeners are reached through mPageListener instead.
		viewPager.setOnPageChangeListener(this);
		mTabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			// The adapter must implement TabItemName, or this cast throws ClassCastException.
			tab.setText(((TabItemName) adapter).getTabName(i));
			tab.setGravity(Gravity.CENTER);
			int pad = mIndicatorHeight * 4;
			tab.setPadding(pad, pad, pad, pad);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share of the strip.
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		mScrollPosition = viewPager.getCurrentItem();
		mScrollOffset = 0;
		selectTab(mScrollPosition);
	}

	private void selectTab(int position) {
		int selected = getResources().getColor(R.color.sys_theme_color);
		int normal = getResources().getColor(R.color.sys_txt_color);
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? selected : normal);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Null when there are no tabs or the position is past the last tab, in which case no
		// underline is drawn.
		View tab = mTabStrip.getChildAt(mScrollPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft(), right = tab.getRight();
		View next = mTabStrip.getChildAt(mScrollPosition + 1);
		if (next != null && mScrollOffset > 0) {
			// Interpolates toward the next tab: at offset 0.25 with the current tab at 0–100 and
			// the next at 100–200, the line spans 25–125.
			left += mScrollOffset * (next.getLeft() - left);
			right += mScrollOffset * (next.getRight() - right);
		}
		canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mScrollPosition = position;
		mScrollOffset = positionOffset;
		invalidate();
		if (mPageListener != null) {
			mPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		View tab = mTabStrip.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab's centre sits at the view's centre: a tab at left 300 with width
			// 100 in a 400-wide view gives 300 - 150 = 150, and HorizontalScrollView clamps that
			// to its scroll range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		if (mPageListener != null) {
			mPageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mPageListener != null) {
			mPageListener.onPageScrollStateChanged(state);
		}
	}
}
