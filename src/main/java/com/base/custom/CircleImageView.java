/*
 * Gives RoundImageView a circle in place of its rounded rectangle.
 */
package com.base.custom;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import com.base.custom.imge.RoundImageView;

/**
 * 圆形图片: draws its image cut to the largest centred circle.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addShape(Path path, int width, int height) {
        // For a 200×100 view the centre is (100, 50) and the radius is 50, so the image is cut on
        // the left and right.
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }
}
