package com.bribetor.tjsnPub.utils;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * The MD5 of the string's UTF-8 bytes as 32 upper-case hex digits.
	 */
	public String getMD5ofStr(String str) {
		return MD5Util.md5Degist(str, Constants.CHAR_SET).toUpperCase();
	}
}
