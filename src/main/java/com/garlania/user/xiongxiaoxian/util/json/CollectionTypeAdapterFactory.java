/*
 * When registered with Gson, this factory supplies the adapter for Collection types, so a JSON
 * null, object, number, string or boolean where an array is expected yields an empty collection
 * instead of a parse error. create() returns null for common scalar types, arrays and every
 * non-Collection type, which lets Gson fall through to its other factories. For collections it
 * resolves the element type, the element adapter and a constructor from the supplied
 * ConstructorConstructor. The inner CollectionAdapter reads arrays element by element and writes
 * collections as JSON arrays.
 */
package com.garlania.user.xiongxiaoxian.util.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * 容错的Collection解析：值为null或不是JSON数组时，返回空的Collection
 */
public class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Creates the concrete collection instance for each requested type token.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {

        this.constructorConstructor = constructorConstructor;

    }

    /**
     * Returning null tells Gson this factory does not handle the type, so the next factory is
     * tried.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {

        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();

        // 过滤常用非Collection类型
        List<Class> filterTypes = new ArrayList<>();
        filterTypes.add(String.class);
        filterTypes.add(Integer.class);
        filterTypes.add(Boolean.class);
        filterTypes.add(Byte.class);
        filterTypes.add(Short.class);
        filterTypes.add(Long.class);
        filterTypes.add(Double.class);
        filterTypes.add(Float.class);
        filterTypes.add(Number.class);
        filterTypes.add(AtomicInteger.class);
        filterTypes.add(AtomicBoolean.class);
        filterTypes.add(AtomicLong.class);
        filterTypes.add(AtomicLongArray.class);
        filterTypes.add(AtomicIntegerArray.class);
        filterTypes.add(Character.class);
        filterTypes.add(StringBuilder.class);
        filterTypes.add(StringBuffer.class);
        filterTypes.add(BigDecimal.class);
        filterTypes.add(BigInteger.class);
        filterTypes.add(URL.class);
        filterTypes.add(URI.class);
        filterTypes.add(UUID.class);
        filterTypes.add(Currency.class);
        filterTypes.add(Locale.class);
        filterTypes.add(InetAddress.class);
        filterTypes.add(BitSet.class);
        filterTypes.add(Date.class);
        filterTypes.add(GregorianCalendar.class);
        filterTypes.add(Calendar.class);
        filterTypes.add(Time.class);
        filterTypes.add(java.sql.Date.class);
        filterTypes.add(Timestamp.class);
        filterTypes.add(Class.class);

        // contains() compares the exact raw class, so subclasses of the listed types are not
        // matched here but still fail the Collection check.
        if (filterTypes.contains(rawType)) {
            return null;
        }

        // Both generic arrays such as List<String>[] and plain arrays such as String[] are left to
        // other adapters.
        if (typeToken.getType() instanceof GenericArrayType
                || (typeToken.getType() instanceof Class && ((Class) typeToken.getType()).isArray())) {
            // 不处理数组类型
            return null;
        }

        // Maps and other non-Collection types end here.
        if (!Collection.class.isAssignableFrom(rawType)) {
            // 不处理Collection之外的类型
            return null;
        }

        // For List<String> this resolves to String; for a raw List it resolves to Object.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        // When the elements are themselves collections, Gson may hand back an adapter from this
        // factory, so nested lists get the same lenient reading.
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = new CollectionAdapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    private static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {

        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson context, Type elementType,
                                 TypeAdapter<E> elementAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {

            this.elementAdapter = new TypeAdapterRuntimeTypeWrapper<E>(context, elementAdapter,
                    elementType);
            this.constructor = constructor;

        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {

            Collection<E> collection;
            // 针对值为null做特殊处理，都返回空Collection对象
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // null,改为空Collection
                return constructor.construct();
            }
            // JsonSkipper consumes the whole object, nested values included, so the reader resumes
            // just after its closing brace.
            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                // 读取对象并丢弃
                JsonSkipper.skipObject(in);

                // 返回空Collection
                collection = constructor.construct();
                return collection;
            }
            // Each scalar branch consumes its value before returning an empty collection, e.g.
            // "items": 0 or "items": "" both give an empty list.
            if (in.peek() == JsonToken.NUMBER) {
                in.nextDouble();
                collection = constructor.construct();
                return collection;
            }
            if (in.peek() == JsonToken.STRING) {
                in.nextString();
                collection = constructor.construct();
                return collection;
            }
            if (in.peek() == JsonToken.NAME) {
                in.nextName();
                collection = constructor.construct();
                return collection;
            }
            if (in.peek() == JsonToken.BOOLEAN) {
                in.nextBoolean();
                collection = constructor.construct();
                return collection;
            }
            // 其余情况按照JSONArray来处理
            collection = constructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                // Elements are added in array order, each read through the element adapter.
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {

            // A null collection is written as JSON null, which read() turns back into an empty
            // collection.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E element : collection) {
                elementAdapter.write(out, element);
            }
            out.endArray();

        }

    }

}
