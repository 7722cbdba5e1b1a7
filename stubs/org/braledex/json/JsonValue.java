// Stand-in for the JSON library's value wrapper.
package org.braledex.json;

import java.util.AbstractMap.SimpleEntry;
import java.util.LinkedHashMap;
import java.util.Map;

/** Wraps a JSON value: a map, a list, a string, a number, a boolean or null. */
public class JsonValue {

    private final Object object;

    public JsonValue(Object object) {
        this.object = object instanceof JsonValue ? ((JsonValue) object).object : object;
    }

    public static JsonValue json(Object object) {
        return new JsonValue(object);
    }

    @SafeVarargs
    public static Map<String, Object> object(Map.Entry<String, Object>... fields) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : fields) {
            map.put(field.getKey(), field.getValue());
        }
        return map;
    }

    public static Map.Entry<String, Object> field(String key, Object value) {
        return new SimpleEntry<>(key, new JsonValue(value).object);
    }

    public Object getObject() {
        return object;
    }

    public JsonValue get(String key) {
        return new JsonValue(object instanceof Map ? ((Map<?, ?>) object).get(key) : null);
    }

    @SuppressWarnings("unchecked")
    public JsonValue put(String key, Object value) {
        ((Map<String, Object>) object).put(key, new JsonValue(value).object);
        return this;
    }

    public boolean isDefined(String key) {
        return object instanceof Map && ((Map<?, ?>) object).containsKey(key);
    }

    public String asString() {
        return (String) object;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
