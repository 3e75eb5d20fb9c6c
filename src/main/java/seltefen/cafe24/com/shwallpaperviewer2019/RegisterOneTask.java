/*
 * Writes one ServerItem with every field an empty string as a new child of a Realtime Database
 * node, showing a spinner while the task runs. execute takes a URL and the node name.
 * doInBackground logs the URL, keeps the node name and makes no request, returning null.
 * onPostExecute ignores that result, dismisses the dialog, pushes the item, and shows a toast once
 * the write succeeds.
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

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class RegisterOneTask extends AsyncTask<String, Void, String> {
    public static final String TAG = "RegisterAllTask";

    private FirebaseAuth firebaseAuth;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    private FirebaseDatabase database;
    private DatabaseReference mDatabase;

    private YoutubeRegisterAdapter adapter;
    private ArrayList<ServerItem> serverItems = new ArrayList<>();
    private String videoId = "";
    private int index;
    private ProgressDialog asyncDialog;
    private Context context;
    private String durationTime = "";
    private String durationHr = "";
    private String durationMin = "";
    private String durationSec = "";
    private String m_db_1st_child;

    /**
     * This is the only constructor, so context and asyncDialog are set before onPreExecute and the
     * success listener use them without null checks.
     */
    public RegisterOneTask(Context context, YoutubeRegisterAdapter adapter, ArrayList<ServerItem> serverItems) {
        this.context = context;
        this.adapter = adapter;
        this.serverItems = serverItems;
        asyncDialog = new ProgressDialog(context);
        initFirebase();
    }

    private OkHttpClient client = new OkHttpClient();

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
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String strUrl = params[0];
        // Needs two parameters; the node name is kept in a field because onPostExecute, which runs
        // afterwards, needs it.
        m_db_1st_child = params[1];
        Log.d(TAG, "doInBackground: strUrl = " + strUrl);

        return null;
    }

    @Override
    protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        asyncDialog.dismiss();
        // All five fields are empty strings, so the new child carries no video id, title,
        // thumbnail, date or duration.
        ServerItem serverItem = new ServerItem("", "", "", "", "");

        // 객체 데이터 insert
        mDatabase.child(m_db_1st_child).push().setValue(serverItem)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    // Called on the main thread after the server accepts the write; if the write
                    // fails, no toast or log line appears.
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(context.getApplicationContext(),
                                "서버 쓰기 완료",
                                Toast.LENGTH_LONG).show();

                        Log.d(TAG, "onComplete 서버 쓰기 완료");
                    }
                });

    }
}
