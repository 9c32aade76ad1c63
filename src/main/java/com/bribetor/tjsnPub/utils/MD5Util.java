package com.bribetor.tjsnPub.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Util {

	/**
	 * The MD5 of the string's bytes in the given charset as 32 lower-case hex digits.
	 */
	public static String md5Degist(String str, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
