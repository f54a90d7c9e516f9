/*
 * Feeds advert pages to a RollPagerView through LoopPagerAdapter: getRealCount reports the list
 * length, and getView inflates a page for an index and loads its cover URL with the shared
 * placeholder drawable.
 */
package com.base.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.R;
import com.base.bean.AdvertBean;
import com.base.custom.rollviewpager.RollPagerView;
import com.base.custom.rollviewpager.adapter.LoopPagerAdapter;
import com.base.utils.ImageLoadUtils;

import java.util.List;

public class BannerLopAdapter extends LoopPagerAdapter {
    private LayoutInflater mInflater;
    private List<AdvertBean> imageIdList;

    public BannerLopAdapter(Context context, List<AdvertBean> imageIdList, RollPagerView viewPager) {
        super(viewPager);
        this.imageIdList = imageIdList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list and inflater unset; getRealCount then reports 0 for the null list.
     */
    public BannerLopAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(ViewGroup container, int position) {
        final AdvertBean bean = imageIdList.get(position);
        // A new item view is inflated on every call; no view is reused here, unlike BannerAdapter.
        View convertView = mInflater.inflate(R.layout.layout_banner_item, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.banner_item_img);

        ImageLoadUtils.loadImgUrl(bean.getCOVER(), imageView, R.drawable.loading_image_task_list);

        return convertView;
    }

    @Override
    public int getRealCount() {
        return imageIdList == null ? 0 : imageIdList.size();
    }
}
