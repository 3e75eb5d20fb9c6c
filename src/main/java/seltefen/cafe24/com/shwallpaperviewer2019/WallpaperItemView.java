/*
 * Single row view for a wallpaper: it inflates the wallpaper_item layout into itself, and the
 * caller fills its image from a string source loaded by Glide and its model-name text, shown in
 * black.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class WallpaperItemView extends LinearLayout {
    //액자구성
    //ImageView, TextView
    private ImageView wallpaperImageView;
    private TextView modelNameTextView;

    private int BLACK_COLOR = Color.BLACK;

    public WallpaperItemView(Context context) {
        super(context);

        init(context);
    }

    public WallpaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Both constructors end here; attaching the inflated layout to this view (third argument true)
     * is what lets findViewById find the two children.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wallpaper_item, this, true);

        wallpaperImageView = findViewById(R.id.wallpaperImageView);
        modelNameTextView = findViewById(R.id.modelNameTextView);
    }

    /**
     * Glide ties the load to this view's lifecycle; the string goes to load unchanged.
     */
    public void setImage(String image) {
        //Glide(Library)를 이용하여, downLoad Image를 ImageView에 출력한다.
        Glide.with(this).load(image).into(wallpaperImageView);
    }

    public void setModelName(String modelName) {
        //++String을 TextView에 출력한다.
        modelNameTextView.setText(modelName);
        // The color is set on every call, so a reused row ends with black text as well.
        modelNameTextView.setTextColor(BLACK_COLOR);
    }

}
