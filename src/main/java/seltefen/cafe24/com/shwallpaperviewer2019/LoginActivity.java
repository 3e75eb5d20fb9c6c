/*
 * Email and password sign-in screen backed by FirebaseAuth. The login button checks that both
 * fields are filled, shows an alert naming what is missing, and otherwise starts an asynchronous
 * sign-in. Success opens RegisterActivity and finishes this screen; failure shows the exception
 * text in an alert. The back key and the home link both start MainActivity and finish this screen,
 * and onStop signs out every time the screen stops.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";

    // 로그인 처리 관련 변수
    private FirebaseAuth firebaseAuth;

    private EditText emailEditText, passwordEditText;
    private TextView backHomeTextView;
    private String imagePath;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // 초기화 ( 초기화 이후 설정작업)
        firebaseAuth = FirebaseAuth.getInstance();

        emailEditText = findViewById(R.id.idEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        imageView = findViewById(R.id.loginImageView);
        // Loads the bundled drawable into the logo view, scaled to fit inside it.
        Glide.with(this).load(R.drawable.shinhan_wallpaper_icon2).centerInside().into(imageView);


        // 로그인 버튼 클릭처리
        Button loginButton = findViewById(R.id.loginButton);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 이메일 계정으로 로그인

                String email = emailEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // The four branches cover every empty or filled combination, so exactly one runs,
                // and only two filled fields start sign-in. Text is not trimmed, so a field
                // holding only a space counts as filled.
                if (!email.equals("") && !password.equals("")) { // email+password 입력받은 상태
                    // 이메일 계정으로 로그인 작업 진행
                    EmailLoginUser(email, password);
                } else if (email.equals("") && !password.equals("")) { // password 입력받은 상태
                    DialogToUser("에러", R.drawable.shinhan_wallpaper_icon, "이메일를 입력해주세요!!!");
                } else if (!email.equals("") && password.equals("")) { // email 입력받은 상태
                    DialogToUser("에러", R.drawable.shinhan_wallpaper_icon, "패스워드를 입력해주세요!!!");
                } else if (email.equals("") && password.equals("")) { // email+password 미입력받은 상태
                    DialogToUser("에러", R.drawable.shinhan_wallpaper_icon, "아이디와 패스워드를 입력해주세요!!!");
                }
            }
        });
        backHomeTextView = findViewById(R.id.backHomeTextView);
        backHomeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHomeIntent();
            }
        });
    }

    /**
     * Sign-in is asynchronous; the listener is bound to this activity, so Firebase drops it when
     * the activity stops.
     */
    private void EmailLoginUser(String email, String password) {
        // 이메일 계정으로 로그인 작업을 진행
        firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) { // 로그인 성공 일 경우,
                            Log.d(TAG, "signInWithEmail:success");
                            firebaseAuth.getCurrentUser();
                            // finish() removes this screen, so Back from RegisterActivity does not
                            // return to the login form.
                            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                            finish();
                        } else { // 로그인 실패 일 경우,
                            // 인증 실패에 대한 처리 작업
                            String failerMsg = task.getException().toString();
                            DialogToUser("알림", R.drawable.shinhan_wallpaper_icon, failerMsg);
                        }
                    }
                });
    }

    /**
     * Shows a plain alert whose single button only closes it, because the handler is empty and the
     * dialog dismisses itself on a click.
     */
    private void DialogToUser(String title, int icon, String msg) {

        // 경고창 다이얼로그 객체 선언

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this); // Context를 넘겨준다

        builder.setTitle(title);
        builder.setIcon(icon);
        builder.setMessage(msg);

        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();

    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back action, so leaving always goes to MainActivity instead of
        // whatever screen came before.
        backHomeIntent();
    }

    private void backHomeIntent() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // getInstance is static, so this signs out the same shared FirebaseAuth, including right
        // after a successful login moves to the next screen.
        firebaseAuth.getInstance().signOut();
    }
}
