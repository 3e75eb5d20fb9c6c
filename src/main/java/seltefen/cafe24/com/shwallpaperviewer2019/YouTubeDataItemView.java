/*
 * Builds one list row by inflating a layout into this LinearLayout and keeping its image and text
 * views. Callers then push values through the setters. The image is loaded from a URL by Glide,
 * and the texts are set directly.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class YouTubeDataItemView extends LinearLayout {
    public static final String TAG = "YouTubeDataItemView";
    private ImageView urlImageView;
    private TextView numberTextView;
    private TextView titleTextView;
    private TextView publishedAtTextView;
    private CheckBox addToListenCheckBox;
    private ImageView addToFavoriteImageView;
    /**
     * Stays -1 until setPosition stores a row index.
     */
    private int position = -1;
    private ArrayList<YouTubeDataItem> items;

    /**
     * Both constructors store the list reference as given, then inflate the row.
     */
    public YouTubeDataItemView(Context context, AttributeSet attrs, ArrayList<YouTubeDataItem> items) {
        super(context, attrs);
        this.items = items;
        init(context);
    }
    public YouTubeDataItemView(Context context, ArrayList<YouTubeDataItem> items) {
        super(context);
        this.items = items;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true puts the inflated children under this view, so the
        // findViewById calls below find them; the setters need these views in place.
        inflater.inflate(R.layout.item_common_data, this, true);
        urlImageView = findViewById(R.id.urlImageView);
        numberTextView = findViewById(R.id.numberTextView);
        titleTextView = findViewById(R.id.titleTextView);
        publishedAtTextView = findViewById(R.id.publishedAtTextView);
    }
    public void setUrlImageView(String url) {
        // Glide fetches the image in the background and sets it on urlImageView when ready,
        // scoping the request to this view.
        Glide.with(this).load(url).into(urlImageView);
    }
    /**
     * Takes the number as text, so callers format it first.
     */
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

}
