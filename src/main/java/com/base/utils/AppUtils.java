/*
 * Static helpers that read the app's label and version, mask phone numbers, hide the soft keyboard
 * and strip leading zeros from a field.
 */
package com.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * App and input helpers.
 */
public class AppUtils {

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string when the package manager cannot find this package.
			return "";
		}
	}

	/** Hides the middle four digits of an 11-digit number: 138****1234. */
	public static String getPhoneNo(String phone) {
		// Any other length is returned as given.
		if (phone.length() != 11) {
			return phone;
		}
		// For "13812341234": "138" + "****" + "1234".
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public static void closeKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the field must be attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** Keeps an amount field from starting with 0. */
	public static void deleteFirst0(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Deleting inside afterTextChanged fires it again, so "007" becomes "7" one zero
				// at a time.
				if (s.length() > 0 && s.charAt(0) == '0') {
					s.delete(0, 1);
				}
			}
		});
	}
}
