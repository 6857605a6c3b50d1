package coop.nddb.utils;

import java.util.regex.Pattern;

public class StringUtility {

	/**
	 * True for null or "". Callers trim first where spaces alone must count as empty.
	 */
	public static boolean isNullString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Splits on every separator. Empty parts between separators are kept, trailing ones are
	 * dropped, and null or "" gives an empty array.
	 */
	public static String[] split(String str, char separator) {
		if (isNullString(str)) {
			return new String[0];
		}
		return str.split(Pattern.quote(String.valueOf(separator)));
	}

	/**
	 * Puts a zero before a bare decimal point, so ".5" is shown as "0.5".
	 */
	public static String padZero(String value) {
		if (value != null && value.startsWith(".")) {
			return "0" + value;
		}
		return value;
	}
}
