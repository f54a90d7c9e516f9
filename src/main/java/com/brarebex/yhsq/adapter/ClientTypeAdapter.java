/*
 * Lists plain strings as ChoiceView rows, putting the shared selected_icon at the right of any row
 * that reports itself checked.
 */
package com.brarebex.yhsq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.views.ChoiceView;

import java.util.List;

public class ClientTypeAdapter extends MyBaseAdapter {

    private Drawable drawable;

    public ClientTypeAdapter(Context context, List<?> mlist) {
        super(context, mlist);

        // Loaded once per adapter and given bounds equal to its minimum size, so one instance
        // serves every checked row.
        drawable = context.getResources().getDrawable(R.drawable.selected_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChoiceView view = null;

        // Reuses convertView when present, so a recycled row brings its own checked state, which
        // decides the icon below.
        if (convertView == null) {
            view = new ChoiceView(context, R.layout.client_type_item_layout);
        } else {
            view = (ChoiceView) convertView;
        }

        if (view.isChecked()) {
            view.setCompoundDrawable(null, null, drawable, null);
        } else {
            view.setCompoundDrawable(null, null, null, null);
        }
        // The list must hold Strings; any other element type fails this cast.
        view.setCheckText((String) mlist.get(position));
        return view;
    }

}
