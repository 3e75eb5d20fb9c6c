package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The video screen, reached from the main menu through the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class YouTubePlayActivityTest {
    private YouTubePlayActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // Both stores persist across tests, so they are emptied first; leftover videos would
        // otherwise change every count and position below.
        Waits.emptyStores();
        for (int i = 1; i <= 3; i++) {
            // push() keys sort in the order they are made, so the rows come out as vid1, vid2,
            // vid3, dated 2021-01-01 to 2021-03-01.
            FirebaseDatabase.getInstance().getReference().child("db_wallpapering/").push()
                    .setValue(new ServerItem("vid" + i, "영상 " + i, "file:///thumb" + i + ".jpg", "2021-0" + i + "-01", ""));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_video);
        // Robolectric only records a started activity, so the intent is taken here and launched by
        // hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubePlayActivity.class.getName(), next.getComponent().getClassName());

        activity = Robolectric.buildActivity(YouTubePlayActivity.class, next).setup().get();
        list = activity.findViewById(R.id.listView);
        // The rows arrive asynchronously, so the test polls, idling the main looper, until all
        // three are there.
        Waits.until(() -> list.getAdapter().getCount() == 3);
    }

    private String row(int position, int id) {
        return Waits.rowText(list, position, id);
    }

    /**
     * Expects each row background to be a ColorDrawable; any other drawable fails the cast.
     */
    private int rowColor(int position) {
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    private String playing() {
        YouTubePlayerView player = activity.findViewById(R.id.youtubeplayer);
        return ((TextView) player.getChildAt(0)).getText().toString();
    }

    @Test
    public void listsTheVideosAndARowTapPlaysAndHighlightsIt() {
        assertEquals("1", row(0, R.id.numberTextView));
        assertEquals("영상 3", row(2, R.id.titleTextView));
        assertEquals("2021-02-01", row(1, R.id.publishedAtTextView));

        // The arguments are view, position and id, so position 1 is the second row, vid2.
        list.performItemClick(null, 1, 1);
        assertEquals("vid2", playing());
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), rowColor(1));
        assertEquals(Color.WHITE, rowColor(0));
        assertEquals(Color.WHITE, rowColor(2));
    }

    @Test
    public void theKeysStepThroughTheListAndWrapAtBothEnds() {
        // Starting on the last row, vid3: next wraps to vid1, previous wraps back to vid3,
        // previous again gives vid2, first gives vid1 and last gives vid3, leaving position 2.
        list.performItemClick(null, 2, 2);
        activity.findViewById(R.id.nextKeyLayout).performClick();
        assertEquals("vid1", playing());
        activity.findViewById(R.id.previousKeyLayout).performClick();
        assertEquals("vid3", playing());
        activity.findViewById(R.id.previousKeyLayout).performClick();
        assertEquals("vid2", playing());
        activity.findViewById(R.id.firstKeyLayout).performClick();
        assertEquals("vid1", playing());
        activity.findViewById(R.id.lastKeyLayout).performClick();
        assertEquals("vid3", playing());
        assertEquals(2, activity.getPosition());
    }

    @Test
    public void theKeysWorkBeforeAnyRowTapAndDoNothingOnAnEmptyList() {
        // With no row tapped yet, previous wraps from the start to the last video, vid3.
        activity.findViewById(R.id.previousKeyLayout).performClick();
        assertEquals("vid3", playing());

        // A video registered while the screen is open: next from it wraps to the first.
        FirebaseDatabase.getInstance().getReference().child("db_wallpapering").push()
                .setValue(new ServerItem("vid4", "영상 4", "file:///thumb4.jpg", "2021-04-01", ""));
        // The fourth row arrives while the screen stays open, so the test waits for the count to
        // reach 4.
        Waits.until(() -> list.getAdapter().getCount() == 4);
        activity.findViewById(R.id.lastKeyLayout).performClick();
        assertEquals("vid4", playing());
        activity.findViewById(R.id.nextKeyLayout).performClick();
        assertEquals("vid1", playing());

        Waits.emptyStores();
        Waits.until(() -> list.getAdapter().getCount() == 0);
        // With zero rows, each key does nothing, so the player still shows vid1 from the step
        // above.
        for (int key : new int[] {R.id.firstKeyLayout, R.id.previousKeyLayout, R.id.nextKeyLayout, R.id.lastKeyLayout}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("vid1", playing());
    }

    @Test
    public void theSearchTaskWithoutAContextFillsTheList() {
        // Built with an adapter and a list but no context; the three seeded videos end up in the
        // list, vid1 first.
        ArrayList<YouTubeDataItem> items = new ArrayList<>();
        new SearchYouTubeTask(new YouTubeDataAdapter(), items).execute(CommonData.DB_1ST_CHILD_VIDEO[0]);
        Waits.until(() -> items.size() == 3);
        assertEquals("vid1", items.get(0).getVideoId());
    }

    @Test
    public void withoutANetworkTheAdFailsAndTheVideoMenuDropsItsSpinner() {
        Waits.activeNetwork(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_video);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backLeadsToTheMainScreenAndALongPressOnTheToolbarToSignIn() {
        // The started intents are read in order: sign-in from the long press first, then the main
        // screen from back.
        activity.findViewById(R.id.toolbar).performLongClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
