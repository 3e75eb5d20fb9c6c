/*
 * Inflates one row of the result list, holding a wallpaper image, a brand name and a model number,
 * and provides setters that fill them. ResultAdapter either creates a row or reuses a recycled
 * one, then calls all three setters for each position, so no old value stays visible.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class ResultItemView extends LinearLayout {
    private ImageView wallpaperImageView;
    private TextView brandNameTextView;
    private TextView modelNoTextView;


    public ResultItemView(Context context) {
        super(context);
        init(context);
    }

    public ResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the layout's views inside this LinearLayout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.result_item, this, true);

        wallpaperImageView = findViewById(R.id.wallpaperImageView);
        brandNameTextView = findViewById(R.id.brandNameTextView);
        modelNoTextView = findViewById(R.id.modelNoTextView);
    }


    public void setWallpaper(String imageUri) {
        // Glide loads the image off the main thread and replaces any earlier request for
        // wallpaperImageView when a recycled row gets a new URI.
        Glide.with(this).load(imageUri).into(wallpaperImageView);
    }

    public void setBrandName(String brandName) {
        brandNameTextView.setText(brandName);
    }

    public void setModelNo(String modelNo) {
        modelNoTextView.setText(modelNo);
    }
}
