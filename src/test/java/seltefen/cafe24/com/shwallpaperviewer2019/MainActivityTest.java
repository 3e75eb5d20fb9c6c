/*
 * Checks the viewer's main screen against wallpaper entries pushed to the database: the brand tabs
 * and their title-sorted grids, storing a picked wallpaper in Realm, the startup logs and the
 * back-press exit. setUp seeds three sketch entries out of title order and one simple entry before
 * building the activity, so sorting and tab switching have visible effects. Grid checks wait on
 * the adapter count because the entries arrive through the database after setup.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;
import io.realm.RealmResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The brand tabs, picking a wallpaper, and the main screen's extras. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /**
     * Package-private so other tests can seed entries; the image URI is a file URI built from the
     * title, so tests can predict it.
     */
    static void pushWallpaper(String child, String title) {
        WallpaperItem item = new WallpaperItem();
        item.setTitle(title);
        item.setImageUri("file:///wallpapers/" + title + ".jpg");
        FirebaseDatabase.getInstance().getReference().child(child).push().setValue(item);
    }

    @Before
    public void setUp() {
        Waits.emptyStores();
        // Pushed as 300, 100, 200, so a title-sorted grid differs from the write order.
        pushWallpaper("2021_sketch", "SK-300");
        pushWallpaper("2021_sketch", "SK-100");
        pushWallpaper("2021_sketch", "SK-200");
        pushWallpaper("2021_simple", "SI-1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> gridModelNames(int count) {
        GridView grid = activity.findViewById(R.id.gridView);
        // Waits for the expected count before reading rows, since the grid fills only after the
        // database answers.
        Waits.until(() -> grid.getAdapter().getCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(Waits.rowText(grid, i, R.id.modelNameTextView));
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnSketchSortedByTitleAndTheBottomBarSwitchesBrand() {
        assertEquals("스케치", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.sketch_description), text(R.id.brandDescriptionTextView));
        assertEquals(Arrays.asList("SK-100", "SK-200", "SK-300"), gridModelNames(3));

        ((BottomNavigationView) activity.findViewById(R.id.bot_nav_view)).setSelectedItemId(R.id.nav_simple);
        // Runs the tab switch's main-thread work before the title and grid are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("심플", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("SI-1"), gridModelNames(1));

        // The trailing slash still lands in the same node, and SI-0 sorts ahead of SI-1 even
        // though it was pushed after it.
        pushWallpaper("2021_simple/", "SI-0");
        assertEquals(Arrays.asList("SI-0", "SI-1"), gridModelNames(2));
    }

    @Test
    public void theSearchTaskWithoutAContextFillsTheList() {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // Built without a context and given the child name; it fills the list it was handed,
        // sorted as the grid is.
        new SearchTask(new WallpaperAdapter(items, activity), items).execute("2021_sketch");
        Waits.until(() -> items.size() == 3);
        assertEquals("SK-100", items.get(0).getTitle());
    }

    @Test
    public void pickingStoresOneRowRefusesADuplicateAndCancelDeletesIt() {
        gridModelNames(3);
        GridView grid = activity.findViewById(R.id.gridView);
        // Position 1 of the sorted grid is SK-200; the click opens the detail view for it.
        grid.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailLayout).getVisibility());
        assertEquals("SK-200", text(R.id.selectedModelNameTextView));

        activity.findViewById(R.id.selectionTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Realm realm = Realm.getDefaultInstance();
        // One click stores one row holding the tab's brand label, the model number and the image
        // URI.
        RealmResults<WallpaperRealmModel> rows = realm.where(WallpaperRealmModel.class).findAll();
        assertEquals(1, rows.size());
        assertEquals("스케치", rows.get(0).getBrand());
        assertEquals("SK-200", rows.get(0).getModelNo());
        assertEquals("file:///wallpapers/SK-200.jpg", rows.get(0).getImageUri());

        activity.findViewById(R.id.selectionTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second pick of the same model number is refused with a toast and stores nothing.
        assertEquals("모델 번호가 중복됨.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, realm.where(WallpaperRealmModel.class).count());

        activity.findViewById(R.id.cancelTextView).performClick();
        // Cancel deletes the stored pick, leaving no rows.
        assertEquals(0, realm.where(WallpaperRealmModel.class).count());

        activity.findViewById(R.id.exitTextView).performClick();
        // Exit hides the detail view and shows the grid again.
        assertEquals(View.GONE, activity.findViewById(R.id.detailLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridViewLayout).getVisibility());
        realm.close();
    }

    @Test
    public void logsThePushTokenAndTheDatabaseTopLevelKeys() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            logs.add(item.msg);
        }
        // The token message must carry a 36-character id of hex digits and dashes; the logs serve
        // as the failure message.
        assertTrue(logs.toString(), logs.stream().anyMatch(msg -> msg.matches("InstanceID Token: [0-9a-f-]{36}")));
        // There is one log line per top-level database key, here the two nodes setUp wrote.
        assertTrue(logs.contains("onDataChange: item = 2021_simple"));
        assertTrue(logs.contains("onDataChange: item = 2021_sketch"));
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsCloses() throws InterruptedException {
        activity.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르면 종료합니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Thread.sleep(1600); // the app reads the wall clock
        activity.onBackPressed();
        // After 1.6 s the earlier press has expired, so this press counts as a first press again.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // This press comes right after the previous one, inside the 1.5 s window, so the activity
        // finishes.
        assertTrue(activity.isFinishing());
    }
}
