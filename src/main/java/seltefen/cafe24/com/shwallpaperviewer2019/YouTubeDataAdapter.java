/*
 * List adapter for YouTube entries that builds one YouTubeDataItemView per row and numbers the
 * rows from 1. The row whose index matches the position reported by the play activity gets the
 * colorPrimary background, and every other row is white.
 */
package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class YouTubeDataAdapter extends BaseAdapter {
    public static final String TAG = "YouTubeSelectedData";

    private Context context;
    private ArrayList<YouTubeDataItem> items = new ArrayList<>();
    private YouTubePlayActivity youTubePlayActivity;
    /**
     * Copy of the activity's current position, refreshed on every getView call.
     */
    private int position;


    /**
     * getView needs the three-argument constructor, because it reads both the activity and the
     * context.
     */
    public YouTubeDataAdapter() {
    }

    /**
     * Keeps the caller's list itself, so changes made to that list show up after
     * notifyDataSetChanged.
     */
    public YouTubeDataAdapter(ArrayList<YouTubeDataItem> inDataItem, Context context, YouTubePlayActivity youTubePlayActivity) {
        this.items = inDataItem;
        this.context = context;
        this.youTubePlayActivity = youTubePlayActivity;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        YouTubeDataItemView view;
        // A reused view is taken as it is; every field, including the background, is set again
        // below, so nothing from its old row remains.
        if (convertView == null) {
            //YouTubeDataItemView가 액자구성의 하나인 ItemView를 의미함.(ImageView, TextView 구성(출력해주는 view!!)
            view = new YouTubeDataItemView(context, items);
        } else {
            view = (YouTubeDataItemView) convertView;
        }

        this.position = youTubePlayActivity.getPosition();
        //++Number Position도 여기에서 반영되도록한다!!
        view.setPosition(position);

        YouTubeDataItem item = items.get(position);

        // Example: if the activity reports 2, the third row, numbered 3 on screen, gets
        // colorPrimary.
        if (this.position == position) {
            //++현재 재생중인 항목만 colorPrimary 배경색으로 지정한다.
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            view.setBackgroundColor(Color.WHITE);
        }


        view.setUrlImageView(item.getUrl());
        //++position 값이 화면에 보여주는 숫자로 하기 위해서 +1를 해준다.
        view.setNumberTextView(String.valueOf(position + 1));
        view.setTitleName(item.getTitle());
        view.setPublishedAtTextView(item.getPublishedAt());

        notifyDataSetChanged();

        return view;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }
}
