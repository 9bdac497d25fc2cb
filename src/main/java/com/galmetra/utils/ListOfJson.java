/*
 * Describes the parameterized type List<clazz> at run time, so Gson can decode a JSON array into a
 * list of a class known only as a Class object, as JsonUtils.parseList does.
 */
package com.galmetra.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * java泛型类，用于解析集合的json字符串 Gson解析
 *
 * @param <T> 泛型
 */
public class ListOfJson<T> implements ParameterizedType {

    public Class<?> elementType;

    public ListOfJson(Class<T> clazz) {
        super();
        this.elementType = clazz;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{elementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
