/*
 * Converts between model objects and JSON text. toJson hands off to JsonSerializer. fromJson makes
 * a new instance with the no-argument constructor, then calls each public one-argument setter
 * whose derived key holds a non-null value, recursing into nested objects.
 */
package com.bw.gamecomb.lite.util;

import com.bw.gamecomb.lite.json.JsonSerializer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Models to JSON through JsonSerializer, and JSON back into a model through its setters.
 */
public class JsonCodec {
	public static String toJson(Object object) throws Exception {
		return new JsonSerializer().toJson(object);
	}

	public static Object fromJson(String json, Class clazz) throws Exception {
		return fill(new JSONObject(json), clazz);
	}

	/** Keys without a setter are passed over. */
	private static Object fill(JSONObject json, Class clazz) throws Exception {
		Object object = clazz.newInstance();
		for (Method m : clazz.getMethods()) {
			String name = m.getName();
			if (!name.startsWith("set") || name.length() < 4 || m.getParameterTypes().length != 1) {
				continue;
			}
			// The key comes from the setter name: for example, setBworderId gives bworderId, with
			// the fourth letter lowered and the rest kept.
			String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			// isNull is true for a missing key as well as for JSON null, so either case leaves the
			// field at its default.
			if (json.isNull(key)) {
				continue;
			}
			m.invoke(object, convert(json.get(key), m.getParameterTypes()[0]));
		}
		return object;
	}

	private static Object convert(Object value, Class type) throws Exception {
		if (type == String.class) {
			return value.toString();
		} else if (type == int.class || type == Integer.class) {
			// Other number kinds are narrowed, so 20.7 becomes 20; a value that is not a JSON
			// number throws ClassCastException.
			return ((Number) value).intValue();
		} else if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		} else if (type == double.class || type == Double.class) {
			return ((Number) value).doubleValue();
		} else if (type == boolean.class || type == Boolean.class) {
			return value;
		} else if (Map.class.isAssignableFrom(type)) {
			JSONObject json = (JSONObject) value;
			Map<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// A map-typed setter gets a new HashMap of the object's keys, each value read with
				// getString, whatever the map's declared type.
				map.put(key, json.getString(key));
			}
			return map;
		}
		// Any other parameter type is filled as a nested model: the value must be a JSON object,
		// and the type needs a no-argument constructor.
		return fill((JSONObject) value, type);
	}
}
