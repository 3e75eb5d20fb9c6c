package seltefen.cafe24.com.shwallpaperviewer2019;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Splash screen that checks the network, preloads an interstitial ad, and moves to MainActivity
 * after the ad is closed, or on a tap once its load failed. It also receives exit and retry clicks
 * from CustomDialog2.
 */
public class SplashActivity extends AppCompatActivity
        implements CustomDialog2.OnExitButtonClickListener,
                CustomDialog2.OnRetryButtonClickListener  {
    private static final String TAG = "SplashActivity";

    //////Admob 전면 광고//////
    private  InterstitialAd mInterstitialAd; //광고

    //////네트워크 관련//////
    private boolean wifiConnected  = false;
    private boolean mobileConnected = false;

    private String messageForNetwork;
    private CustomDialog2 dialog2;

    private Animation brightAnim;

    private ProgressDialog progressDialog;

    private RelativeLayout relativeLayout;
    private ImageView titleImageView;
    private TextView startTextView, retryTextView;
    private LinearLayout retryLinearLayout;
    private Animation flowAnim;


    /**
     * Request code that onRequestPermissionsResult must match.
     */
    private final int MY_PERMISSIONS_REQUEST_READ = 1000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        dialog2 = new CustomDialog2(this);
        // Must run before the toast below, because it sets messageForNetwork and the connection
        // flags. If the active network is neither Wi-Fi nor mobile, the message stays null.
        CheckNetwork();     //네트워크 체크

        Toast.makeText(this, messageForNetwork, Toast.LENGTH_LONG).show();

        brightAnim = AnimationUtils.loadAnimation(this, R.anim.bright);

        retryTextView = findViewById(R.id.retryTextView);

        ////TitleImageView////
        titleImageView = findViewById(R.id.titleImageView);
        titleImageView.setVisibility(View.VISIBLE);

        relativeLayout = findViewById(R.id.slashLayout);
        // When this animation ends, BrightAnimationListener (attached in onResume) opens the
        // failure dialog if neither connection flag is set.
        relativeLayout.setAnimation(brightAnim);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("광고 다운로딩중입니다.");
        // Each tap shows the spinner and checks the ad after 1000 ms. If the ad is still loading,
        // the spinner stays open and only another tap checks again; if its load failed, there is
        // no ad to close, so the main screen opens at once.
        relativeLayout.setOnClickListener(v -> {
            progressDialog.show();
            Handler handler = new Handler();
            //1초 후에 광고가 로드되었으면 광고를 보여준다.
            handler.postDelayed(() -> {
                if(mInterstitialAd.isLoaded()){
                    progressDialog.dismiss();
                    mInterstitialAd.show();
                }else if(!mInterstitialAd.isLoading() && !isFinishing()){
                    progressDialog.dismiss();
                    changeActivity();
                }else{
                    Log.d(TAG, "The interstitial wasn't loaded yet.");
                }
            }, 1000);
        });

        retryTextView.setVisibility(View.GONE);

        ////Admob////
        //앱 초기화(AD appId)
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        //타겟광고(=interstitial ad)
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_ad_unit_id_inter));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        //광고지원 이후에, task 처리 수행하는 곳 설정.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Called when the user is about to return
                // to the app after tapping on an ad.
            }

            // Closing the ad is the path from this screen to MainActivity, unless its load failed.
            @Override
            public void onAdClosed() {
                //광고창이 닫히면, 그때 MainActivity로 전환한다.
                changeActivity();
            }
        });
    }

    /**
     * setFlags overwrites rather than adds, so after these three calls the intent carries only
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void changeActivity(){
        //액티비티 체인지
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Finishing the splash keeps Back from returning to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is set again on every resume and replaces the previous one, so there is
        // only ever one listener.
        brightAnim.setAnimationListener(new BrightAnimationListener());
    }

    ////애니매이션 리스너////
    private class BrightAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!wifiConnected && !mobileConnected) {
                dialog2.callFunction("네트워크 접속 실패!!!");
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * getActiveNetworkInfo() returns null when there is no active network, and that case goes to
     * the failure branch. It shows the dialog immediately, and the animation end shows it again.
     */
    private void CheckNetwork() {
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                messageForNetwork = "WIFI 사용";
                wifiConnected = true;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                messageForNetwork = "데이타 사용.\n비용이 발생될 수 있음.";
                mobileConnected = true;
            }
        } else {
            messageForNetwork = "네트워크 접속 실패!!!";
            wifiConnected = false;
            mobileConnected = false;
            dialog2.callFunction(messageForNetwork);
        }
        Toast.makeText(this, messageForNetwork, Toast.LENGTH_LONG).show();
    }

    private NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    @Override
    public void onExitButtonClicked() {
        finish();
    }

    /**
     * Restarts the splash as a new instance and finishes this one, so the network check and ad
     * load run again.
     */
    @Override
    public void onRetryButtonClicked() {
        //스플래시 화면을 다시 시작한다.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void PermissionCheck() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionState != PackageManager.PERMISSION_DENIED) {
            Toast.makeText(this, "권한 승인이 필요합니다", Toast.LENGTH_LONG).show();
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "외부 저장소 읽기 권한이 필요합니다.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ);
                Toast.makeText(this, "외부 저장소 읽기 권한이 필요합니다.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "권한 승인이 필요없습니다", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An empty grantResults means the request was cancelled, and that counts as not granted. Only
     * the first result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "승인이 허가되어 있습니다.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "아직 승인받지 않았습니다.", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
}
