package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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

/**
 * Reads ServerItem records from the database child named by the first argument, converts them to
 * YouTubeDataItem, and fills the list shared with the adapter.
 */
public class SearchYouTubeTask extends AsyncTask<String, Void, String> {
    /**
     * This shares the "SearchTask" log tag, so its log lines mix with SearchTask's.
     */
    public static final String TAG="SearchTask";
    private FirebaseAuth firebaseAuth; //파이어베이스 인증

    //파이어베이스 데이타베이스 연동
    private FirebaseDatabase database;  //파이어베이스 연동
    private DatabaseReference mDatabase; //DatabaseReference
    private String m_db_1st_child;
    private FirebaseStorage storage;     //파이어베이스 스토리지
    private StorageReference storageRef;  //스토리지레퍼런스

    private YouTubeDataAdapter adapter;
    private ArrayList<YouTubeDataItem> items; //youTubeDataItems
    private ArrayList<ServerItem> serverItems = new ArrayList<>();
    private Context context;

    private ProgressDialog asyncDialog;

    public SearchYouTubeTask(Context context, YouTubeDataAdapter adapter, ArrayList<YouTubeDataItem> items) {
        this.context = context;
        this.adapter = adapter;
        this.items = items;
        asyncDialog = new ProgressDialog(this.context);
        initFirebase();
    }

    public SearchYouTubeTask(YouTubeDataAdapter adapter, ArrayList<YouTubeDataItem> items) {
        this.adapter = adapter;
        this.items = items;
        initFirebase();
    }

    //파이어베이스
    private void initFirebase() {
        firebaseAuth = FirebaseAuth.getInstance();  //파이어베이스 인증

        //스토리지
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();    //스토리지레퍼런스

        //데이타베이스
        database = FirebaseDatabase.getInstance();  //파이어베이스 연동
        mDatabase = database.getReference();
    }

    /**
     * The dialog is only configured here and never shown. onPostExecute dismisses it anyway. The
     * constructor without a context has no dialog.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //ProgressDialog 를 설정하는 작업
        if (asyncDialog != null) {
            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            asyncDialog.setMessage("로딩중입니다..");
        }

    }

    @Override
    protected String doInBackground(String... final_strings) {
        //++첫번째 인자를 파이어베이스 데이타베이스의 child 경로로 사용한다.
        m_db_1st_child = final_strings[0];

        // readDatabase() returns once the listener is registered, so the list is usually still
        // empty when this method ends.
        Log.d(TAG, "doInBackground: strUrl = "+ m_db_1st_child);
        //++데이타베이스 읽고 Adapter를 갱신한다.
        readDatabase();

        // Views may be touched only on the main thread.
        new Handler(Looper.getMainLooper()).post(adapter::notifyDataSetChanged);

        return null;
    }

    @Override
    protected void onPostExecute (String s) {
        super.onPostExecute(s);
        Log.d(TAG, "onPostExecute: s = "+ s);
        //ProgressDialog 종료시키는 작업
        if (asyncDialog != null) {
            asyncDialog.dismiss();
        }

        adapter.notifyDataSetChanged();
    }

    //++구글 Firebase 연동하는 함수
    private void readDatabase() {
        //++데이타베이스(ServerItem DataType) 읽고,
        mDatabase.child(m_db_1st_child).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clear ()하지 않으면, 데이터가 변경될 때마다 누적된다.!!!
                items.clear();
                // Both lists are cleared together. Otherwise every database change would append a
                // full second copy.
                serverItems.clear();
                Iterator<DataSnapshot> snapshotIterator = dataSnapshot.getChildren().iterator();
                while (snapshotIterator.hasNext()) {
                    //++DataSnapshot에(Firebase도 Url문자열별로 하위에 데이터 저장되어 있다!!) 있는 데이타들을 객체로 가져오는 getValue(~.class)함수가 있다.!!
                    ServerItem item = snapshotIterator.next().getValue(ServerItem.class);
                    serverItems.add(item);
                }

                // Items are copied field by field in snapshot order. Index i in items matches
                // index i in serverItems because both started empty.
                for (int i=0; i<serverItems.size(); i++) {
                    items.add(new YouTubeDataItem(serverItems.get(i).getVideoId(),  //videoId
                            serverItems.get(i).getTitle(),  //title
                            serverItems.get(i).getUrl(),  //url
                            serverItems.get(i).getPublishedAt(),    //publish
                            serverItems.get(i).getDurationTime())); //duration

                    // items.get(i) is the entry just added, since items was cleared at the start
                    // of this callback.
                    Log.d(TAG, "onDataChange: i = "+i+", "+items.get(i).getTitle());
                }

                //++Adapter를 다시 업데이트 한다.
                adapter.notifyDataSetChanged();
            }

            // Refreshes the view with whatever the list last held.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
