// Stand-in for Firebase's Realtime Database client (an in-memory replacement for tests and local runs).
package com.google.firebase.database;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final List<String> childOrder;

    /** value is an immutable stored value; childOrder, if not null, is the order of its children. */
    DataSnapshot(String key, Object value, List<String> childOrder) {
        this.key = key;
        this.value = value;
        this.childOrder = childOrder;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map<?, ?> map) {
            for (Object k : childOrder != null ? childOrder : map.keySet()) {
                children.add(new DataSnapshot((String) k, map.get(k), null));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map<?, ?> map ? map.size() : 0;
    }

    /** Gives a caller its own mutable copy of a stored map, so the shared tree stays unchanged. */
    static Object copy(Object value) {
        if (!(value instanceof Map<?, ?> map)) {
            return value;
        }
        Map<String, Object> out = new TreeMap<>();
        map.forEach((k, v) -> out.put((String) k, copy(v)));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> valueType) {
        Class<?> type = MethodType.methodType(valueType).wrap().returnType();
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return (T) copy(value);
        }
        if (value instanceof Number n) {
            double d = n.doubleValue();
            if (type == Double.class) {
                return (T) Double.valueOf(d);
            }
            if (type == Long.class && Math.abs(d) <= Long.MAX_VALUE) {
                return (T) Long.valueOf(n.longValue());
            }
            if (type == Integer.class && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                return (T) Integer.valueOf(n.intValue());
            }
        }
        if (value instanceof Map<?, ?> map && FirebaseDatabase.isPlainClass(type)) {
            try {
                var constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object bean = constructor.newInstance();
                // Fills only public fields that are neither static nor final, matched by exact
                // name. Firebase's own mapper also sets bean properties through public setters,
                // which this stub ignores.
                for (Field f : type.getFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && map.containsKey(f.getName())) {
                        f.set(bean, convert(map.get(f.getName()), f.getType()));
                    }
                }
                return (T) bean;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Can't create " + type.getName() + " (no usable no-arg constructor?)", e);
            }
        }
        throw new DatabaseException("Can't convert object of type " + value.getClass().getName()
                + " to type " + type.getName());
    }
}
