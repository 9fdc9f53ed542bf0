package com.belviro.tools;

/**
 * Number checks of group ids and similar texts.
 */
public class NumberUtils {

	/** True for a non-empty text of digits only. */
	public static boolean isDigits(String str) {
		if (str == null || str.isEmpty()) return false;
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) return false;
		}
		return true;
	}

	/** True for a text that is a (possibly signed, possibly decimal) number. */
	public static boolean isNumber(String str) {
		if (str == null || str.trim().isEmpty()) return false;
		try {
			Double.parseDouble(str.trim());
			return !str.trim().endsWith("d") && !str.trim().endsWith("f")
					&& !str.trim().endsWith("D") && !str.trim().endsWith("F");
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
