/*
 * Converts between JSON text, org.json trees, Gson-mapped objects and plain HashMap/ArrayList
 * trees, and pretty-prints those trees. toMap and toList call each other to turn a JSONObject or
 * JSONArray into nested HashMap/ArrayList values, and toJsonObject/toJsonArray walk the same shape
 * back. formatMap and formatList likewise call each other to render such a tree. parseStringMap
 * flattens one object level into strings and feeds parseHttpResponse, which parses the "items"
 * field a second time. Each Gson helper builds a fresh Gson per call.
 */
package com.galmetra.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.orhanobut.logger.Logger;
import com.galmetra.network.MapTypeAdapter;
import com.galmetra.network.model.HttpResponse;
import com.galmetra.preference.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Null-valued keys are dropped, nested objects and arrays recurse through toMap/toList, and
     * other values are kept as they are; e.g. {"a":null,"b":{"c":1}} gives {b={c=1}}.
     */
    public static HashMap<String, Object> toMap(JSONObject object)
            throws JSONException {
        HashMap<String, Object> map = new HashMap();

        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.opt(key);
            // JSONObject.NULL is a sentinel object, not Java null, so this check is what lets the
            // test below skip null-valued keys.
            if (JSONObject.NULL.equals(value)) {
                value = null;
            }

            if (value != null) {
                if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                else if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                }

                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * Maps each key to the toString of its value, so nested objects come out as JSON text; e.g.
     * {"items":{"x":1}} maps "items" to {"x":1}. Null or empty-printing values are left out, and
     * empty or unparseable input gives an empty map, with a parse failure only logged.
     */
    public static Map<String, String> parseStringMap(String json) {
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return resultMap;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = object.opt(key);
                if (JSONObject.NULL.equals(value)) {
                    value = null;
                }

                if (value != null) {
                    String s = value.toString();
                    if (!TextUtils.isEmpty(s)) {
                        resultMap.put(key, value.toString());
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e, "ResponseParamsError Exception %s result %s", e.getMessage(), json);
        }

        return resultMap;
    }

    /**
     * -1 is returned for empty input, non-numeric text such as "12a" and values outside int range
     * alike, so callers cannot tell these from a real -1.
     */
    public static int parseInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * An HttpResponse is returned even for empty input, with its fields left at their defaults.
     * "items" is kept as raw text in itemValue and reparsed into a map in items, which is empty
     * when "items" is absent or not an object. Boolean.valueOf gives true only for "true",
     * ignoring case, so a missing success reads false; error_code fills both error_code and code.
     */
    public static HttpResponse parseHttpResponse(String jsonStr) {
        HttpResponse httpResponse = new HttpResponse();
        if (!TextUtils.isEmpty(jsonStr)) {
            Map<String, String> params = parseStringMap(jsonStr);
            if (params != null) {
                httpResponse.result = jsonStr;
                httpResponse.params = params;
                httpResponse.items = parseStringMap(params.get("items"));
                httpResponse.itemValue = params.get("items");
                httpResponse.success = Boolean.valueOf(params.get("success"));
                httpResponse.error_code = BaseDataParse.parseIntOrZero(params.get("error_code"));
                httpResponse.code = BaseDataParse.parseIntOrZero(params.get("error_code"));
                httpResponse.hasnext = BaseDataParse.parseInt(params.get("hasnext"), 0);
                httpResponse.message = params.get("message");
            }
        }
        return httpResponse;
    }

    /**
     * @param jsonStr json字符串
     * @param clazz   泛型类
     * @return ArrayList<T> 对象
     */
    public static <T> ArrayList<T> parseList(String jsonStr, Class<T> clazz) {
        ArrayList<T> result = new ArrayList<T>();
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return result;
            }
            Gson gson = new Gson();
            // ListOfJson describes List<clazz>, so Gson builds elements of clazz; on a syntax
            // error result keeps the empty list made above.
            result = gson.fromJson(jsonStr, new ListOfJson<T>(clazz));

        } catch (JsonSyntaxException e) {
            Logger.e(e," JsonUtils toList %s", e.getMessage());
        }
        return result;
    }


    /**
     * Mirrors toMap for arrays, except that JSONObject.NULL elements are kept as that sentinel,
     * not dropped, so indices match the source array.
     */
    public static ArrayList<Object> toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList();

        int len = array.length();
        for (int i = 0; i < len; i++) {
            Object value = array.opt(i);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            else if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            list.add(value);
        }

        return list;
    }

    // 用 MapTypeAdapter 替换 Gson 默认的 ObjectTypeAdapter
    public static Gson createGson() {
        // Gson keeps its factories in a private "factories" field wrapped as an unmodifiable list;
        // reading that wrapper's backing "list" field lets the factory be replaced in place.
        Gson gson = new GsonBuilder().create();
        try {
            Field factories = Gson.class.getDeclaredField("factories");
            factories.setAccessible(true);
            Object o = factories.get(gson);
            Class<?>[] declaredClasses = Collections.class.getDeclaredClasses();
            for (Class c : declaredClasses) {
                if ("java.util.Collections$UnmodifiableList".equals(c.getName())) {
                    Field listField = c.getDeclaredField("list");
                    listField.setAccessible(true);
                    List list = (List) listField.get(o);
                    // If the DOUBLE-policy Object factory is not in the list, indexOf gives -1 and
                    // set throws; the catch below prints it and the default Gson is returned.
                    int i = list.indexOf(ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE));
                    list.set(i, MapTypeAdapter.FACTORY);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gson;
    }

    /**
     * Reverses toMap: HashMap and ArrayList values recurse, and other values go straight to
     * JSONObject.put, which removes the key when the value is null. Other Map or List types are
     * not converted.
     */
    public static JSONObject toJsonObject(HashMap<String, Object> map)
            throws JSONException {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof HashMap) {
                value = toJsonObject((HashMap) value);
            } else if (value instanceof ArrayList) {
                value = toJsonArray((ArrayList) value);
            }
            object.put(entry.getKey(), value);
        }
        return object;
    }

    public static JSONArray toJsonArray(ArrayList<Object> list)
            throws JSONException {
        JSONArray array = new JSONArray();
        for (Object value : list) {
            if (value instanceof HashMap<?, ?>) {
                value = toJsonObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = toJsonArray((ArrayList) value);
            }
            array.put(value);
        }
        return array;
    }

    /**
     * Each entry goes on its own line, one tab deeper than indent, with a comma before every entry
     * but the first and the closing brace back at indent. Strings are quoted without escaping, and
     * other values use toString. E.g. formatMap("", {a=1}) gives "{\n\t\"a\":1\n}".
     */
    public static String formatMap(String indent, HashMap<String, Object> map) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("{\n");
        String childIndent = indent + '\t';
        int index = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (index > 0) {
                buffer.append(",\n");
            }

            buffer.append(childIndent);
            buffer.append('"');
            buffer.append(entry.getKey());
            buffer.append("\":");

            Object value = entry.getValue();
            if (value instanceof HashMap) {
                buffer.append(formatMap(childIndent, (HashMap<String, Object>) value));
            } else if (value instanceof ArrayList) {
                buffer.append(formatList(childIndent, (ArrayList<Object>) value));
            } else if (value instanceof String) {
                buffer.append('"');
                buffer.append(value);
                buffer.append('"');
            } else {
                buffer.append(value);
            }

            index++;
        }

        buffer.append('\n');
        buffer.append(indent);
        buffer.append('}');

        return buffer.toString();
    }

    /**
     * Same layout as formatMap, with brackets and no keys; nested containers get childIndent, so
     * their closing bracket lines up under their opening line.
     */
    public static String formatList(String indent, ArrayList<Object> list) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[\n");
        String childIndent = indent + '\t';
        int index = 0;
        for (Object value : list) {
            if (index > 0) {
                buffer.append(",\n");
            }

            buffer.append(childIndent);

            if (value instanceof HashMap) {
                buffer.append(formatMap(childIndent, (HashMap<String, Object>) value));
            } else if (value instanceof ArrayList) {
                buffer.append(formatList(childIndent, (ArrayList<Object>) value));
            } else if (value instanceof String) {
                buffer.append('"');
                buffer.append(value);
                buffer.append('"');
            } else {
                buffer.append(value);
            }

            index++;
        }

        buffer.append('\n');
        buffer.append(indent);
        buffer.append(']');

        return buffer.toString();
    }

    /**
     * Reads the JSON text stored under an int preference key and decodes it with fromJson.
     */
    public static <T> T getPreferenceObject(int key, Class<T> valueType) {

        String jsonString = PreferencesUtils.getString(key);

        return fromJson(jsonString, valueType);
    }

    /**
     * Within the task, empty input or any parse failure leaves the result null, and a failure is
     * logged together with the input text and the target class name.
     */
    public static <T> T fromJson(String jsonString, Class<T> valueType) {
        return RunUtils.runTask(() -> {
            T customViews = null;
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    Gson gson = new Gson();
                    customViews = gson.fromJson(jsonString, valueType);
                } catch (Exception e) {
                    Loger.logAndTrace(e.toString());
                    ExceptionUtils.logVerbose(jsonString, "异常Class:" + valueType.getName());
                }
            }
            return customViews;
        });
    }

    /**
     * 将对象转换为Json字符串
     */
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
