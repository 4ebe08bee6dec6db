package com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.OfflineData.EncryptedFileDataSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;

/**
 * Plays a downloaded audio file (Helper.GoToAudioActivity, layout activity_audio): its title and
 * ExoPlayer's controls. A file kept encrypted (is_latest) is read through the decrypting source.
 */
public class AudioActivity extends AppCompatActivity {
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_audio);
        ((TextView) findViewById(R.id.tv_audio_name)).setText(getIntent().getStringExtra("title"));
        player = new SimpleExoPlayer.Builder(this).build();
        PlayerControlView controls = findViewById(R.id.audio_controls);
        controls.setPlayer(player);
        controls.setShowTimeoutMs(0);
        DataSource.Factory dataSourceFactory = getIntent().getBooleanExtra("is_latest", false)
                ? new EncryptedFileDataSource.Factory(null) : new DefaultDataSourceFactory(this);
        Uri uri = Uri.fromFile(new File(getIntent().getStringExtra("join_url")));
        player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        player.setPlayWhenReady(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
