// In-memory replacement for Realm: Realm's AAR carries only Android's native library, which the
// JVM under Robolectric cannot load. Every instance sees one store, kept for the process; writes
// happen only inside a transaction, and a cancelled or failed transaction is undone.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    static final List<RealmObject> STORE = new ArrayList<>();

    private List<RealmObject> before;
    private boolean closed;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> rows = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject row : STORE) {
                if (clazz.isInstance(row)) {
                    rows.add(clazz.cast(row));
                }
            }
        }
        return new RealmQuery<>(this, rows);
    }

    /** The new object is in the store at once; the caller sets its fields after. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.newInstance();
            synchronized (STORE) {
                STORE.add(object);
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (STORE) {
            before = new ArrayList<>(STORE);
        }
        try {
            transaction.execute(this);
            before = null;
        } catch (RuntimeException e) {
            if (before != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /** Runs the transaction, then tells the outcome on the caller's looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                       Transaction.OnError onError) {
        Handler caller = new Handler(Looper.myLooper());
        try {
            executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (onError != null) {
                caller.post(() -> onError.onError(e));
            }
            return;
        }
        caller.post(onSuccess::onSuccess);
    }

    /** Undoes what the open transaction wrote and closes it. */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (STORE) {
            STORE.clear();
            STORE.addAll(before);
        }
        before = null;
    }

    void checkInTransaction() {
        checkOpen();
        if (before == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
