/*
 * Shows each ClientHistoryBean in the list as a single TextView row holding the bean's name.
 */
package com.brarebex.yhsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarebex.yhsq.R;
import com.brarebex.yhsq.bean.ClientHistoryBean;

import java.util.List;

public class ClientHistoryAdapter extends MyBaseAdapter {

    public ClientHistoryAdapter(Context context, List<?> mlist) {
        super(context, mlist);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A new row is inflated on every call and convertView is ignored. The layout's root must
        // be a TextView, and the list must hold ClientHistoryBean, for the casts to hold.
        TextView tv=(TextView) inflater.inflate(R.layout.search_history_item_layout, null);
        ClientHistoryBean bean=(ClientHistoryBean) mlist.get(position);
        tv.setText(bean.getName());
        return tv;
    }

}
