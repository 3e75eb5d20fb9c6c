package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import java.util.function.BooleanSupplier;

/** Test helpers: the AsyncTasks run on real threads and answer on the main looper. */
final class Waits {
    private Waits() {
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Empties the database stand-in and the Realm replacement, which live for the process. */
    static void emptyStores() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(WallpaperRealmModel.class).findAll().deleteAllFromRealm());
        realm.close();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
