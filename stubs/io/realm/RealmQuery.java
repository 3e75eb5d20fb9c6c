// In-memory replacement for Realm: a query over the rows of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final List<E> rows;

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    /** Keeps the rows whose field of that name holds value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<E> matches = new ArrayList<>();
        for (E row : rows) {
            try {
                Field field = row.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                if (Objects.equals(field.get(row), value)) {
                    matches.add(row);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
            }
        }
        return new RealmQuery<>(realm, matches);
    }

    public long count() {
        return rows.size();
    }

    public RealmResults<E> findAll() {
        // This stub returns a fixed copy of the matching rows, unlike Realm, whose results are
        // live and follow later changes to the store.
        return new RealmResults<>(realm, rows);
    }
}
