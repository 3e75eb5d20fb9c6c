/*
 * Loads the wallpaper entries stored under one child path of the Firebase Realtime Database into a
 * list owned by the caller, and refreshes the adapter that shows that list. The path is the first
 * execute argument. doInBackground only attaches a value listener, and that listener refills the
 * list in title order and calls notifyDataSetChanged each time the data changes. When a spinner
 * dialog exists, it is shown in onPreExecute and dismissed in onPostExecute.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.OkHttpClient;

public class SearchTask extends AsyncTask<String, Void, String> {
    public static final String TAG="SearchTask";
    private FirebaseAuth firebaseAuth; //파이어베이스 인증

    //파이어베이스 데이타베이스 연동
    private FirebaseDatabase database;  //파이어베이스 연동
    private DatabaseReference mDatabase; //DatabaseReference
    /**
     * Child key under the database root that readDatabase reads; it is set from the first execute
     * argument before the listener is attached, so at least one argument is required.
     */
    private String m_db_1st_child;
    private FirebaseStorage storage;     //파이어베이스 스토리지
    private StorageReference storageRef;  //스토리지레퍼런스

    private String videoId = "";

    private WallpaperAdapter adapter;
    private ArrayList<WallpaperItem> items; //wallpaperItems
    private OkHttpClient client = new OkHttpClient();
    private Context context;

    private ProgressDialog asyncDialog;

    public SearchTask(Context context, WallpaperAdapter adapter, ArrayList<WallpaperItem> items) {
        this.context = context;
        this.adapter = adapter;
        this.items = items;
        asyncDialog = new ProgressDialog(this.context);
        initFirebase();
    }

    /**
     * Uses the caller's dialog as it is, but dialogShow later sets its style and message,
     * replacing any the caller set.
     */
    public SearchTask(Context context, WallpaperAdapter adapter, ArrayList<WallpaperItem> items, ProgressDialog asyncDialog) {
        this.context = context;
        this.adapter = adapter;
        this.items = items;
        this.asyncDialog = asyncDialog;
        initFirebase();
    }

    public SearchTask(WallpaperAdapter adapter, ArrayList<WallpaperItem> items) {
        this.adapter = adapter;
        this.items = items;
        initFirebase();
    }

    //파이어베이스
    private void initFirebase() {
        //데이타베이스
        database = FirebaseDatabase.getInstance();  //파이어베이스 연동
        // Root reference; readDatabase resolves the child path against it.
        mDatabase = database.getReference();
    }


    /**
     * Called only when asyncDialog is non-null, and the message text is fixed here.
     */
    private void dialogShow() {
        //ProgressDialog 를 생성하고 보여주는 작업
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        asyncDialog.setMessage("로딩중입니다..");
        asyncDialog.show();
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The constructor without a context has no dialog.
        if (asyncDialog != null) {
            dialogShow();
        }
    }

    @Override
    protected String doInBackground(String... final_strings) {
        //++첫번째 인자를 파이어베이스 데이타베이스의 child 경로로 사용한다.
        m_db_1st_child = final_strings[0];

        //++데이타베이스 읽고 Adapter를 갱신한다.
        readDatabase();

        // Returns as soon as the listener is registered, without waiting for data, so
        // onPostExecute and the dialog dismissal can come before the first onDataChange; the
        // result is always null.
        return null;
    }

    @Override
    protected void onPostExecute (String s) {
        super.onPostExecute(s);

        //ProgressDialog 종료시키는 작업
        if (asyncDialog != null) {
            asyncDialog.dismiss();
        }
    }

    //++구글 Firebase 연동하는 함수
    private void readDatabase() {

        //++데이타베이스(title 순으로 정렬) 읽고,
        mDatabase.child(m_db_1st_child).orderByChild("title").addValueEventListener(new ValueEventListener() {
            // The listener stays attached, so this runs on the first read and again on every later
            // change under the path, each time replacing the whole list.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clear ()하지 않으면, 데이터가 변경될 때마다 누적된다.!!!
                items.clear();
                // Children come in title order because of orderByChild; a missing or empty path
                // yields no children, so the list ends up empty.
                Iterator<DataSnapshot> snapshotIterator = dataSnapshot.getChildren().iterator();
                while (snapshotIterator.hasNext()) {
                    //++DataSnapshot에(Firebase도 Url문자열별로 하위에 데이터 저장되어 있다!!) 있는 데이타들을 객체로 가져오는 getValue(~.class)함수가 있다.!!
                    WallpaperItem wallpaperItem = snapshotIterator.next().getValue(WallpaperItem.class);
                    // Each child becomes one WallpaperItem, and the list is refilled in place, so
                    // any holder of the same list reference sees the new contents.
                    items.add(wallpaperItem);
                }

                //++Adapter를 다시 업데이트 한다.
                adapter.notifyDataSetChanged();
            }

            // Errors are ignored, and the list and adapter keep whatever they held.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
