/*
 * Activity for a success story. It sets its layout and reads the story data and a type string from
 * the launching intent's extras.
 */
package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.model.Video;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class PlayVideoSuccessStories extends AppCompatActivity {
    Video video;
    RelativeLayout rootView;
    YouTubePlayerView youTubePlayerView;
    ImageView iv_header_back_yt;
    TextView tv_title, tv_date, tv_des, floatingText;
    LinearLayout ll;
    private static final String TAG = "NewYoutubePlayer";
    boolean fullscreen = false;
    SuccessData successData;
    String des = "";
    int Course_Description_Length = 140;

    String type;
    ClickableSpan readmoreclick, readlessclick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_success_stories);
        // The intent must carry extras whose "success_data" value is a SuccessData. With no extras
        // getExtras() returns null and the call fails, and a different serialized type throws
        // ClassCastException.
        successData = (SuccessData) getIntent().getExtras().getSerializable("success_data");
        // Holds the intent's "type" extra, or null when that key is absent.
        type = getIntent().getExtras().getString("type");
    }

}
