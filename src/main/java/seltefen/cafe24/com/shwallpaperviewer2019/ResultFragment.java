/*
 * Lists the wallpapers saved in the default Realm, lets the user remove one or all of them, and
 * sends the saved list as a quote request through an email intent. onAttach keeps the MainActivity
 * and opens the Realm, and onDetach clears and closes them, so every Realm query here has to run
 * between those two calls. onCreateView wires the views and then loads the rows into items, which
 * ResultAdapter reads. Removing a single wallpaper rebuilds items after its transaction, and the
 * enquiry button is disabled whenever nothing is saved.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ResultFragment extends Fragment {
    private final static String TAG = "ResultFragment";
    /**
     * The send time, in yyyy-MM-dd HH:mm:ss form, is appended to this subject on each click.
     */
    public final static String EMAIL_TITLE = "벽지 견적 요청 ";
    public String[] EMAIL_ADDRESS = {"contact@shop.example"};
    public final static String EMAIL_DESCRIPTION = "다음의 내용으로 견적을 의뢰하고자 합니다.\n 견적 부탁드립니다. (각 1 롤 기준)";

    private ListView listView;
    public ResultAdapter adapter;

    /**
     * Backing list shared by ResultAdapter and the refresh code. It is changed only on the main
     * thread, and notifyDataSetChanged has to follow each change.
     */
    private ArrayList<ResultItem> items = new ArrayList<>();

    private String selectedWallpaperData;

    private TextView homeTextView;
    private TextView askTextView;
    private TextView howManyWallpaperTextView;

    //realm 에 저장된 데이터소스
    private Realm mRealm;

    //액티비티 참조
    private MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);

        //아이템 list  adapter 장착
        listView = rootView.findViewById(R.id.listView);
        adapter = new ResultAdapter();
        // The tapped position is passed to showDialog, which uses it as an index into items, so
        // items must match the rows on screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mainActivity serves as the dialog's Context; onAttach sets it, and onAttach runs
                // before onCreateView.
                showDialog(mainActivity, position);
            }
        });

        listView.setAdapter(adapter);

        //선택한 벽지 갯수 show 하는 textview
        howManyWallpaperTextView = rootView.findViewById(R.id.howManyWallpaper);

        askTextView = rootView.findViewById(R.id.selectionTextView);
        askTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date currentTime = new Date();
                // A new formatter is built on each click with the default locale and time zone, so
                // the subject's time matches the device clock.
                SimpleDateFormat mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateTime = mDate.format(currentTime);
                //메일 보내기 부분
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, EMAIL_ADDRESS);
                intent.setType("text/html");
                // Restricts the intent to the Gmail app package; if no activity in that package
                // handles it, startActivity throws ActivityNotFoundException.
                intent.setPackage("com.google.android.gm");
                intent.putExtra(Intent.EXTRA_SUBJECT, EMAIL_TITLE + dateTime);

                // Reads straight from Realm rather than from items, so the mail lists what is
                // stored at the moment of the click.
                RealmResults<WallpaperRealmModel> modelNoRealmResults = mRealm.where(WallpaperRealmModel.class).findAll();
                int listSize = modelNoRealmResults.size();

                StringBuilder modelNoNameStringBuilder = new StringBuilder();
                for (int i = 0; i < listSize; i++) {
                    String brandName = modelNoRealmResults.get(i).getBrand();
                    String modelName = modelNoRealmResults.get(i).getModelNo();
                    String imageUri = modelNoRealmResults.get(i).getImageUri();
                    Log.d(TAG,    "brand = " + brandName
                                + ", modelNo = " + modelName
                                + ", imageUri = " + imageUri);

                    // i + 1 is added as integers before the string concatenation, so the first
                    // entry begins with 1 and not 01.
                    modelNoNameStringBuilder.append(i + 1 + ", 상표 : " + brandName + "\n모델 : " + modelName + "\n\n");
                }

                // The phone and delivery-date lines hold only their labels, with no value after
                // them.
                intent.putExtra(Intent.EXTRA_TEXT
                        , EMAIL_DESCRIPTION + "\n"
                                + modelNoNameStringBuilder
                                + "\n문의 전화 : "
                                + "\n납품 요구일 : "
                                + "\n");

                startActivity(intent);
            }
        });

        homeTextView = rootView.findViewById(R.id.exitTextView);
        homeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteWallpaperData();
            }
        });

        selectedWallpaperDataParsing();
        return rootView;
    }

    /**
     * Asks before removing the row at position; setCancelable(false) stops the back key or an
     * outside touch from closing the dialog, so one of the two buttons must be pressed.
     */
    private void showDialog(Context context, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alertDialogTitle);
        builder.setMessage("선택한 벽지를 제거할 것입니까?")
                .setCancelable(false)
                .setPositiveButton("예",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The delete runs on a Realm background thread. onSuccess runs
                                // back on the calling main thread, where the views can be touched
                                // and items rebuilt, so the row's model number is read here first.
                                final String modelNo = items.get(position).getModelNoName();
                                // Deletes every saved entry with this model number, so rows that
                                // share a modelNo all disappear together.
                                mRealm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.where(WallpaperRealmModel.class)
                                                .equalTo("modelNo", modelNo)
                                                .findAll()
                                                .deleteAllFromRealm();
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // Rebuilds items from a fresh query rather than removing
                                        // one index, which keeps the list in step with Realm even
                                        // when several rows were deleted.
                                        items.clear();
                                        RealmResults<WallpaperRealmModel> selectedWallpapers = mRealm.where(WallpaperRealmModel.class).findAll();
                                        for (int i = 0; i < selectedWallpapers.size(); i++) {
                                            items.add(new ResultItem(
                                                    selectedWallpapers.get(i).getImageUri(),
                                                    selectedWallpapers.get(i).getBrand(),
                                                    selectedWallpapers.get(i).getModelNo()));
                                            Log.d(TAG, "onCreate: selectedItems = " + selectedWallpapers.where().findAll().toString());
                                        }

                                        // With no rows left, the enquiry button is greyed and
                                        // disabled; the label text is the same in both branches.
                                        int listSize = selectedWallpapers.size();
                                        if (listSize == 0) {
                                            askTextView.setEnabled(false);
                                            askTextView.setTextColor(Color.LTGRAY);
                                            askTextView.setText("문의하기");
                                        } else {
                                            askTextView.setEnabled(true);
                                            askTextView.setTextColor(Color.BLACK);
                                            askTextView.setText("문의하기");
                                        }
                                        howManyWallpaperTextView.setText(String.valueOf(listSize));
                                        adapter.notifyDataSetChanged();

                                    }
                                });
                            }
                        })
                .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        return;

                    }
                })
                .create().show();
    }

    /**
     * Deletes every saved wallpaper in one synchronous transaction on the main thread and then
     * starts MainActivity again. The query runs outside the transaction, but deleteAllFromRealm
     * needs the write transaction that executeTransaction opens.
     */
    private void deleteWallpaperData() {
        final RealmResults<WallpaperRealmModel> modelNoRealmResults =
                mRealm.where(WallpaperRealmModel.class)
                        .findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                modelNoRealmResults.deleteAllFromRealm();
            }
        });
        // initialize the activity
        startActivity(new Intent(mainActivity.getApplicationContext(), MainActivity.class));
    }

    /**
     * Loads every saved wallpaper into items through the adapter and sets the count and the button
     * state. It uses askTextView and howManyWallpaperTextView, so it must run after onCreateView
     * has found them.
     */
    private void selectedWallpaperDataParsing() {
        // Clearing first keeps rows from doubling when onCreateView runs again, because items is a
        // field that outlives the view.
        items.clear();
        RealmResults<WallpaperRealmModel> modelNoRealmResults = mRealm
                .where(WallpaperRealmModel.class)
                .findAll();
        selectedWallpaperData = modelNoRealmResults.toString();

        int listSize = modelNoRealmResults.size();

        if (listSize == 0) {
            askTextView.setEnabled(false);
            askTextView.setTextColor(Color.LTGRAY);
            askTextView.setText("문의하기");
        } else {
            askTextView.setEnabled(true);
            askTextView.setTextColor(Color.BLACK);
            askTextView.setText("문의하기");
        }
        howManyWallpaperTextView.setText(String.valueOf(listSize));

        for(int i = 0; i < listSize; i++) {
            String brandName = modelNoRealmResults.get(i).getBrand();
            String modelName = modelNoRealmResults.get(i).getModelNo();
            String imageUri = modelNoRealmResults.get(i).getImageUri();
            Log.d("TAG", "brand = " + brandName + ", modelNo = " + modelName + ", position = " + imageUri);
            adapter.addItem(new ResultItem(imageUri, brandName, modelName));

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the host to MainActivity, so attaching this fragment to any other activity throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        // Each getDefaultInstance needs a matching close; onDetach makes that call.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        // After close, RealmResults from this instance can no longer be read, so no query may run
        // after onDetach.
        mRealm.close();
    }

    /**
     * Reads the fragment's items list directly. addItem changes it without notifying, so callers
     * call notifyDataSetChanged afterwards.
     */
    class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        public void addItem(ResultItem item) {
            items.add(item);
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not follow an item when items is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ResultItemView itemView = null;
            // Reuses convertView when one is given; the cast expects every recycled view to be a
            // ResultItemView made by this adapter.
            if (convertView == null) {
                itemView = new ResultItemView(mainActivity.getApplicationContext());
            } else {
                itemView = (ResultItemView) convertView;
            }
            ResultItem item = items.get(position);
            itemView.setBrandName(item.getBrandName());
            itemView.setModelNo(item.getModelNoName());
            itemView.setWallpaper(item.getImageUri());

            return itemView;
        }
    }
}
