package com.Rennovik.SunilRennovik.LiveChat.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.Rennovik.SunilRennovik.LiveChat.model.chatpojovod;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat list adapter with two row layouts chosen per item by getItemViewType. One audio-progress
 * Timer and one MediaPlayer are shared by every row.
 */
public class chatadaptervod_new extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {

    Context mContext;
    Timer timer;
    /**
     * Index passed to notifyItemChanged when polling sees playback stop. Defaults to 0 until
     * assigned.
     */
    public int lastselected;
    MediaPlayer mediaPlayer;
    ClipboardManager clipboard;
    /**
     * Must be assigned before the adapter is attached, because getItemCount and every bind read it
     * directly.
     */
    public ArrayList<chatpojovod> dataSet;
    SignUpResponse signUpResponse;

    public chatadaptervod_new() {
    }

    /**
     * Nulling the field matters as much as cancelling it. A tick already posted to the UI thread
     * checks timer for null and returns, so it cannot act after this call.
     */
    public void stoptimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds the views of the layout used for view type 0. findViewById returns null for any id
     * missing from the inflated layout, so fields for absent views stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView replyiv_user3, iv_user4, replypdfFiledownload, replypdfFilepdfImage_user, reply2download, reply2pdfImage_user, reply2getimage, reply2iv_user3, replygetimage, reply2receiverimage, pdfImage_user, pdfdownload, replyuserimage, ivUser3, sendimage, getimage, ivUser, ivAdmin, receiverimage, download, replyiv_user2;
        TextView replyforward, textforward, imageforward, audioforward, pdfforward, tv_username4, replytv_username2, replypdfFilepdfText_username, reply2pdfText_username, reply2tv_username3, replytv_username3, reply2reeivername, reply2testmessage, testmessage, reeivername, pdfText_username, tv_username1, replymessage, replytime, replyusername, tv_username2, tv_username3, tv_username, tv_time, tv_time1, tv_time3, tvUser, tvAdmin, messageAdminTextView;
        Layout toolbar_tags1;
        LinearLayout reply2receiverLayout, reply2liimage, reply2pdfFile, reply2audiolayout, receiverLayout, replyliimage, replypdfFile, lauoutreplyaudio, replylayout, normallayout, ll_user2, pdflayout, pdf_username, pdfFile, replylinear_layout, liimage, llUser, llAdmin;
        CardView audiol, imagecard;
        Button audiopause, audioplay, audiopause4, audioplay4;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.replyforward = (TextView) itemView.findViewById(R.id.replyforward);
            this.textforward = (TextView) itemView.findViewById(R.id.textforward);
            this.imageforward = (TextView) itemView.findViewById(R.id.imageforward);
            this.imageforward = (TextView) itemView.findViewById(R.id.imageforward);
            this.audioforward = (TextView) itemView.findViewById(R.id.audioforward);
            this.pdfforward = (TextView) itemView.findViewById(R.id.pdfforward);

            this.replyiv_user3 = (ImageView) itemView.findViewById(R.id.replyiv_user3);
            this.iv_user4 = (ImageView) itemView.findViewById(R.id.iv_user4);
            this.tv_username4 = (TextView) itemView.findViewById(R.id.tv_username4);

            this.replyiv_user3 = (ImageView) itemView.findViewById(R.id.replyiv_user3);
            this.replytv_username2 = (TextView) itemView.findViewById(R.id.replytv_username2);
            this.replypdfFiledownload = (ImageView) itemView.findViewById(R.id.replypdfFiledownload);
            this.replypdfFilepdfImage_user = (ImageView) itemView.findViewById(R.id.replypdfFilepdfImage_user);
            this.replypdfFilepdfText_username = (TextView) itemView.findViewById(R.id.replypdfFilepdfText_username);
            this.reply2download = (ImageView) itemView.findViewById(R.id.reply2download);
            this.reply2pdfImage_user = (ImageView) itemView.findViewById(R.id.reply2pdfImage_user);
            this.reply2pdfText_username = (TextView) itemView.findViewById(R.id.reply2pdfText_username);
            this.reply2getimage = (ImageView) itemView.findViewById(R.id.reply2getimage);
            this.reply2tv_username3 = (TextView) itemView.findViewById(R.id.reply2tv_username3);
            this.reply2iv_user3 = (ImageView) itemView.findViewById(R.id.replyiv_user3);
            this.replygetimage = (ImageView) itemView.findViewById(R.id.replygetimage);
            this.replytv_username3 = (TextView) itemView.findViewById(R.id.replytv_username3);
            this.reply2receiverLayout = (LinearLayout) itemView.findViewById(R.id.reply2receiverLayout);
            this.reply2receiverimage = (ImageView) itemView.findViewById(R.id.reply2receiverimage);
            this.reply2reeivername = (TextView) itemView.findViewById(R.id.reply2reeivername1);
            this.reply2testmessage = (TextView) itemView.findViewById(R.id.reply2testmessage);
            this.testmessage = (TextView) itemView.findViewById(R.id.testmessage);
            this.reeivername = (TextView) itemView.findViewById(R.id.reeivername);
            this.reply2liimage = (LinearLayout) itemView.findViewById(R.id.reply2liimage);
            this.reply2pdfFile = (LinearLayout) itemView.findViewById(R.id.reply2pdfFile);
            this.reply2audiolayout = (LinearLayout) itemView.findViewById(R.id.reply2audiolayout);
            this.receiverLayout = (LinearLayout) itemView.findViewById(R.id.receiverLayout);
            this.replyliimage = (LinearLayout) itemView.findViewById(R.id.replyliimage);
            this.replypdfFile = (LinearLayout) itemView.findViewById(R.id.replypdfFile);
            this.lauoutreplyaudio = (LinearLayout) itemView.findViewById(R.id.lauoutreplyaudio);

            this.pdfImage_user = (ImageView) itemView.findViewById(R.id.pdfImage_user);
            this.replylayout = (LinearLayout) itemView.findViewById(R.id.replylayout);
            this.normallayout = (LinearLayout) itemView.findViewById(R.id.normallayout);
            this.pdfdownload = (ImageView) itemView.findViewById(R.id.pdfdownload);
            this.ll_user2 = (LinearLayout) itemView.findViewById(R.id.ll_user2);
            this.imagecard = (CardView) itemView.findViewById(R.id.imagecard);
            this.pdflayout = (LinearLayout) itemView.findViewById(R.id.pdflayout);
            this.pdf_username = (LinearLayout) itemView.findViewById(R.id.pdf_username);
            this.pdfText_username = (TextView) itemView.findViewById(R.id.pdfText_username);
            this.pdfFile = (LinearLayout) itemView.findViewById(R.id.pdfFile);
            this.tv_username1 = (TextView) itemView.findViewById(R.id.tv_username1);
            this.replyuserimage = (ImageView) itemView.findViewById(R.id.replyuserimage2);
            this.replymessage = (TextView) itemView.findViewById(R.id.replymessage);
            this.replytime = (TextView) itemView.findViewById(R.id.replytime);
            this.replyusername = (TextView) itemView.findViewById(R.id.replyusername);
            this.replylinear_layout = (LinearLayout) itemView.findViewById(R.id.replylinear_layout);
            this.ivUser3 = (ImageView) itemView.findViewById(R.id.iv_user3);
            this.tv_username2 = (TextView) itemView.findViewById(R.id.tv_username2);
            this.tv_username3 = (TextView) itemView.findViewById(R.id.tv_username3);
            this.audioplay = (Button) itemView.findViewById(R.id.audioplay);
            this.audioplay4 = (Button) itemView.findViewById(R.id.audioplay4);
            this.tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.sendimage = (ImageView) itemView.findViewById(R.id.sendimage);
            this.getimage = (ImageView) itemView.findViewById(R.id.getimage);
            this.tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            this.tv_time3 = (TextView) itemView.findViewById(R.id.tv_time3);
            this.ivUser = (ImageView) itemView.findViewById(R.id.iv_user);
            this.ivAdmin = (ImageView) itemView.findViewById(R.id.iv_admin);
            this.audiol = (CardView) itemView.findViewById(R.id.audiol);
            this.tvUser = (TextView) itemView.findViewById(R.id.tv_user);
            this.tvAdmin = (TextView) itemView.findViewById(R.id.tv_admin);
            this.liimage = (LinearLayout) itemView.findViewById(R.id.liimage);
            this.llUser = (LinearLayout) itemView.findViewById(R.id.ll_user);
            this.llAdmin = (LinearLayout) itemView.findViewById(R.id.ll_admin);
            this.messageAdminTextView = (TextView) itemView.findViewById(R.id.messageAdminTextView);
            this.audiopause = (Button) itemView.findViewById(R.id.audiopause);
            this.audiopause4 = (Button) itemView.findViewById(R.id.audiopause4);
            this.receiverimage = (ImageView) itemView.findViewById(R.id.receiverimage);
            this.download = (ImageView) itemView.findViewById(R.id.download);
            this.replyiv_user2 = (ImageView) itemView.findViewById(R.id.replyiv_user2);

        }

    }

    /**
     * Holds the views of the layout used for view type 1. It uses ll_username, ll_username2 and
     * tv_time2 in place of MyViewHolder's ll_user and ll_user2. As with MyViewHolder, lookups for
     * ids missing from the layout leave their fields null.
     */
    public static class MyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView pdfImage_user, download, replyiv_user3, replygetimage, reply2download, getimage, reply2getimage, ivAdmin, iv_user2, iv_user4, replyiv_user2, replypdfFiledownload, replypdfFilepdfImage_user, reply2pdfImage_user, reply2iv_user3;
        TextView textforward, imageforward, audioforward, pdfforward, replyforwarded, reply2reeivername, reply2testmessage, replytv_username2, pdfText_username, reply2pdfText_username, replypdfFilepdfText_username, testmessage, reeivername, replytv_username3, reply2tv_username3, tv_username2, tv_username3, tv_time1, tv_time2, tvAdmin, tv_time, tv_time3, tv_username4, tv_username;
        LinearLayout pdfFile, liimage, llAdmin, replypdfFile, replyliimage, reply2liimage, reply2receiverLayout, reply2pdfFile, replylinear_layout, receiverLayout, reply2audiolayout, pdf_username, pdflayout, lauoutreplyaudio, normallayout, replylayout, ll_username2, ll_username;
        CardView audiol, imagecard;
        Button audiopause, audioplay, audiopause4, audioplay4;
        ImageView receiverimage, reply2receiverimage;


        public MyViewHolder2(View itemView) {
            super(itemView);
            this.replyiv_user3 = (ImageView) itemView.findViewById(R.id.replyiv_user3);
            this.replyforwarded = (TextView) itemView.findViewById(R.id.replyforwarded);
            this.textforward = (TextView) itemView.findViewById(R.id.textforward);
            this.imageforward = (TextView) itemView.findViewById(R.id.imageforward);
            this.imageforward = (TextView) itemView.findViewById(R.id.imageforward);
            this.audioforward = (TextView) itemView.findViewById(R.id.audioforward);
            this.pdfforward = (TextView) itemView.findViewById(R.id.pdfforward);

            this.iv_user4 = (ImageView) itemView.findViewById(R.id.iv_user4);
            this.tv_username4 = (TextView) itemView.findViewById(R.id.tv_username4);


            this.replytv_username2 = (TextView) itemView.findViewById(R.id.replytv_username2);
            this.replyiv_user2 = (ImageView) itemView.findViewById(R.id.replyiv_user2);
            this.replypdfFiledownload = (ImageView) itemView.findViewById(R.id.replypdfFiledownload);
            this.replypdfFilepdfImage_user = (ImageView) itemView.findViewById(R.id.replypdfFilepdfImage_user);
            this.replypdfFilepdfText_username = (TextView) itemView.findViewById(R.id.replypdfFilepdfText_username);
            this.reply2download = (ImageView) itemView.findViewById(R.id.reply2download);
            this.reply2pdfImage_user = (ImageView) itemView.findViewById(R.id.reply2pdfImage_user);
            this.reply2pdfText_username = (TextView) itemView.findViewById(R.id.reply2pdfText_username);
            this.reply2getimage = (ImageView) itemView.findViewById(R.id.reply2getimage);
            this.reply2tv_username3 = (TextView) itemView.findViewById(R.id.reply2tv_username3);
            this.reply2iv_user3 = (ImageView) itemView.findViewById(R.id.replyiv_user3);
            this.replygetimage = (ImageView) itemView.findViewById(R.id.replygetimage);
            this.replytv_username3 = (TextView) itemView.findViewById(R.id.replytv_username3);
            this.reply2receiverLayout = (LinearLayout) itemView.findViewById(R.id.reply2receiverLayout);
            this.reply2receiverimage = (ImageView) itemView.findViewById(R.id.reply2receiverimage);
            this.reply2reeivername = (TextView) itemView.findViewById(R.id.reply2reeivername1);
            this.reply2testmessage = (TextView) itemView.findViewById(R.id.reply2testmessage);
            this.testmessage = (TextView) itemView.findViewById(R.id.testmessage);
            this.reeivername = (TextView) itemView.findViewById(R.id.reeivername);
            this.reply2liimage = (LinearLayout) itemView.findViewById(R.id.reply2liimage);
            this.reply2pdfFile = (LinearLayout) itemView.findViewById(R.id.reply2pdfFile);
            this.reply2audiolayout = (LinearLayout) itemView.findViewById(R.id.reply2audiolayout);
            this.receiverLayout = (LinearLayout) itemView.findViewById(R.id.receiverLayout);
            this.replyliimage = (LinearLayout) itemView.findViewById(R.id.replyliimage);
            this.replypdfFile = (LinearLayout) itemView.findViewById(R.id.replypdfFile);
            this.lauoutreplyaudio = (LinearLayout) itemView.findViewById(R.id.lauoutreplyaudio);
            this.audioplay4 = (Button) itemView.findViewById(R.id.audioplay4);
            this.audiopause4 = (Button) itemView.findViewById(R.id.audiopause4);


            this.tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            this.replylayout = (LinearLayout) itemView.findViewById(R.id.replylayout);
            this.normallayout = (LinearLayout) itemView.findViewById(R.id.normallayout);
            this.receiverimage = (ImageView) itemView.findViewById(R.id.receiverimage);
            this.download = (ImageView) itemView.findViewById(R.id.download);
            this.ll_username2 = (LinearLayout) itemView.findViewById(R.id.ll_username2);
            this.imagecard = (CardView) itemView.findViewById(R.id.imagecard);
            this.ll_username = (LinearLayout) itemView.findViewById(R.id.ll_username);
            this.pdflayout = (LinearLayout) itemView.findViewById(R.id.pdflayout);
            this.pdfImage_user = (ImageView) itemView.findViewById(R.id.pdfImage_user);
            this.pdfText_username = (TextView) itemView.findViewById(R.id.pdfText_username);
            this.pdf_username = (LinearLayout) itemView.findViewById(R.id.pdf_username);
            this.pdfFile = (LinearLayout) itemView.findViewById(R.id.pdfFile);
            this.tv_username3 = (TextView) itemView.findViewById(R.id.tv_username3);
            this.tv_username2 = (TextView) itemView.findViewById(R.id.tv_username2);
            this.audioplay = (Button) itemView.findViewById(R.id.audioplay);
            this.tv_time3 = (TextView) itemView.findViewById(R.id.tv_time3);
            this.iv_user2 = (ImageView) itemView.findViewById(R.id.iv_user2);
            this.liimage = (LinearLayout) itemView.findViewById(R.id.liimage);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            this.tv_time2 = (TextView) itemView.findViewById(R.id.tv_time2);
            this.getimage = (ImageView) itemView.findViewById(R.id.getimage);
            this.ivAdmin = (ImageView) itemView.findViewById(R.id.iv_admin);
            this.tvAdmin = (TextView) itemView.findViewById(R.id.tv_admin);
            this.llAdmin = (LinearLayout) itemView.findViewById(R.id.ll_admin);
            this.audiol = (CardView) itemView.findViewById(R.id.audiol);
            this.audiopause = (Button) itemView.findViewById(R.id.audiopause);

        }

    }


    @Override
    public int getItemCount() {
        // Throws if dataSet was never assigned, which the no-argument constructor leaves possible.
        return dataSet.size();
    }


    /**
     * Only items whose type equals "admin", ignoring case, show the toast; any other type does
     * nothing. getType() must not be null. mContext must be set, since the toast uses it.
     */
    public void call(int position) {
        if (dataSet.get(position).getType().equalsIgnoreCase("admin")) {
            Toast.makeText(mContext, "You can not send message to a teacher", Toast.LENGTH_SHORT).show();
        }

    }

    // Only the item with id "64667" uses the MyViewHolder layout; every other item uses MyViewHolder2.
    @Override
    public int getItemViewType(int position) {
        // getId() must not be null. The literal is on the right, so a null id throws instead of
        // falling through to type 1.
        if (!dataSet.get(position).getId().equals("64667"))
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // Re-read from preferences on every bind, so a change to the stored login user shows on
        // the next bind without rebuilding the adapter.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        Log.d("sdsfsdf", "====" + signUpResponse);
        // Each cast relies on onCreateViewHolder creating the matching holder class for the type
        // returned here. A mismatch throws ClassCastException.
        if (getItemViewType(listPosition) == 1) {
            setTransparentData((MyViewHolder2) holder, listPosition);
        } else {
            setData((MyViewHolder) holder, listPosition);
        }
        // mContext must be non-null here. It is assigned after setData/setTransparentData return,
        // so those calls see the value from the previous bind.
        clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void downloadpdf(String ulr) {
    }

    public void downloadpdf2(String pdfseen2) {
    }


    /**
     * Polls the shared mediaPlayer every 1000 ms, starting immediately, until it reports not
     * playing. The new Timer replaces the field, so stoptimer can reach only the most recently
     * started one.
     */
    public void starttimer2(MyViewHolder2 holder, Button audioplay1, Button audiopause1, final int listPosition) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // A tick queued before stoptimer may still run. This check keeps it from
                        // flipping the item or notifying again.
                        if (timer == null) return;
                        // mediaPlayer must be non-null for as long as this timer runs.
                        if (!mediaPlayer.isPlaying()) {
                            stoptimer();
                            // listPosition is fixed when the timer starts. If items are inserted
                            // or removed during playback, this index can point at a different
                            // message.
                            chatpojovod mCalendar = dataSet.get(listPosition);
                            mCalendar.setIsplaying(false);
                            dataSet.set(listPosition, mCalendar);
                            // This redraws the row at lastselected, not listPosition. The stopped
                            // row only refreshes when the two are equal.
                            notifyItemChanged(lastselected);
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /**
     * Same polling as starttimer2, for rows bound through MyViewHolder. It polls every 1000 ms
     * from the start, and the new Timer replaces the field, leaving stoptimer able to cancel only
     * this latest one.
     */
    public void starttimer(MyViewHolder holder, Button audioplay1, Button audiopause1, final int listPosition) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Drops any tick that was already queued when stoptimer ran.
                        if (timer == null) return;
                        // mediaPlayer must be non-null for as long as this timer runs.
                        if (!mediaPlayer.isPlaying()) {
                            stoptimer();
                            // The index was captured when the timer started, so it does not follow
                            // the item if the list changes during playback.
                            chatpojovod mCalendar = dataSet.get(listPosition);
                            mCalendar.setIsplaying(false);
                            dataSet.set(listPosition, mCalendar);
                            // Only the row at lastselected is redrawn, so lastselected must equal
                            // listPosition for the stopped row to update.
                            notifyItemChanged(lastselected);
                        }
                    }
                });
            }
        }, 0, 1000);

    }
}
