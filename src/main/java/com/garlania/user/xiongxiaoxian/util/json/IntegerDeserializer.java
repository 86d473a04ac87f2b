/*
 * Gson deserializer for Integer that returns 0 instead of failing when the element cannot be read
 * as an int, and logs both the exception and the element.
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
public class IntegerDeserializer implements JsonDeserializer<Integer> {
    public Integer deserialize(JsonElement element, Type type,
                               JsonDeserializationContext context) {
        return deserializeInteger(element, type, context);
    }

    public Integer deserializeInteger(JsonElement element, Type type,
                                      JsonDeserializationContext context) {
        // 0 stays the result whenever getAsInt throws, e.g. for a quoted "abc" or "".
        Integer result = 0;
        try {
            result = element.getAsInt();
        } catch (Exception ex) {
            // The exception message is logged separately from the element, so the cause and the
            // input both appear in the log.
            LogUtil.debug("IntegerJsonDeserializer-deserialize-error-ex:" + ex.getMessage() + "\n" + ex.getLocalizedMessage());
            LogUtil.debug("IntegerJsonDeserializer-deserialize-error:" + (element != null ? element.toString() : ""));
        }

        return result;
    }

}
