/*
 * Loading indicators: NetLoadDialog builds its spinner view in onCreate and starts a repeating
 * rotation on each show, while createLoadingDialog builds a separate plain Dialog with a different
 * animation already started.
 */
package com.base.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.R;

public class NetLoadDialog extends Dialog {
    Animation anim_2;
    ImageView vLoading;
    Context context;

    public NetLoadDialog(Context context) {
        super(context, R.style.HKDialogLoading);
        this.context = context;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which addContentView does
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);

        anim_2 = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat);
        // A linear interpolator keeps the rotation at constant speed so repeats join without
        // easing.
        anim_2.setInterpolator(new LinearInterpolator());

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_network_loading, null);
        vLoading = (ImageView) view.findViewById(R.id.loading_icon_img);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.addContentView(view, lp);

        // Outside taps do not close the dialog; the back key is handled in onKeyDown.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The back key hides the dialog instead of dismissing it and consumes the event; any other key
     * returns false without reaching the superclass handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
            flag = true;
        }
        return flag;
    }

    /**
     * vLoading is assigned only in onCreate, which Dialog runs when super.show() first creates the
     * dialog, so the animation must start after that call.
     */
    public void show() {
        super.show();
        vLoading.startAnimation(anim_2);
    }

    /**
     * 得到自定义的progressDialog
     */
    @SuppressLint("InflateParams")
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.custom_network_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v
                .findViewById(R.id.loading_icon_img);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        // Not cancelable, so neither back nor an outside tap closes it; the caller has to dismiss
        // it.
        loadingDialog.setCancelable(false);// 是否可以按“返回键”消失
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }
}
