// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): a ValueSet builder (a() new, l(set) copies a set, i/e put a value, m() builds).
package com.bykv.dk.dk.dk.dk;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

public class b {
    private final Map<Integer, Object> values = new HashMap<>();

    public static b a() {
        return new b();
    }

    public static b l(ValueSet set) {
        b builder = new b();
        if (set instanceof Values) builder.values.putAll(((Values) set).values);
        return builder;
    }

    public b i(int key, String value) {
        values.put(key, value);
        return this;
    }

    public b e(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet m() {
        return new Values(new HashMap<>(values));
    }

    /** The built set; get(key) reads a value back. */
    public static final class Values implements ValueSet {
        final Map<Integer, Object> values;

        Values(Map<Integer, Object> values) {
            this.values = values;
        }

        public Object get(int key) {
            return values.get(key);
        }
    }
}
