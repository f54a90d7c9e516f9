/*
 * Full-screen single-list picker in a PopupWindow, generic over the item type: its QuickAdapter
 * passes every row bind to SelPopuWindowI.convert and every tap to SelPopuWindowI.onItemClick, so
 * the window keeps no selection state of its own. Tapping custom_other_layout dismisses it, and
 * dismissing resets the host activity window alpha to 1.
 */
package com.base.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.base.R;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.utils.ScreenUtils;

import java.util.ArrayList;

public class SelPopuWindow<T> extends PopupWindow {
    private Activity mContext;

    private LinearLayout rootView;
    private FSVListView area_list_content;

    private SelPopuWindowI<T> areaItemClickI;

    /**
     * Height in pixels applied to the list panel; defaults to the screen height and is skipped
     * when negative.
     */
    private int windowHeight;

    private QuickAdapter<T> quickAdapter;

    private ArrayList<T> dataList = new ArrayList<>();

    public SelPopuWindow(Activity context) {
        super(context);
        this.mContext = context;
        windowHeight = ScreenUtils.getScreenHeight(mContext);
        initPopupWindow();
    }

    public SelPopuWindow(Activity context, SelPopuWindowI<T> areaItemClickI) {
        super(context);
        this.mContext = context;
        this.areaItemClickI = areaItemClickI;
        windowHeight = ScreenUtils.getScreenHeight(mContext);
        initPopupWindow();
    }

    public SelPopuWindow(Activity context, SelPopuWindowI<T> areaItemClickI, int windowHeight) {
        super(context);
        this.mContext = context;
        this.areaItemClickI = areaItemClickI;
        this.windowHeight = windowHeight;
        initPopupWindow();
    }

    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_areas_popuwindow, null);
        rootView.findViewById(R.id.custom_other_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout area_list_layout = (LinearLayout) rootView.findViewById(R.id.area_list_layout);
        area_list_content = (FSVListView) rootView.findViewById(R.id.area_list_content);

        quickAdapter = new QuickAdapter<T>(mContext, R.layout.custom_areas_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, T item, int position) {
                areaItemClickI.convert(helper, item, position);
            }
        };
        area_list_content.setAdapter(quickAdapter);
        // Starts the adapter on an empty list so the window can be shown before setDataList
        // supplies data.
        quickAdapter.setDataList(dataList);

        area_list_content.setOnItemClickListener(clickListener);

        setContentView(rootView);

        // The popup spans the whole screen, so the list panel's own height is set separately
        // below.
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ScreenUtils.getScreenHeight(mContext));

        // Example: windowHeight 500 gives the panel a layout height of 500 px while the popup
        // stays screen-sized; a negative value keeps the height from the layout file.
        if (windowHeight >= 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) area_list_layout.getLayoutParams();
            params.height = windowHeight;
            area_list_layout.setLayoutParams(params);
        }

        setFocusable(true);
        setTouchable(true);

        update();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(dismissListener);
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            areaItemClickI.onItemClick(parent, view, position, id);
        }
    };

    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    public ArrayList<T> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list reference, so getDataList returns that same list, and hands it to
     * the adapter.
     */
    public void setDataList(ArrayList<T> dataList) {
        this.dataList = dataList;
        quickAdapter.setDataList(dataList);
    }

    /**
     * Dims or restores the host activity's whole window; 1f is fully opaque, the value used on
     * dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 设置根容器的高度
     */
    public void setRootHeight(int height) {
        // Resizes the popup itself rather than the list panel; update applies the new size to a
        // showing popup, and the background is set again afterwards.
        setHeight(height);
        update();

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Sets gravity on the root LinearLayout, which places the list panel inside the screen-sized
     * popup, for example Gravity.BOTTOM.
     */
    public void setRootGravity(int gravity) {
        rootView.setGravity(gravity);
    }

    public interface SelPopuWindowI<T> {
        void convert(BaseAdapterHelper helper, T item, int position);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

}
