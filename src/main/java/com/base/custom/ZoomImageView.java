package com.base.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放图片: the image is fitted to the view; pinch zooms (1x to 4x), a double tap toggles 1x/2.5x, a
 * drag pans the zoomed image within its edges, and a single tap performs a click.
 */
public class ZoomImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f, dx, dy; // user zoom and pan on top of the fitted image
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(scale > 1f ? 1f : 2.5f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dx -= distanceX;
                dy -= distanceY;
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (gestureDetector != null) { // null while ImageView's constructor sets the XML image
            scale = 1f;
            dx = dy = 0;
            apply();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Zooms to s keeping the point (fx, fy) still. */
    private void zoom(float s, float fx, float fy) {
        s = Math.max(1f, Math.min(s, 4f));
        dx = fx - (fx - dx) * s / scale;
        dy = fy - (fy - dy) * s / scale;
        scale = s;
        apply();
    }

    private void apply() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return;
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);
        matrix.mapRect(image);
        // centre an image smaller than the view, otherwise keep its edges outside the view
        float ox = image.width() <= getWidth() ? (getWidth() - image.width()) / 2 - image.left
                : image.left > 0 ? -image.left : image.right < getWidth() ? getWidth() - image.right : 0;
        float oy = image.height() <= getHeight() ? (getHeight() - image.height()) / 2 - image.top
                : image.top > 0 ? -image.top : image.bottom < getHeight() ? getHeight() - image.bottom : 0;
        dx += ox;
        dy += oy;
        matrix.postTranslate(ox, oy);
        setImageMatrix(matrix);
    }
}
