package com.gigya.socialize;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Gigya's GSObject (Gigya is not served): named values of a request or an event.
 */
public class GSObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(final String key, final Object value) {
        values.put(key, value);
    }

    public boolean containsKey(final String key) {
        return values.containsKey(key);
    }

    public String getString(final String key) throws GSKeyNotFoundException {
        if (!values.containsKey(key)) {
            throw new GSKeyNotFoundException(key);
        }
        return String.valueOf(values.get(key));
    }

    public String getString(final String key, final String defaultValue) {
        final Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(final String key, final int defaultValue) {
        final Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }
}
