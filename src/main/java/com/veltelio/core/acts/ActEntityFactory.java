/*
 * Builds action entities from JSON by reflection, filling each public non-static field from the
 * key with the same name. The type of each field decides how it is parsed: strings and numbers
 * take typed fallbacks, fields of entity type are built recursively through create, and array
 * fields go through doParseArray. Parse failures are printed and swallowed, so a bad field keeps
 * its initial value or a fallback instead of stopping the whole entity.
 */
package com.veltelio.core.acts;

import com.veltelio.core.util.JSON;
import com.veltelio.core.util.ReflectUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActEntityFactory {
	public static final int DEFAULT_INT = Integer.MIN_VALUE;
	public static final double DEFAULT_DOUBLE = -Double.MAX_VALUE;
	public static final String DEFAULT_STRING = "";
	public static final long DEFAULT_LONG = Long.MIN_VALUE;
	public static final int DEFAULT_PARAMS_INT = Integer.MIN_VALUE;
	public static final String DEFAULT_PARAMS_STRING = null;
	
	private static String getFieldName(Field f) {
		// A field named first_s_name reads the JSON key "first name".
		return f.getName().replaceAll("_s_", " ");
	}
	
	/** 解析Json，生成对应实体 */
	public static IActEntity create(Class<?> cls, JSONObject json) {
		// 只解析公有的非静态变量
		if (cls == null || json == null) return null;
		IActEntity entity = null;
		try {
			// The class must have a public no-argument constructor, and any failure here,
			// including a class that does not implement IActEntity, makes create return null.
			Class<?> newCls = Class.forName(cls.getName());
			Object newIns = newCls.newInstance();

			Field[] flds = cls.getFields();
			for (Field f : flds) {
				if ((f.getModifiers() & Modifier.PUBLIC) == 0) {
					continue;
				}
				if ((f.getModifiers() & Modifier.STATIC) != 0) {
					continue;
				}
				if (f.getType().isArray()) {
					// 数组字段按JSON数组解析
					try {
						// A missing or non-array key throws here, and the field keeps the value it
						// got at construction.
						JSONArray arr = json.getJSONArray(getFieldName(f));
						doParseArray(newIns, arr, f);
					} catch (Exception e) {
					}
					continue;
				}
				doParse(newIns, json, f);
			}
			entity = (IActEntity) newIns;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/** 解析单个非数组字段 */
	private static void doParse(Object tag, JSONObject json, Field f) {
		String fName = getFieldName(f);
		String clazz = f.getType().getName();
		
		try {
			Object value = null;
			if (clazz.equalsIgnoreCase(String.class.getName())) {
				// Missing numbers become the class's minimum-value fallbacks, for example
				// Integer.MIN_VALUE for an int field.
				value = JSON.getString(json, fName, DEFAULT_STRING);
			} else if (clazz.equalsIgnoreCase(double.class.getName())) {
				value = JSON.getDouble(json, fName, DEFAULT_DOUBLE);
			} else if (clazz.equalsIgnoreCase(int.class.getName())) {
				value = JSON.getInt(json, fName, DEFAULT_INT);
			} else if (clazz.equalsIgnoreCase(long.class.getName())) {
				value = JSON.getLong(json, fName, DEFAULT_LONG);
			} else if (IActEntity.class.isAssignableFrom(f.getType())) {
				try {
					JSONObject newJ = JSON.getObj(json, fName, null);
					// A missing nested object returns before inject, so the field keeps its
					// constructor value.
					if (newJ == null) return;
					Class<?> newClass = Class.forName(f.getType().getName());
					IActEntity entity = create(newClass, newJ);
					if (entity != null) {
						value = entity;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (clazz.equalsIgnoreCase(JSONObject.class.getName())) {
				value = JSON.getObj(json, fName, null);
			}

			// Injects by the Java field name, not the JSON key derived from it.
			ReflectUtils.inject(tag, f.getName(), value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void doParseArray(Object tag, JSONArray arr, Field f) {
		// An empty or missing array leaves the field untouched rather than setting an empty array.
		if (arr == null || arr.length() <= 0 || f == null) return;
		final int LEN = arr.length();
		String clazz = f.getType().getName();
		try {
			ArrayList<Object> res = new ArrayList<Object>();
			
			if (clazz.equalsIgnoreCase(String[].class.getName())) {
				for (int i = 0; i < LEN; i++) {
					Object value = arr.get(i);
					try {
						// Elements are converted through their string form, so both 12 and "12"
						// parse to 12 for int arrays, and elements that fail to parse are skipped,
						// making the result shorter.
						res.add(value + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (clazz.equalsIgnoreCase(double[].class.getName())) {
				for (int i = 0; i < LEN; i++) {
					Object value = arr.get(i);
					try {
						res.add(Double.parseDouble(value + ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (clazz.equalsIgnoreCase(int[].class.getName())) {
				for (int i = 0; i < LEN; i++) {
					Object value = arr.get(i);
					try {
						res.add(Integer.parseInt(value + ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (clazz.equalsIgnoreCase(long[].class.getName())) {
				for (int i = 0; i < LEN; i++) {
					Object value = arr.get(i);
					try {
						res.add(Long.parseLong(value + ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (clazz.equalsIgnoreCase(JSONObject[].class.getName())) {
				for (int i = 0; i < LEN; i++) {
					Object value = arr.get(i);
					// Elements that are not JSON objects are dropped.
					if (value instanceof JSONObject) {
						res.add(value);
					}
				}
			} else if (IActEntity[].class.isAssignableFrom(f.getType())) {
				// 实体数组，元素始终按对象解析
				String oriName = f.getType().getName();
				if (oriName == null || oriName.length() < 3) return;
				// The array type name "[Lcom.example.Foo;" yields "com.example.Foo" by dropping
				// the leading "[L" and the trailing ";".
				String className = oriName.substring(2, oriName.length() - 1);
				Class<?> newClass = Class.forName(className);
				for (int i = 0; i < LEN; i++) {
					try {
						Object value = arr.get(i);
						if (value instanceof JSONObject) {
							IActEntity entity = create(newClass, (JSONObject) value);
							if (entity != null) {
								res.add(entity);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Sized to the elements kept, so if no branch matched the type, the field gets an
			// empty array.
			Object arrObj = Array.newInstance(f.getType().getComponentType(), res.size());
			for (int i = 0; i < res.size(); i++) {
				Array.set(arrObj, i, res.get(i));
			}
			ReflectUtils.inject(tag, f.getName(), arrObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
