/*
 * Settings for one swipe-menu button, kept in package-private fields that SwipeMenuListView reads
 * when it builds the button.
 */
package com.base.pulltorefresh.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: background, optional icon and title, width in px.
 */
public class SwipeMenuItem {

    /**
     * Used only to load the resource drawables given by id.
     */
    private final Context context;
    Drawable background, icon;
    String title;
    /**
     * titleSize is in sp; width is the button's layout width in px.
     */
    int titleColor, titleSize, width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Loads the drawable at once from the context's resources.
     */
    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
