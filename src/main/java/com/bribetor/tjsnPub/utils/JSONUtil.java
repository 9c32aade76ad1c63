package com.bribetor.tjsnPub.utils;

import com.bribetor.tjsnPub.client.BaseClient;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON工具
 */
public class JSONUtil {

	/**
	 * A JSON object as a map; text that is not one gives an empty map.
	 */
	public static Map<String, Object> readJsonMapObject(String json) {
		try {
			return BaseClient.objectMapper.readValue(json, Map.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new HashMap<String, Object>();
		}
	}
}
