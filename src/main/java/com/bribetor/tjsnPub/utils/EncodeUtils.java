package com.bribetor.tjsnPub.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 编码工具
 */
public class EncodeUtils {

	/**
	 * Decodes a URL-encoded UTF-8 string, e.g. "http%3A%2F%2Fa%2Fb" gives "http://a/b".
	 */
	public static String urlDecode(String input) {
		try {
			return URLDecoder.decode(input, Constants.CHAR_SET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
