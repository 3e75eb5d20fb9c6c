/*
 * Fetches a JSON search result over HTTP on a background thread and replaces a Realtime Database
 * node with one ServerItem for each video entry in that result. execute takes two strings, the URL
 * and the name of the top-level child node. doInBackground reads both and keeps the node name in a
 * field for onPostExecute. onPostExecute parses the body first, then deletes the whole node, and
 * only after that delete succeeds pushes a new child for each item whose id.kind is youtube#video.
 * A spinner dialog, made only when a Context is passed, covers the network call and is dismissed
 * before parsing.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String result handed to onPostExecute is the raw response body, or null when the request
 * throws an IOException.
 */
public class RegisterAllTask extends AsyncTask<String, Void, String> {
    public static final String TAG = "RegisterAllTask";

    private FirebaseAuth firebaseAuth;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private FirebaseDatabase database;
    private DatabaseReference mDatabase;

    private YoutubeRegisterAdapter adapter;
    private ArrayList<ServerItem> serverItems = new ArrayList<>();
    /**
     * Reassigned for each matching item inside the success callback, so after the loop it holds
     * the id of the last video written.
     */
    private String videoId = "";
    private int index;
    private ProgressDialog asyncDialog;
    private Context context;
    /**
     * durationTime is not changed anywhere in this class, so each ServerItem is written with an
     * empty string as its duration.
     */
    private String durationTime = "";
    private String durationHr = "";
    private String durationMin = "";
    private String durationSec = "";
    /**
     * Set in doInBackground from params[1] and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private String m_db_1st_child;

    /**
     * Builds the progress dialog from the given Context here, so onPreExecute can show it and each
     * written video can raise a toast.
     */
    public RegisterAllTask(Context context, YoutubeRegisterAdapter adapter, ArrayList<ServerItem> serverItems) {
        this.context = context;
        this.adapter = adapter;
        this.serverItems = serverItems;
        asyncDialog = new ProgressDialog(context);
        initFirebase();
    }

    private OkHttpClient client = new OkHttpClient();

    /**
     * Leaves context and asyncDialog null, so no spinner is shown and no toast is made after each
     * write.
     */
    public RegisterAllTask(YoutubeRegisterAdapter adapter, ArrayList<ServerItem> serverItems) {
        this.adapter = adapter;
        this.serverItems = serverItems;
        initFirebase();
    }

    /**
     * Gets the default Firebase instances; of these, only mDatabase is used by the methods below.
     */
    private void initFirebase() {
        //파이어베이스 접근 설정
        firebaseAuth = FirebaseAuth.getInstance();
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        database = FirebaseDatabase.getInstance();
        mDatabase = database.getReference();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The constructor without a context has no dialog.
        if (asyncDialog != null) {
            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            asyncDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Needs at least two parameters; with fewer, this throws ArrayIndexOutOfBoundsException on
        // the background thread.
        String strUrl = params[0];
        m_db_1st_child = params[1];
        Log.d(TAG, "doInBackground: strUrl = " + strUrl);
        String strJason = null;

        try {
            Request request = new Request.Builder()
                    .url(strUrl)
                    .build();
            // execute() blocks until the response arrives, which is allowed here because
            // doInBackground runs off the main thread.
            Response response = client.newCall(request).execute();
            strJason = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return strJason;
    }

    @Override
    protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        if (asyncDialog != null) {
            asyncDialog.dismiss();
        }

        // A failed fetch (null s), a non-JSON body or one without "items" stops here, before the
        // old entries are deleted, so the node keeps them.
        if (s == null) {
            return;
        }
        final JSONArray itemArray;
        try {
            JSONObject resultObject = new JSONObject(s);
            itemArray = resultObject.getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The whole node is removed first, and the pushes happen inside the success listener so
        // the delete cannot wipe them; if the removal fails, nothing is written.
        mDatabase.child(m_db_1st_child).removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "onPostExecute: s = " + s);
                try {
                    //한번씩 다 읽기
                    for (int i = 0; i < itemArray.length(); i++) {
                        // Each entry needs id.kind, and other kinds are skipped. Videos also read
                        // id.videoId, snippet.title, thumbnails.medium.url and
                        // snippet.publishedAt, keeping its first 10 characters, the YYYY-MM-DD
                        // part of a YYYY-MM-DDThh:mm:ssZ timestamp.
                        JSONObject dataObj = itemArray.getJSONObject(i);

                        // id 키의 데이터를 가져옴
                        if (dataObj.getJSONObject("id").getString("kind").equals("youtube#video")) {

                            // id.videoID의 키 데이터를 가져옴
                            videoId = dataObj.getJSONObject("id").getString("videoId");

                            //snippet 객체의 제목
                            String title = dataObj.getJSONObject("snippet").getString("title");
                            try {
                                new String(title.getBytes("8859_1"), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            //등록일자 assign
                            String publishedAt = dataObj.getJSONObject("snippet").getString("publishedAt").substring(0, 10);

                            //썸네이므 assign
                            String thumUrl = dataObj.getJSONObject("snippet")
                                    .getJSONObject("thumbnails")
                                    .getJSONObject("medium")
                                    .getString("url");

                            Log.d(TAG, "onSuccess: " + videoId + ", " + title);
                            // 객체 데이터 insert

                            ServerItem serverItem = new ServerItem(videoId, title, thumUrl, publishedAt, durationTime);
                            // push() adds a child under a generated, time-ordered key, so the
                            // videos are stored in the order the loop visits them.
                            mDatabase.child(m_db_1st_child).push().setValue(serverItem);

                            // One toast is shown for each video written, so a result with three
                            // videos shows three toasts.
                            if (context != null) {
                                Toast.makeText(context.getApplicationContext(),
                                        "서버 쓰기 완료",
                                        Toast.LENGTH_LONG).show();
                            }

                            Log.d(TAG, "onComplete 서버 쓰기 완료");
                        }

                    }

                } catch (JSONException e) {
                    // A JSONException ends the loop at the failing item; children pushed before it
                    // stay, and the old entries are already removed.
                    e.printStackTrace();
                }
            }
        });

    }
}
