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
import android.widget.ImageView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.LiveChat.ChatFragment;
import com.Rennovik.SunilRennovik.LiveChat.model.Original;
import com.Rennovik.SunilRennovik.LiveChat.model.chatpojovod;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.WebViewActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import dd.s_2;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vc.d_2;
import vc.j_2;

/**
 * RecyclerView adapter over dataSet. Each chatpojovod row is drawn either as a reply, with a
 * quoted original above it, or as a plain text, image, PDF or audio message. One MediaPlayer is
 * shared by all rows.
 */
public class chatadaptervod_new extends RecyclerView.Adapter implements Serializable {

    /**
     * Used by the copy-on-tap handler for the user's own text; it must be assigned before such a
     * tap.
     */
    ClipboardManager clipboard;
    ClipData myClip;
    /**
     * Index of the row whose clip was started most recently. It starts at 0 and is read when the
     * next play pauses the previous clip.
     */
    public int lastselected;
    public ArrayList<chatpojovod> dataSet;
    /**
     * Static, so shared by every adapter instance. Holds the type recorded by the last long press.
     */
    public static String status = "";
    Context mContext;
    /**
     * Static and mutated in place by each long press. Anyone holding this reference sees the
     * latest reply target, not a snapshot.
     */
    public static Original original = new Original();

    // Binds the reply, text, image, PDF and audio layouts of one message row and attaches their handlers.
    public void setData(final MyViewHolder holder, final int listPosition) {

        // Holders are recycled, so every forward badge is hidden first and each type branch
        // re-shows only its own badge. A null forward value leaves the badge hidden, "0" in any
        // case hides it, and any other value shows it.
        holder.replyforward.setVisibility(View.GONE);
        holder.textforward.setVisibility(View.GONE);
        holder.imageforward.setVisibility(View.GONE);
        holder.pdfforward.setVisibility(View.GONE);
        holder.audioforward.setVisibility(View.GONE);

        // A row is drawn as a reply only when it has an original and that original has a non-null
        // profile picture. An original whose picture is null falls through to the normal layout,
        // the same as a row with no original.
        if (dataSet.get(listPosition).getOriginal() != null && dataSet.get(listPosition).getOriginal().getProfile_picture() != null) {

            holder.replylayout.setVisibility(View.VISIBLE);
            holder.normallayout.setVisibility(View.GONE);

            if (dataSet.get(listPosition).getForward() != null) {
                if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                    holder.replyforward.setVisibility(View.GONE);
                } else {
                    holder.replyforward.setVisibility(View.VISIBLE);
                }
            }


            // The row's own type decides which of the four reply2 views is shown. getMessage_type
            // must not be null, because equalsIgnoreCase is called on it directly.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {

                holder.reply2reeivername.setText(dataSet.get(listPosition).getName());
                holder.reply2testmessage.setText(dataSet.get(listPosition).getMessage());

                // getProfile_picture must not be null, because equals is called on it. An empty
                // string means no picture and the placeholder is used.
                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    s_2 ib1 = dd.i_2.a(mContext);
                    ib1.f(dataSet.get(listPosition).getProfile_picture());
                    j_2 future = ib1.b();
                    future.l(new d_2<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // On a load error, the grey profile drawable is shown in place of the
                            // picture.
                            if (e==null)
                                holder.receiverimage.setImageBitmap(result);
                            else
                                holder.receiverimage.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                }


                holder.reply2receiverLayout.setVisibility(View.VISIBLE);
                holder.reply2liimage.setVisibility(View.GONE);
                holder.reply2pdfFile.setVisibility(View.GONE);
                holder.reply2audiolayout.setVisibility(View.GONE);


                // The quoted message's type, checked apart from the row's own type, decides which
                // of receiverLayout, replyliimage, replypdfFile and lauoutreplyaudio is visible.
                // Each matching block sets all four. If the quoted type matches none of text,
                // image, pdf or audio, the four keep their earlier state.
                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ivreplyuser = dd.i_2.a(mContext);
                        j_2 piu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ivreplyuser);

                        piu.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 riu = dd.i_2.a(mContext);
                        j_2 replyiu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),riu);

                        replyiu.l(new d_2<Bitmap>() {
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

                    // The quoted image's URL is its message text. An empty one shows the grey
                    // drawable instead of loading.
                    if (!dataSet.get(listPosition).getOriginal().getMessage().equals("")) {
                        s_2 i13 = dd.i_2.a(mContext);
                        i13.f(dataSet.get(listPosition).getOriginal().getMessage());

                        j_2 future = i13.b();
                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replypdfFilepdfText_username);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 ri = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ri);

                        future.l(new d_2<Bitmap>() {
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

                    // In a reply row, the download button fetches the quoted message's file, not
                    // the reply's own message.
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ra = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ra);

                        future.l(new d_2<Bitmap>() {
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

                // When the reply itself is an image, its sender name goes to reply2tv_username3
                // and its URL is loaded into reply2getimage.
                holder.reply2tv_username3.setText(dataSet.get(listPosition).getName());

                if (!dataSet.get(listPosition).getMessage().equals("")) {
                    s_2 i11 = dd.i_2.a(mContext);
                    i11.f(dataSet.get(listPosition).getMessage());

                    j_2 future = i11.b();
                    future.l(new d_2<Bitmap>() {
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


                if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                    s_2 iu = dd.i_2.a(mContext);
                    j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),iu);
                    future.l(new d_2<Bitmap>() {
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


                // Only the image container of the reply's own four views stays visible for this
                // type.
                holder.reply2receiverLayout.setVisibility(View.GONE);
                holder.reply2liimage.setVisibility(View.VISIBLE);
                holder.reply2pdfFile.setVisibility(View.GONE);
                holder.reply2audiolayout.setVisibility(View.GONE);


                // Same quoted-type selection as in the text branch: each block shows exactly one
                // of the four quoted views.
                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ivreplyuser = dd.i_2.a(mContext);
                        j_2 piu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ivreplyuser);

                        piu.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 riu = dd.i_2.a(mContext);
                        j_2 replyiu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),riu);

                        replyiu.l(new d_2<Bitmap>() {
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
                        s_2 i13 = dd.i_2.a(mContext);
                        i13.f(dataSet.get(listPosition).getOriginal().getMessage());

                        j_2 future = i13.b();
                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replypdfFilepdfText_username);


                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 ri = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ri);

                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ra = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ra);

                        future.l(new d_2<Bitmap>() {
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


                // When the reply itself is a PDF, the download button still passes the quoted
                // message's text, not this row's message.
                holder.reply2download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (i ==1)
                            downloadpdf2(dataSet.get(listPosition).getOriginal().getMessage());
                        else
                            downloadpdf(dataSet.get(listPosition).getOriginal().getMessage());
                    }
                });


                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    s_2 i10 = dd.i_2.a(mContext);
                    i10.f(dataSet.get(listPosition).getProfile_picture());

                    j_2 future = i10.b();
                    future.l(new d_2<Bitmap>() {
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

                holder.reply2pdfText_username.setText(dataSet.get(listPosition).getName());

                // Only the PDF container of the reply's own four views stays visible for this
                // type.
                holder.reply2receiverLayout.setVisibility(View.GONE);
                holder.reply2liimage.setVisibility(View.GONE);
                holder.reply2pdfFile.setVisibility(View.VISIBLE);
                holder.reply2audiolayout.setVisibility(View.GONE);


                // Same quoted-type selection as above, drawn under a PDF reply.
                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ivreplyuser = dd.i_2.a(mContext);

                        j_2 piu=ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ivreplyuser);

                        piu.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 riu = dd.i_2.a(mContext);
                        j_2 replyiu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),riu);

                        replyiu.l(new d_2<Bitmap>() {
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
                        s_2 i13 = dd.i_2.a(mContext);
                        i13.f(dataSet.get(listPosition).getOriginal().getMessage());

                        j_2 future = i13.b();
                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replypdfFilepdfText_username);


                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 ri = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ri);

                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ra = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ra);

                        future.l(new d_2<Bitmap>() {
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

                // When the reply itself is audio, only reply2audiolayout of its four views is
                // shown.
                holder.reply2receiverLayout.setVisibility(View.GONE);
                holder.reply2liimage.setVisibility(View.GONE);
                holder.reply2pdfFile.setVisibility(View.GONE);
                holder.reply2audiolayout.setVisibility(View.VISIBLE);

                holder.tv_username4.setText(dataSet.get(listPosition).getName());

                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    s_2 ibreplpy = dd.i_2.a(mContext);
                    ibreplpy.f(dataSet.get(listPosition).getProfile_picture());

                    j_2 future = ibreplpy.b();
                    future.l(new d_2<Bitmap>() {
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

                // Same quoted-type selection as above, drawn under an audio reply.
                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"text")) {
                    holder.testmessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.reeivername);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ivreplyuser = dd.i_2.a(mContext);
                        j_2 piu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ivreplyuser);

                        piu.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"image")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username3);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 riu = dd.i_2.a(mContext);
                        j_2 replyiu = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),riu);

                        replyiu.l(new d_2<Bitmap>() {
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
                        s_2 i13 = dd.i_2.a(mContext);
                        i13.f(dataSet.get(listPosition).getOriginal().getMessage());

                        j_2 future = i13.b();
                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"pdf")) {

                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replypdfFilepdfText_username);


                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {

                        s_2 ri = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ri);

                        future.l(new d_2<Bitmap>() {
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

                if (ApiRequestBuilder.isMessageType(dataSet.get(listPosition),"audio")) {
                    ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replytv_username2);

                    if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                        s_2 ra = dd.i_2.a(mContext);
                        j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ra);

                        future.l(new d_2<Bitmap>() {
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

            // Starting a clip first pauses the shared player if it is playing and clears the
            // playing flag on the row in lastselected. This way at most one row is marked as
            // playing.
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
                    // This assignment both records this row as lastselected and redraws it, so its
                    // pause button appears.
                    notifyItemChanged(lastselected = listPosition);

                    // A new player is created on every start, with the row's message parsed as the
                    // audio URI. mediaPlayer then refers to this clip for the pause handlers.
                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                    mediaPlayer.start();

                    // The reply layout's own pair, audiopause4 and audioplay4, is handed to the
                    // timer, not the plain audio buttons.
                    starttimer(holder,holder.audiopause4,holder.audioplay4,listPosition);
                }
            });

            // This handler calls pause on mediaPlayer directly, so a play handler must have
            // assigned it before this button is tapped.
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

            // Long-pressing a reply row copies that row into the static original and status. Every
            // adapter instance shares these, and the next long press on any row overwrites them.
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
                            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("image")) {
                                status = dataSet.get(listPosition).getMessage_type();
                            } else {
                                status = dataSet.get(listPosition).getMessage_type();
                            }
                            status.equalsIgnoreCase("text");
                        } catch (Exception e) {
                        }
                    } else {
                        // Otherwise the reply bar is filled through ChatFragment's static views.
                        // Image rows are labelled "Photo"; every other type shows its raw type
                        // string.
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
                    // Returning true consumes the long press, so no click is delivered when the
                    // finger lifts.
                    return true;
                }
            });


        } else {
            holder.replylayout.setVisibility(View.GONE);
            holder.normallayout.setVisibility(View.VISIBLE);
        }

        // The play/pause pair follows the row's isplaying flag, because a recycled holder may
        // still show the other state. Rows drawn as replies use the audiopause4/audioplay4 pair.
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

        // The admin bubble starts hidden; only the text branch for someone else's message turns it
        // back on.
        holder.llAdmin.setVisibility(View.GONE);

        // The plain audio buttons follow the same flag on every row, reply or not.
        if (dataSet.get(listPosition).isIsplaying()) {
            holder.audiopause.setVisibility(View.VISIBLE);
            holder.audioplay.setVisibility(View.GONE);
        } else {
            holder.audiopause.setVisibility(View.GONE);
            holder.audioplay.setVisibility(View.VISIBLE);
        }

        // Long-pressing the text bubble always records the reply type as "text", whatever the
        // row's own type.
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
              // When i is not 1, the reply bar previews the message text itself.
              if (i!=1){
                  ChatFragment.replylayout.setVisibility(View.VISIBLE);
                  ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                  ChatFragment.type.setText(dataSet.get(listPosition).getMessage());
                  ChatFragment.repliedimage.setVisibility(View.GONE);
              }
                return true;
            }
        });

        // Long-pressing the image card records the reply type as "image". When i is not 1, the bar
        // shows "Photo" and loads the message URL into repliedimage, falling back to the grey
        // drawable on error.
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
                        s_2 i15 = dd.i_2.a(mContext);
                        i15.f(dataSet.get(listPosition).getMessage());
                        j_2 future = i15.b();
                        future.l(new d_2<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {

                            }
                        });

                    }else {
                        holder.ivAdmin.setImageResource(R.drawable.profile_grey);
                    }
                }else {
                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.repliedimage.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Photo");

                    if (!dataSet.get(listPosition).getMessage().equals("")) {
                        s_2 i15 = dd.i_2.a(mContext);
                        i15.f(dataSet.get(listPosition).getMessage());
                        j_2 future = i15.b();
                        future.l(new d_2<Bitmap>() {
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

        // Long-pressing a PDF records the reply type as "pdf". The reply bar is filled only when i
        // equals 0; any other value just records the reply target.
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
        // "Voice message", when i is 1.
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

                if (i ==1){

                    ChatFragment.replylayout.setVisibility(View.VISIBLE);
                    ChatFragment.msgusername.setText(dataSet.get(listPosition).getName());
                    ChatFragment.type.setText("Voice message");
                    ChatFragment.repliedimage.setVisibility(View.GONE);
                }

                return true;
            }
        });

        // Only when i is 1 do the name and user areas get a click that calls call() with this
        // row's position. Otherwise these views keep any listener from an earlier binding of the
        // holder.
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

            // The reply-preview strip is hidden in both branches; this binding draws reply content
            // in replylayout instead.
            holder.replylinear_layout.setVisibility(View.GONE);

            ApiRequestBuilder.setNameInto(dataSet.get(listPosition),holder.replyusername);
            // The quoted message's time is not shown, so the field is cleared rather than left
            // over from a recycled row.
            holder.replytime.setText("");
            holder.replymessage.setText(dataSet.get(listPosition).getOriginal().getMessage());

            if (!ApiRequestBuilder.isPictureEmpty(dataSet.get(listPosition),"")) {
                s_2 ru = dd.i_2.a(mContext);
                j_2 future = ApiRequestBuilder.loadProfilePicture(dataSet.get(listPosition),ru);

                future.l(new d_2<Bitmap>() {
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

            // If the original's type is null, binding stops here. The long-press and call
            // listeners attached above stay in place, but the type-specific views below keep
            // whatever state the recycled holder last had.
            if (dataSet.get(listPosition).getOriginal().getType() == null) {
                return;
            }

            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                holder.liimage.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.VISIBLE);
                holder.tvUser.setVisibility(View.VISIBLE);
                holder.pdfFile.setVisibility(View.GONE);

                // Messages whose id equals signUpResponse's id are drawn in the user bubble with
                // clickable links. All others go to the admin bubble with the sender's own
                // picture. signUpResponse must be set before any text row is bound.
                if (dataSet.get(listPosition).getId().equals(signUpResponse.getId())) {

                    holder.tvUser.setText(dataSet.get(listPosition).getMessage().trim());
                    // Linkify.ALL turns web URLs, email addresses, phone numbers and map addresses
                    // in the text into links.
                    Linkify.addLinks(holder.tvUser, Linkify.ALL);
                    holder.tv_username1.setText(dataSet.get(listPosition).getName());

                    // The stored date is read as month name, day, comma, year, 12-hour time and
                    // AM/PM, then shown again with the day before the month. SimpleDateFormat uses
                    // the device's default locale, so month and AM/PM names must match that locale
                    // to parse.
                    DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                    try {
                        Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                        String formattedDate = outputFormat.format(date);
                        holder.tv_time1.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Here the picture comes from signUpResponse, not from the row. An empty
                    // string selects the grey placeholder.
                    if (!signUpResponse.getProfile_picture().equals("")) {
                        s_2 ib7 = dd.i_2.a(mContext);
                        ib7.f(signUpResponse.getProfile_picture());

                        j_2 future = ib7.b();
                        future.l(new d_2<Bitmap>() {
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
                        s_2 i10 = dd.i_2.a(mContext);
                        i10.f(dataSet.get(listPosition).getProfile_picture());

                        j_2 future = i10.b();

                        future.l(new d_2<Bitmap>() {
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
                    // For others' messages the user text view is hidden, and the trimmed message
                    // goes to messageAdminTextView inside llAdmin.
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

                holder.tv_username3.setText(dataSet.get(listPosition).getName());

                // Same date reshaping as in text rows. On a parse failure, tv_time3 keeps its
                // previous text.
                DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                try {
                    Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                    String formattedDate = outputFormat.format(date);
                    holder.tv_time3.setText(formattedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // In a reply row, an image message shows the signed-in user's picture from
                // signUpResponse, not the sender's.
                if (!signUpResponse.getProfile_picture().equals("")) {
                    s_2 iu = dd.i_2.a(mContext);
                    iu.f(signUpResponse.getProfile_picture());
                    iu.b().l(new d_2<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.ivUser3.setImageBitmap(result);
                            else
                                holder.ivUser3.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.ivUser.setImageResource(R.drawable.profile_grey);
                }

                // The message of an image row is its URL. An empty one shows the grey drawable
                // instead of loading.
                if (!dataSet.get(listPosition).getMessage().equals("")) {

                    // Only spaces are escaped before loading. For example, "my photo 1.jpg"
                    // becomes "my%20photo%201.jpg", and every other character is passed through
                    // unchanged.
                    String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                    s_2 i15 = dd.i_2.a(mContext);
                    i15.f(u);
                    i15.b().l(new d_2<Bitmap>() {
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

                // Tapping the image opens a dialog with the full picture. mContext must be an
                // Activity, because it is cast to one for its layout inflater.
                holder.imagecard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                        // The layout is inflated without a parent because the dialog supplies its
                        // own container when setView is applied.
                        View dialogLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.image_layout, null);

                        alertDialog.setView(dialogLayout);

                        ImageView image = dialogLayout.findViewById(R.id.image);
                        ImageView cancel = dialogLayout.findViewById(R.id.cancel);

                        if (!dataSet.get(listPosition).getMessage().equals("")) {

                            String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                            s_2 i16 = dd.i_2.a(mContext);
                            i16.f(u);
                            i16.b().l(new d_2<Bitmap>() {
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

                        // The cancel listener is attached after show() because it needs the dialog
                        // object that show() returns.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

            // This check is separate from the chain above, so a row whose type is audio runs it
            // after the text and image checks have failed.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.GONE);

                holder.tv_username2.setText(dataSet.get(listPosition).getName());
                // tst is captured here, but the handlers below read the row from dataSet again on
                // each tap.
                final chatpojovod tst = dataSet.get(listPosition);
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

                        notifyItemChanged(lastselected = listPosition);

                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                        mediaPlayer.start();

                        starttimer(holder,holder.audiopause,holder.audioplay,listPosition);
                    }
                });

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

            // Same separate check for PDF rows, which show only pdfFile among the body containers.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.VISIBLE);
                // Tapping the PDF opens WebViewActivity with the row's message passed as the "url"
                // extra.
                holder.pdflayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("url", dataSet.get(listPosition).getMessage());
                        mContext.startActivity(i);
                    }
                });

                // The download routine depends on i: downloadpdf2 when it is 1, downloadpdf
                // otherwise. Both receive the row's own message.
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

                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    s_2 i14 = dd.i_2.a(mContext);
                    i14.f(dataSet.get(listPosition).getProfile_picture());
                    j_2 future = i14.b();
                    future.l(new d_2<Bitmap>() {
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

            holder.replylinear_layout.setVisibility(View.GONE);

            // A plain row starts by fixing the five body containers so that only the text ones
            // show. The branches below then adjust them for the sender.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("text")) {
                holder.liimage.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.VISIBLE);
                holder.tvUser.setVisibility(View.VISIBLE);
                holder.pdfFile.setVisibility(View.GONE);

                // Forward badge rule for plain text rows: null leaves it hidden, "0" hides it,
                // anything else shows it.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.textforward.setVisibility(View.GONE);
                    } else {
                        holder.textforward.setVisibility(View.VISIBLE);
                    }
                }

                if (dataSet.get(listPosition).getId().equals(signUpResponse.getId())) {


                    holder.tvUser.setText(dataSet.get(listPosition).getMessage().trim());
                    Linkify.addLinks(holder.tvUser, Linkify.ALL);

                    // Tapping your own text copies the trimmed message to the clipboard under the
                    // label "text". The clipboard field must be assigned before this tap.
                    holder.tvUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is re-read from dataSet at tap time, using the position
                            // captured when the row was bound.
                            String text = dataSet.get(listPosition).getMessage().trim();
                            myClip = ClipData.newPlainText("text", text);
                            clipboard.setPrimaryClip(myClip);
                            Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                        }
                    });
                    holder.tv_username1.setText(dataSet.get(listPosition).getName());

                    // Same date reshaping for the user's own message. A parse failure is logged
                    // and leaves tv_time1 unchanged.
                    DateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
                    try {
                        Date date = inputFormat.parse(dataSet.get(listPosition).getDate());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
                        String formattedDate = outputFormat.format(date);
                        holder.tv_time1.setText(formattedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!signUpResponse.getProfile_picture().equals("")) {
                        s_2 ib7 = dd.i_2.a(mContext);
                        ib7.f(signUpResponse.getProfile_picture());

                        j_2 future = ib7.b();
                        future.l(new d_2<Bitmap>() {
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
                        s_2 i10 = dd.i_2.a(mContext);
                        i10.f(dataSet.get(listPosition).getProfile_picture());

                        j_2 future = i10.b();

                        future.l(new d_2<Bitmap>() {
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
                    holder.tvUser.setVisibility(View.GONE);
                    holder.llAdmin.setVisibility(View.VISIBLE);
                    holder.messageAdminTextView.setText(dataSet.get(listPosition).getMessage().trim());
                    holder.tv_username.setText(dataSet.get(listPosition).getName());

                    // Same date reshaping for others' messages. A parse failure is logged and
                    // leaves tv_time unchanged.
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

                // Same forward rule, applied to the image badge.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.imageforward.setVisibility(View.GONE);
                    } else {
                        holder.imageforward.setVisibility(View.VISIBLE);
                    }
                }

                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    s_2 iu = dd.i_2.a(mContext);
                    iu.f(dataSet.get(listPosition).getProfile_picture());
                    iu.b().l(new d_2<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e==null)
                                holder.reply2iv_user3.setImageBitmap(result);
                            else
                                holder.reply2iv_user3.setImageResource(R.drawable.profile_grey);
                        }
                    });

                } else {
                    holder.ivUser.setImageResource(R.drawable.profile_grey);
                }

                if (!dataSet.get(listPosition).getMessage().equals("")) {

                    String u = dataSet.get(listPosition).getMessage().replaceAll(" ", "%20");
                    s_2 i15 = dd.i_2.a(mContext);
                    i15.f(u);
                    i15.b().l(new d_2<Bitmap>() {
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
                            s_2 i16 = dd.i_2.a(mContext);
                            i16.f(u);
                            i16.b().l(new d_2<Bitmap>() {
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

            // Plain audio rows show only audiol among the body containers.
            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("audio")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.VISIBLE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.GONE);
                // Same forward rule, applied to the audio badge.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.audioforward.setVisibility(View.GONE);
                    } else {
                        holder.audioforward.setVisibility(View.VISIBLE);
                    }
                }

                holder.tv_username2.setText(dataSet.get(listPosition).getName());
                final chatpojovod tst = dataSet.get(listPosition);
                holder.audioplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The same single-player rule applies here: any clip still playing is
                        // paused and its row's flag cleared before this row starts.
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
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

                        mediaPlayer = MediaPlayer.create(mContext, Uri.parse(dataSet.get(listPosition).getMessage()));
                        mediaPlayer.start();

                        // The plain pair, audiopause/audioplay, is passed so the timer switches
                        // this row's buttons back when it ends.
                        starttimer(holder,holder.audiopause,holder.audioplay,listPosition);
                    }
                });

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

            if (dataSet.get(listPosition).getMessage_type().equalsIgnoreCase("pdf")) {
                holder.liimage.setVisibility(View.GONE);
                holder.llAdmin.setVisibility(View.GONE);
                holder.llUser.setVisibility(View.GONE);
                holder.audiol.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
                holder.pdfFile.setVisibility(View.VISIBLE);
                // Same forward rule, applied to the PDF badge.
                if (dataSet.get(listPosition).getForward() != null) {
                    if (dataSet.get(listPosition).getForward().equalsIgnoreCase("0")) {
                        holder.pdfforward.setVisibility(View.GONE);
                    } else {
                        holder.pdfforward.setVisibility(View.VISIBLE);
                    }
                }

                // Plain PDF rows open WebViewActivity with the message as the "url" extra when
                // tapped.
                holder.pdflayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("url", dataSet.get(listPosition).getMessage());
                        mContext.startActivity(i);
                    }
                });

                // As in reply rows, downloadpdf2 runs when i is 1 and downloadpdf runs otherwise.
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

                if (!dataSet.get(listPosition).getProfile_picture().equals("")) {
                    s_2 i14 = dd.i_2.a(mContext);
                    i14.f(dataSet.get(listPosition).getProfile_picture());
                    j_2 future = i14.b();
                    future.l(new d_2<Bitmap>() {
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
     * Single player for every row, null until the first play tap. Each play replaces it with a new
     * instance.
     */
    MediaPlayer mediaPlayer;

    public int i;
    /**
     * Its id and profile picture are read without a null check when text and image rows are bound,
     * so it must be set beforehand.
     */
    SignUpResponse signUpResponse;

    String type;

}
