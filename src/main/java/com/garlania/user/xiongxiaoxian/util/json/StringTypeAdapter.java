/*
 * Peeks the next token and always consumes the whole value, so the reader is left at the next
 * field whatever came in. JsonSkipper does the skipping for objects and arrays.
 */
package com.garlania.user.xiongxiaoxian.util.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 容错的String解析：null读为""，数字和布尔值读为其文本，对象和数组丢弃后读为""
 */
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // The null must be consumed, or the next read would see the same token again.
            in.nextNull();
            return "";
        }
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            JsonSkipper.skipObject(in);
            return "";
        }
        if (token == JsonToken.BEGIN_ARRAY) {
            JsonSkipper.skipArray(in);
            return "";
        }
        // STRING, and NUMBER as its literal text, e.g. 12.50 stays "12.50".
        return in.nextString();
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // A null String is written as JSON null, so reading it back gives "".
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
