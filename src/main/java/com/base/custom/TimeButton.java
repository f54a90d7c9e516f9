/*
 * left holds the seconds still to show, and text holds the label to restore; the tick runnable
 * counts left down once a second through the view's message queue.
 */
package com.base.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 验证码倒计时按钮: startScheduleTime() disables the button and counts down 60 seconds on it, then
 * restores its text and enables it again.
 */
public class TimeButton extends Button {
    private static final int SECONDS = 60;
    private CharSequence text;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 61, the first run shows 60 and the 60th run shows 1; the 61st run
            // restores the label and enables the button.
            if (--left > 0) {
                setText(left + "秒后重新获取");
                postDelayed(this, 1000);
            } else {
                setText(text);
                setEnabled(true);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScheduleTime() {
        removeCallbacks(tick);
        // The label is saved only when no countdown is running, so a restart does not keep
        // "N秒后重新获取" as the label.
        if (left <= 0)
            text = getText();
        left = SECONDS + 1;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        if (left > 0) {
            // Setting left to 1 makes the tick finish at once, restoring the label and enabling
            // the button instead of posting another tick.
            left = 1;
            tick.run();
        }
        super.onDetachedFromWindow();
    }
}
