/*
 * Builds a fresh row of dots on each initView and recolours them on each setCurrent. Each dot has
 * its own GradientDrawable background, which setCurrent casts back to change the colour.
 */
package com.base.custom.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.base.custom.rollviewpager.HintView;

/**
 * 圆点指示器: one round dot per page, the current one in focusColor, the others in normalColor.
 */
public class ColorPointHintView extends LinearLayout implements HintView {
    private final int focusColor, normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setGravity(gravity);
        // 8dp in pixels: at density 2 this gives 16 px dots with 8 px gaps on each side and 16 px
        // above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            addView(dot, lp);
        }
        // The first dot starts focused; RollPagerView then sets the real current page.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int position) {
        // A position outside 0 to count-1 leaves every dot in normalColor.
        for (int i = 0; i < getChildCount(); i++)
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? focusColor : normalColor);
    }
}
