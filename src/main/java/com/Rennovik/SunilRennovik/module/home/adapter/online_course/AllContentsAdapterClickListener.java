/*
 * Drives one row of a course content list. It shows the item's icon, title, description, lock and
 * live badges, and the item's offline download state, and it handles taps on the download, delete,
 * play and show controls. The host calls InitViews with the row view, then bindData and setData;
 * setData stores the item in fields that every click handler and callback reads later. Download
 * state comes from records kept by eMedicozDownloadManager together with the fetch instance's
 * RequestInfo, and progress arrives back through the SavedOfflineVideoCallBack methods. Some play
 * taps go through MyNetworkCall, which asks getAPIB for the request and answers through
 * SuccessCallBack or ErrorCallBack.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.online_course;

import util.ApiRequestBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.LiveChat.LiveDRMActivity;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.OfflineData.eMedicozDownloadManager;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.fetch.request.RequestInfo;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.offlineData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.pelsalin.videocryptsdk.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

/**
 * Apart from context, the fields are filled by InitViews and setData, so both must run before any
 * click handler or download callback fires. fileMeta and isSmBulletin are replaced each time
 * setData binds a new item.
 */
public class AllContentsAdapterClickListener implements eMedicozDownloadManager.SavedOfflineVideoCallBack, MyNetworkCall.MyNetworkCallBack {
    private static final String TAG = "AllContentsAdapterClick";
    Context context;
    Curriculam.File_meta fileMeta;
    AllContentsAdapter.MyViewHolder myViewHolder;
    ProgressBar downloadprogessPB;
    ImageView iv_cover_image, downloadIV, deleteIV, iv_show;
    TextView tv_title,
            tv_venue, messageTV;
    View all_contents_view;
    AlertDialog alertDialog1;
    /**
     * The quality URL picked in the quality dialog. Only "video" items read it, in startDownload
     * and updateUIforDownloadedVideo. It stays empty until a quality is chosen.
     */
    String DownloadURL_VIDEO = "";
    /**
     * The viewType 2 subset kept by bindData. Only the SM bulletin download branch reads it, where
     * it builds record keys.
     */
    ArrayList<Curriculam.File_meta> file_metaArrayList = new ArrayList<>();
    offlineData offlinedata;
    ArrayList<offlineData> allSMbulletinDownloadedVideosList = new ArrayList<>();
    ArrayList<offlineData> deleteSMbulletinVideoslist = new ArrayList<>();
    Set<Object> set = new HashSet<>();
    /**
     * Set to this instance in InitViews and handed to the download manager, so progress for a
     * download started from this row reaches this row's views.
     */
    private eMedicozDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
    ImageView iv_lock, iv_locked, iv_lock2;
    MyNetworkCall networkCall;
    GifImageView live_gif;
    private SignUpResponse signUpResponse;
    /**
     * The link of the most recently tapped stream. getAPIB sends it as the "name" parameter, so it
     * must be assigned before NetworkAPICall is made.
     */
    String StreamLink;
    LinearLayout ll_play_download_item;
    /**
     * Chooses the storage table and namespace: "SM_Bulletin" when true, "Feeds" otherwise.
     */
    private boolean isSmBulletin;

    public AllContentsAdapterClickListener(Context context) {
        this.context = context;
    }

    /**
     * Looks up every view that setData and the handlers use, creates the network helper with this
     * instance as its callback, and reads the logged-in user from preferences once. It must run
     * before setData, which dereferences these views inside its try block.
     */
    public void InitViews(View itemView) {
        savedofflineListener = this;
        networkCall = new MyNetworkCall(this, context);
        downloadprogessPB = (ProgressBar) itemView.findViewById(R.id.downloadprogessPB);
        iv_cover_image = (ImageView) itemView.findViewById(R.id.iv_cover_image);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);
        all_contents_view = itemView.findViewById(R.id.all_contents_view);
        deleteIV = (ImageView) itemView.findViewById(R.id.deleteIV);
        downloadIV = (ImageView) itemView.findViewById(R.id.downloadIV);
        messageTV = (TextView) itemView.findViewById(R.id.messageTV);
        iv_lock = itemView.findViewById(R.id.iv_lock);
        iv_locked = itemView.findViewById(R.id.iv_locked);
        iv_lock2 = itemView.findViewById(R.id.iv_lock2);
        iv_show = itemView.findViewById(R.id.iv_show);
        live_gif = itemView.findViewById(R.id.live_gif);
        ll_play_download_item = itemView.findViewById(R.id.ll_play_download_item);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
    }


    /**
     * Starts a fresh list on each call, so items from earlier calls never pile up. Only entries
     * whose viewType is 2 are kept; for example, types [1, 2, 2] keep the last two.
     */
    public void bindData(ArrayList<Curriculam.File_meta> file_meta) {
        file_metaArrayList = new ArrayList<>();

        for (int i = 0; i < file_meta.size(); i++) {
            if (file_meta.get(i).getViewType() == 2) {
                file_metaArrayList.add(file_meta.get(i));
            }
        }
    }

    /**
     * Binds one item in a fixed order: lock badge, icon, texts, url_type default, then either the
     * live badge or the download state, and finally the click listeners. Any exception, for
     * example from a null isPurchased, is only logged. The row is then left partly bound, and
     * setOnClick may never run.
     */
    @SuppressLint("LongLogTag")
    public void setData(AllContentsAdapter.MyViewHolder myViewHolder, Curriculam.File_meta fileMeta, boolean isSmBulletin) {
        this.isSmBulletin = isSmBulletin;
        try {
            this.myViewHolder = myViewHolder;
            this.fileMeta = fileMeta;
            Log.d(TAG, "fileMeta_getUrl_type = " + fileMeta.getUrl_type());
            Log.d(TAG + "Is Purchased ", fileMeta.getIsPurchased());

            // Only the exact value "0", ignoring case, shows the lock. Any other value, including
            // empty, hides it.
            if (fileMeta.getIsPurchased().equalsIgnoreCase("0"))
                iv_lock2.setVisibility(View.VISIBLE);
            else
                iv_lock2.setVisibility(View.GONE);


            // Any file kind other than pdf or audio, videos included, gets the generic cover
            // image.
            if (fileMeta.getFile().equalsIgnoreCase("pdf")) {
                iv_cover_image.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_cover_image.setImageResource(R.drawable.pdf);
            } else if (fileMeta.getFile().equalsIgnoreCase("audio")) {
                iv_cover_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv_cover_image.setImageResource(R.drawable.audio_icon);
            } else {
                iv_cover_image.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_cover_image.setImageResource(R.drawable.sm_tv_1);
            }
            tv_title.setText(fileMeta.getTitle());
            tv_venue.setText(fileMeta.getDescription());

            String url_type = fileMeta.getUrl_type();
            // A pdf with an empty url_type gets "url" written into the model object itself. The
            // play handler then treats it as a non-token item, and the change stays on the item
            // for later binds.
            if (TextUtils.isEmpty(url_type)) {
                if (fileMeta.getFile().equalsIgnoreCase("pdf")) {
                    fileMeta.setUrl_type("url");
                }
            }


            // Token items are live streams. They only toggle the live badge and never look up
            // download state. Download state is checked only for non-token items whose is_download
            // is "1".
            if ("token".equals(fileMeta.getUrl_type())) {

                String live_status = fileMeta.getLive_status();
                if (live_status.equalsIgnoreCase("1")) {

                    live_gif.setVisibility(View.VISIBLE);
                } else {
                    live_gif.setVisibility(View.GONE);
                }

            }
            else if (fileMeta.getIs_download().equalsIgnoreCase("1")) {
                checkDownloadedData(isSmBulletin ? "SM_Bulletin" : "Feeds");
            }

            setOnClick();
        } catch (Exception e) {
            Log.d(TAG, "setData: " + e.getMessage());
        }

    }

    /**
     * Loads the stored record for this item from the given table. If the record has no
     * RequestInfo, it asks the fetch instance by download id. The status and progress are then
     * mapped to icons: 900 or 901 below 100 is in progress, 903 at 100 is finished, 902 below 100
     * is paused, and 904 below 100 is failed. Any other combination leaves the visibility of the
     * earlier views unchanged.
     */
    public void checkDownloadedData(String tableName) {

        offlinedata = eMedicozDownloadManager.getOfflineDataIds(fileMeta.getId(), tableName, context, fileMeta.getId());

        Log.d(TAG + "", "checkDownloadedData===========" + fileMeta.getId());


        Log.d("response121", ":checkDownloadedData:1");
        // Resets to the plain download image first, because the paused and failed branches below
        // swap in other images on the same view.
        downloadIV.setImageResource(R.drawable.download_download);
        if (offlinedata != null && offlinedata.getRequestInfo() == null) {
            Log.d("response121", ":checkDownloadedData:2");

            offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
        }
        if (offlinedata != null && offlinedata.getRequestInfo() != null) {
            Log.d("response121", ":checkDownloadedData:3");
            // Shows the bar for any progress below 100. The paused branch also sets its value.
            downloadprogessPB.setVisibility(offlinedata.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);
            if (offlinedata.getRequestInfo().getStatus() == 901 || (offlinedata.getRequestInfo().getStatus() == 900 && offlinedata.getRequestInfo().getProgress() < 100)) {
                Log.d("response121", ":checkDownloadedData:4");
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                // Registers this row with the manager, so later progress and completion come back
                // through updateprogressUI and updateUIforDownloadedVideo.
                eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlinedata.getDownloadid(), savedofflineListener, tableName);
            } else if (offlinedata.getRequestInfo().getStatus() == 903 && offlinedata.getRequestInfo().getProgress() == 100) {
                Log.d("response121", ":checkDownloadedData:5");
                messageTV.setText(R.string.downloaded_offline);
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                iv_show.setVisibility(View.VISIBLE);
            } else if (offlinedata.getRequestInfo().getStatus() == 902 && offlinedata.getRequestInfo().getProgress() < 100) {
                Log.d("response121", ":checkDownloadedData:6");
                downloadprogessPB.setVisibility(View.VISIBLE);
                downloadprogessPB.setProgress(offlinedata.getRequestInfo().getProgress());
                deleteIV.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.drawable.download_pause);
                messageTV.setText(R.string.download_pasued);
            } else if (offlinedata.getRequestInfo().getStatus() == 904 && offlinedata.getRequestInfo().getProgress() < 100) {
                Log.d("response121", ":checkDownloadedData:7");
                messageTV.setText(R.string.error_in_downloading);
                deleteIV.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.drawable.download_reload);
            }
            // RequestInfo is non-null inside this branch, so the message is always made visible
            // here.
            messageTV.setVisibility(offlinedata.getRequestInfo() != null ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Either there is no record or the fetch instance knows no request for it. In that
            // case the download button is offered only when isPurchased is exactly "1".
            Log.d("response121", ":checkDownloadedData:8");
            downloadIV.setImageResource(R.drawable.download_download);
           if(fileMeta.getIsPurchased().equals("1"))
            downloadIV.setVisibility(View.VISIBLE);
           else   downloadIV.setVisibility(View.GONE);

            downloadprogessPB.setVisibility(View.GONE);
            messageTV.setVisibility(View.INVISIBLE);
            deleteIV.setVisibility(View.GONE);

            iv_lock.setVisibility(View.GONE);
            iv_show.setVisibility(View.GONE);


        }
    }


    /**
     * Attaches the four listeners. Each one reads the fileMeta and isSmBulletin current at tap
     * time, not the values from when it was attached.
     */
    public void setOnClick() {

        downloadIV.setOnClickListener(view -> {
            // Videos need a quality first: the dialog stores the chosen URL and then calls
            // startDownload itself. Other kinds download their decrypted link directly.
            if (fileMeta.getFile().equalsIgnoreCase("video")) {
                CreateAlertDialogWithRadioButtonGroupLive(fileMeta);
            } else {
                // For SM bulletin items, collects stored records whose id contains "SM_Bulletin"
                // and builds one key per bound viewType 2 item. For example, user 7 and item 12
                // give "7_12_12_SM_Bulletin".
                if (isSmBulletin) {

                    ArrayList<offlineData> downloadedVideosList = eMedicozDownloadManager.getAllOfflineData(context);
                    if (downloadedVideosList != null) {
                        allSMbulletinDownloadedVideosList.clear();
                        for (int i = 0; i < downloadedVideosList.size(); i++) {
                            if (downloadedVideosList.get(i).getId().contains("SM_Bulletin")) {
                                allSMbulletinDownloadedVideosList.add(downloadedVideosList.get(i));
                            }
                        }
                        for (int i = 0; i < file_metaArrayList.size(); i++) {
                            set.add(getSignUpResponse().getId() + "_" + file_metaArrayList.get(i).getId() + "_" + file_metaArrayList.get(i).getId() + "_" + "SM_Bulletin");

                        }
                        deleteSMbulletinVideoslist.clear();
                        for (int i = 0; i < deleteSMbulletinVideoslist.size(); i++) {
                            eMedicozDownloadManager.removeOfflineData(deleteSMbulletinVideoslist.get(i).getId().split("_")[1], "SM_Bulletin", context, deleteSMbulletinVideoslist.get(i).getId().split("_")[1]);
                            Log.d(TAG, ":downloadidToDelete:  " + deleteSMbulletinVideoslist.get(i).getId());
                        }
                    }
                }
                startDownload(getIsSmBulletin() ? "SM_Bulletin" : "Feeds");
            }

        });
        // Delete always asks for confirmation first. The actual removal happens in the dialog's
        // Yes handler.
        deleteIV.setOnClickListener(view -> getdownloadcancelDialog(context, "Delete Download", "Are you sure you want to delete the download?", getIsSmBulletin() ? "SM_Bulletin" : "Feeds"));

        // Play routing depends on url_type. "token" means a live stream, "videocrypt_token" opens
        // the SDK player, and every other type tries the non-DRM player or offline content.
        ll_play_download_item.setOnClickListener(view -> {

            String url_type = fileMeta.getUrl_type();
            if ("token".equals(url_type)) {

                String live_status = fileMeta.getLive_status();
                // A live item that is not purchased does nothing on tap. Only a live status other
                // than "1" shows the not-live alert.
                if (live_status.equalsIgnoreCase("1")) {

                    String isPurchased = fileMeta.getIsPurchased();
                    if (isPurchased.equalsIgnoreCase("1")) {
                        if (getIsSmBulletin()) {

                            String lock_and_drm = fileMeta.getLock_and_drm();
                            // Any lock_and_drm other than "0" asks the server for a playable link,
                            // and SuccessCallBack opens the player. "0" launches LiveDRMActivity
                            // directly.
                            if (!lock_and_drm.equalsIgnoreCase("0")) {
                                networkCall.isVideoCrypt = false;
                                StreamLink = fileMeta.getLink();
                                networkCall.NetworkAPICall("https://api.coursehost.example/index.php/json_api/courses/course/on_request_create_video_link", true);
                            } else {
                                networkCall.isVideoCrypt = true;
                                StreamLink = fileMeta.getLink();
                                Log.d(TAG, "Link=====: " + StreamLink);

                                PreferencesHelper.getInstance().setValue("token", "");
                                PreferencesHelper.getInstance().setValue("video_id", "");

                                SignUpResponse response = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
                                String refreshedToken = "";
                                // Reuses the cached Firebase token as the device id. When the
                                // cache is empty, it fetches a token from FirebaseInstanceId and
                                // stores it for later launches.
                                if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getStringValue("firebase_token_id", ""))) {
                                    refreshedToken = PreferencesHelper.getInstance().getStringValue("firebase_token_id", "");
                                    Log.d(TAG, "onCreate: PreferencesHelper " + refreshedToken);
                                } else {
                                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                    PreferencesHelper.getInstance().setValue("firebase_token_id", refreshedToken);
                                    Log.d(TAG, "onCreate: FirebaseInstanceId " + refreshedToken);
                                }
                                // The SM bulletin launch also passes the item description, which
                                // the feeds launch below leaves out.
                                context.startActivity(new Intent(context, LiveDRMActivity.class).putExtra("data", StreamLink).putExtra("userID", response.getId()).putExtra("deviceID", refreshedToken).putExtra("id", fileMeta.getId()).putExtra("description", fileMeta.getDescription()));
                            }
                        } else {
                            String lock_and_drm = fileMeta.getLock_and_drm();
                            if (!lock_and_drm.equalsIgnoreCase("0")) {
                                networkCall.isVideoCrypt = false;
                                StreamLink = fileMeta.getLink();
                                networkCall.NetworkAPICall("https://api.coursehost.example/index.php/json_api/courses/course/on_request_create_video_link", true);
                            } else {
                                networkCall.isVideoCrypt = true;
                                StreamLink = fileMeta.getLink();
                                Log.d(TAG, "Link=====: " + StreamLink);

                                PreferencesHelper.getInstance().setValue("token", "");
                                PreferencesHelper.getInstance().setValue("video_id", "");

                                SignUpResponse response = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
                                String refreshedToken = "";
                                if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getStringValue("firebase_token_id", ""))) {
                                    refreshedToken = PreferencesHelper.getInstance().getStringValue("firebase_token_id", "");
                                    Log.d(TAG, "onCreate: PreferencesHelper " + refreshedToken);
                                } else {
                                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                    PreferencesHelper.getInstance().setValue("firebase_token_id", refreshedToken);
                                    Log.d(TAG, "onCreate: FirebaseInstanceId " + refreshedToken);
                                }
                                context.startActivity(new Intent(context, LiveDRMActivity.class).putExtra("data", StreamLink).putExtra("userID", response.getId()).putExtra("deviceID", refreshedToken).putExtra("id", fileMeta.getId()));
                            }
                        }
                    }
                } else {

                    // Shown for a token item whose live status is not "1".
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(fileMeta.getTitle() + " Video is not live.");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton("ok", (dialogInterface, i) -> dialogInterface.dismiss());
                    AlertDialog dialog = alertDialog.create();
                    dialog.setTitle(context.getString(R.string.app_name));
                    dialog.show();
                }

            } else if ("videocrypt_token".equals(url_type)) {
                // Launches the SDK's MainActivity with the raw link, the user id, the device
                // token, and the user's email and mobile from the stored login.
                networkCall.isVideoCrypt = true;
                PreferencesHelper.getInstance().setValue("token", "");
                PreferencesHelper.getInstance().setValue("video_id", "");
                StreamLink = fileMeta.getLink();
                SignUpResponse response = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
                String refreshedToken = "";
                if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getStringValue("firebase_token_id", ""))) {
                    refreshedToken = PreferencesHelper.getInstance().getStringValue("firebase_token_id", "");
                    Log.d(TAG, "onCreate: PreferencesHelper " + refreshedToken);
                } else {
                    refreshedToken = FirebaseInstanceId.getInstance().getToken();
                    PreferencesHelper.getInstance().setValue("firebase_token_id", refreshedToken);
                    Log.d(TAG, "onCreate: FirebaseInstanceId " + refreshedToken);
                }
                context.startActivity(new Intent(context, MainActivity.class).putExtra("data", StreamLink).putExtra("userID", response.getId()).putExtra("deviceID", refreshedToken).putExtra("user_name", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail()).putExtra("user_mobile", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getMobile()));
            } else {
                // is_drm_encrypted "2" with lock_and_drm "1" plays the decrypted link in the
                // non-DRM player for purchased items. Every other combination falls through to
                // showData, which opens a finished download.
                String is_drm_encrypted = fileMeta.getIs_drm_encrypted();
                if ("videocrypt_token".equals(url_type) && is_drm_encrypted.equalsIgnoreCase("0")) {
                    networkCall.isVideoCrypt = false;
                    PreferencesHelper.getInstance().setValue("user_id", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId());
                    String isPurchased = fileMeta.getIsPurchased();
                    if (isPurchased.equalsIgnoreCase("1")) {
                        String VIDEO = getLink(fileMeta);
                        Log.d(TAG, "NONDRM_VIDEO: " + VIDEO);
                        Helper.GoToVideoActivity_NONDRM(context, VIDEO);
                    } else {
                        // The cast requires the context to be an Activity; any other Context would
                        // throw ClassCastException here.
                        Helper.showLongToast((Activity) context, "Please purchase this course to view content.");
                    }
                } else if (is_drm_encrypted.equalsIgnoreCase("2")) {
                    String lock_and_drm = fileMeta.getLock_and_drm();
                    if (lock_and_drm.equalsIgnoreCase("1")) {
                        networkCall.isVideoCrypt = false;
                        PreferencesHelper.getInstance().setValue("user_id", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId());
                        String isPurchased = fileMeta.getIsPurchased();
                        if (isPurchased.equalsIgnoreCase("1")) {
                            String VIDEO = getLink(fileMeta);
                            Log.d(TAG, "NONDRM_VIDEO: " + VIDEO);
                            Helper.GoToVideoActivity_NONDRM(context, VIDEO);
                        } else {
                            Helper.showLongToast((Activity) context, "Please purchase this course to view content.");
                        }
                    } else {
                        showData(getIsSmBulletin() ? "SM_Bulletin" : "Feeds");
                    }
                } else {

                    showData(getIsSmBulletin() ? "SM_Bulletin" : "Feeds");
                }
            }

        });
        // The show icon opens already downloaded content without re-checking the url type.
        iv_show.setOnClickListener(view -> showData(getIsSmBulletin() ? "SM_Bulletin" : "Feeds"));

    }

    /**
     * The stored link is AES ciphertext. It is decrypted with a key held in code, and the plain
     * URL feeds non-video downloads, non-DRM playback and the records written when a download
     * finishes.
     */
    public String getLink(Curriculam.File_meta fileMeta) {
        String encrypted = fileMeta.getLink();
        String seckey = "1234567890123456";
        String str = AES.decrypt(encrypted, seckey);
        return str;
    }

    private static String lastDecodedSegment(String url) throws UnsupportedEncodingException {
        String[] parts = URLDecoder.decode(url, "UTF-8").split("/");
        return parts[parts.length - 1];
    }

    /**
     * Acts only on video, Normal Video, pdf and audio items; other kinds are ignored. With an
     * existing request, 900 or 901 only shows a toast, 902 resumes, 904 retries, and 903 does
     * nothing. Without a record, a new request is created, and a returned id of 0 counts as
     * failure.
     */
    private void startDownload(String namespace) {
        // 0 marks that no download was created. Both the exception path and a manager that refuses
        // the request leave it at 0.
        long downloadId = 0;
        if (fileMeta.getFile().equalsIgnoreCase("video") || fileMeta.getFile().equalsIgnoreCase("Normal Video") || fileMeta.getFile().equalsIgnoreCase("pdf") || fileMeta.getFile().equalsIgnoreCase("audio")) {
            offlineData offlinedata = null;
            Log.d("TAG", "getOfflineDataIds===========" + fileMeta.getId());
            offlinedata = eMedicozDownloadManager.getOfflineDataIds(fileMeta.getId(), namespace, context, fileMeta.getId());
            // Records may be stored without their RequestInfo, so it is looked up again from the
            // fetch instance before the status is read.
            if (offlinedata != null && offlinedata.getRequestInfo() == null) {

                offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
            }
            if (offlinedata != null && offlinedata.getRequestInfo() != null) {
                if (offlinedata.getRequestInfo().getStatus() == 901 || offlinedata.getRequestInfo().getStatus() == 900) {
                    Toast.makeText(context, fileMeta.getFile().equalsIgnoreCase("pdf") ? R.string.pdf_download_in_progress : R.string.video_download_in_progress, Toast.LENGTH_SHORT).show();
                } else if (offlinedata.getRequestInfo().getStatus() == 902) {
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    // Resume uses the RequestInfo id, while retry below uses the stored download
                    // id.
                    eMedicozDownloadManager.getFetchInstance().resume(offlinedata.getRequestInfo().getId());
                    eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlinedata.getDownloadid(), savedofflineListener, namespace);
                } else if (offlinedata.getRequestInfo().getStatus() == 904) {
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    eMedicozDownloadManager.getFetchInstance().retry(offlinedata.getDownloadid());
                    eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlinedata.getDownloadid(), savedofflineListener, namespace);
                }
            } else {
                // The row is switched to pending before the request is made, so the tap shows
                // feedback at once. The zero-id branch below undoes this if creation fails.
                if (offlinedata == null) {
                    messageTV.setVisibility(View.VISIBLE);
                    downloadprogessPB.setVisibility(View.VISIBLE);
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    messageTV.setText(R.string.download_pending);
                    try {
                        if (fileMeta.getFile().equalsIgnoreCase("video")) {
                            // For a video, the URL comes from the quality dialog. Normal Video,
                            // pdf and audio use the decrypted item link. In both cases the file
                            // name is the last decoded URL segment.
                            downloadId = eMedicozDownloadManager.getInstance().createNewDownloadRequest(context, fileMeta.getId(), DownloadURL_VIDEO, lastDecodedSegment(DownloadURL_VIDEO), namespace, fileMeta.getId(), true, isSmBulletin);
                        } else {
                            String link = getLink(fileMeta);
                            Log.d(TAG, "startDownload: " + link);
                            downloadId = eMedicozDownloadManager.getInstance().createNewDownloadRequest(context, fileMeta.getId(), link, lastDecodedSegment(link), namespace, fileMeta.getId(), true, isSmBulletin);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        downloadId = 0;
                    }
                    try {
                        if (fileMeta.getFile().equalsIgnoreCase("video")) {
                            Log.d(TAG, "startDownload: " + DownloadURL_VIDEO);
                            Log.d("TAG", "onClick: " + URLDecoder.decode(DownloadURL_VIDEO, "UTF-8").split("/")[DownloadURL_VIDEO.split("/").length - 1]);
                        } else {
                            String link = getLink(fileMeta);
                            Log.d(TAG, "startDownload: " + link);
                            Log.d("TAG", "onClick: " + URLDecoder.decode(link, "UTF-8").split("/")[link.split("/").length - 1]);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "onClick: " + downloadId);
                    Log.d("response121", "new DownloadID:" + "downloadidToDelete:" + downloadId);
                    // A valid id subscribes for updates and returns early. That skips the final
                    // step that hides the delete icon, so the icon stays available to cancel the
                    // new download.
                    if (downloadId != 0) {
                        eMedicozDownloadManager.getInstance().downloadProgressUpdate(downloadId, savedofflineListener, namespace);
                        return;
                    } else {
                        messageTV.setVisibility(View.INVISIBLE);
                        downloadprogessPB.setVisibility(View.GONE);
                        downloadIV.setVisibility(View.VISIBLE);
                    }
                } else if (offlinedata.getRequestInfo() != null) {
                    return;
                } else {
                    offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
                    if (offlinedata.getRequestInfo() != null) {
                        downloadIV.performClick();
                        return;
                    }

                    if (isSmBulletin) {

                        eMedicozDownloadManager.removeOfflineData(fileMeta.getId(), ("SM_Bulletin"), context, fileMeta.getId());
                    } else
                        eMedicozDownloadManager.removeOfflineData(fileMeta.getId(), "Feeds", context, fileMeta.getId());

                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.drawable.download_download);
                    iv_show.setVisibility(View.GONE);
                    downloadprogessPB.setVisibility(View.GONE);
                    downloadprogessPB.setProgress(0);
                    messageTV.setVisibility(View.INVISIBLE);
                }
                deleteIV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Yes removes the item's record from the given table and resets the row to its not-downloaded
     * look. No only dismisses.
     */
    public void getdownloadcancelDialog(Context ctx, String title, String message, String tableName) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
        builder1.setTitle(title).setMessage(message).setCancelable(true).setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            eMedicozDownloadManager.removeOfflineData(fileMeta.getId(), tableName, ctx, fileMeta.getId());
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.drawable.download_download);
            iv_show.setVisibility(View.GONE);
            downloadprogessPB.setVisibility(View.GONE);
            downloadprogessPB.setProgress(0);
            messageTV.setVisibility(View.INVISIBLE);
            deleteIV.setVisibility(View.GONE);
        }).setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        Dialog dialog = builder1.create();
        dialog.show();
        // The platform title view exists only once the dialog is shown, so this lookup must come
        // after show(). It finds the view by the framework's "alertTitle" id name to center the
        // title.
        int titleDividerId = ctx.getResources().getIdentifier("alertTitle", "id", "android");
        TextView titleDivider = (TextView) dialog.findViewById(titleDividerId);
        titleDivider.setGravity(Gravity.CENTER);
        TextView titleText = (TextView) dialog.findViewById(titleDividerId);
        titleText.setGravity(Gravity.CENTER);
    }

    /**
     * Called when a download finishes. It marks the row as available offline and stores a record
     * holding the link and the request id, so checkDownloadedData and showData can find the file
     * later. The link is picked the same way as in startDownload.
     */
    @Override
    public void updateUIforDownloadedVideo(RequestInfo requestInfo, long downloadidToDelete, String namespace) {
        downloadIV.setVisibility(View.GONE);
        deleteIV.setVisibility(View.VISIBLE);
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setText(R.string.downloaded_offline);
        iv_show.setVisibility(View.VISIBLE);
        if (fileMeta.getFile().equalsIgnoreCase("video")) {
            eMedicozDownloadManager.addOfflineDataIds1(fileMeta.getId(), DownloadURL_VIDEO, context, false, true, namespace, requestInfo.getId(), fileMeta.getId());
        } else {
            String link = getLink(fileMeta);
            eMedicozDownloadManager.addOfflineDataIds1(fileMeta.getId(), link, context, false, true, namespace, requestInfo.getId(), fileMeta.getId());
        }

        if (downloadprogessPB.getVisibility() != View.GONE) {
            downloadprogessPB.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the row for each progress event from the manager. Status 905 resets the row to
     * downloadable. Other codes only touch the message and bar, and the bar value is set after the
     * branch for every status.
     */
    @Override
    public void updateprogressUI(Integer progress, int downloadStatus, long etaInMilliSeconds) {
        messageTV.setVisibility(View.VISIBLE);
        downloadprogessPB.setVisibility(View.VISIBLE);
        // 900 queued, 901 downloading, 904 failed, 905 deleted
        if (downloadStatus == 900) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.download_pending);
        } else if (downloadStatus == 901) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            // A progress of 0 shows the pending text rather than "Downloading...0%".
            if (progress > 0)
                messageTV.setText("Downloading..." + progress + "%");
            else messageTV.setText(R.string.download_pending);
        } else if (downloadStatus == 905) {
            downloadprogessPB.setProgress(0);
            downloadprogessPB.setVisibility(View.GONE);
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.drawable.download_download);
            deleteIV.setVisibility(View.GONE);
            messageTV.setVisibility(View.INVISIBLE);
        } else if (downloadStatus == 904) {
            downloadIV.setImageResource(R.drawable.download_reload);
            downloadIV.setVisibility(View.VISIBLE);
            deleteIV.setVisibility(View.VISIBLE);
            messageTV.setText(R.string.error_in_downloading);
        }

        downloadprogessPB.setProgress(progress);
    }

    /**
     * Required by the callback interface; this row does nothing when encoding starts or finishes.
     */
    @Override
    public void onStartEncoding() {

    }

    @Override
    public void onEncodingFinished(File encryptionDirectory, File inputFile, String encryptedFileName) {

    }

    /**
     * Shows the message as a toast and ignores the url. SuccessCallBack also routes false-status
     * replies here with an empty url.
     */
    @Override
    public void ErrorCallBack(String message, String url) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the exact URL strings that getAPIB switches on, so the two must be kept
     * identical. A reply whose "status" is false or missing shows its "message" instead.
     */
    @Override
    public void SuccessCallBack(JSONObject responseObject, String url) {


        if (responseObject.optBoolean("status")) {
            switch (url) {
                case "https://api.videocrypt.com/getVideoDetailsDrm":
                    JSONObject data = responseObject.optJSONObject("data");

                    context.startActivity(new Intent(context, MainActivity.class).putExtra("user_name", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail()).putExtra("user_mobile", PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getMobile()));


                    break;
                // The server's data.link is what plays. The item's title, description and id
                // travel with it, along with StreamLink as the original link.
                case "https://api.coursehost.example/index.php/json_api/courses/course/on_request_create_video_link":
                    JSONObject jsonObject = responseObject.optJSONObject("data");
                    Helper.LiveVideoActivity(context, fileMeta.getTitle(), fileMeta.getDescription(), jsonObject.optString("link"), "stream", "1", fileMeta.getId(), StreamLink);
            }
        } else {

            ErrorCallBack(responseObject.optString("message"), "");
        }
    }

    /**
     * Starts from ApiRequestBuilder's base parameters for the URL and adds StreamLink as "name".
     * One URL is posted as a plain map; the other is built as an encrypted call, with key and
     * vector derived from AES.encryptionKey. Any other URL returns null.
     */
    @Override
    public Call<String> getAPIB(String url, ApiInterface eMedicozAPIB) {
        Call<String> ApiCall = null;
        HashMap<String, String> mapp = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.videocrypt.com/getVideoDetailsDrm":
                mapp.put("name", StreamLink);
                ApiCall = eMedicozAPIB.postData(url, new HashMap<String, Object>(mapp));
                break;
            case "https://api.coursehost.example/index.php/json_api/courses/course/on_request_create_video_link":
                mapp.put("name", StreamLink);
                ApiCall = ApiRequestBuilder.buildCall(mapp, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), eMedicozAPIB, url);
                break;
        }
        return ApiCall;
    }

    private boolean getIsSmBulletin() {
        return isSmBulletin;
    }

    private SignUpResponse getSignUpResponse() {
        return signUpResponse;
    }

    /**
     * Opens a completed download from the app's files directory, for example "<files
     * dir>/notes.pdf". It opens only when the record had no cached RequestInfo and the freshly
     * fetched one has status 903. Unpurchased videos and Normal Videos go to the last branch, and
     * other kinds without a finished download only log.
     */
    public void showData(String namespace) {
        offlineData offlinedata = null;
        if (fileMeta.getFile().equalsIgnoreCase("pdf")) {
            offlinedata = eMedicozDownloadManager.getOfflineDataIds(fileMeta.getId(), namespace, context, fileMeta.getId());
            if (offlinedata != null && offlinedata.getRequestInfo() == null) {

                offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
                if (offlinedata.getRequestInfo() != null) {
                    if (offlinedata.getRequestInfo().getStatus() == 903) {
                        if (fileMeta.getFile().equalsIgnoreCase("pdf")) {
                            String show_pdf = context.getFilesDir() + "/" + offlinedata.getLink();
                            Intent intent = new Intent(context, CourseActivity.class);
                            intent.putExtra("frag_type", "show_pdf");
                            intent.putExtra("title", fileMeta.getTitle());
                            intent.putExtra("show_pdf", show_pdf);
                            context.startActivity(intent);
                        }
                        Log.d("TAG", "onClick: " + context.getFilesDir() + "/" + offlinedata.getLink());
                    }
                }
            } else if (fileMeta.getFile().equalsIgnoreCase("pdf") && !fileMeta.getIsPurchased().equalsIgnoreCase("0")) {
                Toast.makeText(context, "Please download PDF by clicking on download icon for viewing", Toast.LENGTH_SHORT).show();
            }
        } else if (fileMeta.getFile().equalsIgnoreCase("video") && !fileMeta.getIsPurchased().equalsIgnoreCase("0")) {
            offlinedata = eMedicozDownloadManager.getOfflineDataIds(fileMeta.getId(), namespace, context, fileMeta.getId());
            if (offlinedata != null && offlinedata.getRequestInfo() == null) {

                offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
                if (offlinedata.getRequestInfo() != null) {
                    if (offlinedata.getRequestInfo().getStatus() == 903) {
                        if (fileMeta.getFile().equalsIgnoreCase("video")) {

                            Helper.GoToDownloadVideoActivity(fileMeta, context, context.getFilesDir() + "/" + offlinedata.getLink(), "stream");
                        }
                        Log.d("TAG", "onClick: " + context.getFilesDir() + "/" + offlinedata.getLink());
                    }
                }
            }
        } else if (fileMeta.getFile().equalsIgnoreCase("Normal Video") && !fileMeta.getIsPurchased().equalsIgnoreCase("0")) {
            offlinedata = eMedicozDownloadManager.getOfflineDataIds(fileMeta.getId(), namespace, context, fileMeta.getId());
            if (offlinedata != null && offlinedata.getRequestInfo() == null) {

                offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
                if (offlinedata.getRequestInfo() != null) {
                    if (offlinedata.getRequestInfo().getStatus() == 903) {
                        if (fileMeta.getFile().equalsIgnoreCase("Normal Video")) {
                            Helper.GoToVideoActivity(context, context.getFilesDir() + "/" + offlinedata.getLink(), "stream", offlinedata.isIslatest());
                        }
                        Log.d("TAG", "onClick: " + context.getFilesDir() + "/" + offlinedata.getLink());
                    }
                }
            } else if (fileMeta.getFile().equalsIgnoreCase("Normal Video")) {
                Toast.makeText(context, "Please download Video by clicking on download icon for viewing", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Covers audio and every other kind. Only audio launches a player, and that player can
            // throw security or IO errors, which are printed.
            offlinedata = eMedicozDownloadManager.getOfflineDataIds(fileMeta.getId(), namespace, context, fileMeta.getId());
            if (offlinedata != null && offlinedata.getRequestInfo() == null) {

                offlinedata.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata.getDownloadid()));
                if (offlinedata.getRequestInfo() != null) {
                    if (offlinedata.getRequestInfo().getStatus() == 903) {
                        if (fileMeta.getFile().equalsIgnoreCase("audio")) {
                            try {
                                Helper.GoToAudioActivity(context, fileMeta.getTitle(), context.getFilesDir() + "/" + offlinedata.getLink(), offlinedata.isIslatest());
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("TAG", "onClick: " + context.getFilesDir() + "/" + offlinedata.getLink());
                    }
                }
            } else if (fileMeta.getFile().equalsIgnoreCase("audio")) {
                Toast.makeText(context, "Please download Audio by clicking on download icon for viewing", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Lists the titles of the item's download URLs, with nothing preselected (-1). Picking index i
     * stores that entry's URL, starts the download and closes the dialog. For example, with
     * ["360p", "720p"], picking 1 downloads the second URL.
     */
    public void CreateAlertDialogWithRadioButtonGroupLive(Curriculam.File_meta fileMeta) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Download Quality :-");

        final ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < fileMeta.getDownload_url().size(); i++) {
            arrayList.add(fileMeta.getDownload_url().get(i).getTitle());
        }

        final CharSequence[] items = arrayList.toArray(new CharSequence[arrayList.size()]);

        int checkedItem = -1;

        // The selection handler closes the dialog through alertDialog1. That field is assigned
        // before show(), so it is set by the time the user can pick an item.
        builder.setSingleChoiceItems(items, checkedItem, (dialog, which) -> {
            DownloadURL_VIDEO = fileMeta.getDownload_url().get(which).getUrl();
            String DownloadURLVIDEOBitrate = fileMeta.getDownload_url().get(which).getTitle();
            Log.d("DownloadURL_VIDEO", DownloadURL_VIDEO);
            Log.d("DownloadURLVIDEOBitrate", DownloadURLVIDEOBitrate);

            startDownload(getIsSmBulletin() ? "SM_Bulletin" : "Feeds");
            alertDialog1.dismiss();
        });

        alertDialog1 = builder.create();

        alertDialog1.show();
    }
}
