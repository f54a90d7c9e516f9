/*
 * Share board in a PopupWindow: six platform buttons all forward to one caller-supplied click
 * listener, which must tell them apart by view id, while the cancel button only dismisses the
 * popup.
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
 * share board, using popup window
 */
public class CustomShareBoard extends PopupWindow {
    private View.OnClickListener listener;

    /**
     * Creates a popup with no content view; only the constructor taking a listener inflates the
     * board.
     */
    public CustomShareBoard(Context context) {
        super(context);
    }

    public CustomShareBoard(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.custom_share_board, null);

        // Each call reads the listener field, so it has to be assigned before initView runs, as
        // the constructor does.
        rootView.findViewById(R.id.share_planform_weixin).setOnClickListener(listener);
        rootView.findViewById(R.id.share_planform_wxcircle).setOnClickListener(listener);
        rootView.findViewById(R.id.share_planform_qq).setOnClickListener(listener);
        rootView.findViewById(R.id.share_planform_qqzoom).setOnClickListener(listener);
        rootView.findViewById(R.id.share_planform_sina).setOnClickListener(listener);
        rootView.findViewById(R.id.share_planform_copy).setOnClickListener(listener);

        rootView.findViewById(R.id.custome_share_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events such as back; the transparent ColorDrawable
        // gives it a background without drawing anything.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true);
    }
}
