/*
 * Converts org.json trees into plain Java collections. toMap and toList walk an object or array,
 * and convertJsonValue recurses into nested JSONObject and JSONArray values, so nested containers
 * come out as HashMap and ArrayList. The parse helpers first build the tree from a string and hide
 * parse errors: a failed object parse gives a null map and a failed array parse gives an empty
 * list. The remaining getters read one key and fall back to a value instead of throwing.
 */
package com.pribetra.plugin.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	private JsonUtils() {
	}

	/**
	 * Any leaf other than a container, such as a String, Long, Double or JSONObject.NULL, is
	 * returned as it came.
	 */
	private static Object convertJsonValue(Object value) throws JSONException {

		if (value != null) { // Nulls don't need conversion

			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			} else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			} else if (value instanceof String || value instanceof Boolean || value instanceof Integer) {
				// leave untouched

			}

		}

		return value;

	}

	private static Map parseJsonObjectToMap(String jsonStr) {
		Map<Object, Object> returnValue = null;
		// A null string returns null, and malformed JSON also ends in null.
		if (jsonStr != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonStr);
				returnValue = toMap(jsonObject);
			}
			catch (JSONException e)
			{
			}

		}

		return returnValue;
	}


	/**
	 * 转换JSONObject为Map
	 */
	private static Map toMap(JSONObject jsonObj) throws JSONException {
		Map<Object, Object> returnValue = null;
		if (jsonObj != null) {
			returnValue = new HashMap<>();
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				String curKey = keys.next();
				// opt returns null only for an absent key; JSON null values come back as
				// JSONObject.NULL, which is non-null and is kept.
				Object curValue = jsonObj.opt(curKey);
				if (curValue != null)
					returnValue.put(curKey, convertJsonValue(curValue));
			}

		}

		return returnValue;

	}


	private static List parseJsonArrayToList(String jsonStr){
		// Starts as an empty list, so a JSONException leaves an empty list rather than null.
		List returnValue = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			returnValue = toList(jsonArray);
		} catch (JSONException e) {
		}

		return returnValue;

	}

	private static List toList(JSONArray jsonArray) throws JSONException{
		List returnValue = null;
		if(jsonArray != null){
			returnValue = new ArrayList<>();
			// Walks the indexes in order, so element order is preserved and nested arrays become
			// nested lists.
			for(int i=0; i<jsonArray.length(); i++){
				Object curValue = jsonArray.get(i);
				if (curValue != null) {
					returnValue.add(convertJsonValue(curValue));
				}
			}
		}

		return returnValue;

	}

	private static int getIntOrDefault(JSONObject json, String key, int d) {
		int returnValue = d;
		try {
			// A missing key or a value that getInt cannot coerce keeps d.
			if (json.has(key)) {
				returnValue = json.getInt(key);
			}
		} catch (Exception e) {
		}
		return returnValue;
	}

	/**
	 * 获取String值，如果获取不到，返回null
	 */
	public static String getStringOrNull(JSONObject json, String key) {
		String returnValue = null;
		try {
			// Without has(), getString would throw for a missing key; both cases end in null.
			if (json.has(key)) {
				returnValue = json.getString(key);
			}
		} catch (Exception e) {
		}
		return returnValue;
	}

	private static boolean getBooleanOrDefault(JSONObject json, String key) {
		// A missing key or a value that cannot be read as a boolean gives true.
		boolean returnValue = true;
		try {
			if (json.has(key)) {
				returnValue = json.getBoolean(key);
			}
		} catch (Exception e) {
		}
		return returnValue;
	}

	private static long getLongOrDefault(JSONObject json, String key, long d) {
		long returnValue = d;
		try {
			if (json.has(key)) {
				// Same fallback pattern as getIntOrDefault, for long values.
				returnValue = json.getLong(key);
			}
		} catch (Exception e) {
		}
		return returnValue;
	}
}
