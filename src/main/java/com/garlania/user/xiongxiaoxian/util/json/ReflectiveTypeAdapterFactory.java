/*
 * Wraps Gson's own reflective factory for the app's classes. create filters the raw type through
 * isAppBean, asks the wrapped factory for an adapter and wraps it in Adapter; its read accepts
 * only a JSON object and reads anything else as null, while write is unchanged. Returning null
 * from create makes Gson try its next factory.
 */
package com.garlania.user.xiongxiaoxian.util.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * 容错的对象解析：值不是JSON对象时（如""、[]、数字），返回null，不抛异常。
 * Takes the app's own classes only; the field binding itself is Gson's reflective factory. JDK,
 * Android and Gson types, collections, maps, enums, arrays and abstract types are left to Gson's
 * other adapters.
 */
public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {

    private final com.google.gson.internal.bind.ReflectiveTypeAdapterFactory delegate;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
        // JsonAdapterAnnotationTypeAdapterFactory lets a @JsonAdapter annotation on a field still
        // choose that field's adapter.
        this.delegate = new com.google.gson.internal.bind.ReflectiveTypeAdapterFactory(constructorConstructor,
                fieldNamingPolicy, excluder, new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor));
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // For example, String and List types return null here and are handled by other factories.
        if (!isAppBean(rawType)) {
            return null;
        }
        TypeAdapter<T> reflective = delegate.create(gson, typeToken);
        return reflective == null ? null : new Adapter<T>(reflective);
    }

    private static boolean isAppBean(Class<?> rawType) {
        if (rawType.isPrimitive() || rawType.isArray() || rawType.isEnum() || rawType.isInterface()
                || Modifier.isAbstract(rawType.getModifiers()) || rawType == Object.class
                || Collection.class.isAssignableFrom(rawType) || Map.class.isAssignableFrom(rawType)) {
            return false;
        }
        String name = rawType.getName();
        // Filtered by package prefix, so a class under java., javax., android., com.google.gson.
        // or org.json. is never wrapped.
        return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("com.google.gson.") || name.startsWith("org.json."));
    }

    /**
     * Reads a JSON object through Gson's reflective adapter; any other value is skipped and read
     * as null.
     */
    static final class Adapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> reflective;

        Adapter(TypeAdapter<T> reflective) {
            this.reflective = reflective;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // For example, {"id":1} is read field by field, while "" or [] comes back as null.
            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                return reflective.read(in);
            }
            // skipValue consumes the whole value, nested content included, so the reader is left
            // at the next field.
            in.skipValue();
            return null;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // A null value is written by the reflective adapter as it stands.
            reflective.write(out, value);
        }
    }
}
