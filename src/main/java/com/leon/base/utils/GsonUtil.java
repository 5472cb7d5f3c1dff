/*
 * Thin wrappers around one shared Gson instance: objectToString writes any object as JSON,
 * stringToList reads a JSON array into a List whose element class is given at runtime.
 */
package com.leon.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    //对象转 json
    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    //json 数组转 List
    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // getParameterized builds the type List<cls>, so elements come back as cls objects rather
        // than generic maps; HttpUtils uses it for Guide.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
