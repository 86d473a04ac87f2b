/*
 * Base class for persisted models (LitePalSupport gives them database storage) that also holds
 * static JSON helpers. Each Gson-based helper builds a fresh Gson through createGson, which adds
 * the project's number and string adapters and swaps in custom reflective and collection
 * factories. The key-based helpers first read one field with org.json. When org.json fails, the
 * error is printed and the helper returns an empty string, the given default or null; parseList
 * falls back to an empty list instead.
 */
package com.garlania.user.xiongxiaoxian.base;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.garlania.user.xiongxiaoxian.util.json.CollectionTypeAdapterFactory;
import com.garlania.user.xiongxiaoxian.util.json.DoubleDeserializer;
import com.garlania.user.xiongxiaoxian.util.json.FloatDeserializer;
import com.garlania.user.xiongxiaoxian.util.json.IntegerDeserializer;
import com.garlania.user.xiongxiaoxian.util.json.ReflectiveTypeAdapterFactory;
import com.garlania.user.xiongxiaoxian.util.json.StringTypeAdapter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.LitePalSupport;

/**
 * Des 基类bean
 */


public class BaseBean extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = -4848171472984155950L;

    public BaseBean() {

    }

    /**
     * Returns null for null or empty input. Malformed JSON is not caught here, so Gson's
     * JsonSyntaxException reaches the caller.
     */
    public static <T> T parseObject(String source, Class<T> clazz) {
        if (TextUtils.isEmpty(source)) return null;
        Gson gson = createGson();
        T result = gson.fromJson(source, clazz);
        return result;
    }

    /**
     * Reads one top-level field as text. A missing key, empty input or invalid JSON all give "".
     * For example, {"a":5} with key "a" gives "5", because optString converts numbers to strings.
     */
    public static String parseObject(String json, String key) {
        String resultValue = "";
        if (TextUtils.isEmpty(json)) {
            return resultValue;
        } else {

            try {
                JSONObject jsonObject = new JSONObject(json);
                resultValue = jsonObject.optString(key, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return resultValue;
        }
    }

    public static <T> T parseObject(String json, String key, Class<T> clazz) {
        T resultObject = null;
        if (!TextUtils.isEmpty(json)) {
            try {

                JSONObject jsonObject = new JSONObject(json);
                // get throws JSONException when the key is missing, which is caught and yields
                // null. toString turns a nested object back into JSON text that Gson can map onto
                // clazz.
                resultObject = createGson().fromJson(jsonObject.get(key).toString(), clazz);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return resultObject;
        } else {
            return null;
        }
    }

    /**
     * Same as the two-argument form, except the caller's default replaces "" for empty input, a
     * missing key or a parse error.
     */
    public static String parseObject(String json, String key, String defaultValue) {
        String resultValue = defaultValue;
        if (TextUtils.isEmpty(json)) {
            return resultValue;
        } else {

            try {
                JSONObject jsonObject = new JSONObject(json);
                resultValue = jsonObject.optString(key, defaultValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return resultValue;
        }
    }

    public static <T> List<T> parseList(String source, Class<T> clazz) {
        List<T> list = null;
        // Builds List<clazz> at runtime, because a plain Class cannot carry the element type;
        // clazz = Foo.class gives List<Foo>.
        ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, List.class, clazz);

        try {
            list = createGson().fromJson(source, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // serializeNulls, the date format, disabled HTML escaping, pretty printing and the
        // non-executable prefix shape output written by this Gson; parsing is governed by the
        // adapters below.
        builder.serializeNulls();
        builder.setDateFormat("yyyy-MM-dd");
        builder.disableInnerClassSerialization();
        builder.generateNonExecutableJson();
        builder.disableHtmlEscaping();
        builder.setPrettyPrinting();
        IntegerDeserializer integerDeserializer = new IntegerDeserializer();
        // Registered for both the primitive and the boxed type, so int and Integer fields take the
        // same path; the same holds for float and double below.
        builder.registerTypeAdapter(Integer.TYPE, integerDeserializer);
        builder.registerTypeAdapter(Integer.class, integerDeserializer);
        FloatDeserializer floatDeserializer = new FloatDeserializer();
        builder.registerTypeAdapter(Float.TYPE, floatDeserializer);
        builder.registerTypeAdapter(Float.class, floatDeserializer);
        DoubleDeserializer doubleDeserializer = new DoubleDeserializer();
        builder.registerTypeAdapter(Double.TYPE, doubleDeserializer);
        builder.registerTypeAdapter(Double.class, doubleDeserializer);
        builder.registerTypeAdapter(String.class, new StringTypeAdapter());
        Class aClass = builder.getClass();

        try {
            // 通过反射取出GsonBuilder的instanceCreators
            Field instanceCreators = aClass.getDeclaredField("instanceCreators");
            instanceCreators.setAccessible(true);
            Map map = (Map) instanceCreators.get(builder);
            // Factories registered on the builder are consulted before Gson's built-in ones, so
            // these replace the default reflective and collection handling. IDENTITY keeps Java
            // field names as JSON keys, and sharing the builder's instance-creator map keeps any
            // registered creators in use.
            builder.registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory(new ConstructorConstructor(map), FieldNamingPolicy.IDENTITY, Excluder.DEFAULT));
            builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(map)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return builder.create();
    }
}
