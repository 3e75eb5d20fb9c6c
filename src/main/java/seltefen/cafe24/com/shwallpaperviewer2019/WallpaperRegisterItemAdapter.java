/*
 * Shows each WallpaperRegisterItem of the shared list as a row. getView reuses a recycled
 * WallpaperRegisterItemView or makes a new one, then fills it with the item's image file and model
 * name. Every call reads the list itself, so the rows follow it once the caller calls
 * notifyDataSetChanged.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * File list adapter over the caller's own list; addItem appends to that same list.
 */
public class WallpaperRegisterItemAdapter extends BaseAdapter {
    private ArrayList<WallpaperRegisterItem> items;
    private Context context;

    public WallpaperRegisterItemAdapter(ArrayList<WallpaperRegisterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only appends: nothing here calls notifyDataSetChanged, so the caller must call it for the
     * new row to show.
     */
    public void addItem(WallpaperRegisterItem item) {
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
        WallpaperRegisterItemView view;
        if (convertView == null) {
            view = new WallpaperRegisterItemView(context);
        } else {
            view = (WallpaperRegisterItemView) convertView;
        }
        WallpaperRegisterItem item = items.get(position);
        view.setImage(item.getImage());
        view.setModelName(item.getModelName());
        return view;
    }
}
