/*
 * Full-screen two-level category picker in a PopupWindow: a parent list and a child list of
 * CategoriesModel, each drawn by a QuickAdapter that colours the checked row and then passes the
 * row to the caller's SelPopuWindowI.convert. A tap in either list marks only that row checked in
 * its backing list, pushes the list back into its adapter and then reports the tap to the caller,
 * which can then load matching children with setChildrenDataList. Tapping custom_other_layout
 * dismisses the window, and dismissing resets the host activity window alpha to 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.R;
import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.bean.CategoriesModel;
import com.base.utils.ScreenUtils;

import java.util.ArrayList;

public class FilterWindow extends PopupWindow {

    private Activity mContext;

    private FSVListView parent_list_content;
    private FSVListView children_list_content;

    /**
     * Caller callback; every row bind in both adapters and every tap in both lists reaches it
     * after the window's own handling.
     */
    private SelPopuWindowI areaItemClickI;

    /**
     * Height in pixels applied to the filter panel inside the screen-sized popup; defaults to the
     * screen height, and a negative value leaves the panel's layout height as inflated.
     */
    private int windowHeight;

    private QuickAdapter<CategoriesModel> parentAdapter;
    private QuickAdapter<CategoriesModel> childrenAdapter;

    private AdapterView.OnItemClickListener parentListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The check state and adapter are updated before the caller is told, so the callback
            // already sees the new selection through getParentDataList.
            parentData = getCheckList(parentData, position);
            parentAdapter.setDataList(parentData);
            areaItemClickI.onItemParentClick(parent, view, position, id);
        }
    };

    private AdapterView.OnItemClickListener childrenListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            childrenData = getCheckList(childrenData, position);
            childrenAdapter.setDataList(childrenData);
            areaItemClickI.onItemChildrenClick(parent, view, position, id);
        }
    };

    /**
     * Backing lists for the two adapters; the setters replace these references, and getCheckList
     * changes the CategoriesModel objects inside them in place.
     */
    private ArrayList<CategoriesModel> parentData = new ArrayList<>();
    private ArrayList<CategoriesModel> childrenData = new ArrayList<>();

    public FilterWindow(Activity context) {
        super(context);
        this.mContext = context;
        windowHeight = ScreenUtils.getScreenHeight(mContext);
        initPopupWindow();
    }

    public FilterWindow(Activity context, SelPopuWindowI areaItemClickI) {
        super(context);
        this.mContext = context;
        this.areaItemClickI = areaItemClickI;
        windowHeight = ScreenUtils.getScreenHeight(mContext);
        initPopupWindow();
    }

    public FilterWindow(Activity context, SelPopuWindowI areaItemClickI, int windowHeight) {
        super(context);
        this.mContext = context;
        this.areaItemClickI = areaItemClickI;
        this.windowHeight = windowHeight;
        initPopupWindow();
    }

    @SuppressLint("InflateParams")
    private void initPopupWindow() {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_filter_popuwindow, null);
        rootView.findViewById(R.id.custom_other_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout custom_filter_layout = (LinearLayout) rootView.findViewById(R.id.custom_filter_layout);
        parent_list_content = (FSVListView) rootView.findViewById(R.id.parent_list_content);

        // Checked parent rows get a light grey background and the theme text colour, others white
        // and the main colour; because rows are rebound, both branches set both properties.
        parentAdapter = new QuickAdapter<CategoriesModel>(mContext, R.layout.custom_filter_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CategoriesModel item, int position) {
                TextView area_list_name = helper.getView(R.id.area_list_name);
                RelativeLayout layoutRoot = helper.getView(R.id.view_parent);

                if (item.isChecked()) {
                    layoutRoot.setBackgroundColor(0xFFEEEEEE);
                    area_list_name.setTextColor(context.getResources().getColor(R.color.sys_theme_color));
                } else {
                    layoutRoot.setBackgroundColor(0xFFFFFFFF);
                    area_list_name.setTextColor(context.getResources().getColor(R.color.sys_main_color));
                }

                areaItemClickI.convert(helper, item, position);
            }
        };
        parent_list_content.setAdapter(parentAdapter);
        parent_list_content.setOnItemClickListener(parentListener);

        children_list_content = (FSVListView) rootView.findViewById(R.id.children_list_content);
        // Child rows only change text colour when checked.
        childrenAdapter = new QuickAdapter<CategoriesModel>(mContext, R.layout.custom_areas_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CategoriesModel item, int position) {
                TextView area_list_name = helper.getView(R.id.area_list_name);

                if (item.isChecked())
                    area_list_name.setTextColor(context.getResources().getColor(R.color.sys_theme_color));
                else
                    area_list_name.setTextColor(context.getResources().getColor(R.color.sys_main_color));

                areaItemClickI.convert(helper, item, position);
            }
        };
        children_list_content.setAdapter(childrenAdapter);
        children_list_content.setOnItemClickListener(childrenListener);
        // An empty ColorDrawable as selector means no pressed highlight is drawn on child rows.
        children_list_content.setSelector(new ColorDrawable());

        setContentView(rootView);

        // The popup itself is screen-sized; only the inner filter panel takes windowHeight.
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ScreenUtils.getScreenHeight(mContext));

        // Example: windowHeight 600 sets the panel's layout height to 600 px; the shorter
        // constructors pass the screen height.
        if (windowHeight >= 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) custom_filter_layout.getLayoutParams();
            params.height = windowHeight;
            custom_filter_layout.setLayoutParams(params);
        }

        setFocusable(true);
        setTouchable(true);

        update();
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(dismissListener);
    }

    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    /**
     * Marks only the row at position checked and clears all others; a position outside 0..size-1
     * leaves every row unchecked. Returns the same list it was given.
     */
    private ArrayList<CategoriesModel> getCheckList(ArrayList<CategoriesModel> areaBeans, int position) {
        for (int i = 0; i < areaBeans.size(); i++) {
            if (i == position)
                areaBeans.get(i).setChecked(true);
            else
                areaBeans.get(i).setChecked(false);
        }

        return areaBeans;
    }

    /**
     * Position must lie in 0..size-1 of parentData. Only the ListView's checked item and scroll
     * position change; the models' checked flags, which drive row colours, stay as they are.
     */
    public void setParentPos(int position) {
        if (parentData == null || parentData.size() < position + 1 || position < 0)
            return;

        parent_list_content.setItemChecked(position, true);
        parent_list_content.smoothScrollToPosition(position);
    }

    /**
     * The parent position is applied first, so an out-of-range child position still leaves the
     * parent set.
     */
    public void setChildPos(int parentPos, int position) {
        setParentPos(parentPos);

        if (childrenData == null || childrenData.size() < position + 1 || position < 0)
            return;

        children_list_content.setItemChecked(position, true);
        children_list_content.smoothScrollToPosition(position);
    }

    public ArrayList<CategoriesModel> getParentDataList() {
        return parentData;
    }

    public void setParentDataList(ArrayList<CategoriesModel> dataList) {
        this.parentData = dataList;
        parentAdapter.setDataList(parentData);
    }

    public ArrayList<CategoriesModel> getChildrenDataList() {
        return childrenData;
    }

    public void setChildrenDataList(ArrayList<CategoriesModel> dataList) {
        this.childrenData = dataList;
        childrenAdapter.setDataList(childrenData);
    }

    /**
     * Changes the alpha of the host activity's whole window, not of the popup; 1f is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public interface SelPopuWindowI {
        void convert(BaseAdapterHelper helper, CategoriesModel item, int position);

        void onItemParentClick(AdapterView<?> parent, View view, int position, long id);

        void onItemChildrenClick(AdapterView<?> parent, View view, int position, long id);
    }

}
