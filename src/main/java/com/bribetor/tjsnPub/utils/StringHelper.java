package com.bribetor.tjsnPub.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具
 */
public class StringHelper {

	/**
	 * null, "" and white space only are blank.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * null becomes "", anything else its toString().
	 */
	public static String convertToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * num of total as a percentage with scale decimals, rounded down, e.g. (1, 3, 0) gives "33%".
	 * A total of zero or less gives 0.
	 */
	public static String getPercent(long num, long total, int scale) {
		BigDecimal percent = total <= 0 ? BigDecimal.ZERO
				: BigDecimal.valueOf(num * 100).divide(BigDecimal.valueOf(total), scale, RoundingMode.DOWN);
		return percent.setScale(scale, RoundingMode.DOWN).toPlainString() + "%";
	}
}
