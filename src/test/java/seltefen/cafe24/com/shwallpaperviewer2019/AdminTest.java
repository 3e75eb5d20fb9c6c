/*
 * Drives the admin side end to end under Robolectric: signing in through LoginActivity, listing
 * brand folders and their image files from external storage on RegisterActivity, uploading them,
 * and writing fetched videos to the database. Database effects are observed through children,
 * which returns a list that a listener keeps replacing with the node's latest children. Tests
 * therefore poll that list with Waits.until instead of reading it once. Clicks that post work to
 * the main thread are followed by idling the main looper before any assertion.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Admin sign-in, the folders and their files, the upload, and registering videos. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @Before
    public void setUp() {
        Waits.emptyStores();
    }

    /** The children of a database node, kept up to date by a listener. */
    private static List<DataSnapshot> children(String path) {
        List<DataSnapshot> children = new ArrayList<>();
        // The listener stays attached for the rest of the test, so the returned list keeps
        // following the node after this method returns.
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes each update replace the list instead of extending it: a
                // node rewritten from three entries to one then reads as size 1.
                children.clear();
                // Children arrive in key order, and push keys sort in write order, so the first
                // pushed entry sits at index 0.
                snapshot.getChildren().forEach(children::add);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return children;
    }

    private static String dialogMessage() {
        // Expects a dialog that uses the platform message view to have been shown; if there is
        // none, this throws instead of returning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.idEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // Runs the work the click posted to the main thread, so any dialog or started activity
        // exists before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void signInFromTheAdminMenuOpensTheRegisterScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_admin);
        // The admin menu item starts LoginActivity; the sign-in itself runs on a separately built
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = signIn("admin@shop.example", "secret1");
        // A successful sign-in both starts RegisterActivity and finishes the login screen.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void missingFieldsAndARefusedSignInShowTheirDialogs() {
        // Each of the three empty-field cases has its own message: empty email, empty password,
        // and both empty.
        signIn("", "secret1");
        assertEquals("이메일를 입력해주세요!!!", dialogMessage());
        signIn("admin@shop.example", "");
        assertEquals("패스워드를 입력해주세요!!!", dialogMessage());
        signIn("", "");
        assertEquals("아이디와 패스워드를 입력해주세요!!!", dialogMessage());

        // An email with no @ part passes the empty checks but is refused at sign-in with a message
        // saying it is badly formatted, and nothing is started.
        LoginActivity login = signIn("admin", "secret1");
        assertTrue(dialogMessage().contains("badly formatted"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.backHomeTextView).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static File brandFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/examplebrand/" + name);
        folder.mkdirs();
        return folder;
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(Waits.rowText(list, i, id));
        }
        // Sorted because a folder listing has no fixed order; the assertions compare against
        // sorted names.
        texts.sort(null);
        return texts;
    }

    @Test
    public void theFoldersFilesAreListedAndUploadedToTheirBrandTab() throws IOException {
        File sketch = brandFolder("2021_sketch");
        brandFolder("2021_iris");
        Files.write(new File(sketch, "SK-101.jpg").toPath(), "101".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(sketch, "SK-102.png").toPath(), "102".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(sketch, "SK-103.png").toPath(), "103".getBytes(StandardCharsets.UTF_8));
        // A name without a dot keeps its whole name as the model name (SK-104), while SK-101.jpg
        // becomes SK-101.
        Files.write(new File(sketch, "SK-104").toPath(), "104".getBytes(StandardCharsets.UTF_8));
        // A subfolder is not listed as a file: the expected list below holds only the four files.
        new File(sketch, "old").mkdirs();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        register.findViewById(R.id.searchTextView).performClick();
        ListView folders = register.findViewById(R.id.folderListView);
        List<String> folderNames = texts(folders, R.id.wallpaperTypeTextView);
        assertEquals(Arrays.asList("2021_iris", "2021_sketch"), folderNames);

        // The adapter keeps listing order, not the sorted order that texts returns, so the sketch
        // row is found by name.
        int sketchRow = ((WallpaperTypeItem) folders.getAdapter().getItem(0)).getTypeName().equals("2021_sketch") ? 0 : 1;
        // A null view is accepted here; position and id are both the row index, matching what
        // getItemId returns.
        folders.performItemClick(null, sketchRow, sketchRow);
        ListView files = register.findViewById(R.id.fileListView);
        assertEquals(Arrays.asList("SK-101", "SK-102", "SK-103", "SK-104"), texts(files, R.id.modelNameTextView));

        // A file gone before the upload fails alone; the others are stored and listed.
        new File(sketch, "SK-103.png").delete();
        register.findViewById(R.id.uploadTextView).performClick();
        // Runs the work the upload posted to the main thread before MainActivity is opened.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridView);
        // A new MainActivity opens on the sketch tab, which shows the 2021_sketch entries; three
        // rows means only SK-103 was lost.
        Waits.until(() -> grid.getAdapter().getCount() == 3);
        WallpaperItem first = (WallpaperItem) grid.getAdapter().getItem(0);
        assertEquals("SK-101", first.getTitle());
        assertEquals("SK-102", ((WallpaperItem) grid.getAdapter().getItem(1)).getTitle());
        assertEquals("SK-104", ((WallpaperItem) grid.getAdapter().getItem(2)).getTitle());
        // The stored URI is a file URI whose bytes match what was written to SK-101.jpg.
        assertEquals("101", new String(Files.readAllBytes(new File(java.net.URI.create(first.getImageUri())).toPath()), StandardCharsets.UTF_8));
        assertTrue(first.getImageUri().endsWith("2021_sketch/SK-101.jpg"));
    }

    @Test
    public void searchingWithoutTheBrandFolderToastsAndListsNothing() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.searchTextView).performClick();
        // With no DCIM/examplebrand folder the search toasts the exception text and leaves the
        // folder list empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception  = "));
        assertEquals(0, ((ListView) register.findViewById(R.id.folderListView)).getAdapter().getCount());
    }

    @Test
    public void registeringAllVideosReplacesTheNodeWithTheFetchedVideos() throws IOException {
        // An entry seeded before the run must be gone afterwards, which shows that the task
        // replaces the node instead of adding to it.
        FirebaseDatabase.getInstance().getReference().child("db_wallpapering").push().setValue(new ServerItem("old", "", "", "", ""));
        List<DataSnapshot> videos = children("db_wallpapering");
        MockWebServer server = new MockWebServer();
        // Of the three results the channel is skipped, so this response yields two entries: v1,
        // then v2.
        server.enqueue(new MockResponse().setBody("{\"items\":["
                + video("youtube#video", "v1", "첫 영상") + ","
                + video("youtube#channel", "c1", "채널") + ","
                + video("youtube#video", "v2", "둘째 영상") + "]}"));
        // This second response answers the next fetch, made by the task built without a context
        // below.
        server.enqueue(new MockResponse().setBody("{\"items\":[" + video("youtube#video", "v3", "셋째 영상") + "]}"));
        server.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The arguments are the search URL and the database child to rewrite.
        new RegisterAllTask(register, new YoutubeRegisterAdapter(), new ArrayList<>())
                .execute(server.url("/youtube/v3/search").toString(), CommonData.DB_1ST_CHILD_VIDEO[0]);
        // Size 2 means the seeded old entry was dropped and the channel result skipped.
        Waits.until(() -> videos.size() == 2);

        ServerItem first = videos.get(0).getValue(ServerItem.class);
        assertEquals("v1", first.getVideoId());
        assertEquals("첫 영상", first.getTitle());
        // The URL comes from the medium thumbnail, and publishedAt keeps only the date part of the
        // timestamp.
        assertEquals("https://thumbs.example/v1.jpg", first.getUrl());
        assertEquals("2021-03-04", first.getPublishedAt());
        assertEquals("v2", videos.get(1).getValue(ServerItem.class).getVideoId());

        // The task built without a context works the same.
        new RegisterAllTask(new YoutubeRegisterAdapter(), new ArrayList<>())
                .execute(server.url("/youtube/v3/search").toString(), CommonData.DB_1ST_CHILD_VIDEO[0]);
        // The second response holds only v3, so the node shrinks from two entries to one.
        Waits.until(() -> videos.size() == 1);
        // After shutdown nothing answers, so the next fetch fails.
        server.shutdown();

        // A fetch that nothing answers keeps the node as it was.
        RegisterAllTask failed = new RegisterAllTask(register, new YoutubeRegisterAdapter(), new ArrayList<>());
        failed.execute(server.url("/").toString(), CommonData.DB_1ST_CHILD_VIDEO[0]);
        // Waits for the task to end, then idles the looper so its main-thread completion has run
        // before checking that nothing changed.
        Waits.until(() -> failed.getStatus() == AsyncTask.Status.FINISHED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videos.size());
        assertEquals("v3", videos.get(0).getValue(ServerItem.class).getVideoId());
    }

    private static String video(String kind, String id, String title) {
        // Builds one search result with id.kind, id.videoId, snippet.title, snippet.publishedAt
        // and snippet.thumbnails.medium.url. The values go in unescaped, so they must not contain
        // quotes or backslashes.
        return "{\"id\":{\"kind\":\"" + kind + "\",\"videoId\":\"" + id + "\"},\"snippet\":{\"title\":\"" + title
                + "\",\"publishedAt\":\"2021-03-04T05:06:07Z\",\"thumbnails\":{\"medium\":{\"url\":\"https://thumbs.example/"
                + id + ".jpg\"}}}}";
    }

    @Test
    public void registeringOneVideoPushesAnEmptyEntry() {
        List<DataSnapshot> videos = children("db_wallpapering");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Waits until the entry exists and the completion toast has shown.
        register.findViewById(R.id.youtubeDataOneTextView).performClick();
        Waits.until(() -> videos.size() == 1 && "서버 쓰기 완료".equals(ShadowToast.getTextOfLatestToast()));
        ServerItem item = videos.get(0).getValue(ServerItem.class);
        assertEquals("", item.getVideoId());
        assertEquals("", item.getTitle());
        assertEquals("", item.getPublishedAt());
    }
}
