/*
 * Releases views before they are discarded. The lighter variant drops their image and compound
 * drawable references. The stronger variant calls Bitmap.recycle on the bitmaps behind ImageView
 * drawables and behind other views' backgrounds. Both public methods empty the passed list
 * afterwards, so callers must not reuse it expecting the views to remain.
 */
package com.base.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi") public class RecycleBitmapInLayout{
	/**
	 * Only detaches content; bitmaps are not recycled, and ViewGroup children are removed without
	 * being processed themselves.
	 */
	public void recycleViews(ArrayList<View> recycleViews) {
		for (int i = 0; i < recycleViews.size(); i++) {
			View toBeRecycle = recycleViews.get(i);
			if (toBeRecycle instanceof ImageView) {
				((ImageView) toBeRecycle).setImageBitmap(null);
			} else if (toBeRecycle instanceof TextView) {
				((TextView) toBeRecycle).setCompoundDrawables(null, null, null,
						null);
			} else if (toBeRecycle instanceof ViewGroup) {
				((ViewGroup) toBeRecycle).removeAllViews();
			}
			toBeRecycle.destroyDrawingCache();
		}
		recycleViews.clear();
	}

	public void recycle(ArrayList<View> viewList) {
		for (int i = 0; i < viewList.size(); i++) {
			View toBeRecycle = viewList.get(i);
			if (toBeRecycle instanceof ImageView) {
				recycleImageViewBitMap((ImageView) toBeRecycle);
			} else if (toBeRecycle instanceof TextView) {
				((TextView) toBeRecycle).setCompoundDrawables(null, null, null,
						null);
			} else {
				// Backgrounds are recycled only on this branch, so an ImageView or TextView keeps
				// its background bitmap.
				recycleBackgroundBitMap(toBeRecycle);
				if (toBeRecycle instanceof ViewGroup) {
					((ViewGroup) toBeRecycle).removeAllViews();
				}
			}
			toBeRecycle.destroyDrawingCache();
		}
		viewList.clear();
	}

	private void recycleBackgroundBitMap(View v) {
		if (v != null) {
			Drawable bmpDraw = v.getBackground();
			// The background is detached before its bitmap is recycled so the view never draws a
			// recycled bitmap; any other holder of that bitmap loses it too.
			v.setBackground(null);
			if (bmpDraw instanceof BitmapDrawable) {
				rceycleBitmapDrawable((BitmapDrawable) bmpDraw);
			}
		}
	}

	private void recycleImageViewBitMap(ImageView v) {
		if (v != null) {
			Drawable bmpDraw = v.getDrawable();
			v.setImageDrawable(null);
			if (bmpDraw instanceof BitmapDrawable) {
				rceycleBitmapDrawable((BitmapDrawable) bmpDraw);
			}
		}
	}

	private void rceycleBitmapDrawable(BitmapDrawable bmpDraw) {
		if (bmpDraw != null) {
			Bitmap bitmap = bmpDraw.getBitmap();
			rceycleBitmap(bitmap);
		}
	}

	private void rceycleBitmap(Bitmap bitmap) {
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			bitmap.recycle();
		}
	}
}
