// Stand-in for Firebase Realtime Database: a copy of one node of the in-memory tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Gson gson;
    private final String key;
    private final JsonElement value;
    private final String orderBy;

    DataSnapshot(Gson gson, String key, JsonElement value, String orderBy) {
        this.gson = gson;
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    /** In key order, or by the query's child value (missing ones first, then by key). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entrySet()) {
                children.add(new DataSnapshot(gson, entry.getKey(), entry.getValue(), null));
            }
        }
        // Plain string order; Firebase puts keys that parse as 32-bit integers first, in numeric
        // order.
        Comparator<DataSnapshot> byKey = Comparator.comparing(DataSnapshot::getKey);
        if (orderBy != null) {
            // Child values compare as text, so "10" sorts before "9"; Firebase orders numbers
            // numerically.
            byKey = Comparator.comparing((DataSnapshot child) -> child.childText(orderBy),
                    Comparator.nullsFirst(Comparator.<String>naturalOrder())).thenComparing(byKey);
        }
        children.sort(byKey);
        return children;
    }

    private String childText(String name) {
        JsonElement child = value instanceof JsonObject ? ((JsonObject) value).get(name) : null;
        return child == null || !child.isJsonPrimitive() ? null : child.getAsString();
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : gson.fromJson(value, valueType);
    }
}
