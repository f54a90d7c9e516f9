/*
 * Builds each popup list row in code as a centered white TextView showing the String at that
 * position.
 */
package com.brarebex.yhsq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.base.utils.DensityUtil;
import com.brarebex.yhsq.R;

import java.util.List;

public class PopLvAdapter extends MyBaseAdapter {

    public PopLvAdapter(Context context, List<?> mlist) {
        super(context, mlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused; a fresh view is made on every call.
        TextView tv=new TextView(context);

        // AbsListView.LayoutParams are used because the row sits in a list; the width fills the
        // list and the height wraps the text.
        tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        tv.setBackgroundResource(R.drawable.gray_light_selector);
        tv.setText((String)mlist.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp.
        tv.setTextSize(2,16);
        // The converted 8 is applied to top and bottom only, leaving no side padding.
        int p= DensityUtil.dip2px(context, 8);
        tv.setPadding(0, p, 0, p);

        return tv;
    }

}
