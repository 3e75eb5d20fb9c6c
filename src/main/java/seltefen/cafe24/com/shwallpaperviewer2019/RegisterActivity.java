/*
 * Admin screen that uploads wallpapers from device storage. A search tap lists every entry under
 * DCIM/examplebrand; tapping one sets wallpaperType and lists the files inside it. The upload tap
 * sends each listed file to Firebase Storage under that folder name, then stores a WallpaperItem
 * with the download URL and title under a database child of the same name. The upload uses
 * wallpaperType, which only a folder tap sets, so a folder must be chosen first. Two further
 * buttons start background tasks with a YouTube search URL and the first video child name.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.CursorLoader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.ArrayList;

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * Request code that onActivityResult matches before it reads a picked image.
     */
    private static final int GALLERY_CODE = 1000;

    private FirebaseAuth auth;
    private StorageReference storageRef;
    private TextView searchTextView;
    private TextView uploadTextView;
    private TextView youtubeDataAllTextView;
    private TextView youtubeDataOneTextView;
    private ImageView imageView;
    private ListView folderListView;
    private ListView fileListView;
    private WallpaperTypeItemAdapter typeAdapter;
    private YoutubeRegisterAdapter youtubeRegisterAdapter;
    private WallpaperRegisterItemAdapter registerAdapter;

    private FirebaseStorage storage;
    private FirebaseDatabase database;
    /**
     * Shared field, overwritten by the upload loop with each item's path and by a gallery result;
     * onActivityResult reads it before it is replaced.
     */
    private String imagePath;
    private String imageNameWithExt;
    private String imageNameWithOutExt;
    private MainActivity activity;

    /**
     * Passed to both YouTube tasks along with the adapter.
     */
    private ArrayList<ServerItem> youtubeItems = new ArrayList<>(); // 유튜브 정보를 담을 바구니들
    private ArrayList<WallpaperTypeItem> typeItems = new ArrayList<>();
    private ArrayList<WallpaperRegisterItem> registerItems = new ArrayList<>();

    private Spinner wallpaperTypeSpinner;
    /**
     * Name of the folder tapped last; it becomes the storage folder and database child for
     * uploads.
     */
    private String wallpaperType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupView();
    }

    private void setupView() {
        // Asks for storage read access. The request is asynchronous, and folders are listed only
        // later, on a tap.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);

        auth = FirebaseAuth.getInstance();
        storage = FirebaseStorage.getInstance();
        database = FirebaseDatabase.getInstance();

        searchTextView = findViewById(R.id.searchTextView);
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFolderData();
            }
        });
        folderListView = findViewById(R.id.folderListView);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchDataInFolder(position);
            }
        });
        // The adapters wrap the same lists that the search methods clear and fill, so
        // notifyDataSetChanged shows the new rows.
        typeAdapter = new WallpaperTypeItemAdapter(typeItems, getApplicationContext());
        folderListView.setAdapter(typeAdapter);
        fileListView = findViewById(R.id.fileListView);
        registerAdapter = new WallpaperRegisterItemAdapter(registerItems, getApplicationContext());
        fileListView.setAdapter(registerAdapter);

        uploadTextView = findViewById(R.id.uploadTextView);
        uploadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listed file starts its own upload with its own spinner; three files give
                // three parallel uploads and three dialogs.
                for (int i = 0; i < registerItems.size(); i++) {
                    imagePath = String.valueOf(registerItems.get(i).getImage());
                    String modelName = registerItems.get(i).getModelName();
                    Log.d(TAG, "onClick: imagePath = " + imagePath + ", " + wallpaperType + ", " + modelName);
                    uploadDataInFolder(imagePath, wallpaperType, modelName);
                }
            }
        });

        youtubeRegisterAdapter = new YoutubeRegisterAdapter();
        youtubeDataAllTextView = findViewById(R.id.youtubeDataAllTextView);
        youtubeDataAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both YouTube buttons pass the same query URL and
                // CommonData.DB_1ST_CHILD_VIDEO[0]; only the task class differs.
                new RegisterAllTask(RegisterActivity.this, youtubeRegisterAdapter, youtubeItems).execute(new String[]{"https://www.googleapis.com/youtube/v3/search?part=snippet&key=YOUR_API_KEY&maxResults=30&order=date&safeSearch=strict&q=예시브랜드+", CommonData.DB_1ST_CHILD_VIDEO[0]});
            }
        });

        youtubeDataOneTextView = findViewById(R.id.youtubeDataOneTextView);
        youtubeDataOneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegisterOneTask(RegisterActivity.this, youtubeRegisterAdapter, youtubeItems).execute(new String[]{"https://www.googleapis.com/youtube/v3/search?part=snippet&key=YOUR_API_KEY&maxResults=30&order=date&safeSearch=strict&q=예시브랜드+", CommonData.DB_1ST_CHILD_VIDEO[0]});
            }
        });
    }

    private File getSaveFolder() {
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.pathSeparator + "myFolder");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        return myDir;
    }

    private void searchFolderData() {
        // Cleared first so that repeated taps do not add the same entries twice.
        typeItems.clear();
        String file_DCIM = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/examplebrand";

        File imageDir = new File(file_DCIM);
        // listFiles returns null for a missing or unreadable directory; the loop's length access
        // then throws, and the catch below shows the message in a toast.
        File[] fileList = imageDir.listFiles();
        Log.d(TAG, "file_DCIM = " + file_DCIM + ", " + imageDir);

        try {
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];

                // Every entry, whether a file or a folder, becomes one type row.
                typeAdapter.addItem(new WallpaperTypeItem(file.getName()));
                Log.d(TAG, "searchUploadData: i = " + i + ", filelist = " + typeItems.get(i).getTypeName() + ", filelist = " + typeItems.get(i).getTypeName());
            }
            typeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(TAG, "Exception  = " + e.getMessage());
            Toast.makeText(this, "Exception  = " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void searchDataInFolder(int which) {
        String file_DCIM;
        try {
            // The position is the tapped row. wallpaperType is set before the listing, so it stays
            // set even if the listing fails.
            wallpaperType = typeItems.get(which).getTypeName();

            registerItems.clear();
            // A folder named "summer" is read from <external storage>/DCIM/examplebrand/summer.
            file_DCIM = "/DCIM/examplebrand/" + wallpaperType;
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + file_DCIM;

            File imageDir = new File(path);
            File[] fileList = imageDir.listFiles();

            String imageName;
            String imageNameWithOutExt;

            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                // Subfolders are not uploaded.
                if (file.isDirectory()) {
                    continue;
                }
                imageName = file.getName();
                // Cut at the first dot: "a.b.jpg" gives "a". A name without a dot is kept whole.
                imageNameWithOutExt = imageName.indexOf(".") < 0 ? imageName : imageName.substring(0, imageName.indexOf("."));
                // Each row keeps the absolute file and its shortened name; "photo.jpg" becomes
                // "photo".
                registerAdapter.addItem(new WallpaperRegisterItem(file.getAbsoluteFile(), imageNameWithOutExt));
            }
            registerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(TAG, "Exception  = " + e.getMessage());
            Toast.makeText(this, "Exception  = " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // childPath is only logged; it is computed before the request code is checked.
        String childPath = imagePath.substring(imagePath.indexOf("예시브랜드/", 1));
        Log.d(TAG, "onActivityResult: childPath = " + childPath);

        if (requestCode == GALLERY_CODE && resultCode == RESULT_OK) {
            // Resolves the picked image to a file path, then splits off the name; "/x/pic.png"
            // gives "pic.png" and then "pic".
            imagePath = getPath(data.getData());
            imageNameWithExt = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            imageNameWithOutExt = imageNameWithExt.substring(0, imageNameWithExt.indexOf("."));

            File imgFile = new File(imagePath);
            imageView.setImageURI(Uri.fromFile(imgFile));
            searchTextView.setText(imageNameWithOutExt);
        }
    }

    private void uploadDataInFolder(String imagePath, String modelName, String imageNameWithOutExt) {

        // Each call owns its dialog, which is closed when that upload completes, whether it
        // succeeded or failed.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Uploading...");
        progressDialog.show();

        storageRef = storage.getReferenceFromUrl("gs://example-bucket.example");
        Uri file = Uri.fromFile(new File(imagePath));

        // The second argument chooses the folder; ("summer", ".../summer/photo.jpg") stores
        // "summer/photo.jpg", so uploading the same file again overwrites the stored object.
        final StorageReference riversRef = storageRef.child(modelName + "/" + file.getLastPathSegment());
        UploadTask uploadTask = riversRef.putFile(file);

        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(RegisterActivity.this, "Exception  = " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The download URL is fetched only after the upload succeeds, and the database
                // write waits for the URL; if that fetch fails, nothing is written and no toast
                // appears.
                Task<Uri> urlTask = riversRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri downloadUrl) {
                        Log.d(TAG, "onSuccess: uri = " + downloadUrl);

                        WallpaperItem wallpaperItem = new WallpaperItem();
                        wallpaperItem.setImageUri(downloadUrl.toString());
                        wallpaperItem.setTitle(imageNameWithOutExt);
                        DatabaseReference mDatabase = database.getReference();
                        // push() creates a new unique key under the folder's child, so each upload
                        // adds a new entry rather than replacing an old one.
                        mDatabase.child(modelName).push().setValue(wallpaperItem);
                    }
                });

            }
        }).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(Task<UploadTask.TaskSnapshot> task) {
                // Upload completion can come before the URL fetch and database write have
                // finished.
                progressDialog.dismiss();
            }
        });
    }

    public String getPath(Uri uri) {
        // Reads the file path from the MediaStore DATA column of the URI's first row.
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(this, uri, projection, null, null, null);
        // loadInBackground runs the query on the calling thread and returns the cursor directly.
        Cursor cursor = cursorLoader.loadInBackground();

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        Log.d(TAG, "getPath: name = " + cursor.getColumnName(column_index));
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, a new MainActivity is started, so
        // back leads to the main screen.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
