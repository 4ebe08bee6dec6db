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
import android.widget.ImageView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.LiveChat.ChatFragment;
import com.Rennovik.SunilRennovik.LiveChat.model.Original;
import com.Rennovik.SunilRennovik.LiveChat.model.chatpojovod;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.WebViewActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import loader.ImageLoader;
import loader.ImageLoaderBuilder;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import callback.ImageLoadCallback;

/**
 * RecyclerView adapter over dataSet. Each row's message_type (text, image, pdf, audio) picks which
 * section is shown. A row with an original is drawn as a reply that quotes that original.
 */
public class chatadaptervod_new extends RecyclerView.Adapter implements Serializable {

    String type;
    /**
     * Static, so every instance of this adapter shares it, and each long press overwrites it with
     * the pressed message's type.
     */
    public static String status = "";
    /**
     * Static and shared by all instances. Each long press copies the pressed message's id,
     * message, name, picture and type into this one object, replacing whatever was there.
     */
    public static Original original = new Original();
    public int i;
    private static final String TAG = "LiveAdapter";
    ClipboardManager clipboard;
    ClipData myClip;
    MediaPlayer mediaPlayer;
    Timer timer;
    public int currentposition;
    String checkuser;
    SignUpResponse signUpResponse;
    String username, usersize;
    /**
     * Row index of the row whose playing flag was last set; it is 0 before any play press.
     */
    public int lastselected;
    /**
     * The same list object the caller passed in; playing flags are written back into its items.
     */
    public ArrayList<chatpojovod> dataSet;
    Context mContext;


    /**
     * mode is kept in i and switches behaviour across the adapter. With 1, name taps call call(),
     * downloads go through downloadpdf2, and long presses leave ChatFragment's reply bar alone.
     * username and usersize are stored only when mode is 1 and stay null otherwise.
     */
    public chatadaptervod_new(Context context, String type, ArrayList<chatpojovod> data, int mode, String checkuser, String username, String usersize) {
        this.mContext = context;
        this.dataSet = data;
        this.type = type;
        if (mode == 1) {
            this.username = username;
            this.usersize = usersize;
        }
        this.i = mode;
        this.checkuser = checkuser;
    }


    /**
     * Binds one MyViewHolder2 row. Holders are recycled, so every visibility and listener must be
     * set on each bind, or the previous message's state shows through. A row uses the reply layout
     * only when it has an original with a non-null profile picture; otherwise it uses the normal
     * layout.
     */
    private void setTransparentData(final MyViewHolder2 holder, final int listPosition) {
        // Forward markers start hidden on every bind. Each type branch below turns its own marker
        // on when forward is not "0".
        holder.replyforwarded.setVisibility(View.GONE);
        holder.textforward.setVisibility(View.GONE);
        holder.imageforward.setVisibility(View.GONE);
        holder.pdfforward.setVisibility(View.GONE);
        holder.audioforward.setVisibility(View.GONE);
        if (dataSet.get(listPosition).getOriginal() != null) {
            if (dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {
                holder.replylayout.setVisibility(View.VISIBLE);
                holder.normallayout.setVisibility(View.GONE);
                // A null forward leaves the marker hidden from above. "0" means not forwarded; any
                // other value shows it.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.replyforwarded.setVisibility(View.GONE);
                    } else {
                        holder.replyforwarded.setVisibility(View.VISIBLE);
                    }
                }
                // The labelled block lets an unknown reply type skip both its own content and the
                // quoted-original bindings below, going straight on to the audio listeners.
                replyContent:
                {
                    if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                        holder.reply2reeivername.setText(dataSet.get(listPosition).getName());
                        holder.reply2testmessage.setText(dataSet.get(listPosition).getMessage());
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                        } else {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), loader).setCallback(new ImageLoadCallback() {
                                public void onCompleted(Exception e, Bitmap bitmap) {
                                    if (e == null) {
                                        holder.receiverimage.setImageBitmap(bitmap);
                                    } else {
                                        holder.receiverimage.setImageResource(R.drawable.profile_grey);
                                    }
                                }

                                // Forwards the interface's Object result to the Bitmap overload
                                // above. A non-Bitmap result would throw ClassCastException at
                                // this cast. Every loader callback in this class uses the same
                                // bridge.
                                @Override
                                public void onCompleted(Exception e, Object result) {
                                    onCompleted(e, (Bitmap) result);
                                }
                            });
                        }
                        // Each reply-type branch sets all four reply visibilities, so exactly one
                        // reply content is visible.
                        holder.reply2receiverLayout.setVisibility(View.VISIBLE);
                        holder.reply2liimage.setVisibility(View.GONE);
                        holder.reply2pdfFile.setVisibility(View.GONE);
                        holder.reply2audiolayout.setVisibility(View.GONE);
                    } else if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
                        holder.reply2tv_username3.setText(dataSet.get(listPosition).getName());
                        if (!dataSet.get(listPosition).getMessage().equals("")) {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            loader.load(dataSet.get(listPosition).getMessage());
                            loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                        // Empty URL strings are not loaded and the grey placeholder is set
                        // directly; every picture load in this class follows that rule.
                        if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            loader.load(dataSet.get(listPosition).getProfile_picture());
                            loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                        // Downloads from the quoted original's message, not this reply's message,
                        // in either mode.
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
                        if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            loader.load(dataSet.get(listPosition).getProfile_picture());
                            loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            loader.load(dataSet.get(listPosition).getProfile_picture());
                            loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                            holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                        }
                    } else {
                        // other message types leave the quoted message as it is
                        break replyContent;
                    }
                    // The quoted original's type selects one of four quoted layouts, and each
                    // branch sets all four visibilities so exactly one shows. An original of any
                    // other type leaves them as the recycled holder had them.
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "text")) {
                        holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.reeivername);
                        if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                            // a text reply shows the sender's own picture here
                            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                                final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                                loader.load(dataSet.get(listPosition).getProfile_picture());
                                loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), loader).setCallback(new ImageLoadCallback() {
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
                        holder.receiverLayout.setVisibility(View.VISIBLE);
                        holder.replyliimage.setVisibility(View.GONE);
                        holder.replypdfFile.setVisibility(View.GONE);
                        holder.lauoutreplyaudio.setVisibility(View.GONE);
                    }
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "image")) {
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.replytv_username3);
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.replyiv_user3.setImageResource(R.drawable.profile_grey);
                        } else {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), loader).setCallback(new ImageLoadCallback() {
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
                        if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            loader.load(dataSet.get(listPosition).getOriginal().getMessage());
                            loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "pdf")) {
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.replypdfFilepdfText_username);
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.replypdfFilepdfImage_user.setImageResource(R.drawable.profile_grey);
                        } else {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), loader).setCallback(new ImageLoadCallback() {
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
                        // The quoted document downloads from the original's message, which is
                        // passed on as its address.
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
                    if (ApiRequestBuilder.originalTypeIs(dataSet.get(listPosition), "audio")) {
                        ApiRequestBuilder.setOriginalName(dataSet.get(listPosition), holder.replytv_username2);
                        if (ApiRequestBuilder.originalPictureEquals(dataSet.get(listPosition), "")) {
                            holder.replyiv_user2.setImageResource(R.drawable.profile_grey);
                        } else {
                            final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                            ApiRequestBuilder.loadOriginalPicture(dataSet.get(listPosition), loader).setCallback(new ImageLoadCallback() {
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
                // One MediaPlayer serves the whole adapter, and lastselected names the row whose
                // playing flag is set. A play press first pauses whatever is playing and clears
                // that row's flag. It then flags this row, refreshes both rows and starts a new
                // player on this message's URI.
                holder.audioplay4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                stoptimer();
                                // notifyItemChanged only requests a rebind on a later layout pass,
                                // so clearing the flag right after it still shows in that row.
                                notifyItemChanged(lastselected);
                                // If the player exists but is not playing, no other row's flag is
                                // touched here.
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

                        // A new player is created on every play press and replaces the field. The
                        // message text is parsed as the audio URI.
                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                        mediaPlayer.start();
                        starttimer2(holder, holder.audiopause4, holder.audioplay4, listPosition);
                    }
                });
                // Pause clears this row's flag and refreshes the row before pausing the shared
                // player.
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
                // A long press on a reply row marks it as the message to reply to. It keeps the
                // row's real message type rather than a fixed one.
                holder.replylayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        original.setId(dataSet.get(listPosition).getId());
                        original.setMessage(dataSet.get(listPosition).getMessage());
                        original.setName(dataSet.get(listPosition).getName());
                        original.setProfile_picture(dataSet.get(listPosition).getProfile_picture());
                        original.setType(dataSet.get(listPosition).getMessage_type());
                        // In mode 1 only status is updated and the fragment's reply bar is not
                        // shown.
                        if (i == 1) {
                            try {
                                dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image");
                                status = dataSet.get(listPosition).getMessage_type();
                                status.equalsIgnoreCase("text");
                            } catch (Exception e) {

                            }
                        } else {
                            // Images are labelled "Photo" in the reply bar; other types show their
                            // raw type string.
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
        } else {
            holder.replylayout.setVisibility(View.GONE);
            holder.normallayout.setVisibility(View.VISIBLE);
        }
        // The play/pause icons follow the row's playing flag on every bind, which is how
        // notifyItemChanged from the audio listeners takes effect. Reply rows use the 4-suffixed
        // buttons and rows without an original use the plain ones. A row whose original has a null
        // picture gets neither pair changed.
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
        // The normal-layout long presses below set the reply type from which view was pressed
        // (text, image, pdf or audio), not from the message's own type. Each one shows a toast and
        // fills both original and status.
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
                    // For text, the reply bar shows the message body itself, where other types
                    // show a label.
                    ChatFragment.type.setText(dataSet.get(listPosition).getMessage());
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }
                return true;
            }
        });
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
                        final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                        loader.load(dataSet.get(listPosition).getMessage());
                        loader.asBitmap().setCallback(new ImageLoadCallback() {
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
        // Only mode 1 makes names and the text bubble tappable; in other modes these views get no
        // click listener here.
        if (i == 1) {
            holder.ll_username2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(listPosition);
                }
            });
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
        // Each known type makes exactly one of the four normal sections visible. A type matching
        // none of the branches leaves all four as the recycled holder had them.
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
            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                loader.load(dataSet.get(listPosition).getProfile_picture());
                loader.asBitmap().setCallback(new ImageLoadCallback() {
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
            // Turns web addresses, email addresses and phone numbers in the text into tappable
            // links. It must run after setText, since it works on the text already set.
            Linkify.addLinks(holder.tvAdmin, Linkify.ALL);
            holder.tv_username.setText(dataSet.get(listPosition).getName());
            // Text rows store the date month-first and show it day-first. Both patterns use the
            // default locale, so month names and AM/PM must be in the device's language for the
            // parse to succeed. A failure is only logged, and the recycled tv_time keeps its old
            // text.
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
            if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                holder.imageforward.setVisibility(View.GONE);
            } else {
                holder.imageforward.setVisibility(View.VISIBLE);
            }
            // Tapping the image opens a dialog showing it at full size, with a cancel button to
            // close it.
            holder.imagecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // This cast requires mContext to be an Activity; mContext is the
                    // RecyclerView's context, set when holders are created.
                    View dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.image_layout, null);
                    builder.setView(dialogView);
                    final ImageView imageView = dialogView.findViewById(R.id.image);
                    ImageView cancel = dialogView.findViewById(R.id.cancel);
                    if (!dataSet.get(listPosition).getMessage().equals("")) {
                        // Only spaces are encoded before loading. For example, "a b.jpg" becomes
                        // "a%20b.jpg", and every other character is passed on unchanged.
                        String url = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                        final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                        loader.load(url);
                        loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                    // show() returns the dialog, so the cancel listener is attached after it in
                    // order to dismiss it.
                    final AlertDialog dialog = builder.show();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                loader.load(dataSet.get(listPosition).getProfile_picture());
                loader.asBitmap().setCallback(new ImageLoadCallback() {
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
                // Image rows parse and print with the same day-first pattern, so the stored date
                // must already be in that form; the round trip only normalises spacing and
                // padding. On failure tv_time3 keeps its old text.
                DateFormat format = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                String time = format.format(format.parse(dataSet.get(listPosition).getDate()));
                holder.tv_time3.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!dataSet.get(listPosition).getMessage().equals("")) {
                String url = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                loader.load(url);
                loader.asBitmap().setCallback(new ImageLoadCallback() {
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
        // This is a separate if rather than an else-if. The type strings are distinct, so at most
        // one of the two chains matches.
        if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
            holder.liimage.setVisibility(View.GONE);
            holder.llAdmin.setVisibility(View.GONE);
            holder.audiol.setVisibility(View.VISIBLE);
            holder.pdfFile.setVisibility(View.GONE);
            if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                holder.audioforward.setVisibility(View.GONE);
            } else {
                holder.audioforward.setVisibility(View.VISIBLE);
            }
            holder.tv_username2.setText(dataSet.get(listPosition).getName());
            // Same single-player rule as the reply audio buttons: pause the other playing row,
            // flag this one, and start a new player on the message URI.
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

                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                    mediaPlayer.start();
                    starttimer2(holder, holder.audiopause, holder.audioplay, listPosition);
                }
            });
            // Pause relies on a player already existing from an earlier play press on some row.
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
            if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                holder.pdfforward.setVisibility(View.GONE);
            } else {
                holder.pdfforward.setVisibility(View.VISIBLE);
            }
            // Tapping the document opens it in WebViewActivity, with the message passed as the
            // "url" extra.
            holder.pdflayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", dataSet.get(listPosition).getMessage());
                    mContext.startActivity(intent);
                }
            });
            // Mode fixes which download method the button uses; both are given the same message
            // that the tap passes as the "url" extra.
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
            if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                final ImageLoaderBuilder loader = ImageLoader.with(mContext);
                loader.load(dataSet.get(listPosition).getProfile_picture());
                loader.asBitmap().setCallback(new ImageLoadCallback() {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each new holder replaces mContext with the parent's context, so the constructor's
        // context is only used until the first holder is created. The image tap later casts this
        // context to Activity.
        mContext = viewGroup.getContext();

        View v;
        // Here i is the view-type parameter and hides the mode field of the same name. Type 1 gets
        // the recycler_image layout with MyViewHolder2; any other type gets recycler_chat_layout2
        // with MyViewHolder.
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
