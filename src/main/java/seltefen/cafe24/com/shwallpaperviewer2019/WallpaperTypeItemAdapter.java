/*
 * Shows each WallpaperTypeItem of the shared list as a row holding only its folder name. It reuses
 * a recycled WallpaperTypeItemView when the list supplies one. Counts and lookups read the list
 * itself, so items appended through addItem or by the caller appear after notifyDataSetChanged.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Folder list adapter over the caller's own list; addItem appends to that same list.
 */
public class WallpaperTypeItemAdapter extends BaseAdapter {
    private ArrayList<WallpaperTypeItem> items;
    private Context context;

    public WallpaperTypeItemAdapter(ArrayList<WallpaperTypeItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged afterwards.
     */
    public void addItem(WallpaperTypeItem item) {
        items.add(item);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperTypeItemView view;
        if (convertView == null) {
            view = new WallpaperTypeItemView(context);
        } else {
            // The cast relies on recycled rows being ones this getView created.
            view = (WallpaperTypeItemView) convertView;
        }
        view.setWallpaperTypeTextView(items.get(position).getTypeName());
        return view;
    }
}
