package com.Rennovik.SunilRennovik.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.AppTest;
import com.Rennovik.SunilRennovik.LiveChat.LiveDRMActivity;
import com.Rennovik.SunilRennovik.LiveChat.model.chatPojo;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.pelsalin.videocryptsdk.MainActivity;

import app.player.TrackSelectionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The live class (player, chat, presence), the VideoCrypt player and the Widevine path. */
public class LiveClassTest extends AppTest {

    /**
     * The chat's uploads are AsyncTasks; an earlier test class in the same sandbox may leave the
     * shared serial executor blocked (Razorpay's advertising-id task waits for Play services), so
     * this class's tasks run on an executor of their own.
     */
    @org.junit.Before
    public void ownAsyncTaskExecutor() {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
    }

    private SignUpResponse user() {
        return PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
    }

    /** The live player as the contents list starts it for a live row (AllContentsAdapterClickListener). */
    private ActivityController<LiveDRMActivity> openLive(String token, String videoId) {
        Intent intent = new Intent(app, LiveDRMActivity.class).putExtra("data", token).putExtra("userID", user().getId())
                .putExtra("deviceID", "device-1").putExtra("id", videoId);
        ActivityController<LiveDRMActivity> live = Robolectric.buildActivity(LiveDRMActivity.class, intent).setup();
        idle();
        return live;
    }

    private static Player player(android.app.Activity activity) {
        return activity.<PlayerView>findViewById(R.id.player_view_new).getPlayer();
    }

    private static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** The free course 103's contents list (its page, then View all), as MediaTest opens it. */
    private CourseActivity openContents() throws Exception {
        Course course = new Gson().fromJson("{\"id\":\"103\",\"title\":\"Trading psychology\"}", Course.class);
        CourseActivity page = Robolectric.buildActivity(CourseActivity.class, new Intent(loginAsNewUser(), CourseActivity.class)
                .putExtra("frag_type", "singel_course").putExtra("Courses", course)).setup().get();
        idle();
        page.findViewById(R.id.viewAll_tv).performClick();
        return next(page, CourseActivity.class);
    }

    /** Taps the play area of the contents row titled title. */
    private static void tapRow(CourseActivity contents, String title) {
        RecyclerView list = contents.findViewById(R.id.all_contents_recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                row.findViewById(R.id.ll_play_download_item).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void contentRowsStartTheLiveAndVideoCryptPlayersBeforeAPushToken() throws Exception {
        CourseActivity contents = openContents();
        tapRow(contents, "Live class: the opening bell");
        LiveDRMActivity live = next(contents, LiveDRMActivity.class);
        assertEquals("135", live.getIntent().getStringExtra("id"));
        assertEquals(server.baseUrl() + "/files/streams/live-101.mpd", player(live).getCurrentMediaItem().playbackProperties.uri.toString());
        tapRow(contents, "Masterclass: position sizing");
        MainActivity videoCrypt = next(contents, MainActivity.class);
        assertEquals(server.baseUrl() + "/files/streams/vc-101.mp4", player(videoCrypt).getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void livePlayerIsPreparedWithTheTokensStream() throws Exception {
        loginAsNewUser();
        ActivityController<LiveDRMActivity> controller = openLive("live-101", "71");
        LiveDRMActivity live = controller.get();
        Player player = player(live);
        assertNotNull(player);
        assertEquals(server.baseUrl() + "/files/streams/live-101.mpd",
                player.getCurrentMediaItem().playbackProperties.uri.toString());

        // the device's microphone is muted only while the player is in the foreground
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isMicrophoneMute());
        controller.pause();
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void chatShowsOwnAndAdminMessagesToEachUser() throws Exception {
        loginAsNewUser();
        String first = user().getId();
        ActivityController<LiveDRMActivity> a = openLive("live-101", "72");
        a.get().<EditText>findViewById(R.id.et_message).setText("When does the class start?");
        a.get().findViewById(R.id.iv_send).performClick();
        idle();
        RecyclerView chatA = a.get().findViewById(R.id.recyclerChat);
        assertEquals(1, chatA.getAdapter().getItemCount());
        Helper.SignOutUser(a.get());
        a.pause().stop().destroy();

        loginAsNewUser();
        ActivityController<LiveDRMActivity> b = openLive("live-101", "72");
        RecyclerView chatB = b.get().findViewById(R.id.recyclerChat);
        assertEquals(0, chatB.getAdapter().getItemCount());
        DatabaseReference admin = FirebaseDatabase.getInstance().getReference().child("SM_chat/vid_72").push();
        admin.setValue(new chatPojo("admin-1", "Class starts at 10", "Teacher", "Jan 01,2026, 10:00 AM", "1", "", "admin", ""));
        idle();
        assertEquals(1, chatB.getAdapter().getItemCount());
        assertFalse(first.equals(user().getId()));
    }

    @Test
    public void anAdminMessageWithoutAProfilePictureIsShown() throws Exception {
        loginAsNewUser();
        LiveDRMActivity live = openLive("live-101", "78").get();
        FirebaseDatabase.getInstance().getReference().child("SM_chat/vid_78").push()
                .setValue(new chatPojo("admin-1", "Class starts at 10", "Teacher", "Jan 01,2026, 10:00 AM", "1", null, "admin", ""));
        idle();
        RecyclerView chat = live.findViewById(R.id.recyclerChat);
        assertEquals("Class starts at 10", ((TextView) row(chat, 0).findViewById(R.id.messageAdminTextView)).getText().toString());
    }

    @Test
    public void aLongPressedMessageIsRepliedToAndItsSenderSeesReplies() throws Exception {
        loginAsNewUser();
        LiveDRMActivity live = openLive("live-101", "74").get();
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference().child("SM_chat/vid_74");
        chat.push().setValue(new chatPojo("admin-1", "Class starts at 10", "Teacher", "Jan 01,2026, 10:00 AM", "1", "", "admin", ""));
        idle();
        RecyclerView list = live.findViewById(R.id.recyclerChat);
        View reply = live.findViewById(R.id.replyrelative);
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, reply.getVisibility());
        assertEquals("Teacher", ((TextView) live.findViewById(R.id.msgusername)).getText().toString());
        live.findViewById(R.id.replycross).performClick();
        assertEquals(View.GONE, reply.getVisibility());

        row(list, 0).performLongClick();
        live.<EditText>findViewById(R.id.et_message).setText("Thanks!");
        live.findViewById(R.id.iv_send).performClick();
        idle();
        assertEquals(View.GONE, reply.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        chatPojo sent = ((com.Rennovik.SunilRennovik.LiveChat.adapter.ChatAdapter) list.getAdapter()).dataSet.get(1);
        assertEquals("admin-1", sent.getOriginal().getId());

        // the teacher's replies reach only the sender of the message they answer
        chatPojo answer = new chatPojo("admin-1", "You're welcome", "Teacher", "Jan 01,2026, 10:05 AM", "1", "", "admin", "");
        answer.setOriginal(new com.Rennovik.SunilRennovik.LiveChat.model.Original());
        answer.getOriginal().setId("someone-else");
        chat.push().setValue(answer);
        answer.getOriginal().setId(user().getId());
        chat.push().setValue(answer);
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void livePlayersControlsSetSpeedQualityFullscreenAndPauseOnACall() throws Exception {
        loginAsNewUser();
        LiveDRMActivity live = openLive("live-101", "75").get();
        Player player = player(live);
        live.findViewById(R.id.speedTV).performClick();
        android.widget.ListView speeds = (android.widget.ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < speeds.getAdapter().getCount(); i++) {
            if ("1.5x".equals(String.valueOf(speeds.getAdapter().getItem(i)))) speeds.performItemClick(null, i, i);
        }
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);
        assertEquals("1.5x", ((TextView) live.findViewById(R.id.speedTV)).getText().toString());

        live.findViewById(R.id.quality).performClick();
        idle();
        assertTrue(live.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TrackSelectionDialog));

        live.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        live.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        live.findViewById(R.id.exo_fullscreen_button).performClick();
        live.onBackPressed(); // back leaves fullscreen and stays in the class
        assertFalse(live.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());

        live.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play).performClick(); // prepared paused
        assertTrue(player.getPlayWhenReady());
        shadowOf((TelephonyManager) live.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        idle();
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void anAttachedPdfIsUploadedAndItsLinkLandsInTheMessageBox() throws Exception {
        loginAsNewUser();
        LiveDRMActivity live = openLive("live-101", "76").get();
        java.io.File pdf = new java.io.File(live.getCacheDir(), "notes.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 notes".getBytes());
        live.findViewById(R.id.file_upload).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(live).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));
        EditText box = live.findViewById(R.id.et_message);
        for (int i = 0; i < 50 && box.length() == 0; i++) idle(); // the upload runs off the main thread
        assertTrue(box.getText().toString(), box.getText().toString().matches(java.util.regex.Pattern.quote(server.baseUrl()) + "/files/.*_notes\\.pdf"));

        // a document whose provider names it with its folder is copied under its own name
        android.net.Uri document = android.net.Uri.parse("content://documents/notes");
        org.robolectric.fakes.RoboCursor named = new org.robolectric.fakes.RoboCursor();
        named.setColumnNames(java.util.Collections.singletonList(android.provider.OpenableColumns.DISPLAY_NAME));
        named.setResults(new Object[][]{{"Download/notes.pdf"}});
        shadowOf(live.getContentResolver()).setCursor(document, named);
        shadowOf(live.getContentResolver()).registerInputStream(document, new java.io.ByteArrayInputStream("%PDF-1.4 notes".getBytes()));
        box.setText("");
        live.findViewById(R.id.file_upload).performClick();
        shadowOf(live).receiveResult(shadowOf(live).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(document));
        for (int i = 0; i < 50 && box.length() == 0; i++) idle();
        assertTrue(box.getText().toString(), box.getText().toString().matches(java.util.regex.Pattern.quote(server.baseUrl()) + "/files/.*_notes\\.pdf"));
    }

    @Test
    public void aPickedAndCroppedImageIsUploadedAndItsLinkLandsInTheMessageBox() throws Exception {
        loginAsNewUser();
        LiveDRMActivity live = openLive("live-101", "77").get();
        java.io.File photo = new java.io.File(live.getCacheDir(), "photo.png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(photo));
        live.findViewById(R.id.chatAddButton).performClick();
        assertEquals("asks for the camera first", 123, shadowOf(live).getNextStartedActivityForResult().requestCode);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        live.findViewById(R.id.chatAddButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(live).getNextStartedActivityForResult();
        shadowOf(live).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(android.net.Uri.fromFile(photo), crop.intent.getData());
        shadowOf(live).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        EditText box = live.findViewById(R.id.et_message);
        for (int i = 0; i < 50 && box.length() == 0; i++) idle(); // the upload runs off the main thread
        assertTrue(box.getText().toString(), box.getText().toString().matches(java.util.regex.Pattern.quote(server.baseUrl()) + "/files/.*\\.jpg"));
    }

    @Test
    public void presenceAndRemoteLogoutStopThePlayer() throws Exception {
        loginAsNewUser();
        String id = user().getId();
        ActivityController<LiveDRMActivity> live = openLive("live-101", "73");
        assertEquals("true", String.valueOf(read("SM_Live/vid_73/" + id + "/online")));
        assertNotNull(player(live.get()));

        FirebaseDatabase.getInstance().getReference().child("SM_Live/vid_73/" + id + "/loginStatus").setValue("false");
        idle();
        Player stopped = player(live.get());
        assertTrue(stopped == null || !stopped.getPlayWhenReady() && stopped.getPlaybackState() == Player.STATE_IDLE);
        assertEquals("false", String.valueOf(read("SM_Live/vid_73/" + id + "/online")));
    }

    @Test
    public void videoCryptPlayerIsPreparedAndProtectedStreamsAreRefused() throws Exception {
        loginAsNewUser();
        Intent intent = new Intent(app, MainActivity.class).putExtra("data", "vc-101").putExtra("userID", user().getId())
                .putExtra("deviceID", "device-1").putExtra("user_name", user().getEmail()).putExtra("user_mobile", user().getMobile());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity player = controller.get();
        idle();
        assertEquals(server.baseUrl() + "/files/streams/vc-101.mp4",
                player(player).getCurrentMediaItem().playbackProperties.uri.toString());

        // the device's microphone is muted only while the player is in the foreground
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isMicrophoneMute());
        controller.pause();
        assertFalse(audio.isMicrophoneMute());

        // a protected stream needs a Widevine licence, which this device can't get
        MainActivity locked = Robolectric.buildActivity(MainActivity.class, intent.putExtra("data", "vc-102")).setup().get();
        idle();
        assertNull(player(locked));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
