/*
 * Gson deserializer for Float that returns 0.0f instead of failing when the element cannot be read
 * as a number, and logs the element that failed.
 */
package com.garlania.user.xiongxiaoxian.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.garlania.user.xiongxiaoxian.util.LogUtil;

import java.lang.reflect.Type;

/**
 * 解析失败时返回0
 */
public class FloatDeserializer implements JsonDeserializer<Float> {
    public Float deserialize(JsonElement element, Type type,
                             JsonDeserializationContext context) {
        return deserializeFloat(element, type, context);
    }

    public Float deserializeFloat(JsonElement element, Type type,
                                  JsonDeserializationContext context) {
        // "3.14" parses to 3.14f, while "" or "abc" throws and leaves the 0.0f default.
        Float result = 0.0f;
        try {
            result = element.getAsFloat();
        } catch (Exception ex) {
            LogUtil.debug("FloatJsonDeserializer-deserialize-error:" + (element != null ? element.toString() : ""));
        }
        return result;
    }

}
