/*
 * Consumes a JSON array or object, nested content included, leaving the reader just past its
 * closing bracket. skipArray and skipObject open the container, drain it with skipValues and close
 * it; skipValues recurses into them for nested containers.
 */
package com.garlania.user.xiongxiaoxian.util.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * 读取并丢弃JSON数组或对象的内容
 */
class JsonSkipper {

    static void skipArray(JsonReader in) throws IOException {
        in.beginArray();
        skipValues(in);
        in.endArray();
    }

    static void skipObject(JsonReader in) throws IOException {
        in.beginObject();
        skipValues(in);
        in.endObject();
    }

    /**
     * Inside an object, hasNext alternates between a NAME and its value, so names and values are
     * each consumed by their own branch; the loop stops at the closing token, which the caller
     * consumes.
     */
    private static void skipValues(JsonReader in) throws IOException {
        while (in.hasNext()) {
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                skipArray(in);
                continue;
            }

            if (in.peek() == JsonToken.NUMBER) {
                in.nextDouble();
                continue;
            }

            if (in.peek() == JsonToken.STRING) {
                in.nextString();
                continue;
            }

            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                continue;
            }

            if (in.peek() == JsonToken.NAME) {
                in.nextName();
                continue;
            }

            if (in.peek() == JsonToken.BOOLEAN) {
                in.nextBoolean();
                continue;
            }

            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                skipObject(in);
                continue;
            }
        }
    }
}
