/*
 * Row view for a registered wallpaper: it inflates wallpaper_register_item into itself, keeps the
 * context for Glide, and shows a local image file with its model name.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

public class WallpaperRegisterItemView extends LinearLayout {
    //액자구성
    //ImageView, TextView
    private ImageView wallpaperImageView;
    private TextView modelNameTextView;
    private Context context;

    public WallpaperRegisterItemView(Context context) {
        super(context);

        init(context);
    }

    public WallpaperRegisterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context is kept because setImage loads with it, and true attaches the inflated layout as
     * children so the lookups below succeed.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wallpaper_register_item, this, true);

        wallpaperImageView = findViewById(R.id.wallpaperImageView);
        modelNameTextView = findViewById(R.id.modelNameTextView);
        this.context = context;
    }

    /**
     * Glide is bound to the stored context rather than to this view, so the load follows that
     * context's lifecycle; the File goes to load unchanged.
     */
    public void setImage(File imageFile) {
        //Glide(Library)를 이용하여, 이미지 파일을 ImageView에 출력한다.
        Glide.with(context).load(imageFile).into(wallpaperImageView);
    }

    /**
     * Only the text is set here; the text color comes from the layout.
     */
    public void setModelName(String modelName) {
        //++String을 TextView에 출력한다.
        modelNameTextView.setText(modelName);
    }

}
