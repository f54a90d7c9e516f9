/*
 * Builds a drop-down popup that offers one store action and a cancel option. The constructor
 * inflates the layout and routes every clickable view to this instance. It hides whichever action
 * button matches the store's current state. showPopupWindow toggles the popup under an anchor
 * view, and onClick dismisses it before forwarding the choice to the supplied StoreManagerPopuI
 * callback.
 */
package com.brarebex.yhsq.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.StoresBean;

public class StorePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the chosen action; only the three-argument constructor sets it, and the
     * single-argument constructor also inflates no content.
     */
    private StoreManagerPopuI managerPopuI;
    private View conentView;
    private TextView area_mer_one, area_mer_two, area_mer_three;
    private LinearLayout area_three_layout;

    public StorePopupWindow(Context mContext) {
        super(mContext);
    }

    @SuppressLint("InflateParams")
    public StorePopupWindow(Context mContext, StoreManagerPopuI mPopuI, StoresBean storesBean) {
        super(mContext);
        managerPopuI = mPopuI;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.area_merchant_operate_popu, null);
        area_mer_one = (TextView) conentView.findViewById(R.id.area_mer_one);
        area_mer_one.setOnClickListener(this);
        area_mer_two = (TextView) conentView.findViewById(R.id.area_mer_two);
        area_mer_two.setOnClickListener(this);
        area_mer_three = (TextView) conentView.findViewById(R.id.area_mer_three);
        area_mer_three.setOnClickListener(this);
        area_three_layout = (LinearLayout) conentView.findViewById(R.id.area_three_layout);
        View mCancel = conentView.findViewById(R.id.area_mer_cancel);
        mCancel.setOnClickListener(this);
        area_mer_one.setText("上线");
        area_mer_two.setText("下线");
        // 只显示与当前状态相反的操作
        if (storesBean.getLINESHOP_STATE() == 0) {
            area_mer_one.setVisibility(View.GONE);
        } else {
            area_mer_two.setVisibility(View.GONE);
        }
        // The third option row from the shared layout has no role here, so it is always hidden.
        area_three_layout.setVisibility(View.GONE);
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

    }

    /**
     * The first method fires for the first button and the second method for the second button,
     * each after the popup has been dismissed.
     */
    public interface StoreManagerPopuI {
        void onFirstListener();

        void onSecondListener();
    }

    /**
     * A second call while the popup is showing closes it, so repeated taps on the same anchor
     * toggle it; it opens directly below the anchor with zero offset.
     */
    public void showPopupWindow(View clickView) {
        if (!this.isShowing()) {
            this.showAsDropDown(clickView, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the popup is already closed when the listener runs.
        if (v.getId() == R.id.area_mer_one) {
            dismiss();
            managerPopuI.onFirstListener();
        } else if (v.getId() == R.id.area_mer_two) {
            dismiss();
            managerPopuI.onSecondListener();
        } else if (v.getId() == R.id.area_mer_cancel) {
            dismiss();
        }
    }

}
