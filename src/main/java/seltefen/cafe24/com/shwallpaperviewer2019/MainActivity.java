/*
 * Hosts the wallpaper browser: a bottom navigation bar swaps a CommonFragment for the chosen model
 * into nav_host_fragment and sets the action bar title to match. The options menu opens the admin
 * login, or shows an interstitial ad before the result screen or the video screen. A single
 * spinner dialog is shown when an ad is requested and closed from the ad callbacks or the menu
 * branches. A Firebase listener keeps the database's top-level keys in mFragmentTitleList.
 * onCreate builds the views, lists and dialog first, because the Firebase and ad setup that follow
 * use them.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles bottom navigation picks itself; the two dialog button callbacks at the end take no
 * action.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, CustomDialog2.OnExitButtonClickListener, CustomDialog2.OnRetryButtonClickListener{

    private static final String TAG = "MainActivity";

    /**
     * Model indices passed as the first argument of CommonFragment.newInstance, matching the
     * order of the CommonData arrays.
     */
    public static final int PINE_HEIM = 0;
    public static final int LIVINGS = 1;
    public static final int IRIS = 2;
    public static final int SIMPLE = 3;
    public static final int SKETCH = 4;

    private PagerAdapter pagerAdapter;
    private ActionBar ab;
    /**
     * Interstitial that gates the video screen; closing it leaves this activity.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Interstitial that gates the result screen; it is reloaded after each close so it can be
     * shown again.
     */
    private InterstitialAd mInterstitialAd2;
    /**
     * One spinner shared by every ad path; it is created once in setupOnCreate and reused by
     * dialogShow and dialogDismiss.
     */
    private ProgressDialog progressDialog;
    private BottomNavigationView bottomNavigationView;
    private CustomDialog2 dialog2;
    private CommonFragment commonFragment;
    /**
     * Created once and reused, so each visit to the result screen shows the same fragment
     * instance.
     */
    private ResultFragment resultFragment = new ResultFragment();

    private TabLayout tabLayout;
    private List<Fragment> mFragmentList;
    /**
     * Holds the database's top-level keys, rebuilt on every data change.
     */
    private List<String> mFragmentTitleList;
    private ViewPager viewPager;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long curTime = 0;

    private FirebaseDatabase database;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before setupFirebase, which clears mFragmentTitleList, and before any ad
        // callback can dismiss progressDialog.
        setupOnCreate();
        setupFirebase();
        getPushToken();
        setupAdmob();
    }

    private void setupAdmob() {
        // The Mobile Ads SDK is initialized with the app id before either interstitial is created.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        //inter fullPage AD 1
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_ad_unit_id_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the user asked for the video while the ad was loading, the spinner stays up
                // until this point, or until the load fails; the menu item must then be picked
                // again.
                dialogDismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                dialogDismiss();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // The video screen opens only after the ad is dismissed, not when it is shown.
                changeToYoutubeActivity();
            }

            @Override
            public void onAdClicked() {

            }
        });

        //inter fullPage AD2
        mInterstitialAd2 = new InterstitialAd(this);
        // Both interstitials use the same ad unit. The first is loaded once, since closing it
        // finishes this activity; the second is loaded again each time it closes.
        mInterstitialAd2.setAdUnitId(getString(R.string.admob_ad_unit_id_inter));
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());

        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialogDismiss();
            }

            // No dismiss is needed here: the result menu branch closes the spinner itself whenever
            // this ad is not loaded.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // The result screen appears after the ad closes, then a fresh load starts for the
                // next request.
                changeToResultFragment();
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    private void setupOnCreate() {
        // Both lists must exist before setupFirebase clears and fills the title list.
        mFragmentList = new ArrayList<>();
        mFragmentTitleList = new ArrayList<>();

        ab = getSupportActionBar();
        dialog2 = new CustomDialog2(MainActivity.this);

        bottomNavigationView = findViewById(R.id.bot_nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // The first screen is the SKETCH model with its description, under the tag
        // "CommonFragment" that each navigation pick reuses.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.nav_host_fragment, CommonFragment.newInstance(SKETCH, getString(R.string.sketch_description)), "CommonFragment")
                .commit();

        ab.setTitle(R.string.model_sketch);

        //dialog
        progressDialog = new ProgressDialog(this);
    }

    private void dialogShow() {
        // The style is set again on each show; it has to be in place before show is called.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("광고 다운로딩중입니다.");
        progressDialog.show();
    }

    private void dialogDismiss() {
        // Called from several callbacks even when the spinner is not up; Dialog.dismiss does
        // nothing then.
        progressDialog.dismiss();
    }


    private void setupFirebase() {
        //firebase
        database = FirebaseDatabase.getInstance();
        // A root reference, so the listener receives the whole database on every change.
        mDatabase = database.getReference();
        // Cleared here and on each callback, so a change does not add the keys again.
        mFragmentTitleList.clear();
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mFragmentTitleList.clear();
                // Only the keys of the direct children are kept; for a root with children "a" and
                // "b" the list becomes ["a", "b"].
                for(DataSnapshot ds : dataSnapshot.getChildren()) {
                    mFragmentTitleList.add(ds.getKey());
                }
                for (int i = 0; i < mFragmentTitleList.size(); i++) {
                    Log.d(TAG, "onDataChange: item = " + mFragmentTitleList.get(i));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        if (itemId == R.id.action_admin) {
            intent = new Intent(this, LoginActivity.class);
            // These flags go on the login activity; MainActivity then finishes, so it is not left
            // beneath the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            this.startActivity(intent);
            finish();
        } else if (itemId == R.id.action_result) {
            dialogShow();
            // When the ad shows, the result screen waits for onAdClosed. When it is not loaded,
            // the spinner is closed and the result screen is not opened.
            if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else {
                dialogDismiss();
            }
        } else if (itemId == R.id.action_video) {
            dialogShow();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (!mInterstitialAd.isLoading()) {
                // The load failed, so no onAdLoaded will come to dismiss the spinner.
                dialogDismiss();
            }
        } else if (itemId == android.R.id.home) {
            // Undoes changeToResultFragment. Selecting nav_sketch fires onNavigationItemSelected,
            // which replaces the result fragment with the sketch screen.
            bottomNavigationView.setVisibility(View.VISIBLE);
            ab.setDisplayHomeAsUpEnabled(false);
            bottomNavigationView.setSelectedItemId(R.id.nav_sketch);
        }


        // Every item, recognized or not, is reported as handled.
        return true;
    }

    private void changeToResultFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.nav_host_fragment, resultFragment, "resultFragment")
                .commit();
        // The title, up arrow and hidden bottom bar mark the result screen; the android.R.id.home
        // branch reverses all three.
        ab.setTitle(R.string.model_selectedResult);
        ab.setDisplayHomeAsUpEnabled(true);
        bottomNavigationView.setVisibility(View.GONE);
        dialogDismiss();
    }

    private void changeToYoutubeActivity() {
        // Opens the video player and finishes this activity, so the main screen is removed from
        // the back stack.
        Intent intent = new Intent(MainActivity.this, YouTubePlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        dialogDismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // a second press within 1.5 seconds exits
        if (System.currentTimeMillis() - curTime < 1500) {
            super.onBackPressed();
        } else {
            curTime = System.currentTimeMillis();
            Toast.makeText(getApplicationContext(), "뒤로 버튼을 한번 더 누르면 종료합니다.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each branch builds a new CommonFragment from a model index and its description string;
        // for example nav_iris gives newInstance(2, ...). An id matching no branch changes nothing
        // but still returns true.
        int itemId = item.getItemId();
        if (itemId == R.id.nav_sketch) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, CommonFragment.newInstance(SKETCH, getString(R.string.sketch_description)), "CommonFragment")
                    .commit();
            ab.setTitle(R.string.model_sketch);
        } else if (itemId == R.id.nav_simple) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, CommonFragment.newInstance(SIMPLE, getString(R.string.simple_description)), "CommonFragment")
                    .commit();
            ab.setTitle(R.string.model_simple);
        } else if (itemId == R.id.nav_livingS) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, CommonFragment.newInstance(LIVINGS, getString(R.string.livingS_description)), "CommonFragment")
                    .commit();
            ab.setTitle(R.string.model_livingS);
        } else if (itemId == R.id.nav_iris) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, CommonFragment.newInstance(IRIS, getString(R.string.iris_description)), "CommonFragment")
                    .commit();
            ab.setTitle(R.string.model_iris);
        } else if (itemId == R.id.nav_pineheim) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, CommonFragment.newInstance(PINE_HEIM, getString(R.string.pineheim_description)), "CommonFragment")
                    .commit();
            ab.setTitle(R.string.model_pineheim);
        }
        return true;
    }

    private void getPushToken() {
        // The request is asynchronous; on success the token is only logged, and on failure it is
        // silently dropped.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult().getToken();
                        Log.d(TAG, getString(R.string.msg_token_fmt, token));
                    }
                });
    }

    @Override
    public void onExitButtonClicked() {

    }

    @Override
    public void onRetryButtonClicked() {

    }

}
