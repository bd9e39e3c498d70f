/*
 * One shared Gson instance serves all JSON parsing and serialization. fromJson throws
 * JsonSyntaxException on malformed text.
 */
package com.mirilia.tutu.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
	public static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> classOfT)
			throws JsonSyntaxException {
		return gson.fromJson(json, classOfT);
	}

	public static <T> String toJson(T t) {
		return gson.toJson(t);
	}
}
