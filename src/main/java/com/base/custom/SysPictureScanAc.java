/*
 * Paged image preview: image URLs from the "IMGS" extra feed a ViewPager whose adapter inflates
 * one item per URL, strips anything after "@" and loads the image with a default placeholder. A
 * counter shows the 1-based page over the total and is updated from onPageSelected, and either the
 * close button or the left title action finishes the screen. An optional caption comes from the
 * static SysConstant.evaContent and is cleared in onDestroy, so it does not carry over to the next
 * opening.
 */
package com.base.custom;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.R;
import com.base.app.NBaseActivity;
import com.base.utils.ImageLoadUtils;
import com.base.utils.StringUtils;
import com.base.utils.SysConstant;

/**
 * 图片预览
 */
public class SysPictureScanAc extends NBaseActivity implements
        ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView pageText, page_content;

    private String[] IMGS;

    private boolean editable = false;

    @Override
    protected void initViewData() {
        super.initViewData();
        setContentView(R.layout.sys_image_scan_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        page_content = (TextView) findViewById(R.id.page_content);
        pageText = (TextView) findViewById(R.id.page_text);
        // Starting page index, default 0; the counter shows it plus one, so index 2 of 5 images
        // reads "3/5".
        int image_position = getIntent().getIntExtra("image_position", 0);
        editable = getIntent().getBooleanExtra("editable", false);
        // IMGS must be non-null here: both the counter and getCount read its length.
        IMGS = getIntent().getStringArrayExtra("IMGS");
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(image_position);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        pageText.setText((image_position + 1) + "/" + IMGS.length);
        findViewById(R.id.image_scan_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The caption is set only when evaContent is non-empty; otherwise the layout's own text
        // stays.
        if (!StringUtils.isEmpty(SysConstant.evaContent))
            page_content.setText(SysConstant.evaContent);
    }

    class ViewPagerAdapter extends PagerAdapter {

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(SysPictureScanAc.this).inflate(R.layout.sys_scan_image_item, null);
            ImageView onlyImageView = (ImageView) view.findViewById(R.id.image_view);
            // Same "@" rule as the single viewer: "b.png@1x" loads "b.png".
            String pathUrl = IMGS[position];
            if (!StringUtils.isEmpty(pathUrl)) {
                String[] paths = pathUrl.split("@");
                pathUrl = paths[0];
            }
            ImageLoadUtils.loadImgUrl(pathUrl, onlyImageView, R.drawable.load_image_default);

            ImageView image_view_delete = (ImageView) view.findViewById(R.id.image_view_delete);
            // When not editable the delete icon is INVISIBLE rather than GONE, so it keeps its
            // space in the item layout.
            if (editable) {
                image_view_delete.setVisibility(View.VISIBLE);
            } else {
                image_view_delete.setVisibility(View.INVISIBLE);
            }
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares
            // identity and destroyItem casts it back to remove it.
            return view;
        }

        @Override
        public int getCount() {
            return IMGS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }

    @Override
    public void leftListener() {
        finish();
    }

    @Override
    public void rightListener() {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        pageText.setText((arg0 + 1) + "/" + IMGS.length);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysConstant.evaContent = null;
    }

}
