/*
 * Slides list rows left to show a menu of buttons. setAdapter wraps the caller's adapter so each
 * row view sits inside a Row, a ViewGroup that builds its buttons through the SwipeMenuCreator and
 * lays them just past its right edge. dispatchTouchEvent follows each gesture: a mostly horizontal
 * drag on a Row shifts that row's content and menu left by an offset, and on release the row snaps
 * open or shut. One row at a time is held as open; touching another row shuts it, and a button tap
 * reports and shuts.
 */
package com.base.pulltorefresh.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows reveal a SwipeMenu (built by the SwipeMenuCreator) when swiped to the left. A tap
 * on a menu button reports (row position, menu, button index) and closes the row.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Read as each Row is built, so a creator set after rows exist only reaches rows built later.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    /**
     * touchRow is the Row under the gesture's down point, or null off any row or on a view that is
     * not a Row; openRow is the row left open after the last swipe.
     */
    private Row touchRow, openRow;
    /**
     * startOffset is touchRow's offset when the swipe began, so dragging an open row continues
     * from where it rests.
     */
    private float downX, downY, startOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** Each row view of the adapter is wrapped in a Row that carries its menu. */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Everything but getView is forwarded, observers included, so the caller's
        // notifyDataSetChanged still reaches the list.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            public int getCount() { return adapter.getCount(); }
            public Object getItem(int position) { return adapter.getItem(position); }
            public long getItemId(int position) { return adapter.getItemId(position); }
            public boolean hasStableIds() { return adapter.hasStableIds(); }
            public int getViewTypeCount() { return adapter.getViewTypeCount(); }
            public int getItemViewType(int position) { return adapter.getItemViewType(position); }
            public boolean isEnabled(int position) { return adapter.isEnabled(position); }
            public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
            public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
            public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views come from this wrapper, so they are Rows; the inner adapter gets
                // the Row's old content to reuse.
                Row row = (Row) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                // When the inner adapter returns a different view, a new Row with a freshly built
                // menu wraps it.
                if (row == null || row.content != content)
                    row = new Row(content);
                // position is what a menu tap reports; offset 0 shuts a recycled row that was left
                // open.
                row.position = position;
                row.setOffset(0);
                return row;
            }
        });
    }

    /** A horizontal drag on a row moves the row instead of reaching the list and its children. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Off any row, pointToPosition gives INVALID_POSITION and getChildAt yields null,
                // so touchRow stays null.
                View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = v instanceof Row ? (Row) v : null;
                // A touch anywhere but the open row shuts it; the down event still goes on to the
                // list.
                if (openRow != null && openRow != touchRow) {
                    openRow.setOffset(0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts only once the horizontal distance passes the touch slop and beats
                // the vertical one, so vertical scrolls stay with the list.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    startOffset = touchRow.offset;
                    // Keeps the pull-to-refresh parent from taking this gesture as a pull.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A copy of the event as ACTION_CANCEL tells the list to drop any press,
                    // scroll or pending click begun by the down event.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping)
                    touchRow.setOffset(startOffset - dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // With a 200 px menu, an offset above 100 snaps fully open to 200, anything
                    // else shuts to 0.
                    int menuWidth = touchRow.menuView.getMeasuredWidth();
                    touchRow.setOffset(touchRow.offset > menuWidth / 2 ? menuWidth : 0);
                    openRow = touchRow.offset > 0 ? touchRow : null;
                    return true;
                }
        }
        // While a swipe runs, the list receives none of the events.
        return swiping || super.dispatchTouchEvent(ev);
    }

    /** One list row: the adapter's view, with the menu laid out just beyond its right edge. */
    private class Row extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        final SwipeMenu menu = new SwipeMenu();
        int position;
        float offset;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // Runs once per Row, not per position, so a recycled row keeps the menu it was built
            // with.
            if (menuCreator != null)
                menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            // Each button is as wide as its item's width and as tall as the row.
            for (int i = 0; i < menu.items.size(); i++)
                menuView.addView(button(menu.items.get(i), i), new LinearLayout.LayoutParams(
                        menu.items.get(i).width, LayoutParams.MATCH_PARENT));
            addView(content);
            addView(menuView);
        }

        private View button(SwipeMenuItem item, final int index) {
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            if (item.icon != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.icon);
                button.addView(icon);
            }
            if (item.title != null) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setTextColor(item.titleColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null)
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    // The row shuts after the listener has run.
                    setOffset(0);
                    openRow = null;
                }
            });
            return button;
        }

        void setOffset(float offset) {
            // Clamped to between 0 and the menu's measured width, so the row never slides right or
            // past the menu.
            this.offset = Math.max(0, Math.min(offset, menuView.getMeasuredWidth()));
            // Both children move together, so the menu follows the content's right edge into view.
            content.setTranslationX(-this.offset);
            menuView.setTranslationX(-this.offset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            // Content takes the list's width spec and a height from its own layout params,
            // wrap-content when it has none.
            content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            // The menu's unspecified width makes it the sum of its buttons' widths; its height is
            // forced to the content's.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(content.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu starts at the row's right edge and stays off-screen until translated.
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }

}
