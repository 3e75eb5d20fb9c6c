/*
 * Builds and shows a one-off dialog with a message and two buttons, each of which calls back into
 * the context that created it and then dismisses the dialog. The constructor casts that context to
 * both listener interfaces, so the caller must implement them.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog2 {
    private Context context;
    private  OnExitButtonClickListener onExitButtonClickListener;
    private OnRetryButtonClickListener onRetryButtonClickListener;
    public CustomDialog2(Context context) {
        this.context = context;
        // Throws ClassCastException unless the context implements both listener interfaces.
        onExitButtonClickListener = (OnExitButtonClickListener) context;
        onRetryButtonClickListener = (OnRetryButtonClickListener) context;
    }

    /**
     * Every call creates and shows a new dialog; nothing is kept between calls.
     */
    public void callFunction(String text) {

        // 커스텀 다이얼로그를 정의하기위해 Dialog클래스를 생성한다.
        final Dialog dlg = new Dialog(context);

        // 타이틀(제목) 제거
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // xml 레이아웃 파일과 연결
        dlg.setContentView(R.layout.custom_dialog2);

        // 커스텀 다이얼로그를 노출한다.
        dlg.show();

        // "내용"을 動的으로 변견시키기 위해 사용
        final TextView contentTextView = dlg.findViewById(R.id.messageTextView);
        // "확인"버튼을 메소드에서 참조하기 위해 정의함
        final Button exitButton= dlg.findViewById(R.id.exitTextView);

        final Button retryButton = dlg.findViewById(R.id.retryButton);

        // "내용"에 텍스트 삽입
        contentTextView.setText(text);

        // exitButton 클릭시 发生하는 이벤트
        exitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
              // The callback runs before dismiss, so it runs while the dialog is still showing.
              onExitButtonClickListener.onExitButtonClicked();

                // 커스텀 다이얼로그를 종료한다.
                dlg.dismiss();

            }

        });


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry follows the same order as exit: callback first, then dismiss.
                onRetryButtonClickListener.onRetryButtonClicked();
                dlg.dismiss();
            }
        });
    }

    /**
     * Implemented by the host context to handle the exit button.
     */
    public interface OnExitButtonClickListener {
        void onExitButtonClicked();
    }

    /**
     * Implemented by the host context to handle the retry button.
     */
    public interface OnRetryButtonClickListener {
        void onRetryButtonClicked();
    }
}
