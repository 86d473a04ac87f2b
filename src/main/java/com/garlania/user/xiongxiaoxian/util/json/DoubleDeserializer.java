/*
 * Gson deserializer for Double that returns 0.0 instead of failing when the element cannot be read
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
public class DoubleDeserializer implements JsonDeserializer<Double> {
    public Double deserialize(JsonElement element, Type type,
                              JsonDeserializationContext context) {
        return deserializeDouble(element, type, context);
    }

    public Double deserializeDouble(JsonElement element, Type type,
                                    JsonDeserializationContext context) {
        // Numeric text such as "1.5" parses via getAsDouble; "" or "abc" throws and leaves the 0.0
        // default.
        Double result = 0.0d;
        try {
            result = element.getAsDouble();
        } catch (Exception ex) {
            LogUtil.debug("DoubleJsonDeserializer-deserialize-error:" + (element != null ? element.toString() : ""));
        }
        return result;
    }

}
