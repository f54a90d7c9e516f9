/*
 * Supplies banner item views from a list of adverts, loads each cover image by URL and reports
 * taps through BannerClickI. When looping is on and the list is non-empty, getCount reports
 * Integer.MAX_VALUE and getPosition folds every adapter position back into the list by modulo, so
 * scrolling never reaches an end. Item views are recycled through a ViewHolder kept in the view
 * tag, and setInfiniteLoop returns the adapter so it can be chained after construction.
 */
package com.base.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.base.R;
import com.base.bean.AdvertBean;
import com.base.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    DisplayImageOptions imageOptions;

    private boolean isInfiniteLoop;
    private BannerClickI listener;
    /**
     * List size taken once at construction; it stays 0 for a null list and is not refreshed later,
     * and both looping and image loading check it.
     */
    private int size;

    private List<AdvertBean> imageIdList;

    public BannerAdapter(Context context, List<AdvertBean> imageIdList) {
        this.imageIdList = imageIdList;
        if (imageIdList != null)
            this.size = imageIdList.size();

        // The placeholder drawable serves for both an empty URL and a failed load, and RGB_565
        // drops alpha to halve bitmap memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading_image_task_list)
                .showImageOnFail(R.drawable.loading_image_task_list)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        isInfiniteLoop = false;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : imageIdList.size();
    }

    private int getPosition(int position) {
        // Example with size 3 and looping on: position 7 gives 7 % 3 = 1, the second advert.
        return isInfiniteLoop && size > 0 ? position % size : position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup container) {
        final AdvertBean bean = imageIdList.get(getPosition(position));
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_banner_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.banner_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (size != 0)
            ImageLoadUtils.loadImgUrl(bean.getCOVER(), holder.imageView, imageOptions);
        // Set again on every bind so a recycled view reports the advert it now shows; the listener
        // field is read at tap time, so setListener may come later.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickImpl(bean);
                }
            }
        });
        return convertView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public BannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public void setListener(BannerClickI listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface BannerClickI {
        void onClickImpl(AdvertBean bean);
    }
}
