package com.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text checks used by the forms.
 */
public class StringUtils {

	/** Weights and check characters of the 18-digit resident ID number (GB 11643). */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECKS = "10X98765432";

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/** Mainland mobile number: 11 digits starting with 13..19. */
	public static boolean checkMobilePhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}

	/** At least two Chinese characters (a middle dot is allowed). */
	public static boolean checkRealName(String name) {
		return name.matches("[\\u4e00-\\u9fa5·]{2,}");
	}

	public static boolean isEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** True for an http(s) address, false for a local path or null. */
	public static boolean IsURL(String url) {
		return url != null && url.matches("(?i)https?://\\S+");
	}

	/**
	 * 15-digit (old) or 18-digit ID number with a real birth date; the 18-digit form also has to
	 * carry the right check character.
	 */
	public static boolean IDCardValidate(String id) {
		if (id.matches("\\d{15}")) {
			return isPastDate("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[\\dXx]") || !isPastDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	private static boolean isPastDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			return format.parse(yyyyMMdd).before(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
