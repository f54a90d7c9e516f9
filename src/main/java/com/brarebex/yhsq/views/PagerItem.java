/*
 * Holds a tab title with the message and member id that createFragment hands to
 * ContentFragment.instance; the title is only returned, never passed to the fragment.
 */
package com.brarebex.yhsq.views;

import android.support.v4.app.Fragment;

import com.brarebex.yhsq.user.ContentFragment;

public class PagerItem {

	private String mTitle;
	private String mMsg;
	private String memberId;

	public PagerItem(String title, String msg, String memberId) {
		mMsg = msg;
		mTitle = title;
		this.memberId = memberId;
	}

	public Fragment createFragment() {
		return ContentFragment.instance(mMsg, memberId);
	}

	public String getTitle() {
		return mTitle;
	}
}
