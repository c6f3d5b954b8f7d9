package com.bw.gamecomb.lite.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Points the static ints of a resource holder such as BwR at the app's own resources: each inner
 * class names the type, each field the resource.
 */
public class BwRHelper {
	public static void init(Context context, Class holder) throws IllegalAccessException {
		String packageName = context.getPackageName();
		for (Class type : holder.getClasses()) {
			for (Field field : type.getFields()) {
				if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				int id = context.getResources().getIdentifier(field.getName(), type.getSimpleName(), packageName);
				if (id != 0) {
					field.setInt(null, id);
				}
			}
		}
	}
}
