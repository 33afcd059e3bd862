// Stand-in for the IAM library's value object base: keeps the column row a value object was
// built from, reads typed values out of rows, and prints the instance fields as JSON.
package com.adventnet.iam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class VO {

    private Map<String, Object> row = new LinkedHashMap<>();

    public VO() {
    }

    public VO(Map<String, Object> map) throws Exception {
        keep(map);
    }

    public void initialize(Map<String, Object> map) {
        keep(map);
    }

    private void keep(Map<String, Object> map) {
        if (map != null) {
            row = new LinkedHashMap<>(map);
        }
    }

    /** The column row this value object was built from. */
    public Map<String, Object> getRow() {
        return row;
    }

    public long getLongValue(Map<String, Object> map, String key, long defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(value.toString().trim());
    }

    public int getInteger(Map<String, Object> map, String key, int defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString().trim());
    }

    public boolean getBoolean(Map<String, Object> map, String key, boolean defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString().trim());
    }

    public long getLongValue(String value) {
        return value == null ? -1 : Long.parseLong(value.trim());
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != null && c != VO.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || json.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    json.put(field.getName(), field.get(this) == null ? JSONObject.NULL : field.get(this));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return json.toString();
    }
}
