package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helpers. The AsyncTasks run on real threads and answer on the main looper. */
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

    /** The network the app finds active; null for none. */
    static void activeNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The text of view id in the row that the list's adapter makes for position. */
    static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
