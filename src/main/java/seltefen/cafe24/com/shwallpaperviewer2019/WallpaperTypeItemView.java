/*
 * Row view that inflates wallpaper_type_item into itself and shows one wallpaper type name in its
 * single text view; callers set the text through setWallpaperTypeTextView.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WallpaperTypeItemView extends LinearLayout {
    private TextView wallpaperTypeTextView;

    public WallpaperTypeItemView(Context context) {
        super(context);
        init(context);
    }

    public WallpaperTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, and attaching the layout to this view lets findViewById locate
     * the text view.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wallpaper_type_item, this, true);

        wallpaperTypeTextView = findViewById(R.id.wallpaperTypeTextView);
    }

    public void setWallpaperTypeTextView(String wallpaperType) {
        wallpaperTypeTextView.setText(wallpaperType);
    }
}
