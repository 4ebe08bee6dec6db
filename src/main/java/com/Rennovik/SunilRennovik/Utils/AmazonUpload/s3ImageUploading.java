package com.Rennovik.SunilRennovik.Utils.AmazonUpload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.Rennovik.SunilRennovik.Utils.ApplicationClass;
import com.Rennovik.SunilRennovik.module.login.model.MediaFile;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Uploads images and files to the app's backend: one multipart POST per file to "upload" on the
 * API host (form fields "folder" and "file"). The reply is the app's JSON shape; data.file is the
 * stored file's URL. Runs off the main thread; the uploaded files go to the callback.
 */
public class s3ImageUploading extends AsyncTask<ArrayList<MediaFile>, Void, ArrayList<MediaFile>> {

    private static final String TAG = "s3ImageUploading";
    private static final String UPLOAD_PATH = "upload";

    private final String folder;
    private final Activity activity;
    private final AmazonCallBack callBack;
    private final ProgressBar progressBar;

    public s3ImageUploading(String folder, Activity activity, AmazonCallBack callBack, ProgressBar progressBar) {
        this.folder = folder;
        this.activity = activity;
        this.callBack = callBack;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @SafeVarargs
    @Override
    protected final ArrayList<MediaFile> doInBackground(ArrayList<MediaFile>... lists) {
        ArrayList<MediaFile> uploaded = new ArrayList<>();
        Retrofit retrofit = ApplicationClass.getRetrofitInstance();
        HttpUrl url = retrofit.baseUrl().resolve(UPLOAD_PATH);
        for (MediaFile mediaFile : lists[0]) {
            try {
                RequestBody body;
                String name;
                // a document (its file path set) is uploaded itself; its image is only its icon
                if (mediaFile.getImage() != null && mediaFile.getFile() == null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    mediaFile.getImage().compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                    body = RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray());
                    name = System.currentTimeMillis() + ".jpg";
                } else {
                    File file = new File(mediaFile.getFile());
                    body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    name = mediaFile.getFile_name() != null ? mediaFile.getFile_name() : file.getName();
                }
                MultipartBody multipart = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("folder", folder)
                        .addFormDataPart("file", name, body)
                        .build();
                Call call = retrofit.callFactory().newCall(new Request.Builder().url(url).post(multipart).build());
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        Log.d(TAG, "upload failed: " + response.code());
                        continue;
                    }
                    JSONObject reply = new JSONObject(response.body().string());
                    JSONObject data = reply.optJSONObject("data");
                    String fileUrl = data == null ? "" : data.optString("file");
                    if (!fileUrl.isEmpty()) {
                        mediaFile.setFile(fileUrl);
                        mediaFile.setFile_name(name);
                        uploaded.add(mediaFile);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "upload failed", e);
            }
        }
        return uploaded;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaFile> uploaded) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (activity != null && !activity.isFinishing()) {
            callBack.onS3UploadData(uploaded);
        }
    }
}
