/*
 * Image-source picker in a PopupWindow with camera, photo and cancel buttons; the window handles
 * all three clicks itself, dismisses, and for camera or photo then calls the matching GetImgPopuI
 * method.
 */
package com.base.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.base.R;

/**
 * image picker, using popup window
 */
public class GetImgPopupWindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private GetImgPopuI imgPopuI;
    private String phonePath;

    /**
     * Creates a popup with no content view and no callback; only the other constructor inflates
     * select_image_pop.
     */
    public GetImgPopupWindow(Context context) {
        super(context);
    }

    public GetImgPopupWindow(Context context, GetImgPopuI imgPopuI) {
        super(context);
        this.imgPopuI = imgPopuI;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.select_image_pop, null);

        conentView.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
        conentView.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(this);
        conentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);

        setContentView(conentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Touches outside the popup are not used to close it; the buttons, showPopupWindow or
        // dismiss close it.
        setOutsideTouchable(false);
        update();

        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * Toggles: shows the popup under parent with no offset when hidden, and dismisses it when
     * already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public String getPhonePath() {
        return this.phonePath;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.item_popupwindows_camera) {
            // Dismisses before the callback, so the callback runs with the popup already closed.
            dismiss();
            imgPopuI.onCameraListener();
        } else if (v.getId() == R.id.item_popupwindows_Photo) {
            dismiss();
            imgPopuI.onPhotoListener();
        } else if (v.getId() == R.id.item_popupwindows_cancel) {
            dismiss();
        }
    }

    public interface GetImgPopuI {
        public void onCameraListener();

        public void onPhotoListener();
    }
}
