package com.Rennovik.SunilRennovik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.AudioActivity;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.DownloadedVideoPlayer;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.PlayerActivity;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.PlayerActivityNONDRM;
import com.Rennovik.SunilRennovik.Utils.OfflineData.OnClearFromRecentService;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.Utils.OfflineData.eMedicozDownloadManager;
import com.Rennovik.SunilRennovik.fetch.Fetch;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.offlineData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The players and the offline downloads, from the contents list of the free course
 * "Trading psychology" (103) against the backend stand-in, which serves the files under /files/.
 */
public class MediaTest extends AppTest {

    /** Home, course 103's page as its row in the course lists opens it, then View all: the contents list. */
    private CourseActivity openContents() throws Exception {
        return openContents(loginAsNewUser());
    }

    private CourseActivity openContents(HomeActivity home) throws Exception {
        Course course = new Gson().fromJson("{\"id\":\"103\",\"title\":\"Trading psychology\"}", Course.class);
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, new Intent(home, CourseActivity.class)
                .putExtra("frag_type", "singel_course").putExtra("Courses", course)).setup().get();
        idle();
        page.findViewById(R.id.viewAll_tv).performClick();
        return next(page, CourseActivity.class);
    }

    /** The row of the contents list titled title (the list laid out anew, so rows show their state). */
    private static View row(Activity contents, String title) {
        RecyclerView list = contents.findViewById(R.id.all_contents_recycler);
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.tv_title);
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String message(View row) {
        return ((TextView) row.findViewById(R.id.messageTV)).getText().toString();
    }

    /** Runs the main looper until done holds (the download queue and the encryption work off it). */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps the row's download button and waits until the row says the file is kept offline. */
    private void download(Activity contents, String title) {
        row(contents, title).findViewById(R.id.downloadIV).performClick();
        finishDownload(contents, title);
    }

    private void finishDownload(Activity contents, String title) {
        String downloaded = contents.getString(R.string.downloaded_offline);
        waitFor(() -> downloaded.equals(message(row(contents, title))));
    }

    private byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/server/files/lessons/" + name).toPath());
    }

    private static offlineData record(String fileId) {
        ArrayList<offlineData> all = eMedicozDownloadManager.getAllOfflineData(RuntimeEnvironment.getApplication());
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.get(i).getId().endsWith("_" + fileId + "_" + fileId + "_Feeds")) {
                return all.get(i);
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Reads the whole file from position on through the data source. */
    private static byte[] read(DataSource source, File file, long position) throws Exception {
        source.open(new DataSpec(Uri.fromFile(file), position, -1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[700];
        for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
            out.write(buffer, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    /** Taps the item of the popup menu last shown (the players' speed menu). */
    private static void pickFromPopup(String item) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : find(content, ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void plainVideoStreamsWithSpeedMenuMovingWatermarkAndPauseOnACall() throws Exception {
        CourseActivity contents = openContents();
        row(contents, "Live Q&A replay").findViewById(R.id.ll_play_download_item).performClick();
        PlayerActivityNONDRM player = next(contents, PlayerActivityNONDRM.class);
        SimpleExoPlayer exoPlayer = (SimpleExoPlayer) field(player, "exoPlayer");
        assertEquals(server.baseUrl() + "/files/lessons/103-qa.m3u8", exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(exoPlayer.getPlayWhenReady());

        player.findViewById(R.id.speedTV).performClick();
        pickFromPopup("1.5x");
        assertEquals(1.5f, exoPlayer.getPlaybackParameters().speed, 0f);
        assertEquals("1.5x", ((TextView) player.findViewById(R.id.speedTV)).getText().toString());

        TextView watermark = player.findViewById(R.id.floatingText_new);
        assertTrue(watermark.getText().toString().contains("@mail.example"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, watermark.getVisibility());
        player.findViewById(R.id.player_view_new).getViewTreeObserver().dispatchOnPreDraw();
        waitFor(() -> watermark.getVisibility() == View.VISIBLE);

        TelephonyManager telephony = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle();
        assertFalse(exoPlayer.getPlayWhenReady());
    }

    @Test
    public void mainPlayerPlaysADownloadedVideo() throws Exception {
        CourseActivity contents = openContents();
        download(contents, "Review of a losing week");
        row(contents, "Review of a losing week").findViewById(R.id.ll_play_download_item).performClick();
        PlayerActivity player = next(contents, PlayerActivity.class);
        SimpleExoPlayer exoPlayer = (SimpleExoPlayer) field(player, "player");
        assertEquals(new File(contents.getFilesDir(), "103-review.mp4").getPath(), exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(exoPlayer.getPlayWhenReady());
        player.findViewById(R.id.speedTV).performClick();
        pickFromPopup("2x");
        assertEquals(2f, exoPlayer.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void downloadIsEncryptedOnDiskAndTheOfflinePlayerReadsItBack() throws Exception {
        CourseActivity contents = openContents();
        row(contents, "Talk: fear and greed").findViewById(R.id.downloadIV).performClick();
        AlertDialog quality = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(quality).clickOnItem(0);
        finishDownload(contents, "Talk: fear and greed");

        byte[] plain = served("103-talk.mp4");
        File file = new File(contents.getFilesDir(), "103-talk.mp4");
        byte[] onDisk = Files.readAllBytes(file.toPath());
        assertEquals(plain.length, onDisk.length);
        assertFalse(Arrays.equals(plain, onDisk));
        assertFalse(new File(file.getPath() + ".enc").exists());
        offlineData record = record("131");
        assertEquals("103-talk.mp4", record.getLink());

        row(contents, "Talk: fear and greed").findViewById(R.id.ll_play_download_item).performClick();
        DownloadedVideoPlayer player = next(contents, DownloadedVideoPlayer.class);
        DataSource.Factory factory = (DataSource.Factory) field(player, "mediaDataSourceFactory");
        assertArrayEquals(plain, read(factory.createDataSource(), file, 0));
        assertArrayEquals(Arrays.copyOfRange(plain, 1000, plain.length), read(factory.createDataSource(), file, 1000));
        assertNotNull(field(player, "mediaSource"));
        assertTrue(((SimpleExoPlayer) field(player, "exoPlayer")).getPlayWhenReady());
    }

    @Test
    public void audioDownloadPausesWhenTheAppIsRemovedResumesAndPlays() throws Exception {
        CourseActivity contents = openContents();
        offlineData record;
        synchronized (server.store()) {
            // the server holds the reply while the app is removed from the recent tasks
            row(contents, "Podcast: keeping a journal").findViewById(R.id.downloadIV).performClick();
            record = record("132");
            assertNotNull(record);
            OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class).create().get();
            service.onTaskRemoved(null);
            service.onDestroy();
        }
        idle();
        assertEquals(Fetch.STATUS_PAUSED, eMedicozDownloadManager.getFetchInstance().get(record.getDownloadid()).getStatus());
        assertEquals(contents.getString(R.string.download_pasued), message(row(contents, "Podcast: keeping a journal")));

        download(contents, "Podcast: keeping a journal");
        assertFalse(Arrays.equals(served("103-journal.mp3"), Files.readAllBytes(new File(contents.getFilesDir(), "103-journal.mp3").toPath())));
        row(contents, "Podcast: keeping a journal").findViewById(R.id.ll_play_download_item).performClick();
        AudioActivity audio = next(contents, AudioActivity.class);
        assertEquals("Podcast: keeping a journal", ((TextView) audio.findViewById(R.id.tv_audio_name)).getText().toString());
        SimpleExoPlayer exoPlayer = (SimpleExoPlayer) field(audio, "player");
        assertTrue(exoPlayer.getPlayWhenReady());
        audio.findViewById(com.google.android.exoplayer2.ui.R.id.exo_pause).performClick();
        assertFalse(exoPlayer.getPlayWhenReady());
    }

    @Test
    public void deleteRemovesTheRecordAndTheFile() throws Exception {
        CourseActivity contents = openContents();
        download(contents, "Review of a losing week");
        File file = new File(contents.getFilesDir(), "103-review.mp4");
        assertTrue(file.exists());
        row(contents, "Review of a losing week").findViewById(R.id.deleteIV).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(record("133"));
        assertFalse(file.exists());
        View row = row(contents, "Review of a losing week");
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadIV).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.deleteIV).getVisibility());
    }

    @Test
    public void homeClearDataRemovesTheDownloadsOfBoughtCourses() throws Exception {
        HomeActivity home = loginAsNewUser();
        CourseActivity contents = openContents(home);
        download(contents, "Review of a losing week");
        String user = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId();
        server.store().addRecord("transactions", new JSONObject().put("user_id", user).put("course_id", "103").put("category", "4")
                .put("payment_status", "paid").put("creation_time", System.currentTimeMillis()));
        home.findViewById(R.id.ivDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(record("133"));
        assertFalse(new File(contents.getFilesDir(), "103-review.mp4").exists());
    }

    @Test
    public void failedDownloadShowsTheErrorAndRetries() throws Exception {
        CourseActivity contents = openContents();
        String base = server.baseUrl();
        server.stop();
        row(contents, "Review of a losing week").findViewById(R.id.downloadIV).performClick();
        String error = contents.getString(R.string.error_in_downloading);
        waitFor(() -> error.equals(message(row(contents, "Review of a losing week"))));
        assertEquals(Fetch.STATUS_ERROR, eMedicozDownloadManager.getFetchInstance().get(record("133").getDownloadid()).getStatus());

        server = BackendServer.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        download(contents, "Review of a losing week");
        assertEquals(served("103-review.mp4").length, new File(contents.getFilesDir(), "103-review.mp4").length());
    }
}
