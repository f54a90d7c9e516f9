package com.base.custom.imge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: draws its image cut to a rounded rectangle (radius 8dp); subclasses may give another shape.
 */
public class RoundImageView extends ImageView {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Adds the shape that stays visible, in view coordinates. */
    protected void addShape(Path path, int width, int height) {
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        path.reset();
        addShape(path, getWidth(), getHeight());
        path.setFillType(Path.FillType.INVERSE_WINDING); // clear everything outside the shape
        canvas.drawPath(path, clearPaint);
        canvas.restoreToCount(layer);
    }
}
