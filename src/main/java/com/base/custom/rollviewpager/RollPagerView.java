/*
 * A RelativeLayout holding a full-size ViewPager and, when set, a hint view pinned to the bottom.
 * playTask moves forward one page and reschedules itself through play(). play() always removes any
 * pending task first, so at most one is queued, and a playDelay of 0 or less stops play. Page
 * indexes map to real pages through % getRealCount(), which asks a LoopPagerAdapter for its real
 * count and otherwise uses the adapter's count.
 */
package com.base.custom.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.base.custom.rollviewpager.adapter.LoopPagerAdapter;

/**
 * 自动轮播的ViewPager: pages advance every playDelay ms (a LoopPagerAdapter loops), a HintView at the
 * bottom marks the current page, and a tap reports the real page to the OnItemClickListener. Play pauses
 * while a finger is down; a sideways drag keeps the nested parent (a list) from taking the touch.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private HintView hintView;
    private ViewGroup nestedParent;
    private OnItemClickListener onItemClickListener;
    private int playDelay;
    private float downX, downY;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            // With one page or none nothing moves, but play() still reschedules the task. The
            // modulo wraps the last page back to 0, for example 99999 to 0 for a looping adapter.
            if (adapter != null && adapter.getCount() > 1)
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            play();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null)
                    hintView.setCurrent(position % getRealCount());
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        int realCount = getRealCount();
        // With 100000 pages and 3 real ones the pager starts at 50000 - 50000 % 3 = 49998, which
        // is a multiple of 3, so real page 0 shows first; false means it jumps there without
        // animating.
        if (adapter.getCount() > realCount) // start mid-loop so that both directions can be swiped
            pager.setCurrentItem(adapter.getCount() / 2 - adapter.getCount() / 2 % realCount, false);
        initHint();
        play();
    }

    public void setHintView(HintView hintView) {
        // Only one hint view is kept; a HintView must also be a View, or these casts fail.
        if (this.hintView != null)
            removeView((View) this.hintView);
        this.hintView = hintView;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView((View) hintView, lp);
        // The dots are built here as well, so a hint set after the adapter still matches the page
        // count.
        initHint();
    }

    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        // A new delay takes effect at once and restarts the wait from now.
        play();
    }

    public void setNestedpParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Called by LoopPagerAdapter when a page is tapped. */
    public void performItemClick(int position) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(position);
    }

    private int getRealCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter)
            return ((LoopPagerAdapter) adapter).getRealCount();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void initHint() {
        int realCount = getRealCount();
        // Skipping this when there are no pages also avoids the modulo by zero below.
        if (hintView != null && realCount > 0) {
            hintView.initView(realCount, Gravity.CENTER);
            hintView.setCurrent(pager.getCurrentItem() % realCount);
        }
    }

    private void play() {
        removeCallbacks(playTask);
        if (playDelay > 0)
            postDelayed(playTask, playDelay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing cancels the pending advance so the page does not move under the finger;
                // up or cancel later restarts the full delay.
                removeCallbacks(playTask);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that is more sideways than vertical from the press point stops the parent
                // list from intercepting the rest of the gesture.
                if (nestedParent != null && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
                    nestedParent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                play();
                break;
        }
        // The event is always passed on; this override only watches it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task, so play() queues it again when the view returns to a window.
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
