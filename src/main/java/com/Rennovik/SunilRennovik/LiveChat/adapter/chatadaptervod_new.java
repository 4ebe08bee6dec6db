/*
 * Displays a list of chatpojovod messages in a RecyclerView. Each item gets one of two row layouts
 * and is filled according to its message type (text, image, pdf, audio) and whether it quotes an
 * original message. getItemViewType compares the item's id with the stored login user;
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder sends type 1 to
 * setTransparentData and every other type to setData. Both binders load pictures asynchronously
 * with Ion and attach long-press handlers that copy the pressed message into the static original
 * and status fields, and for most modes also fill ChatFragment's static reply bar. Audio rows
 * share one MediaPlayer, one Timer and lastselected, so starting a clip stops the previous one,
 * and a once-a-second poll clears the row's playing flag when playback ends.
 */
package com.Rennovik.SunilRennovik.LiveChat.adapter;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.text.Layout;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.LiveChat.ChatFragment;
import com.Rennovik.SunilRennovik.LiveChat.model.Original;
import com.Rennovik.SunilRennovik.LiveChat.model.chatpojovod;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.Utils.WebViewActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.async.future.Future;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Raw RecyclerView.Adapter: holders arrive typed as RecyclerView.ViewHolder and onBindViewHolder
 * casts them according to getItemViewType. The view type returned and the holder class built in
 * onCreateViewHolder must therefore stay paired: type 1 with MyViewHolder2 on recycler_image, any
 * other value with MyViewHolder on recycler_chat_layout2. Changing one side without the other
 * makes the cast in onBindViewHolder throw ClassCastException.
 */
public class chatadaptervod_new extends RecyclerView.Adapter implements Serializable {

    /**
     * Stored from the constructor argument; no method in this class reads it back.
     */
    String type;
    /**
     * Static, so it is shared by every instance of this adapter. Every long-press handler writes
     * it: the fixed strings "text", "image", "pdf" or "audio", or, for a long-press on a reply
     * row, the item's own message_type as it stands. No method in this class reads it back.
     */
    public static String status = "";
    /**
     * A single static Original that every long-press overwrites field by field (id, message, name,
     * picture, type) instead of creating a new one. The most recent long-press in any instance of
     * the adapter therefore determines its contents.
     */
    public static Original original = new Original();
    /**
     * Mode passed to the constructor. The value 1 makes pdf downloads go to downloadpdf2 instead
     * of downloadpdf and enables the call() taps on name areas. It also keeps most long-press
     * handlers from touching ChatFragment's reply bar. Inside onCreateViewHolder a parameter with
     * the same name hides this field.
     */
    public int i;
    /**
     * Declared for logging; the only log call in this class uses its own literal tag instead.
     */
    private static final String TAG = "LiveAdapter";
    /**
     * Assigned at the end of every onBindViewHolder call. The copy-on-tap listener reads it later,
     * when the user taps.
     */
    ClipboardManager clipboard;
    /**
     * Holds the ClipData most recently put on the clipboard by the tap-to-copy listener on own
     * text messages.
     */
    ClipData myClip;
    /**
     * One player for the whole list. Every play handler releases the existing instance before
     * creating a new one, so at most one MediaPlayer is alive at a time. The poll runnables and
     * the pause handlers read it, whichever row they belong to.
     */
    MediaPlayer mediaPlayer;
    /**
     * Poll timer created by starttimer or starttimer2. stoptimer cancels it and sets it back to
     * null. The null value is also the signal a queued tick checks to skip its work.
     */
    Timer timer;
    public int currentposition;
    String checkuser;
    SignUpResponse signUpResponse;
    /**
     * Set only when the constructor's mode is 1; with any other mode both stay null.
     */
    String username, usersize;
    /**
     * Position of the row whose clip was started most recently. A play handler uses it to clear
     * the previous row's playing flag and redraw that row before switching to its own position.
     * The poll timers also redraw this position when playback stops.
     */
    public int lastselected;
    /**
     * Held by reference, not copied, so the setIsplaying and set calls made here act on the same
     * list the caller passed in. getItemCount reports its size.
     */
    public ArrayList<chatpojovod> dataSet;
    /**
     * First set by the constructor, then overwritten with the parent's context each time
     * onCreateViewHolder runs. It is cast to Activity for dialogs and runOnUiThread, so it must be
     * an Activity context.
     */
    Context mContext;


    /**
     * mode becomes the field i and decides several click and long-press behaviours described on
     * that field. username and usersize are stored only for mode 1; checkuser is stored in every
     * mode.
     */
    public chatadaptervod_new(Context context, String type, ArrayList<chatpojovod> data, int mode, String checkuser, String username, String usersize) {
        this.mContext = context;
        this.dataSet = data;
        this.type = type;
        // Any mode other than 1 leaves username and usersize null.
        if (mode == 1) {
            this.username = username;
            this.usersize = usersize;
        }
        this.i = mode;
        this.checkuser = checkuser;
    }


    /**
     * Binds a MyViewHolder2 row, the holder used for items whose id differs from the logged-in
     * user's. It first hides every forward badge. If the item quotes an original with a non-null
     * picture, it shows replylayout and fills two halves: the upper reply2 views from the item's
     * own type and the lower views from the original's type. It then attaches the reply-row audio
     * buttons and the long-press handlers, and sets play or pause visibility from the playing
     * flag. Finally it fills the normal bubble for the item's own type.
     */
    private void setTransparentData(final MyViewHolder2 holder, final int listPosition) {
        // The five badges are reset on every bind because holders are recycled. Only the branch
        // matching the current item turns one back on, so a badge left visible from a previous
        // item cannot leak into this one.
        holder.replyforwarded.setVisibility(View.GONE);
        holder.textforward.setVisibility(View.GONE);
        holder.imageforward.setVisibility(View.GONE);
        holder.pdfforward.setVisibility(View.GONE);
        holder.audioforward.setVisibility(View.GONE);
        // A reply row needs both a non-null original and a non-null picture on that original. An
        // original whose picture is null is drawn as a normal row by the inner else.
        if (dataSet.get(listPosition).getOriginal() != null) {
            if (dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {
                holder.replylayout.setVisibility(View.VISIBLE);
                holder.normallayout.setVisibility(View.GONE);
                // A null forward leaves replyforwarded hidden from the reset. "0" in any letter
                // case hides it, and any other string shows it.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.replyforwarded.setVisibility(View.GONE);
                    } else {
                        holder.replyforwarded.setVisibility(View.VISIBLE);
                    }
                }
                // Labelled block: the break in the final else jumps past all four quoted-type
                // checks that follow inside it. The reply audio buttons and the long-press handler
                // attached after the block are still set up for such a row.
                replyContent:
                {
                    // Own type "text": the sender's name and message go into the reply2 text
                    // views. Each own-type branch makes exactly one of the four reply2 containers
                    // visible and hides the other three.
                    if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                        holder.reply2reeivername.setText(dataSet.get(listPosition).getName());
                        holder.reply2testmessage.setText(dataSet.get(listPosition).getMessage());
                        // When originalPictureEquals(item, "") holds, the grey placeholder is
                        // used; otherwise loadOriginalPicture's request is awaited. On success its
                        // bitmap goes into receiverimage, and on error receiverimage gets the
                        // placeholder.
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                        } else {
                            // Raw FutureCallback: the Object overload is the one the interface
                            // declares, so Ion calls that one. It casts the result to Bitmap and
                            // forwards to the Bitmap overload, which checks e and sets the image
                            // or the placeholder. The same two-method pattern repeats in every raw
                            // callback of this method.
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext)).setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap bitmap) {
                                    if (e == null) {
                                        holder.receiverimage.setImageBitmap(bitmap);
                                    } else {
                                        holder.receiverimage.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        }
                        holder.reply2receiverLayout.setVisibility(View.VISIBLE);
                        holder.reply2liimage.setVisibility(View.GONE);
                        holder.reply2pdfFile.setVisibility(View.GONE);
                        holder.reply2audiolayout.setVisibility(View.GONE);
                    } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
                        holder.reply2tv_username3.setText(dataSet.get(listPosition).getName());
                        if (!dataSet.get(listPosition).getMessage().equals("")) {
                            Ion.with(mContext).load(dataSet.get(listPosition).getMessage()).asBitmap().setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.reply2getimage.setImageBitmap(result);
                                    } else {
                                        holder.reply2getimage.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        } else {
                            holder.reply2getimage.setImageResource(R.drawable.profile_grey);
                        }
                        // The sender's profile picture goes into reply2iv_user3; an empty picture
                        // string shows the placeholder without a network request.
                        if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                            Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.reply2iv_user3.setImageBitmap(result);
                                    } else {
                                        holder.reply2iv_user3.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        } else {
                            holder.reply2iv_user3.setImageResource(R.drawable.profile_grey);
                        }
                        holder.reply2receiverLayout.setVisibility(View.GONE);
                        holder.reply2liimage.setVisibility(View.VISIBLE);
                        holder.reply2pdfFile.setVisibility(View.GONE);
                        holder.reply2audiolayout.setVisibility(View.GONE);
                    } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {
                        // The listener reads dataSet and i when it is clicked, not when it is
                        // bound. A click therefore acts on whatever item sits at listPosition at
                        // that moment.
                        holder.reply2download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (i == 1) {
                                    downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                                } else {
                                    downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                                }
                            }
                        });
                        // The sender's picture for the pdf bubble goes into reply2pdfImage_user,
                        // with the placeholder for an empty string or a failed load.
                        if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                            Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.reply2pdfImage_user.setImageBitmap(result);
                                    } else {
                                        holder.reply2pdfImage_user.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        } else {
                            holder.reply2pdfImage_user.setImageResource(R.drawable.profile_grey);
                        }
                        holder.reply2pdfText_username.setText(dataSet.get(listPosition).getName());
                        holder.reply2receiverLayout.setVisibility(View.GONE);
                        holder.reply2liimage.setVisibility(View.GONE);
                        holder.reply2pdfFile.setVisibility(View.VISIBLE);
                        holder.reply2audiolayout.setVisibility(View.GONE);
                    } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
                        holder.reply2receiverLayout.setVisibility(View.GONE);
                        holder.reply2liimage.setVisibility(View.GONE);
                        holder.reply2pdfFile.setVisibility(View.GONE);
                        holder.reply2audiolayout.setVisibility(View.VISIBLE);
                        holder.tv_username4.setText(dataSet.get(listPosition).getName());
                        if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                            Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.iv_user4.setImageBitmap(result);
                                    } else {
                                        holder.iv_user4.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        } else {
                            holder.iv_user4.setImageResource(R.drawable.profile_grey);
                        }
                    } else {
                        // other message types leave the quoted message as it is
                        break replyContent;
                    }
                    // The four quoted-type checks are separate ifs, not an else-if chain. If the
                    // original's type matches none of them, the lower containers keep whatever
                    // visibility the recycled holder had.
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "text")) {
                        // The quoted text is the original's message, and setOriginalName writes
                        // the original's name into reeivername.
                        holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.reeivername);
                        if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                            // a text reply shows the sender's own picture here
                            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                                Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                                    public void onCompleted(Exception e, Bitmap bitmap) {
                                        if (e == null) {
                                            holder.reply2receiverimage.setImageBitmap(bitmap);
                                        } else {
                                            holder.reply2receiverimage.setImageResource(R.drawable.profile_grey);
                                        }
                                    }

                                    @Override
                                    public void onCompleted(Exception e, Object result) {
                                        onCompleted(e, (Bitmap) result);
                                    }
                                });
                            } else {
                                holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                            }
                        } else if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                        } else {
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext)).setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap bitmap) {
                                    if (e == null) {
                                        holder.reply2receiverimage.setImageBitmap(bitmap);
                                    } else {
                                        holder.reply2receiverimage.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        }
                        // Quoted text shows receiverLayout and hides the quoted image, pdf and
                        // audio containers.
                        holder.receiverLayout.setVisibility(View.VISIBLE);
                        holder.replyliimage.setVisibility(View.GONE);
                        holder.replypdfFile.setVisibility(View.GONE);
                        holder.lauoutreplyaudio.setVisibility(View.GONE);
                    }
                    // Quoted image: setOriginalName fills replytv_username3, the original's
                    // picture goes to replyiv_user3, and the original's message is treated as the
                    // image URL for replygetimage.
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "image")) {
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.replytv_username3);
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                        } else {
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext)).setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.replyiv_user3.setImageBitmap(result);
                                    } else {
                                        holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        }
                        // An empty original message skips the request and puts the placeholder in
                        // replygetimage.
                        if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {
                            Ion.with(mContext).load(dataSet.get(listPosition).getOriginal().getMessage()).asBitmap().setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.replygetimage.setImageBitmap(result);
                                    } else {
                                        holder.replygetimage.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        } else {
                            holder.replygetimage.setImageResource(R.drawable.profile_grey);
                        }
                        holder.receiverLayout.setVisibility(View.GONE);
                        holder.replyliimage.setVisibility(View.VISIBLE);
                        holder.replypdfFile.setVisibility(View.GONE);
                        holder.lauoutreplyaudio.setVisibility(View.GONE);
                    }
                    // Quoted pdf: the quoted part gets its own download icon. It passes the
                    // original's message and chooses downloadpdf2 or downloadpdf by mode, the same
                    // way as the upper half.
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "pdf")) {
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.replypdfFilepdfText_username);
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                        } else {
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext)).setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.replypdfFilepdfImage_user.setImageBitmap(result);
                                    } else {
                                        holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        }
                        holder.replypdfFiledownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (i == 1) {
                                    downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                                } else {
                                    downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                                }
                            }
                        });
                        holder.receiverLayout.setVisibility(View.GONE);
                        holder.replyliimage.setVisibility(View.GONE);
                        holder.replypdfFile.setVisibility(View.VISIBLE);
                        holder.lauoutreplyaudio.setVisibility(View.GONE);
                    }
                    // Quoted audio: only the original's name and picture are bound; this method
                    // has no play control for the quoted clip itself.
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "audio")) {
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.replytv_username2);
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                        } else {
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext)).setCallback(new FutureCallback() {
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e == null) {
                                        holder.replyiv_user2.setImageBitmap(result);
                                    } else {
                                        holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        }
                        holder.receiverLayout.setVisibility(View.GONE);
                        holder.replyliimage.setVisibility(View.GONE);
                        holder.replypdfFile.setVisibility(View.GONE);
                        holder.lauoutreplyaudio.setVisibility(View.VISIBLE);
                    }
                }
                // Play for a reply row. Order matters. The running clip is paused, the timer is
                // stopped and the previous row's flag is cleared. Then this row is flagged,
                // redrawn and recorded in lastselected. Finally the old player is released and a
                // new one is built from this item's message URI. Example: the clip at position 2
                // is playing and position 5 is tapped; position 2 is paused and flagged false,
                // position 5 is flagged true, lastselected becomes 5, and the new player starts.
                holder.audioplay4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                stoptimer();
                                // notifyItemChanged only schedules a rebind, so setting the flag
                                // to false just after it still takes effect when the row is
                                // redrawn.
                                notifyItemChanged(lastselected);
                                chatpojovod arrayList = dataSet.get(lastselected);
                                arrayList.setIsplaying(false);
                                dataSet.set(lastselected, arrayList);
                            }
                        }
                        // set writes back the same object it just modified; the flag change itself
                        // already happened through setIsplaying.
                        chatpojovod arrayList = dataSet.get(listPosition);
                        arrayList.setIsplaying(true);
                        dataSet.set(listPosition, arrayList);
                        notifyItemChanged(listPosition);
                        lastselected = listPosition;

                        // Released whether it was playing, paused or finished, so the previous
                        // clip's resources go away before the new player is created.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // MediaPlayer.create returns null when the source cannot be prepared. The
                        // flag is then cleared and the row redrawn so the play button comes back,
                        // and no timer is started.
                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                        if (mediaPlayer == null) {
                            arrayList.setIsplaying(false);
                            notifyItemChanged(listPosition);
                            return;
                        }
                        mediaPlayer.start();
                        // starttimer2 receives audiopause4 as its audioplay1 argument and
                        // audioplay4 as its audiopause1 argument. The method uses neither button,
                        // only listPosition.
                        starttimer2(holder, holder.audiopause4, holder.audioplay4, listPosition);
                    }
                });
                // Pause stops the poll first, so the timer does not later find a non-playing
                // player and act on this row, and then clears the flag. The player is paused, not
                // released, so the next play tap releases it and creates a fresh one from the
                // start of the clip.
                holder.audiopause4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stoptimer();
                        chatpojovod arrayList = dataSet.get(listPosition);
                        arrayList.setIsplaying(false);
                        dataSet.set(listPosition, arrayList);
                        notifyItemChanged(listPosition);

                        mediaPlayer.pause();
                    }
                });
                // Long-pressing a reply row copies the item's own id, message, name and picture
                // into the shared original. Its real message_type, not a fixed string, becomes the
                // type.
                holder.replylayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        original.setId(dataSet.get(listPosition).getId());
                        original.setMessage(dataSet.get(listPosition).getMessage());
                        original.setName(dataSet.get(listPosition).getName());
                        original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                        original.setType(dataSet.get(listPosition).getMessage_type());
                        // In mode 1 only status can change and ChatFragment's reply bar is left
                        // alone. A null message_type throws inside the try before status is
                        // assigned, and the catch ignores it, so status keeps its previous value.
                        if (i == 1) {
                            try {
                                dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image");
                                status = dataSet.get(listPosition).getMessage_type();
                                status.equalsIgnoreCase("text");
                            } catch (Exception e) {

                            }
                        } else {
                            // Other modes fill ChatFragment's static reply bar: "Photo" as the
                            // label for images, the raw type string otherwise, the sender's name,
                            // and the preview image hidden. status records the raw type in both
                            // cases.
                            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
                                ChatFragment.type.setText("Photo");
                                status = dataSet.get(listPosition).getMessage_type();
                            } else {
                                status = dataSet.get(listPosition).getMessage_type();
                                ChatFragment.type.setText(status);
                            }
                            ChatFragment.replylayout.setVisibility(View.VISIBLE);
                            ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                            ChatFragment.repliedimage.setVisibility(View.GONE);
                        }
                        // Returning true consumes the long-press, so no click listener on the same
                        // view fires for it.
                        return true;
                    }
                });
            } else {
                // Original present but with a null picture: drawn as a normal row, with no reply
                // handlers attached here.
                holder.replylayout.setVisibility(View.GONE);
                holder.normallayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.replylayout.setVisibility(View.GONE);
            holder.normallayout.setVisibility(View.VISIBLE);
        }
        // Play and pause visibility comes from the model flag on every bind, because holders are
        // recycled. Reply rows toggle the buttons with suffix 4 and rows without an original
        // toggle the plain pair. A row whose original has a null picture touches neither pair in
        // this method.
        if (dataSet.get(listPosition).isIsplaying()) {
            if (dataSet.get(listPosition).getOriginal() != null) {
                if (dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {
                    holder.audiopause4.setVisibility(View.VISIBLE);
                    holder.audioplay4.setVisibility(View.GONE);
                }
            } else {
                holder.audiopause.setVisibility(View.VISIBLE);
                holder.audioplay.setVisibility(View.GONE);
            }

        } else {
            if (dataSet.get(listPosition).getOriginal() != null) {
                if (dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {
                    holder.audiopause4.setVisibility(View.GONE);
                    holder.audioplay4.setVisibility(View.VISIBLE);
                }
            } else {
                holder.audiopause.setVisibility(View.GONE);
                holder.audioplay.setVisibility(View.VISIBLE);
            }

        }
        // Long-pressing a text bubble records type "text". Outside mode 1 it shows the reply bar,
        // with the message text itself as the bar's type label.
        holder.llAdmin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("text");
                status = "text";
                if (i != 1) {
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText(dataSet.get(listPosition).getMessage());
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Long-pressing an image records type "image". Outside mode 1 the reply bar is shown with
        // its preview view visible and the label "Photo".
        holder.imagecard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("image");
                status = "image";
                if (i != 1) {
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.repliedimage.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Photo");
                }

                if (!dataSet.get(listPosition).getMessage().equals("")) {
                    try {
                        Ion.with(mContext).load(dataSet.get(listPosition).getMessage()).asBitmap().setCallback(new FutureCallback() {
                            public void onCompleted(Exception e, Bitmap result) {
                            }

                            @Override
                            public void onCompleted(Exception e, Object result) {
                                onCompleted(e, (Bitmap) result);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                }
                return true;
            }
        });
        // Long-pressing a pdf records type "pdf". Outside mode 1 the reply bar shows the label
        // "Document" and hides the preview.
        holder.pdflayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("pdf");
                status = "pdf";
                if (i != 1) {
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Document");
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Long-pressing an audio card records type "audio". Outside mode 1 the reply bar shows the
        // label "Voice message" and hides the preview.
        holder.audiol.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("audio");
                status = "audio";
                if (i != 1) {
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Voice message");
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Mode 1 only: tapping any of four name or bubble areas calls call(listPosition). For an
        // item whose type is "admin", call shows a toast and does nothing else.
        if (i == 1) {
            holder.ll_username2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });
            // llAdmin then carries both this click listener and the long-press listener set
            // earlier; a long-press returns true, so it does not also trigger call().
            holder.llAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });
            holder.ll_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });
            holder.pdf_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });

        }
        // Normal bubble, own type "text": llAdmin is shown and the image, audio and pdf containers
        // are hidden. The forward badge follows the same null-then-"0" rule as the reply badge.
        if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
            holder.liimage.setVisibility(View.GONE);
            holder.llAdmin.setVisibility(View.VISIBLE);
            holder.audiol.setVisibility(View.GONE);
            holder.pdfFile.setVisibility(View.GONE);
            if (dataSet.get(listPosition).getForward() != null) {
                if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                    holder.textforward.setVisibility(View.GONE);
                } else {
                    holder.textforward.setVisibility(View.VISIBLE);
                }
            }
            // The sender's picture goes into ivAdmin, with the placeholder for an empty string or
            // a failed load.
            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null) {
                            holder.ivAdmin.setImageBitmap(result);
                        } else {
                            holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, Object result) {
                        onCompleted(e, (Bitmap) result);
                    }
                });
            } else {
                holder.ivAdmin.setImageResource(R.drawable.profile_grey);
            }
            holder.llAdmin.setVisibility(View.VISIBLE);
            holder.tvAdmin.setText(dataSet.get(listPosition).getMessage());
            // Linkify.addLinks with Linkify.ALL turns the patterns it recognises (web addresses,
            // emails, phone numbers) into clickable spans inside tvAdmin.
            Linkify.addLinks(holder.tvAdmin, Linkify.ALL);
            holder.tv_username.setText(dataSet.get(listPosition).getName());
            // The stored date is parsed with the month-first pattern "MMM dd,yyyy hh:mm a" and
            // printed with the day-first pattern "dd MMM,yyyy hh:mm a", using the device's default
            // locale for month names and AM/PM. Any parse failure is only printed, and tv_time
            // keeps the recycled holder's text.
            DateFormat format = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
            try {
                Date date = format.parse(dataSet.get(listPosition).getDate());
                String time = new SimpleDateFormat("dd MMM,yyyy hh:mm a").format(date);
                holder.tv_time.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
            holder.liimage.setVisibility(View.VISIBLE);
            holder.llAdmin.setVisibility(View.GONE);
            holder.audiol.setVisibility(View.GONE);
            holder.pdfFile.setVisibility(View.GONE);
            // Here a null forward is treated the same as "0", so the image badge is hidden in both
            // cases.
            if (dataSet.get(listPosition).getForward() == null || dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                holder.imageforward.setVisibility(View.GONE);
            } else {
                holder.imageforward.setVisibility(View.VISIBLE);
            }
            // Tapping the image opens an AlertDialog built from image_layout. The full image loads
            // into its image view asynchronously and the cancel view dismisses the dialog. The
            // Activity cast means mContext must be an Activity.
            holder.imagecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.image_layout, null);
                    builder.setView(dialogView);
                    final ImageView imageView = dialogView.findViewById(R.id.image);
                    ImageView cancel = dialogView.findViewById(R.id.cancel);
                    if (!dataSet.get(listPosition).getMessage().equals("")) {
                        // Every space in the URL is replaced with %20 before loading; other
                        // characters pass unchanged. Example: "a b c.jpg" becomes "a%20b%20c.jpg".
                        String url = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                        Ion.with(mContext).load(url).asBitmap().setCallback(new FutureCallback() {
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e == null) {
                                    imageView.setImageBitmap(result);
                                } else {
                                    imageView.setImageResource(R.drawable.profile_grey);
                                }
                            }

                            @Override
                            public void onCompleted(Exception e, Object result) {
                                onCompleted(e, (Bitmap) result);
                            }
                        });
                    } else {
                        imageView.setImageResource(R.drawable.profile_grey);
                    }
                    // builder.show() creates, shows and returns the dialog, so the cancel listener
                    // can dismiss that exact instance.
                    final AlertDialog dialog = builder.show();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            // The sender's picture goes into iv_user2 on success or failure of the load.
            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null) {
                            holder.iv_user2.setImageBitmap(result);
                        } else {
                            holder.iv_user2.setImageResource(R.drawable.profile_grey);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, Object result) {
                        onCompleted(e, (Bitmap) result);
                    }
                });
            } else {
                holder.ivAdmin.setImageResource(R.drawable.profile_grey);
            }
            holder.tv_username3.setText(dataSet.get(listPosition).getName());
            new SimpleDateFormat("MM dd,yyyy");
            try {
                // Image rows parse the stored month-first date and print it day-first, as text
                // rows do. On failure tv_time3 keeps its old text.
                DateFormat format = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                String time = new SimpleDateFormat("dd MMM,yyyy hh:mm a").format(format.parse(dataSet.get(listPosition).getDate()));
                holder.tv_time3.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The thumbnail in the bubble loads the same %20-encoded URL into getimage; an empty
            // message shows the placeholder without a request.
            if (!dataSet.get(listPosition).getMessage().equals("")) {
                String url = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                Ion.with(mContext).load(url).asBitmap().setCallback(new FutureCallback() {
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null) {
                            holder.getimage.setImageBitmap(result);
                        } else {
                            holder.getimage.setImageResource(R.drawable.profile_grey);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, Object result) {
                        onCompleted(e, (Bitmap) result);
                    }
                });
            } else {
                holder.getimage.setImageResource(R.drawable.profile_grey);
            }
        }
        // Not chained to the text and image checks above. An item matches at most one type string,
        // so only one of the normal-bubble branches sets visibilities for it.
        if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
            holder.liimage.setVisibility(View.GONE);
            holder.llAdmin.setVisibility(View.GONE);
            holder.audiol.setVisibility(View.VISIBLE);
            holder.pdfFile.setVisibility(View.GONE);
            // As for images, a null forward hides the audio badge just like "0".
            if (dataSet.get(listPosition).getForward() == null || dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                holder.audioforward.setVisibility(View.GONE);
            } else {
                holder.audioforward.setVisibility(View.VISIBLE);
            }
            holder.tv_username2.setText(dataSet.get(listPosition).getName());
            // Same switch-over sequence as the reply-row play handler, using the plain audioplay
            // and audiopause buttons: pause the old clip, clear its flag, flag this row, release
            // the old player, create and start a new one, then begin polling.
            holder.audioplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            stoptimer();
                            notifyItemChanged(lastselected);
                            chatpojovod arrayList = dataSet.get(lastselected);
                            arrayList.setIsplaying(false);
                            dataSet.set(lastselected, arrayList);
                        }
                    }
                    chatpojovod arrayList = dataSet.get(listPosition);
                    arrayList.setIsplaying(true);
                    dataSet.set(listPosition, arrayList);
                    notifyItemChanged(listPosition);
                    lastselected = listPosition;

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                    // A null player means the URI could not be prepared. This row's flag is
                    // cleared again and the row redrawn, and the method returns before any timer
                    // starts.
                    if (mediaPlayer == null) {
                        arrayList.setIsplaying(false);
                        notifyItemChanged(listPosition);
                        return;
                    }
                    mediaPlayer.start();
                    // starttimer2 gets audiopause as its audioplay1 argument and audioplay as its
                    // audiopause1 argument; only listPosition is used.
                    starttimer2(holder, holder.audiopause, holder.audioplay, listPosition);
                }
            });
            // Stops the poll, clears this row's flag and redraws it, then pauses the shared
            // player.
            holder.audiopause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stoptimer();
                    chatpojovod arrayList = dataSet.get(listPosition);
                    arrayList.setIsplaying(false);
                    dataSet.set(listPosition, arrayList);
                    notifyItemChanged(listPosition);

                    mediaPlayer.pause();
                }
            });
        } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {
            holder.liimage.setVisibility(View.GONE);
            holder.llAdmin.setVisibility(View.GONE);
            holder.audiol.setVisibility(View.GONE);
            holder.pdfFile.setVisibility(View.VISIBLE);
            if (dataSet.get(listPosition).getForward() == null || dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                holder.pdfforward.setVisibility(View.GONE);
            } else {
                holder.pdfforward.setVisibility(View.VISIBLE);
            }
            holder.pdflayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", dataSet.get(listPosition).getMessage());
                    mContext.startActivity(intent);
                }
            });
            // The download icon is bound once per bind, to downloadpdf2 for mode 1 and to
            // downloadpdf otherwise. Both receive the item's own message.
            if (i == 1) {
                holder.download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadpdf2(dataSet.get(listPosition).getMessage());
                    }
                });
            } else {
                holder.download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadpdf(dataSet.get(listPosition).getMessage());
                    }
                });
            }
            holder.pdfText_username.setText(dataSet.get(listPosition).getName());
            // The sender's picture goes into pdfImage_user, with the placeholder for an empty
            // string or a failed load.
            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback() {
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null) {
                            holder.pdfImage_user.setImageBitmap(result);
                        } else {
                            holder.pdfImage_user.setImageResource(R.drawable.profile_grey);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, Object result) {
                        onCompleted(e, (Bitmap) result);
                    }
                });
            } else {
                holder.pdfImage_user.setImageResource(R.drawable.profile_grey);
            }
        }
    }


    // Binds the reply, text, image, PDF and audio layouts of one message row and attaches their handlers.
    public void setData(final MyViewHolder holder, final int listPosition) {

        // Binds a MyViewHolder row, the holder used for the logged-in user's own items. Badges are
        // reset first because holders are recycled. The rest runs in two passes gated by the same
        // reply test. The first fills replylayout: the upper half from the item's type, the lower
        // half from the original's type, plus the reply audio buttons and a long-press. Between
        // the passes, llAdmin is hidden, button states are set and the remaining long-press and
        // mode-1 handlers are attached. The second pass fills the sender's own bubble.
        holder.replyforward.setVisibility(View.GONE);
        holder.textforward.setVisibility(View.GONE);
        holder.imageforward.setVisibility(View.GONE);
        holder.pdfforward.setVisibility(View.GONE);
        holder.audioforward.setVisibility(View.GONE);

        // A reply row needs a non-null original whose picture is also non-null. Both conditions
        // sit in one test, and && stops before getProfile_picture when the original is null.
        if (dataSet.get(listPosition).getOriginal() != null && dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {

            holder.replylayout.setVisibility(View.VISIBLE);
            holder.normallayout.setVisibility(View.GONE);

            // A null forward leaves replyforward hidden; "0" in any case hides it and any other
            // value shows it.
            if (dataSet.get(listPosition).getForward() != null) {
                if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                    holder.replyforward.setVisibility(View.GONE);
                } else {
                    holder.replyforward.setVisibility(View.VISIBLE);
                }
            }


            // Unlike setTransparentData, the four quoted-type checks are repeated inside each
            // own-type branch. An unrecognised own type therefore binds neither half of the reply
            // layout.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {

                holder.reply2reeivername.setText(dataSet.get(listPosition).getName());
                holder.reply2testmessage.setText(dataSet.get(listPosition).getMessage());

                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    // Typed Future<Bitmap> with FutureCallback<Bitmap>, so no cast is needed. On
                    // success the sender's picture goes into receiverimage, and on error the
                    // placeholder does.
                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.receiverimage.setImageBitmap(result);
                            else
                                holder.receiverimage.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                }


                // Own text shows reply2receiverLayout and hides the other three upper containers.
                holder.reply2receiverLayout.setVisibility(View.VISIBLE);
                holder.reply2liimage.setVisibility(View.GONE);
                holder.reply2pdfFile.setVisibility(View.GONE);
                holder.reply2audiolayout.setVisibility(View.GONE);


                // Quoted text inside an own text reply: the original's message goes to testmessage
                // and setOriginalName writes its name to reeivername.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.reeivername);

                    // When originalPictureEquals(item, "") is false, the original's picture is
                    // fetched through loadOriginalPicture and shown in reply2receiverimage, or the
                    // placeholder on error.
                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> piu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        piu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.reply2receiverimage.setImageBitmap(result);
                                else
                                    holder.reply2receiverimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }


                    // Quoted text shows receiverLayout and hides the quoted image, pdf and audio
                    // containers.
                    holder.receiverLayout.setVisibility(View.VISIBLE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted image: the original's name goes to replytv_username3, its picture to
                // replyiv_user3 and its message, used as an image URL, to replygetimage.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> replyiu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        replyiu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user3.setImageBitmap(result);
                                else
                                    holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                    }

                    // An empty original message skips the request and shows the placeholder in
                    // replygetimage.
                    if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getOriginal().getMessage()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replygetimage.setImageBitmap(result);
                                else
                                    holder.replygetimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replygetimage.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.VISIBLE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);

                }

                // Quoted pdf: the original's name and picture fill the quoted pdf views. The
                // quoted download icon passes the original's message, choosing by mode.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replypdfFilepdfText_username);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replypdfFilepdfImage_user.setImageBitmap(result);
                                else
                                    holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                    }

                    holder.replypdfFiledownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Mode 1 sends the URL to downloadpdf2 and any other mode to
                            // downloadpdf; i is read at click time.
                            if (i ==1)
                                downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                            else
                                downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                        }
                    });

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.VISIBLE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted audio: only the original's name and picture are bound; there is no play
                // control for the quoted clip.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user2.setImageBitmap(result);
                                else
                                    holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.VISIBLE);
                }

            } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {

                // Own image: the sender's name goes to reply2tv_username3 and the message, used as
                // the image URL, to reply2getimage. Spaces are not rewritten here.
                holder.reply2tv_username3.setText(dataSet.get(listPosition).getName());

                if (!dataSet.get(listPosition).getMessage().equals("")) {

                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getMessage()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.reply2getimage.setImageBitmap(result);
                            else
                                holder.reply2getimage.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.reply2getimage.setImageResource(R.drawable.profile_grey);
                }


                // The sender's picture goes into reply2iv_user3, with the placeholder for an empty
                // string or a failed load.
                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {

                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.reply2iv_user3.setImageBitmap(result);
                            else
                                holder.reply2iv_user3.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.reply2iv_user3.setImageResource(R.drawable.profile_grey);
                }


                // Own image shows reply2liimage and hides the other three upper containers.
                holder.reply2receiverLayout.setVisibility(View.GONE);
                holder.reply2liimage.setVisibility(View.VISIBLE);
                holder.reply2pdfFile.setVisibility(View.GONE);
                holder.reply2audiolayout.setVisibility(View.GONE);


                // The quoted-type checks in this branch repeat the text-branch ones line for line,
                // so the lower half is bound the same way whatever the own type is.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> piu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        piu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.reply2receiverimage.setImageBitmap(result);
                                else
                                    holder.reply2receiverimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }


                    holder.receiverLayout.setVisibility(View.VISIBLE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted image under an own image: the same name, picture and URL bindings as in
                // the text branch.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> replyiu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        replyiu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user3.setImageBitmap(result);
                                else
                                    holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                    }

                    if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getOriginal().getMessage()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replygetimage.setImageBitmap(result);
                                else
                                    holder.replygetimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replygetimage.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.VISIBLE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted pdf under an own image: the quoted download icon again uses the
                // original's message.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replypdfFilepdfText_username);


                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replypdfFilepdfImage_user.setImageBitmap(result);
                                else
                                    holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                    }

                    holder.replypdfFiledownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (i ==1)
                                downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                            else
                                downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                        }
                    });

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.VISIBLE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted audio under an own image: only name and picture are bound.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user2.setImageBitmap(result);
                                else
                                    holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.VISIBLE);
                }

            } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {


                // Own pdf: the upper download icon passes the original's message, not the item's,
                // to the mode-selected download method.
                holder.reply2download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (i ==1)
                            downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                        else
                            downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                    }
                });


                // The sender's picture goes into reply2pdfImage_user, with the placeholder for an
                // empty string or a failed load.
                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {

                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.reply2pdfImage_user.setImageBitmap(result);
                            else
                                holder.reply2pdfImage_user.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {

                    holder.reply2pdfImage_user.setImageResource(R.drawable.profile_grey);

                }

                // The sender's name labels the upper pdf bubble, and reply2pdfFile is the only
                // upper container left visible.
                holder.reply2pdfText_username.setText(dataSet.get(listPosition).getName());

                holder.reply2receiverLayout.setVisibility(View.GONE);
                holder.reply2liimage.setVisibility(View.GONE);
                holder.reply2pdfFile.setVisibility(View.VISIBLE);
                holder.reply2audiolayout.setVisibility(View.GONE);


                // Same four quoted-type checks as in the text branch, filling receiverLayout,
                // replyliimage, replypdfFile or lauoutreplyaudio.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> piu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        piu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.reply2receiverimage.setImageBitmap(result);
                                else
                                    holder.reply2receiverimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }


                    holder.receiverLayout.setVisibility(View.VISIBLE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> replyiu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        replyiu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user3.setImageBitmap(result);
                                else
                                    holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                    }

                    if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getOriginal().getMessage()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replygetimage.setImageBitmap(result);
                                else
                                    holder.replygetimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replygetimage.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.VISIBLE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted pdf under an own pdf: both the upper and the lower download icons end up
                // passing the original's message.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replypdfFilepdfText_username);


                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replypdfFilepdfImage_user.setImageBitmap(result);
                                else
                                    holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                    }

                    holder.replypdfFiledownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (i ==1)
                                downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                            else
                                downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                        }
                    });

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.VISIBLE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);

                }

                // Quoted audio under an own pdf: only name and picture are bound.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user2.setImageBitmap(result);
                                else
                                    holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.VISIBLE);
                }

            } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {

                // Own audio: reply2audiolayout is the only upper container shown. The sender's
                // name goes to tv_username4 and the picture to iv_user4.
                holder.reply2receiverLayout.setVisibility(View.GONE);
                holder.reply2liimage.setVisibility(View.GONE);
                holder.reply2pdfFile.setVisibility(View.GONE);
                holder.reply2audiolayout.setVisibility(View.VISIBLE);

                holder.tv_username4.setText(dataSet.get(listPosition).getName());

                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {

                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.iv_user4.setImageBitmap(result);
                            else
                                holder.iv_user4.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                }

                // Same four quoted-type checks again; whichever matches the original's type
                // decides the lower container.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> piu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        piu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.reply2receiverimage.setImageBitmap(result);
                                else
                                    holder.reply2receiverimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                    holder.receiverLayout.setVisibility(View.VISIBLE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> replyiu = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        replyiu.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user3.setImageBitmap(result);
                                else
                                    holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                    }

                    if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getOriginal().getMessage()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replygetimage.setImageBitmap(result);
                                else
                                    holder.replygetimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replygetimage.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.VISIBLE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted pdf under an own audio: download by mode with the original's message.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replypdfFilepdfText_username);


                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {

                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replypdfFilepdfImage_user.setImageBitmap(result);
                                else
                                    holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                    }

                    holder.replypdfFiledownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (i ==1)
                                downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                            else
                                downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                        }
                    });

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.VISIBLE);
                    holder.lauoutreplyaudio.setVisibility(View.GONE);
                }

                // Quoted audio under an own audio: only the original's name and picture are bound.
                if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                        Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.replyiv_user2.setImageBitmap(result);
                                else
                                    holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                    }

                    holder.receiverLayout.setVisibility(View.GONE);
                    holder.replyliimage.setVisibility(View.GONE);
                    holder.replypdfFile.setVisibility(View.GONE);
                    holder.lauoutreplyaudio.setVisibility(View.VISIBLE);
                }

            }

            // Play for a reply row in this holder. Same switch-over order as elsewhere: pause and
            // clear the previous row, flag and redraw this one, release the old player, create and
            // start a new one from the item's message URI. starttimer, the MyViewHolder variant,
            // then begins polling.
            holder.audioplay4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            stoptimer();
                            notifyItemChanged(lastselected);
                            chatpojovod tst = dataSet.get(lastselected);
                            tst.setIsplaying(false);
                            dataSet.set(lastselected, tst);
                        }
                    }

                    chatpojovod tst = dataSet.get(listPosition);
                    tst.setIsplaying(true);
                    dataSet.set(listPosition, tst);
                    // The assignment inside the call sets lastselected first and then notifies
                    // that same position. Example: with listPosition 4, lastselected becomes 4 and
                    // item 4 is redrawn.
                    notifyItemChanged(lastselected = listPosition);

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                    // A null player means the source could not be prepared. The flag is cleared
                    // and the row redrawn so the play button returns, and the method returns
                    // before any timer starts.
                    if (mediaPlayer == null) {
                        tst.setIsplaying(false);
                        notifyItemChanged(listPosition);
                        return;
                    }
                    mediaPlayer.start();

                    // starttimer receives audiopause4 as audioplay1 and audioplay4 as audiopause1;
                    // it uses only listPosition.
                    starttimer(holder,holder.audiopause4,holder.audioplay4,listPosition);
                }
            });

            // Stops the poll, clears the flag, redraws this row, then pauses the shared player
            // without releasing it.
            holder.audiopause4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stoptimer();
                    chatpojovod tst = dataSet.get(listPosition);
                    tst.setIsplaying(false);
                    dataSet.set(listPosition, tst);
                    notifyItemChanged(listPosition);

                    mediaPlayer.pause();
                }
            });

            // Long-pressing the reply layout copies the item into the shared original with its
            // real message_type as the type.
            holder.replylayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    original.setId(dataSet.get(listPosition).getId());
                    original.setMessage(dataSet.get(listPosition).getMessage());
                    original.setName(dataSet.get(listPosition).getName());
                    original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                    original.setType(dataSet.get(listPosition).getMessage_type());

                    if (i == 1) {
                        // Only the status is recorded here; the reply bar is not shown
                        try {
                            // Both branches store the raw message_type in status. The catch
                            // swallows the exception thrown when message_type is null, leaving
                            // status unchanged.
                            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
                                status = dataSet.get(listPosition).getMessage_type();
                            } else {
                                status = dataSet.get(listPosition).getMessage_type();
                            }
                            status.equalsIgnoreCase("text");
                        } catch (Exception e) {
                        }
                    } else {
                        // Outside mode 1 the reply bar shows "Photo" for images or the raw type
                        // string otherwise, the sender's name, and a hidden preview.
                        if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
                            ChatFragment.type.setText("Photo");
                            status = dataSet.get(listPosition).getMessage_type();
                        } else {
                            status = dataSet.get(listPosition).getMessage_type();
                            ChatFragment.type.setText(status);
                        }
                        ChatFragment.replylayout.setVisibility(View.VISIBLE);
                        ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                        ChatFragment.repliedimage.setVisibility(View.GONE);
                    }
                    return true;
                }
            });


        } else {
            holder.replylayout.setVisibility(View.GONE);
            holder.normallayout.setVisibility(View.VISIBLE);
        }

        // Reply rows toggle the suffix-4 buttons, and rows without an original toggle the plain
        // pair. A row whose original has a null picture changes neither pair in this block.
        if (dataSet.get(listPosition).isIsplaying()) {
            if (dataSet.get(listPosition).getOriginal() == null) {
                holder.audiopause.setVisibility(View.VISIBLE);
                holder.audioplay.setVisibility(View.GONE);
            } else {
                if (dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {
                    holder.audiopause4.setVisibility(View.VISIBLE);
                    holder.audioplay4.setVisibility(View.GONE);
                }
            }

        } else {
            if (dataSet.get(listPosition).getOriginal() == null) {
                holder.audiopause.setVisibility(View.GONE);
                holder.audioplay.setVisibility(View.VISIBLE);
            } else {
                if (dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {
                    holder.audiopause4.setVisibility(View.GONE);
                    holder.audioplay4.setVisibility(View.VISIBLE);
                }
            }
        }

        // llAdmin is hidden for every row here. Only the text branch for an id different from the
        // login user's turns it back on later in this method.
        holder.llAdmin.setVisibility(View.GONE);

        // The plain pair is then set again from the same flag for every row, reply or not. After
        // this block audioplay and audiopause always match isIsplaying.
        if (dataSet.get(listPosition).isIsplaying()) {
            holder.audiopause.setVisibility(View.VISIBLE);
            holder.audioplay.setVisibility(View.GONE);
        } else {
            holder.audiopause.setVisibility(View.GONE);
            holder.audioplay.setVisibility(View.VISIBLE);
        }

        // Long-pressing own text records type "text". Outside mode 1 it fills the reply bar with
        // the sender's name and the message itself as the label.
        holder.tvUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("text");

                status = "text";
              if (i!=1){
                  ChatFragment.replylayout.setVisibility(View.VISIBLE);
                  ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                  ChatFragment.type.setText(dataSet.get(listPosition).getMessage());
                  ChatFragment.repliedimage.setVisibility(View.GONE);
              }
                return true;
            }
        });

        // Long-pressing an image records type "image" in both modes.
        holder.imagecard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("image");
                status = "image";

                if (i ==1)
                {
                    if (!dataSet.get(listPosition).getMessage().equals("")) {
                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getMessage()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {

                            }
                        });

                    }else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                }else {
                    // Outside mode 1 the reply bar shows the label "Photo" and its preview image
                    // is loaded from the message URL, with the placeholder on error.
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.repliedimage.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Photo");

                    if (!dataSet.get(listPosition).getMessage().equals("")) {
                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getMessage()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    ChatFragment.repliedimage.setImageBitmap(result);
                                else
                                    ChatFragment.repliedimage.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    }else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                }

                return true;
            }
        });

        // Long-pressing a pdf records type "pdf" in every mode.
        holder.pdflayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("pdf");
                status = "pdf";

                // This handler tests i == 0 while the other long-press handlers test i != 1. A
                // mode other than 0 or 1 therefore leaves the bar untouched here but fills it in
                // the others.
                if (i ==0){
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Document");
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }

                return true;
            }
        });

        // Long-pressing audio records the reply type as "audio". The bar is filled, labelled
        // "Voice message", when i is not 1.
        holder.audiol.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Toast.makeText(mContext, "send reply of this message", Toast.LENGTH_SHORT).show();
                original.setId(dataSet.get(listPosition).getId());
                original.setMessage(dataSet.get(listPosition).getMessage());
                original.setName(dataSet.get(listPosition).getName());
                original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                original.setType("audio");

                status = "audio";

                if (i !=1){

                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Voice message");
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }

                return true;
            }
        });

        // Mode 1 only: tapping the audio name, the ll_user2 area, the own text area or the pdf
        // name calls call(listPosition).
        if (i ==1){

            holder.tv_username2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });

            holder.ll_user2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });

            // llUser then has a click listener, and tvUser inside it gets its own copy listener in
            // the non-reply pass, so a tap on the text itself reaches tvUser first.
            holder.llUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });

            holder.pdf_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    call(listPosition);

                }
            });


        }

        // If reply msg
        if (dataSet.get(listPosition).getOriginal() != null && dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {

            // Second pass for reply rows. replylinear_layout is hidden, but its name, time and
            // message views are still filled with the original's data.
            holder.replylinear_layout.setVisibility(View.GONE);

            ApiRequestBuilder.setOriginalName(dataSet.get(listPosition),holder.replyusername);
            // The time view is cleared so a recycled holder's time does not remain.
            holder.replytime.setText("");
            holder.replymessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

            // The original's picture, when originalPictureEquals(item, "") is false, is loaded
            // into replyuserimage, falling back to the placeholder on error.
            if (!ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition),"")) {
                Future<Bitmap> future = ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), Ion.with(mContext));

                future.setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e==null)
                            holder.replyuserimage.setImageBitmap(result);
                        else
                            holder.replyuserimage.setImageResource(R.drawable.profile_grey);
                    }
                });

            } else {
                holder.ivUser.setImageResource(R.drawable.profile_grey);
            }

            // When the original's type is null the method returns here. The own-type bubble below
            // is then not bound for this row, and any views the recycled holder showed stay as
            // they were.
            if (dataSet.get(listPosition).getOriginal().getType() == null) {
                return;
            }

            // Own text in a reply row: llUser and tvUser are shown and the image, audio and pdf
            // containers are hidden.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                holder.liimage.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.VISIBLE);
                holder.tvUser.setVisibility(View.VISIBLE);
                holder.pdfFile.setVisibility(View.GONE);

                // The item's id is compared with the login user's id. When they match, the text
                // goes into tvUser with the login user's own picture; otherwise tvUser is hidden
                // and llAdmin shows the item with the item's own picture.
                if (dataSet.get(listPosition).getId().equals(signUpResponse.getId())) {

                    holder.tvUser.setText(dataSet.get(listPosition).getMessage().trim());
                    Linkify.addLinks(holder.tvUser, Linkify.ALL);
                    holder.tv_username1.setText(dataSet.get(listPosition).getName());

                    // Same date conversion as elsewhere: parse month-first, print day-first,
                    // default locale. A failure only prints the stack trace and leaves tv_time1
                    // unchanged.
                    DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                    try {
                        Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                        String formattedDate = outputFormat.format(date);
                        holder.tv_time1.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For matching ids the picture shown is the stored login user's
                    // profile_picture, not the item's own.
                    if (!signUpResponse.getProfile_picture().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(signUpResponse.getProfile_picture()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.ivUser.setImageBitmap(result);
                                else
                                    holder.ivUser.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivUser.setImageResource(R.drawable.profile_grey);
                    }
                } else {
                    if (!dataSet.get(listPosition).getProfile_picture().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.ivAdmin.setImageBitmap(result);
                                else
                                    holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                    // The non-matching case moves the message to llAdmin's messageAdminTextView
                    // and fills tv_username and tv_time.
                    holder.tvUser.setVisibility(View.GONE);
                    holder.llAdmin.setVisibility(View.VISIBLE);
                    holder.messageAdminTextView.setText(dataSet.get(listPosition).getMessage().trim());
                    holder.tv_username.setText(dataSet.get(listPosition).getName());

                    DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                    try {
                        Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                        String formattedDate = outputFormat.format(date);
                        holder.tv_time.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {

                // Own image in a reply row: name and converted time go to tv_username3 and
                // tv_time3.
                holder.tv_username3.setText(dataSet.get(listPosition).getName());

                DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                try {
                    Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                    String formattedDate = outputFormat.format(date);
                    holder.tv_time3.setText(formattedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // ivUser3 always shows the stored login user's picture here, not the item's own
                // picture.
                if (!signUpResponse.getProfile_picture().equals("")) {
                    Ion.with(mContext).load(signUpResponse.getProfile_picture()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.ivUser3.setImageBitmap(result);
                            else
                                holder.ivUser3.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.ivUser3.setImageResource(R.drawable.profile_grey);
                }

                if (!dataSet.get(listPosition).getMessage().equals("")) {

                    // Spaces become %20 before the thumbnail is loaded into sendimage; an empty
                    // message shows the placeholder.
                    String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                    Ion.with(mContext).load(u).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.sendimage.setImageBitmap(result);
                            else
                                holder.sendimage.setImageResource(R.drawable.profile_grey);
                        }
                    });


                } else {
                    holder.sendimage.setImageResource(R.drawable.profile_grey);
                }

                // Only liimage stays visible; the text, audio and pdf containers are hidden.
                holder.liimage.setVisibility(View.VISIBLE);
                holder.audiol.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.GONE);

                // Tapping the image opens an AlertDialog built from image_layout. The full image
                // loads into it, and the cancel view dismisses the dialog returned by show().
                holder.imagecard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                        View dialogLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.image_layout, null);

                        alertDialog.setView(dialogLayout);

                        ImageView image = dialogLayout.findViewById(R.id.image);
                        ImageView cancel = dialogLayout.findViewById(R.id.cancel);

                        if (!dataSet.get(listPosition).getMessage().equals("")) {

                            // Same %20 rewrite as the thumbnail, so dialog and bubble request the
                            // same URL.
                            String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                            Ion.with(mContext).load(u).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e==null)
                                        image.setImageBitmap(result);
                                    else
                                        image.setImageResource(R.drawable.profile_grey);
                                }
                            });


                        } else {
                            image.setImageResource(R.drawable.profile_grey);
                        }

                        // show alert dialog

                        final AlertDialog dialog = alertDialog.show();

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            // In this reply-row pass, audio hides audiol along with every other container, so
            // playback for reply rows goes through the suffix-4 buttons bound earlier.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.GONE);

                holder.tv_username2.setText(dataSet.get(listPosition).getName());
                final chatpojovod tst = dataSet.get(listPosition);
                // Switch-over play handler on the plain buttons: pause and clear the previous row,
                // flag this row, release, create, start and then poll with starttimer.
                holder.audioplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                stoptimer();
                                notifyItemChanged(lastselected);
                                chatpojovod tst = dataSet.get(lastselected);
                                tst.setIsplaying(false);
                                dataSet.set(lastselected, tst);
                            }
                        }

                        chatpojovod tst = dataSet.get(listPosition);
                        tst.setIsplaying(true);
                        dataSet.set(listPosition, tst);

                        // lastselected is assigned the new position before the notify call uses
                        // it.
                        notifyItemChanged(lastselected = listPosition);

                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                        // If the URI cannot be prepared the flag is cleared, the row is redrawn
                        // and no timer is started.
                        if (mediaPlayer == null) {
                            tst.setIsplaying(false);
                            notifyItemChanged(listPosition);
                            return;
                        }
                        mediaPlayer.start();

                        starttimer(holder,holder.audiopause,holder.audioplay,listPosition);
                    }
                });

                // Stops the poll, clears and redraws this row, then pauses the shared player.
                holder.audiopause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stoptimer();
                        final chatpojovod tst = dataSet.get(listPosition);
                        tst.setIsplaying(false);
                        dataSet.set(listPosition, tst);
                        notifyItemChanged(listPosition);

                        mediaPlayer.pause();
                    }
                });
            }

            // Own pdf in a reply row: only pdfFile stays visible, and a tap on pdflayout opens
            // WebViewActivity with the message as the "url" extra.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.VISIBLE);
                holder.pdflayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local Intent named i hides the mode field only inside this
                        // listener. The download branch below still reads the field.
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("url", dataSet.get(listPosition).getMessage());
                        mContext.startActivity(i);
                    }
                });

                // Download for own pdfs: downloadpdf2 in mode 1, downloadpdf otherwise, both with
                // the item's own message.
                if (i ==1){
                    holder.pdfdownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            downloadpdf2(dataSet.get(listPosition).getMessage());
                        }
                    });

                }else {
                    holder.pdfdownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            downloadpdf(dataSet.get(listPosition).getMessage());
                        }
                    });
                }


                holder.pdfText_username.setText(dataSet.get(listPosition).getName());

                // The sender's picture goes into pdfImage_user, with the placeholder for an empty
                // string or a failed load.
                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.pdfImage_user.setImageBitmap(result);
                            else
                                holder.pdfImage_user.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.pdfImage_user.setImageResource(R.drawable.profile_grey);
                }
            }

        } else {

            // Non-reply rows: replylinear_layout is hidden and the own bubble is filled by message
            // type, each type with its own forward badge.
            holder.replylinear_layout.setVisibility(View.GONE);

            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                holder.liimage.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.VISIBLE);
                holder.tvUser.setVisibility(View.VISIBLE);
                holder.pdfFile.setVisibility(View.GONE);

                // A null forward leaves the text badge hidden from the reset at the top; "0" hides
                // it and any other value shows it.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.textforward.setVisibility(View.GONE);
                    } else {
                        holder.textforward.setVisibility(View.VISIBLE);
                    }
                }

                // As in the reply pass, a matching id shows the text in tvUser with the login
                // user's picture, and any other id moves it to llAdmin with the item's picture.
                if (dataSet.get(listPosition).getId().equals(signUpResponse.getId())) {


                    holder.tvUser.setText(dataSet.get(listPosition).getMessage().trim());
                    Linkify.addLinks(holder.tvUser, Linkify.ALL);

                    // Tapping own text copies the trimmed message to the clipboard as plain text
                    // labelled "text" and shows "Copied". clipboard is assigned at the end of
                    // onBindViewHolder, so it is set before any tap can reach this listener.
                    holder.tvUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = dataSet.get(listPosition).getMessage().trim();
                            myClip = ClipData.newPlainText("text", text);
                            clipboard.setPrimaryClip(myClip);
                            Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                        }
                    });
                    holder.tv_username1.setText(dataSet.get(listPosition).getName());

                    // Parse month-first, print day-first in the default locale; on failure
                    // tv_time1 keeps its previous text.
                    DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                    try {
                        Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                        String formattedDate = outputFormat.format(date);
                        holder.tv_time1.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The login user's picture goes into ivUser, with the placeholder for an empty
                    // string or a failed load.
                    if (!signUpResponse.getProfile_picture().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(signUpResponse.getProfile_picture()).asBitmap();
                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.ivUser.setImageBitmap(result);
                                else
                                    holder.ivUser.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivUser.setImageResource(R.drawable.profile_grey);
                    }
                } else {
                    if (!dataSet.get(listPosition).getProfile_picture().equals("")) {

                        Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();

                        future.setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (e==null)
                                    holder.ivAdmin.setImageBitmap(result);
                                else
                                    holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                            }
                        });

                    } else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                    // The non-matching id hides tvUser and shows llAdmin with the message trimmed
                    // of surrounding whitespace.
                    holder.tvUser.setVisibility(View.GONE);
                    holder.llAdmin.setVisibility(View.VISIBLE);
                    holder.messageAdminTextView.setText(dataSet.get(listPosition).getMessage().trim());
                    holder.tv_username.setText(dataSet.get(listPosition).getName());

                    DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                    try {
                        Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                        String formattedDate = outputFormat.format(date);
                        holder.tv_time.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {

                // Own image in a normal row: the name and the converted time go into tv_username3
                // and tv_time3.
                holder.tv_username3.setText(dataSet.get(listPosition).getName());

                DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                try {
                    Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                    String formattedDate = outputFormat.format(date);
                    holder.tv_time3.setText(formattedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null forward leaves imageforward hidden; "0" hides it and any other value
                // shows it.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.imageforward.setVisibility(View.GONE);
                    } else {
                        holder.imageforward.setVisibility(View.VISIBLE);
                    }
                }

                // Unlike the reply pass, ivUser3 shows the item's own profile picture here.
                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.ivUser3.setImageBitmap(result);
                            else
                                holder.ivUser3.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.ivUser3.setImageResource(R.drawable.profile_grey);
                }

                if (!dataSet.get(listPosition).getMessage().equals("")) {

                    // Spaces are rewritten to %20 before the thumbnail is loaded into sendimage.
                    String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                    Ion.with(mContext).load(u).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.sendimage.setImageBitmap(result);
                            else
                                holder.sendimage.setImageResource(R.drawable.profile_grey);
                        }
                    });


                } else {
                    holder.sendimage.setImageResource(R.drawable.profile_grey);
                }

                holder.liimage.setVisibility(View.VISIBLE);
                holder.audiol.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.GONE);

                // Tapping the image opens the full image in a dialog; cancel dismisses the
                // instance that show() returned.
                holder.imagecard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                        View dialogLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.image_layout, null);

                        alertDialog.setView(dialogLayout);

                        ImageView image = dialogLayout.findViewById(R.id.image);
                        ImageView cancel = dialogLayout.findViewById(R.id.cancel);

                        if (!dataSet.get(listPosition).getMessage().equals("")) {

                            String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                            Ion.with(mContext).load(u).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if (e==null)
                                        image.setImageBitmap(result);
                                    else
                                        image.setImageResource(R.drawable.profile_grey);
                                }
                            });


                        } else {
                            image.setImageResource(R.drawable.profile_grey);
                        }

                        // show alert dialog

                        final AlertDialog dialog = alertDialog.show();

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            // Own audio in a normal row: audiol is the only visible container, and its badge
            // follows the null-then-"0" rule.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.VISIBLE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.GONE);
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.audioforward.setVisibility(View.GONE);
                    } else {
                        holder.audioforward.setVisibility(View.VISIBLE);
                    }
                }

                holder.tv_username2.setText(dataSet.get(listPosition).getName());
                final chatpojovod tst = dataSet.get(listPosition);
                // Same switch-over play sequence as the other audio handlers, polling with
                // starttimer once the new player starts.
                holder.audioplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                // Here the redraw is requested before stoptimer rather than after.
                                // Because notifyItemChanged only schedules the rebind, the flag
                                // cleared just after it is what the redraw shows.
                                notifyItemChanged(lastselected);
                                stoptimer();
                                chatpojovod tst = dataSet.get(lastselected);
                                tst.setIsplaying(false);
                                dataSet.set(lastselected, tst);
                            }
                        }

                        chatpojovod tst = dataSet.get(listPosition);
                        tst.setIsplaying(true);
                        dataSet.set(listPosition, tst);

                        notifyItemChanged(lastselected = listPosition);

                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                        // If the URI cannot be prepared the flag is reset, the row redrawn, and no
                        // timer started.
                        if (mediaPlayer == null) {
                            tst.setIsplaying(false);
                            notifyItemChanged(listPosition);
                            return;
                        }
                        mediaPlayer.start();

                        starttimer(holder,holder.audiopause,holder.audioplay,listPosition);
                    }
                });

                // Stops the poll, clears this row's flag and redraws it, then pauses the shared
                // player.
                holder.audiopause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stoptimer();
                        final chatpojovod tst = dataSet.get(listPosition);
                        tst.setIsplaying(false);
                        dataSet.set(listPosition, tst);
                        notifyItemChanged(listPosition);

                        mediaPlayer.pause();
                    }
                });
            }

            // Own pdf in a normal row: pdfFile is shown, with a forward badge and a tap that opens
            // WebViewActivity with the message URL.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.VISIBLE);
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.pdfforward.setVisibility(View.GONE);
                    } else {
                        holder.pdfforward.setVisibility(View.VISIBLE);
                    }
                }

                holder.pdflayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("url", dataSet.get(listPosition).getMessage());
                        mContext.startActivity(i);
                    }
                });

                // The download icon uses downloadpdf2 in mode 1 and downloadpdf otherwise, with
                // the item's own message.
                if (i ==1){
                    holder.pdfdownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            downloadpdf2(dataSet.get(listPosition).getMessage());
                        }
                    });

                }else {
                    holder.pdfdownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            downloadpdf(dataSet.get(listPosition).getMessage());
                        }
                    });
                }


                holder.pdfText_username.setText(dataSet.get(listPosition).getName());

                // The sender's picture goes into pdfImage_user, with the placeholder for an empty
                // string or a failed load.
                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    Future<Bitmap> future = Ion.with(mContext).load(dataSet.get(listPosition).getProfile_picture()).asBitmap();
                    future.setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.pdfImage_user.setImageBitmap(result);
                            else
                                holder.pdfImage_user.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.pdfImage_user.setImageResource(R.drawable.profile_grey);
                }
            }
        }
    }


    /**
     * No-argument constructor: dataSet, mContext and the mode field keep their defaults (null,
     * null, 0). getItemCount reads dataSet.size(), so it throws until a list is assigned.
     */
    public chatadaptervod_new() {
    }

    /**
     * Safe to call repeatedly: a second call sees null and does nothing. Setting timer to null is
     * also what makes a tick already posted to the UI thread return early.
     */
    public void stoptimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Looks up every view of the recycler_chat_layout2 row once, when the holder is created.
     * findViewById returns null for an id not in the inflated layout, so such a field stays null.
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
            // The five forward badges are found here. setData hides all of them at the start of
            // every bind.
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
            this.reply2iv_user3 = (ImageView) itemView.findViewById(R.id.reply2iv_user3);
            this.replygetimage = (ImageView) itemView.findViewById(R.id.replygetimage);
            this.replytv_username3 = (TextView) itemView.findViewById(R.id.replytv_username3);
            this.reply2receiverLayout = (LinearLayout) itemView.findViewById(R.id.reply2receiverLayout);
            this.reply2receiverimage = (ImageView) itemView.findViewById(R.id.reply2receiverimage);
            // The field reply2reeivername is bound to the id reply2reeivername1.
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
            // replyuserimage is bound to the id replyuserimage2, and ivUser3 further down to
            // iv_user3.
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
     * Holder for the recycler_image row used by setTransparentData. Like MyViewHolder it finds
     * each view once, and ids missing from that layout leave the field null.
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
            // In this holder the reply badge field is replyforwarded, bound to the id
            // replyforwarded, not replyforward.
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
            this.reply2iv_user3 = (ImageView) itemView.findViewById(R.id.reply2iv_user3);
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


    /**
     * One row per list element; the count follows dataSet directly, so changes to the list are
     * reflected the next time RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Shows a toast only when the item's type equals "admin", ignoring case; every other type does
     * nothing. A null type makes equalsIgnoreCase throw.
     */
    public void call(int position) {
        if (dataSet.get(position).getType().equalsIgnoreCase("admin")) {
            Toast.makeText(mContext, "You can not send message to a teacher", Toast.LENGTH_SHORT).show();
        }

    }

    // Only items whose id matches the logged-in user's id use the MyViewHolder layout; every other item uses MyViewHolder2.
    @Override
    public int getItemViewType(int position) {
        // Reads the stored login user from PreferencesHelper on every call. With no stored user,
        // every item is type 1 and is bound by setTransparentData.
        SignUpResponse user = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // getId() must not be null. The user's id is on the right, so a null id throws instead of
        // falling through to type 1.
        if (user == null || !dataSet.get(position).getId().equals(user.getId()))
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // Refreshed before each bind because setData reads the login user's id and picture while
        // filling own messages.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // Debug log of the loaded login user, written on every bind.
        Log.d("sdsfsdf", "====" + signUpResponse);
        // The view type is computed again here instead of asking the holder for the type it was
        // created with. The casts below therefore rely on the id comparison giving the same answer
        // now as when the holder was built.
        if (getItemViewType(listPosition) == 1) {
            setTransparentData((MyViewHolder2) holder, listPosition);
        } else {
            setData((MyViewHolder) holder, listPosition);
        }
        // The clipboard service is fetched after binding; the copy listener reads this field only
        // when tapped.
        clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Called from pdf download icons when mode i is not 1, with the item's own message or the
     * quoted original's message as the argument.
     */
    public void downloadpdf(String ulr) {
    }

    /**
     * Mode 1 counterpart of downloadpdf, called from the same download icons with the same kind of
     * argument.
     */
    public void downloadpdf2(String pdfseen2) {
    }


    /**
     * Polls the shared player every 1000 ms, starting at once (delay 0). Timer ticks run on a
     * background thread, so each tick posts its work to the UI thread through the Activity. When
     * the player is no longer playing, the timer is stopped, this position's flag is cleared and
     * lastselected is redrawn. Example: a clip that ends 3.4 s after starting is noticed on the
     * tick at 4 s.
     */
    public void starttimer2(MyViewHolder2 holder, Button audioplay1, Button audiopause1, final int listPosition) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // A tick already queued when stoptimer ran finds timer null and does
                        // nothing, so a paused or switched clip is not touched by a stale tick.
                        if (timer == null) return;
                        if (!mediaPlayer.isPlaying()) {
                            stoptimer();
                            chatpojovod mCalendar = dataSet.get(listPosition);
                            mCalendar.setIsplaying(false);
                            dataSet.set(listPosition, mCalendar);
                            // The redraw targets lastselected while the flag cleared is
                            // listPosition. The two are the same position as long as no other clip
                            // was started after this timer began.
                            notifyItemChanged(lastselected);
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /**
     * MyViewHolder variant of starttimer2, with identical behaviour: a 1000 ms poll from delay 0,
     * posted to the UI thread, that stops itself and clears the row's flag once the player stops
     * playing.
     */
    public void starttimer(MyViewHolder holder, Button audioplay1, Button audiopause1, final int listPosition) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Returns early when stoptimer has already run, so a tick posted before
                        // cancellation has no effect.
                        if (timer == null) return;
                        if (!mediaPlayer.isPlaying()) {
                            stoptimer();
                            chatpojovod mCalendar = dataSet.get(listPosition);
                            mCalendar.setIsplaying(false);
                            dataSet.set(listPosition, mCalendar);
                            // Redraws lastselected, the most recently started row, after clearing
                            // the flag of the position this timer was started for.
                            notifyItemChanged(lastselected);
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    /**
     * Parameter i is the view type from getItemViewType and hides the mode field inside this
     * method. Type 1 inflates recycler_image into MyViewHolder2; every other value inflates
     * recycler_chat_layout2 into MyViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // mContext is replaced by the parent's context every time a holder is created, so later
        // Activity casts use the RecyclerView's own context.
        mContext = viewGroup.getContext();

        View v;
        if (i == 1) {
            v = ApiRequestBuilder.inflate(viewGroup, R.layout.recycler_image, viewGroup, false);
            viewHolder = new MyViewHolder2(v);
        } else {
            v = ApiRequestBuilder.inflate(viewGroup, R.layout.recycler_chat_layout2, viewGroup, false);
            viewHolder = new MyViewHolder(v);
        }

        return viewHolder;
    }
}
