/*
 * Inflates one list row holding an image, a number, a title and a publish date, and provides
 * setters that fill each of them, loading the image through Glide. The hosting Context must
 * implement OnImageViewClickListener, or construction throws. The items list and the value passed
 * to setPosition are only stored, and nothing here calls the listener.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RegisterItemView extends LinearLayout {
    public static final String TAG = "YouTubeDataRegItemView";
    private ImageView urlImageView;
    private TextView numberTextView;
    private TextView titleTextView;
    private TextView publishedAtTextView;
    private OnImageViewClickListener listener;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
    private ArrayList<YouTubeDataItem> items;

    public RegisterItemView(Context context, AttributeSet attrs, ArrayList<YouTubeDataItem> items) {
        super(context, attrs);
        this.items = items;
        init(context);
    }

    public RegisterItemView(Context context, ArrayList<YouTubeDataItem> items) {
        super(context);
        this.items = items;
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * LinearLayout and the findViewById calls below can find them.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_common_data, this, true);

        try {
            // The cast needs the Context object itself to be the listener; an application Context,
            // or a wrapper around an Activity, lands in the catch.
            listener = (OnImageViewClickListener) context;
        } catch (ClassCastException e){
            // Throws a new exception naming the activity class; if the Context is not an Activity
            // at all, the (Activity) cast throws its own ClassCastException first.
            throw new ClassCastException(((Activity)context).getLocalClassName() + " 는 OnImageViewClickListener 를 구현해야 합니다.");
        }

        urlImageView = findViewById(R.id.urlImageView);
        numberTextView = findViewById(R.id.numberTextView);
        titleTextView = findViewById(R.id.titleTextView);
        publishedAtTextView = findViewById(R.id.publishedAtTextView);


    }

    public void setUrlImageView(String url) {
        // Glide.with(this) ties the request to this view's lifecycle, and into() replaces any
        // earlier request for urlImageView when a row gets a new URL.
        Glide.with(this).load(url).into(urlImageView);
    }

    public void setNumberTextView(String number) {
        numberTextView.setText(number);
    }

    public void setTitleName(String title) {
        titleTextView.setText(title);
    }

    public void setPublishedAtTextView(String publishedAt) {
        publishedAtTextView.setText(publishedAt);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //클릭 설정 멤버
    public interface OnImageViewClickListener {
        void onImageViewClicked();
    }

}
