package seltefen.cafe24.com.shwallpaperviewer2019;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

/**
 * Plays videos from the list. The first, previous, next and last keys step through it, and
 * previous and next wrap at both ends.
 */
public class YouTubePlayActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {
    private final String TAG = "YouTubePlayActivity";
    private YouTubePlayer player;
    private YouTubePlayerView youTubePlayerView;
    private ListView listView;
    private LinearLayout firstKeyLayout, previousKeyLayout, nextKeyLayout, lastKeyLayout;
    private ArrayList<YouTubeDataItem> items = new ArrayList<>();
    private YouTubeDataAdapter adapter;
    private AsyncTask.Status status;
    private String videoId;
    /**
     * -1 until a row click, a key or setPosition sets it.
     */
    private int position = -1;
    private int minPosition = 0;
    /**
     * Follows the list size each time the adapter is told the list changed, since the search
     * fills it in the background. Until then it is 0.
     */
    private int maxPosition;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_play);
        setupView();
    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Video");
        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                return false;
            }
        });
        youTubePlayerView = findViewById(R.id.youtubeplayer);
        // Player callbacks come back to this activity. player stays null until
        // onInitializationSuccess runs.
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows and keys do nothing until the player is ready.
                if (player == null) {
                    return;
                }
                // The bound is refreshed before moving, so later previous and next presses wrap
                // against the current list size.
                YouTubePlayActivity.this.maxPosition = items.size()-1;
                YouTubePlayActivity.this.position = position;
                videoId = items.get(position).getVideoId();
                player.loadVideo(videoId);
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new YouTubeDataAdapter(items, getApplicationContext(), this);
        listView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                maxPosition = items.size()-1;
            }
        });
        firstKeyLayout = findViewById(R.id.firstKeyLayout);
        firstKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-empty list, or get(0) throws.
                if (player == null || items.isEmpty()) {
                    return;
                }
                position = 0;
                videoId = items.get(position).getVideoId();
                player.loadVideo(videoId);
                adapter.notifyDataSetChanged();
                listView.setSelection(position);
            }
        });
        previousKeyLayout = findViewById(R.id.previousKeyLayout);
        previousKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wrapping rule: with 5 items (maxPosition 4), previous from 0 goes to 4 and next
                // from 4 goes to 0. Before any pick (-1), previous also goes to the last item.
                if (player == null || items.isEmpty()) {
                    return;
                }
                if (position > minPosition) {
                    position = position - 1;
                } else if (position <= minPosition) {
                    position = maxPosition;
                }
                videoId = items.get(position).getVideoId();
                player.loadVideo(videoId);
                // Redraw rows so the new position is reflected, then scroll the list to it.
                adapter.notifyDataSetChanged();
                listView.setSelection(position);

                Log.d(TAG, "onClick: position = " + position);
            }
        });
        nextKeyLayout = findViewById(R.id.nextKeyLayout);
        nextKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null || items.isEmpty()) {
                    return;
                }
                if (position < maxPosition) {
                    position = position + 1;
                } else if (position == maxPosition) {
                    position = minPosition;
                }

                videoId = items.get(position).getVideoId();
                player.loadVideo(videoId);
                adapter.notifyDataSetChanged();
                listView.setSelection(position);
                Log.d(TAG, "onClick: position = " + position + ", " + maxPosition);
            }
        });
        lastKeyLayout = findViewById(R.id.lastKeyLayout);
        lastKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses items.size() directly rather than maxPosition, so it tracks the list even
                // before any row click.
                if (player == null || items.isEmpty()) {
                    return;
                }
                position = items.size()-1;
                videoId = items.get(position).getVideoId();
                player.loadVideo(videoId);
                adapter.notifyDataSetChanged();
                listView.setSelection(position);
            }
        });
        // The search task fills items and the adapter in the background. status is captured at
        // launch.
        status = new SearchYouTubeTask(getApplicationContext(), adapter, items).execute(CommonData.DB_1ST_CHILD_VIDEO[0]).getStatus();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // items may still be empty while the search runs, so the first id is read only when the
        // captured status is FINISHED.
        if (status == AsyncTask.Status.FINISHED) {
            videoId = items.get(0).getVideoId();
        }

        this.player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT); // default, chromeless, minimal

        // The player handles audio focus gain and loss itself.
        this.player.setManageAudioFocus(true);

        this.player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                // Called when playback starts, either due to user action or call to play().
            }
            @Override
            public void onPaused() {
                // Called when playback is paused, either due to user action or call to pause().
                Log.d(TAG, "onInitializationSuccess : onPaused()");
            }
            @Override
            public void onStopped() {
                // Called when playback stops for a reason other than being paused.
                Log.d(TAG, "onInitializationSuccess : onStopped()");
            }
            @Override
            public void onBuffering(boolean b) {
                // Called when buffering starts or ends.
            }
            @Override
            public void onSeekTo(int i) {
                // Called when a jump in playback position occurs, either
                // due to user scrubbing or call to seekRelativeMillis() or seekToMillis()
            }
        });

        playlistEventListener(this.player);
        playerStatusListener(this.player);
    }

    private void playerStatusListener(YouTubePlayer youtubePlayer) {
        youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

            @Override
            public void onLoading() {
                // Called when the player is loading a video
                // At this point, it's not ready to accept commands affecting playback such as play() or pause()
                Log.d(TAG, "playerStatusListener : onLoading()");
            }

            @Override
            public void onLoaded(String s) {
                // Called when a video is done loading.
                // Playback methods such as play(), pause() or seekToMillis(int) may be called after this callback.
                Log.d(TAG, "playerStatusListener : onLoaded()");
            }

            @Override
            public void onAdStarted() {
                // Called when playback of an advertisement starts.
                Log.d(TAG, "playerStatusListener : onAdStarted()");
            }

            @Override
            public void onVideoStarted() {
                // Called when playback of the video starts.
                Log.d(TAG, "playerStatusListener : onVideoStarted()");
            }

            @Override
            public void onVideoEnded() {
                // Called when the video reaches its end.
                Log.d(TAG, "playerStatusListener : onVideoEnded()");
                // Auto-advance uses the same wrap as the next key, so after the last item playback
                // restarts at the first.
                if (position < maxPosition) {
                    position = position + 1;
                } else if (position == maxPosition) {
                    position = minPosition;
                }

                videoId = items.get(position).getVideoId();
                // Uses the player passed in, which is the same instance stored in this.player.
                youtubePlayer.loadVideo(videoId);
                adapter.notifyDataSetChanged();
                listView.setSelection(position);
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                // Called when an error occurs.
                Log.d(TAG, "playerStatusListener : onError()");
            }
        });
    }

    private void playlistEventListener(YouTubePlayer youtubePlayer) {
        youtubePlayer.setPlaylistEventListener(new YouTubePlayer.PlaylistEventListener() {
            @Override
            public void onPrevious() {
                // The player's own previous control follows the same wrap rule as
                // previousKeyLayout.
                if (position > minPosition) {
                    position = position - 1;
                } else if (position <= minPosition) {
                    position = maxPosition;
                }
                videoId = items.get(position).getVideoId();
                youtubePlayer.loadVideo(videoId);
                adapter.notifyDataSetChanged();
                listView.setSelection(position);
            }

            @Override
            public void onNext() {
                // Called when next video in the playlist is about to be loaded or initiated.
            }
            @Override
            public void onPlaylistEnded() {
                // Called when trying to skip to the next video when the current video is the last.
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(this, "Initialization Fail", Toast.LENGTH_LONG).show();
    }

    public int getPosition() {
        return position;
    }

    /**
     * No range check. The keys index items with this value directly.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, MainActivity is started explicitly so back leads there.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }
}
