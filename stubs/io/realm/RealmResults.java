// In-memory replacement for Realm: the rows a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, this);
    }

    /** Removes these rows from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        synchronized (Realm.STORE) {
            Realm.STORE.removeIf(row -> contains(row));
        }
        clear();
        return true;
    }
}
