/*
 * Shows the wallpapers of one brand tab in a grid and lets the user mark one as selected in a
 * local Realm store. onAttach takes the host activity and opens Realm, onCreate reads the tab
 * position and description from the arguments, and onCreateView wires the views and starts a
 * SearchTask that fills the list shared with the grid adapter. Tapping a grid cell swaps to a
 * detail view and remembers that cell's index. Selecting writes a record asynchronously,
 * cancelling deletes records synchronously, and exit returns to the grid. All Realm use must fall
 * between onAttach, which opens the instance, and onDetach, which closes it.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class CommonFragment extends Fragment {
    public static final String TAG = "CommonFragment";
    private MainActivity mainActivity;
    private TextView selectedTextView, selectedMessageTextView, selectionTextView, cancelTextView, exitTextView, brandDescriptionTextView;
    private GridView gridView;
    private ImageView selectedImageView;
    private ProgressDialog asyncDialog;
    private WallpaperAdapter adapter;
    private LinearLayout detailLayout, gridViewLayout, selectedLayout;
    /**
     * One list is shared by the adapter, SearchTask and the click handlers, which read it by grid
     * index.
     */
    private ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * Tab index from the arguments; it indexes CommonData.DB_1ST_CHILD and CommonData.MODEL, and
     * stays 0 when no arguments were set.
     */
    private int position;
    private String brandDescription;
    /**
     * Grid index of the last tapped cell, so the saved image URI matches the item shown in the
     * detail view.
     */
    private int resIdPosition;
    private Realm mRealm;

    private static final String BRAND_DESCRIPTION = "brandDescription";
    private static final String POSITION = "position";

    /**
     * Values go into the arguments Bundle so onCreate can read them back; for example
     * newInstance(2, text) gives tab 2, the third entry of each CommonData array.
     */
    public static CommonFragment newInstance(int param1, String param2) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, param1);
        args.putString(BRAND_DESCRIPTION, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION);
            brandDescription = getArguments().getString(BRAND_DESCRIPTION);
        }
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common, container, false);
        setupOnCreate(rootView);

        return rootView;
    }

    private void setupOnCreate(View rootView) {
        gridView = rootView.findViewById(R.id.gridView);
        selectedImageView = rootView.findViewById(R.id.selectedImageView);
        selectedTextView = rootView.findViewById(R.id.selectedModelNameTextView);
        selectedMessageTextView = rootView.findViewById(R.id.selectedMessageTextView);
        brandDescriptionTextView = rootView.findViewById(R.id.brandDescriptionTextView);
        brandDescriptionTextView.setText(brandDescription);

        detailLayout = rootView.findViewById(R.id.detailLayout);
        gridViewLayout = rootView.findViewById(R.id.gridViewLayout);
        selectedLayout = rootView.findViewById(R.id.selectedLayout);

        // mainActivity is set in onAttach, which the fragment lifecycle runs before onCreateView,
        // so it is not null here.
        adapter = new WallpaperAdapter(items, mainActivity.getApplicationContext());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                gridViewLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                // The title shown here is later used as the model number key for both saving and
                // deleting.
                selectedTextView.setText(items.get(position).getTitle());
                Glide.with(mainActivity).load(items.get(position).getImageUri()).into(selectedImageView);
                resIdPosition = position;
            }
        });

        selectedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLayout.setVisibility(View.GONE);
                gridViewLayout.setVisibility(View.VISIBLE);
            }
        });

        selectionTextView = rootView.findViewById(R.id.selectionTextView);
        selectionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionTextView.setVisibility(View.GONE);
                cancelTextView.setVisibility(View.VISIBLE);

                // The write runs off the UI thread, so the lines after this call run before it has
                // finished.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Counts stored records whose modelNo equals the shown title, to detect a
                        // model that was already selected.
                        long count = realm.where(WallpaperRealmModel.class)
                                .equalTo("modelNo", selectedTextView.getText().toString()).count();
                        if(count>0){
                            realm.cancelTransaction();
                            selectedLayoutShow();
                        }
                        // The record takes its brand from the tab position, its model number from
                        // the title text and its image URI from the item at resIdPosition.
                        WallpaperRealmModel model = realm.createObject(WallpaperRealmModel.class);
                        model.setBrand(CommonData.MODEL[position]);
                        model.setModelNo(selectedTextView.getText().toString());
                        model.setImageUri(items.get(resIdPosition).getImageUri());
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        Log.d("TAG", "selectionButton > brand = " + CommonData.MODEL[position]
                                + ", " + "modelNo = " + selectedTextView.getText().toString() + ", " + "resIdPosition = " + resIdPosition);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Toast.makeText(mainActivity, "모델 번호가 중복됨.", Toast.LENGTH_LONG).show();
                        Log.d("TAG", "모델 번호가 중복됨.");
                    }
                });
                // These run right after scheduling the write, so the log from showResult may not
                // yet contain the new record.
                selectedLayoutShow();
                showResult();
            }
        });

        cancelTextView = rootView.findViewById(R.id.cancelTextView);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionTextView.setVisibility(View.VISIBLE);
                cancelTextView.setVisibility(View.GONE);

                // The query runs on the UI thread's instance and matches every record with this
                // model number, so duplicates are all removed together.
                RealmResults<WallpaperRealmModel> realmResults =
                        mRealm.where(WallpaperRealmModel.class)
                                .equalTo("modelNo", selectedTextView.getText().toString()).findAll();

                // Synchronous, so showResult below already sees the deletion.
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realmResults.deleteAllFromRealm();
                    }
                });
                normalSelectedLayout();
                showResult();
            }
        });

        exitTextView = rootView.findViewById(R.id.exitTextView);
        exitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike tapping the image, exit also resets the selection area to its normal
                // state.
                detailLayout.setVisibility(View.GONE);
                gridViewLayout.setVisibility(View.VISIBLE);
                normalSelectedLayout();
            }
        });


        SearchTask searchTask = new SearchTask(mainActivity, adapter, items);
        // Loads the items for this tab's storage path; for example position 1 searches
        // "2021_living/".
        searchTask.execute(CommonData.DB_1ST_CHILD[position]);

    }

    /**
     * Only highlights the area and shows the message; the select and cancel buttons are left as
     * they are.
     */
    private void selectedLayoutShow() {
        selectedLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        selectedMessageTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the unselected look: normal color, no message, select button shown and cancel
     * hidden.
     */
    private void normalSelectedLayout(){
        selectedLayout.setBackgroundColor(getResources().getColor(R.color.color_normal));
        selectedMessageTextView.setVisibility(View.GONE);
        selectionTextView.setVisibility(View.VISIBLE);
        cancelTextView.setVisibility(View.GONE);
    }

    private void showResult() {
        // Reads every stored record across all brands and writes it to the log.
        RealmResults<WallpaperRealmModel> wallpaperRealmModels = mRealm.where(WallpaperRealmModel.class).findAll();
        Log.d("TAG", "showResult() > " + "WallpaperRealmModel = " + wallpaperRealmModels.toString());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        // One Realm instance per attach, paired with the close in onDetach.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
        mRealm.close();
    }
}
