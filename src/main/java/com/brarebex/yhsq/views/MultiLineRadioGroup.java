/*
 * Lays out CompoundButton children left to right and wraps them onto new lines, with the same gap
 * between items and between lines. onMeasure and onLayout share one wrapping rule, so the measured
 * height matches where onLayout places the children. Each added child gets this group as its click
 * listener, and onClick keeps at most one child checked. The listener gets the tapped child's
 * index and its state after the tap. Children that are not CompoundButtons would fail the casts in
 * onClick and clearChecked.
 */
package com.brarebex.yhsq.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Single-choice group whose CompoundButton children (declared in the layout) wrap over as many
 * lines as the width needs. A tap checks that child, unchecks the others and reports the child's
 * position; clearChecked() unchecks all without reporting.
 */
public class MultiLineRadioGroup extends ViewGroup implements View.OnClickListener {

	public interface OnCheckedChangedListener {
		void onItemChecked(MultiLineRadioGroup group, int position, boolean checked);
	}

	private OnCheckedChangedListener listener;
	/**
	 * The spacing in pixels, used both between items on a line and between lines.
	 */
	private int gap;

	public MultiLineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp in pixels; for example, density 2.0 gives 16.
		gap = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
		this.listener = listener;
	}

	public void clearChecked() {
		for (int i = 0; i < getChildCount(); i++) {
			((CompoundButton) getChildAt(i)).setChecked(false);
		}
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// The other addView overloads route through this one, so children from XML get the
		// listener as well.
		super.addView(child, index, params);
		child.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A CompoundButton toggles itself before its click listener runs, so this is the new
		// state. Tapping a checked child unchecks it and reports false.
		boolean checked = ((CompoundButton) v).isChecked();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != v) {
				((CompoundButton) getChildAt(i)).setChecked(false);
			}
		}
		if (listener != null) {
			listener.onItemChecked(this, indexOfChild(v), checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width left for children after padding; wrapping uses this limit.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// x > 0 means a child too wide for the line still goes on the current empty line
			// rather than leaving a blank one.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += lineHeight + gap;
				lineHeight = 0;
			}
			// The gap is added after each child. For example, with widths 50 and 60 and a gap of
			// 16, x becomes 66 and then 142.
			x += child.getMeasuredWidth() + gap;
			// Subtracts the trailing gap, so in that example the used width is 126, not 142.
			usedWidth = Math.max(usedWidth, x - gap);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// resolveSize keeps the wrapped size within the parent's AT_MOST or EXACTLY limit.
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The same wrap test as onMeasure, counted from the left padding, so lines break at
			// the same children.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + gap;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + gap;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
