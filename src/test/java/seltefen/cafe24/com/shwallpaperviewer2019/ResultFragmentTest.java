/*
 * Checks the saved-picks list opened from the main screen's menu: its count label and rows,
 * removing a pick after a confirm dialog, clearing every pick, and the quote mail built from the
 * picks. storePicks writes picks straight into Realm before the list is opened. storedCount reads
 * the row count back from a fresh Realm instance, so each check sees what the screen actually
 * committed.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The saved list, removing one pick, clearing all, and the quote request mail. */
@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Waits.emptyStores();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void storePicks(String... modelNos) {
        Realm realm = Realm.getDefaultInstance();
        // All picks go in one transaction, in the order given; the list shows them in that order,
        // which is why row 1 reads SK-2.
        realm.executeTransaction(r -> {
            for (String modelNo : modelNos) {
                WallpaperRealmModel model = r.createObject(WallpaperRealmModel.class);
                model.setBrand("스케치");
                model.setModelNo(modelNo);
                model.setImageUri("file:///wallpapers/" + modelNo + ".jpg");
            }
        });
        // Each helper closes the instance it opened, so none stays open while the screen uses
        // Realm.
        realm.close();
    }

    private static long storedCount() {
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(WallpaperRealmModel.class).count();
        realm.close();
        return count;
    }

    private void openSavedList() {
        shadowOf(activity).clickMenuItem(R.id.action_result);
        // Idling runs the work the menu click posted to the main thread, so the saved list is
        // showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String rowText(int position, int id) {
        return Waits.rowText(activity.findViewById(R.id.listView), position, id);
    }

    @Test
    public void savedListShowsEachPickAndUpBringsBackTheSketchTab() {
        storePicks("SK-1", "SK-2");
        openSavedList();
        assertEquals(activity.getString(R.string.model_selectedResult), activity.getSupportActionBar().getTitle());
        // The count label shows the number of stored picks as text.
        assertEquals("2", text(R.id.howManyWallpaper));
        assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("스케치", rowText(0, R.id.brandNameTextView));
        assertEquals("SK-2", rowText(1, R.id.modelNoTextView));
        // The bottom bar is hidden while the saved list is shown and comes back with the up
        // button.
        assertEquals(View.GONE, activity.findViewById(R.id.bot_nav_view).getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bot_nav_view).getVisibility());
        assertEquals("스케치", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.sketch_description), text(R.id.brandDescriptionTextView));

        // Opening the list a second time after going up works the same way.
        openSavedList();
        assertEquals(activity.getString(R.string.model_selectedResult), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void anEmptyListDisablesTheInquiry() {
        openSavedList();
        assertEquals("0", text(R.id.howManyWallpaper));
        // With no picks the inquiry button is disabled.
        assertFalse(activity.findViewById(R.id.selectionTextView).isEnabled());
    }

    @Test
    public void removingAPickAsksFirstAndTheLastOneDisablesTheInquiry() {
        storePicks("SK-1", "SK-2");
        openSavedList();
        ListView list = activity.findViewById(R.id.listView);

        list.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("선택한 벽지를 제거할 것입니까?", shadowOf(dialog).getMessage().toString());
        // Declining the dialog removes nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, storedCount());

        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, storedCount());
        assertEquals("1", text(R.id.howManyWallpaper));
        assertEquals("SK-2", rowText(0, R.id.modelNoTextView));
        assertTrue(activity.findViewById(R.id.selectionTextView).isEnabled());

        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, storedCount());
        assertEquals("0", text(R.id.howManyWallpaper));
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(activity.findViewById(R.id.selectionTextView).isEnabled());
    }

    @Test
    public void clearingAllDeletesEveryPickAndRestartsTheMainScreen() {
        storePicks("SK-1", "SK-2");
        openSavedList();
        // Clearing deletes every pick and starts MainActivity anew.
        activity.findViewById(R.id.exitTextView).performClick();
        assertEquals(0, storedCount());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInquirySendsAGmailQuoteRequestListingEachPick() {
        storePicks("SK-1", "SK-2");
        openSavedList();
        activity.findViewById(R.id.selectionTextView).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The intent is limited to the Gmail app's package, so only that app can handle it.
        assertEquals("com.google.android.gm", mail.getPackage());
        assertArrayEquals(new String[]{"contact@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is a fixed prefix followed by more text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("벽지 견적 요청 "));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body numbers picks from 1 in stored order, each as a brand line and a model line,
        // with a blank line between picks.
        assertTrue(body, body.contains("1, 상표 : 스케치\n모델 : SK-1\n\n2, 상표 : 스케치\n모델 : SK-2"));
    }
}
