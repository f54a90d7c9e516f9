package com.brarebex.yhsq.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that centres its text together with its right compound drawable (filter headers
 * with an arrow icon): text is right-aligned next to the drawable, then both are shifted left
 * to the middle.
 */
public class DrawableRightCenterTextView extends TextView {

	public DrawableRightCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable right = getCompoundDrawables()[2];
		if (right != null) {
			float bodyWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
					+ right.getBounds().width();
			canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
		}
		super.onDraw(canvas);
	}
}
