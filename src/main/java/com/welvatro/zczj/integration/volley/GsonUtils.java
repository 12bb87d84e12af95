/*
 * Converts JSON text into model objects with Gson. Fields are matched to JSON keys by their Java
 * names.
 */
package com.welvatro.zczj.integration.volley;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Gson解析：字段名即JSON的key
 */
public class GsonUtils {

	/** 解析一个JSON对象 */
	public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
		// A new Gson instance is made on each call. Gson throws on malformed JSON.
		return new Gson().fromJson(jsonData, type);
	}

	/**
	 * 解析服务器返回的JSON对象，放入只含这一项的列表(调用处都读取get(0))
	 */
	public static <T> ArrayList<T> parseJsonArrayWithGson(String jsonData, Class<T> type) {
		// The result always holds exactly one element: the single parsed object.
		ArrayList<T> result = new ArrayList<T>();
		result.add(parseJsonWithGson(jsonData, type));
		return result;
	}
}
