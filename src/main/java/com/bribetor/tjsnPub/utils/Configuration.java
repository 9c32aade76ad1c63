/*
 * Loads configuration.properties from the classpath once, when the class is first used. It returns
 * each setting with a default for a missing key.
 */
package com.bribetor.tjsnPub.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 系统配置: read from configuration.properties, shipped with the app's classes.
 */
public class Configuration {

	/**
	 * Filled only by the static block below; afterwards it is only read.
	 */
	private static final Properties props = new Properties();

	static {
		try {
			// When the resource is missing, in is null and the reader below throws; the catch then
			// leaves props empty, so every getter returns its default.
			InputStream in = Configuration.class.getClassLoader().getResourceAsStream("configuration.properties");
			// Read through a reader in Constants.CHAR_SET, so non-ASCII values are not decoded as
			// ISO-8859-1, as Properties.load(InputStream) would do.
			props.load(new InputStreamReader(in, Constants.CHAR_SET));
			in.close();
		} catch (Exception e) {
			// A failed load is only printed, and the class still loads.
			e.printStackTrace();
		}
	}

	/** 后台服务地址, ends with "/" */
	public static String getServerUrl() {
		// "" when unset, so callers that join paths to it get relative strings.
		return props.getProperty("serverUrl", "");
	}

	/** Web应用首页地址 */
	public static String getWapServerUrl() {
		return props.getProperty("wapServerUrl", "");
	}

	public static int getPageSize() {
		// A value that is not an integer throws NumberFormatException on every call, not just at
		// load time.
		return Integer.parseInt(props.getProperty("pageSize", "15"));
	}

	/** 连接超时(毫秒) */
	public static int getTimeout() {
		return Integer.parseInt(props.getProperty("timeout", "15000"));
	}

	/** 读取超时(毫秒) */
	public static int getSockeout() {
		return Integer.parseInt(props.getProperty("sockeout", "15000"));
	}

	/** "1" turns the debug log on */
	public static String getDebugLogSign() {
		return props.getProperty("debugLogSign", "0");
	}
}
