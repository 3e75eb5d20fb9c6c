/*
 * Turns each WallpaperItem of the shared list into a grid cell. getView reuses the
 * WallpaperItemView the grid hands back, or makes a new one, then sets the image from the item's
 * URI and the label from its title. Every call reads the list itself, so rows the caller adds
 * appear once notifyDataSetChanged runs.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Grid adapter over the caller's own list, not a copy: SearchTask fills that list and then calls
 * notifyDataSetChanged.
 */
public class WallpaperAdapter extends BaseAdapter {
    private ArrayList<WallpaperItem> items;
    private Context context;

    public WallpaperAdapter(ArrayList<WallpaperItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id holds only while the list order stays fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperItemView view;
        if (convertView == null) {
            view = new WallpaperItemView(context);
        } else {
            view = (WallpaperItemView) convertView;
        }
        WallpaperItem item = items.get(position);
        view.setImage(item.getImageUri());
        view.setModelName(item.getTitle());
        return view;
    }
}
