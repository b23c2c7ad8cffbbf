package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database's snapshot (see FirebaseDatabase): a copy of one
 * node's value at the time it was delivered.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order; none for a leaf or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : FirebaseDatabase.castMap(value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** A leaf as the type asked for, or a new object whose public fields are filled by name. */
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        try {
            if (!(value instanceof Map)) return type.cast(convert(value, type));
            T object = type.getDeclaredConstructor().newInstance();
            Map<String, Object> children = FirebaseDatabase.castMap(value);
            // Public fields only, unlike Firebase, which also fills properties through getters and
            // setters.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && children.containsKey(field.getName())) {
                    field.set(object, convert(children.get(field.getName()), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("Can't read " + value + " as " + type.getName(), e);
        }
    }

    private static Object convert(Object leaf, Class<?> type) {
        // Any leaf becomes text here; Firebase throws instead.
        if (type == String.class) return String.valueOf(leaf);
        if (leaf instanceof Number) {
            Number number = (Number) leaf;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
        }
        return leaf;
    }
}
