/*
 * Pull-to-refresh container whose refreshable view is a SwipeMenuListView. Unlike the plain list
 * variant, no empty header row is added, so positions start at the adapter's first item.
 */
package com.base.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.base.pulltorefresh.swipemenu.SwipeMenuListView;

/**
 * Pull-to-refresh list whose rows reveal a swipe menu (SwipeMenuListView).
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		return new SwipeMenuListView(context, attrs);
	}

}
