package com.bribetor.tjsnPub.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeHelper {

	/** The current time of day as hours and minutes, e.g. "09:05". */
	public static String getCurrentMs() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}
}
