/*
 * Shows a one-time guide: a ViewPager of pages built from the drawable ids in imageId, a row of
 * indicator dots with one dot per page, and a start button that appears on the last page. onCreate
 * builds the dots and the page views into two arrays. The inner adapter and onPageSelected then
 * index those arrays by page position, so both must keep the same length as imageId. Tapping the
 * start button clears the first-launch value through the application object and replaces this
 * screen with MainActivity.
 */
package com.brarebex.yhsq.acount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.app.NBaseActivity;
import com.base.utils.ImageLoadUtils;
import com.brarebex.yhsq.MainActivity;
import com.brarebex.yhsq.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_guide)
public class GuideActivity extends NBaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	// Dot
	private LinearLayout viewGroup;
	private ImageView start_but;
	private ImageView[] dotImageViews;
	private View[] imageViews;
	/**
	 * Drives the page count: the dot array and the page array are both sized from it, and its last
	 * index marks the page that shows the start button.
	 */
	private int[] imageId = new int[] { R.drawable.guide_01 };
	@ViewInject(R.id.start_but_layout)
	private LinearLayout start_but_layout;

	/**
	 * Pages are prebuilt in imageViews, so instantiateItem only attaches the stored view and
	 * returns that same view as the page key, which is why isViewFromObject can compare by
	 * identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews[position]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews[position], 0);
			return imageViews[position];
		}
	}

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 点
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// Button
		start_but = (ImageView) findViewById(R.id.start_but);
		start_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs before MainActivity starts and before finish removes this screen, so the
				// value is written before the guide is left.
				application.setFirstValue(mContext, false);
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});

		dotImageViews = new ImageView[imageId.length];
		for (int i = 0; i < dotImageViews.length; i++) {
			ImageView mImageView = new ImageView(this);
			mImageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			dotImageViews[i] = mImageView;
			// Dot 0 starts highlighted because the pager opens on page 0.
			if (i == 0) {
				dotImageViews[i].setBackgroundResource(R.drawable.guide_hotpot_1);
			} else {
				dotImageViews[i].setBackgroundResource(R.drawable.guide_hotpot_0);
			}
			// These wrap-content params replace the 10x10 params set above when the view is added;
			// the margins of 5 are in pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 5;// 设置点点点view的左边距
			params.rightMargin = 5;// 设置点点点view的右边距
			viewGroup.addView(mImageView, params);
		}

		imageViews = new View[imageId.length];
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < imageViews.length; i++) {
			View view = inflater.inflate(R.layout.home_vertical_item, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.home_vertical_image);
			ImageLoadUtils.loadImgUrl("drawable://" + imageId[i], mImageView);
			addRecycleView(view);
			imageViews[i] = view;
		}

		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(this);

		viewPager.setCurrentItem(0);
		// When the first page is also the last, the start button is shown here with the same
		// looping animation that onPageSelected uses for the last page.
		if (imageId.length == 1) {
			start_but_layout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.banner_tips_anim);
			animation.setRepeatCount(Animation.INFINITE);
			start_but_layout.startAnimation(animation);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Dot settings.
		setImageBackground(position);

		// Button
		if (position == imageId.length - 1) {
			start_but_layout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.banner_tips_anim);
			animation.setRepeatCount(Animation.INFINITE);
			start_but_layout.startAnimation(animation);
			viewGroup.setVisibility(View.GONE);
		} else {
			viewGroup.setVisibility(View.GONE);
			start_but_layout.setVisibility(View.GONE);
		}
	}

	// Dot 切换
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < dotImageViews.length; i++) {
			if (i == selectItems) {
				dotImageViews[i].setBackgroundResource(R.drawable.guide_hotpot_1);
			} else {
				dotImageViews[i].setBackgroundResource(R.drawable.guide_hotpot_0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the activity's default key handling is skipped
		// for every key.
		return false;
	}

	@Override
	public void leftListener() {

	}

	@Override
	public void rightListener() {

	}
}
