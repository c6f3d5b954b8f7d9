/*
 * Turns objects into JSON text by reflection. toJson handles null, strings and java.lang types
 * directly, and for any other object collects the values of its public no-argument getters into a
 * map. mapToJson writes that map, recursing through toJson for values and for list or set items,
 * and writes nested maps as objects. Property order follows HashMap iteration, so it is not fixed.
 */
package com.bw.gamecomb.lite.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonSerializer
{	
	public String toJson(Object object) throws Exception
	{
		if (object == null)
			return "null";
		
		String json;

		// Strings are escaped for backslash, quote and control characters; other java.lang types
		// such as Integer or Boolean are written unquoted with toString.
		String typeName = object.getClass().getName();
		
		if (object instanceof String)
			json = String.format("\"%s\"", object.toString().replace("\\", "\\\\").replace("\"", "\\\"")
					.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t").replace("\b", "\\b").replace("\f", "\\f"));
		else if (typeName.startsWith("java.lang."))
			json = object.toString();
		else {
		
			Class cls = object.getClass();
			
			Map props = new HashMap();
			
			Method [] methods = cls.getMethods();
			for (Method m : methods) {
			
				String mname = m.getName();
				if (!(mname.startsWith("get") || mname.startsWith("is")))
					continue;
				
				// Only methods whose modifiers are exactly public pass, so public final ones such
				// as getClass are skipped.
				if (m.getModifiers() != Modifier.PUBLIC)
					continue;
				
				Class [] clsParams = m.getParameterTypes();
				if ( clsParams != null && clsParams.length > 0)
					continue;
				
				int idx = mname.startsWith("get") ? 3 : 2;
				
				// Lower-cases the first letter by adding 32, which works for ASCII capitals: for
				// getOrderId, 'O' (79) + 32 gives 'o', so the key is orderId; isPaid gives paid.
				char c = (char)(mname.charAt(idx) + 32);
				String name = new StringBuffer().append(c).append(mname.substring(idx + 1)).toString();
				
				Object value = m.invoke(object);
				
				// Null properties are left out, which also keeps mapToJson from meeting null
				// values.
				if (value != null)
					props.put(name, value);

			}
			
			json = String.format("{%s}", mapToJson(props));
		}
		
		return json;	
	}

	String mapToJson(Map map) throws Exception
	{
		StringBuffer sb = new StringBuffer();
		
		boolean firstOne = true;
		
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			Object keyObj = it.next();
			String key = keyObj.toString();
			Object value = map.get(keyObj);
			Class cls = value.getClass();
			
			if (firstOne) 
				firstOne = false;
			else
				sb.append(",");
			
			// Maps become nested objects, lists and sets become arrays whose items go through
			// toJson, and anything else goes through toJson as a scalar or object.
			if (value instanceof java.util.Map)
				sb.append(String.format("\"%s\":{%s}", key, mapToJson((Map)value)));
			else if ((value instanceof java.util.List)) {
 
				List listValues = (List)value;				
				sb.append(String.format("\"%s\":[", key));
				
				boolean firstItem = true;
				
				Iterator listIt = listValues.iterator();
				while (listIt.hasNext()) {
					Object listValue = listIt.next();
					
					if (firstItem) 
						firstItem = false;
					else
						sb.append(",");
						
					sb.append(toJson(listValue));
				}
				
				sb.append("]");
			}
			else if ((value instanceof java.util.Set)) {
 
				Set listValues = (Set)value;				
				sb.append(String.format("\"%s\":[", key));
				
				boolean firstItem = true;
				
				Iterator listIt = listValues.iterator();
				while (listIt.hasNext()) {
					Object listValue = listIt.next();
					
					if (firstItem) 
						firstItem = false;
					else
						sb.append(",");
						
					sb.append(toJson(listValue));
				}
				
				sb.append("]");
			}
			else 
				sb.append(String.format("\"%s\":%s", key, toJson(value)));
		}
				
		return sb.toString();
	}
}
