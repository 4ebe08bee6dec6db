/*
 * Tracks offline downloads as a list of offlineData records kept in Helper's storage under
 * "offline_downloadedids", and runs the downloads through one Fetch instance held in a static
 * field. Each record's id joins the stored login user's id, a course id, a name and a type with
 * underscores, and every lookup or removal rebuilds that string from the current LOGIN_USER.
 * createNewDownloadRequest enqueues a Request, checks free space and stores the record;
 * downloadProgressUpdate then attaches a listener that forwards progress for that one download id.
 * Each change loads the whole list, edits it in memory and writes the whole list back.
 */
package com.Rennovik.SunilRennovik.Utils.OfflineData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.Utils.ApplicationClass;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.fetch.Fetch;
import com.Rennovik.SunilRennovik.fetch.listener.FetchListener;
import com.Rennovik.SunilRennovik.fetch.request.Request;
import com.Rennovik.SunilRennovik.fetch.request.RequestInfo;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.offlineData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class eMedicozDownloadManager {
    /**
     * Shared by all callers; getFetchInstance replaces it whenever it is null or no longer valid.
     */
    public static Fetch fetch;
    public static eMedicozDownloadManager eMedicozdownloadmanager;
    private static final String TAG = "eMedicozDownloadManager";
    File outFile,inFile;
    private Context context;
    String key="";
    String filename;
    public static boolean isCalled = false;
    /**
     * Reloaded from preferences at the start of each static method, so it reflects whichever user
     * is logged in at that call.
     */
    private static SignUpResponse signUpResponse;
    /**
     * Last request built by createNewDownloadRequest; each call overwrites it.
     */
    Request request;

    /**
     * The static fetch is set here when the first manager is created, and renewed by
     * getFetchInstance while it is null or invalid.
     */
    public static eMedicozDownloadManager getInstance () {
        if (eMedicozdownloadmanager == null) {
            fetch = getFetchInstance();
            eMedicozdownloadmanager = new eMedicozDownloadManager();
            // it pauses the downloads when the app is removed from the recent tasks
            ApplicationClass.getAppContext().startService(new Intent(ApplicationClass.getAppContext(), OnClearFromRecentService.class));
        }
        return eMedicozdownloadmanager;
    }

    /**
     * Upserts by composite id: with userId 12, usercourseid 7, merge "abc" and courseType "video",
     * the id is 12_7_abc_video. A matching record only gets a fresh RequestInfo from Fetch for
     * downloadId and keeps its other fields; otherwise a new record is appended. Requires a stored
     * LOGIN_USER, because its id is part of every key.
     */
    public static void addOfflineDataIds(String merge, String filename, Context applicationClass,boolean isSubtitlefile, boolean isResumable,String courseType, long downloadId, String usercourseid,boolean isVScon) {
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        boolean offlinedatafound = false;
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(applicationClass).getRecordObject("offline_downloadedids") != null)
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(applicationClass).getRecordObject("offline_downloadedids");
        for ( offlineData offlinedata : offlineVideoIds){
            if (offlinedata.getId().equalsIgnoreCase(signUpResponse.getId()+"_"+usercourseid+"_"+merge+"_"+courseType) && offlinedata.getType().equalsIgnoreCase(courseType)) {
                offlinedata.setRequestInfo(getFetchInstance().get(downloadId));
                offlinedatafound = true;
                break;
            }
        }
        if (!offlinedatafound) {
            offlineVideoIds.add(new offlineData(signUpResponse.getId()+ "_"+usercourseid+"_" + merge + "_"+courseType, filename,
                    isSubtitlefile,isResumable,courseType, downloadId,isVScon));
        }

        // The full list is written back on both paths, so a refreshed RequestInfo is stored as
        // well.
        Helper.getStorageInstance(applicationClass).addRecordStore("offline_downloadedids", offlineVideoIds);

    }
    /**
     * The same upsert as addOfflineDataIds, but new records are built with the six-argument
     * offlineData constructor, which takes no isVScon flag.
     */
    public static void addOfflineDataIds1(String merge, String filename, Context applicationClass,boolean isSubtitlefile, boolean isResumable,String courseType, long downloadId, String usercourseid) {
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        boolean offlinedatafound = false;
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(applicationClass).getRecordObject("offline_downloadedids") != null)
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(applicationClass).getRecordObject("offline_downloadedids");
        for ( offlineData offlinedata : offlineVideoIds){
            if (offlinedata.getId().equalsIgnoreCase(signUpResponse.getId()+"_"+usercourseid+"_"+merge+"_"+courseType) && offlinedata.getType().equalsIgnoreCase(courseType)) {
                offlinedata.setRequestInfo(getFetchInstance().get(downloadId));
                offlinedatafound = true;
                break;
            }
        }
        if (!offlinedatafound) {
            offlineVideoIds.add(new offlineData(signUpResponse.getId()+ "_"+usercourseid+"_" + merge + "_"+courseType, filename,
                    isSubtitlefile,isResumable,courseType, downloadId));
        }

        Helper.getStorageInstance(applicationClass).addRecordStore("offline_downloadedids", offlineVideoIds);

    }

    /**
     * Returns null, not an empty list, when nothing has been stored, so callers must check for
     * null apart from an empty result.
     */
    public static ArrayList<offlineData> getAllOfflineData(Context applicationClass) {
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(applicationClass).getRecordObject("offline_downloadedids") != null){
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(applicationClass).getRecordObject("offline_downloadedids");
        }else {
            return null;
        }
        return offlineVideoIds;
    }

    /**
     * A replacement instance is stored in fetch while it is null or invalid, so later calls
     * share the same Fetch and its listeners.
     */
    public static Fetch getFetchInstance() {
        // The isValid check swaps out an instance that is no longer usable, so callers never have
        // to reset the field themselves.
        if (eMedicozDownloadManager.fetch == null || !fetch.isValid()) {
            fetch = Fetch.newInstance(ApplicationClass.getAppContext());
        }
        return eMedicozDownloadManager.fetch;
    }





    /**
     * Rebuilds the id as userId_courseid_file_name_type, the same order addOfflineDataIds uses
     * with merge in the file_name slot, and checks the record's own type field as well; both
     * comparisons ignore case. Returns null when no user is logged in, nothing is stored or no
     * record matches.
     */
    public static offlineData getOfflineDataIds(String file_name, String type,  Context context, String courseid) {
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        Log.d("response121","signUpResponse:"+new Gson().toJson(signUpResponse));
        if (signUpResponse != null) {
            ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
            if (Helper.getStorageInstance(context).getRecordObject("offline_downloadedids") != null) {
                offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(context).getRecordObject("offline_downloadedids");
                Log.d("response121","offlineVideoIds:"+new Gson().toJson(offlineVideoIds));
                for (offlineData offlinedata : offlineVideoIds) {
                    Log.d("", "offlinedata.getId()============: "+signUpResponse.getId()+"_"+courseid+"_"+file_name+"_"+type);
                    if (offlinedata.getId().equalsIgnoreCase(signUpResponse.getId()+"_"+courseid+"_"+file_name+"_"+type) && offlinedata.getType().equalsIgnoreCase(type)) {
                        Log.d("response121","offlinedata:"+new Gson().toJson(offlinedata));

                        return offlinedata;
                    }
                }
            } else {
                Log.d("response121","else:"+"offlineVideoIds:");
                return null;
            }
        }
        Log.d("response121","final:"+"offlineVideoIds:");

        return null;
    }

    /**
     * Here the id is built as userId_merge_file_name_type. A record without a cached RequestInfo
     * asks Fetch for one by download id; the download is removed from Fetch only if Fetch still
     * knows it, and the record is dropped either way.
     */
    public static void removeOfflineData(String file_name, String type,Context context, String merge) {
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        Log.d(TAG, "removeOfflineData: "+signUpResponse.getId()+"_"+merge+"_"+file_name+"_"+type);
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(context).getRecordObject("offline_downloadedids") != null) {
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(context).getRecordObject("offline_downloadedids");
            int size = offlineVideoIds.size();
            for (int i = 0; i < size; i++) {
                offlineData offlinedata = offlineVideoIds.get(i);
                if (offlinedata.getId().equalsIgnoreCase(signUpResponse.getId()+"_"+merge+"_"+file_name+"_"+type) && offlinedata.getType().equalsIgnoreCase(type)) {
                    if (offlinedata.getRequestInfo() == null) {
                        offlinedata.setRequestInfo(getFetchInstance().get(offlinedata.getDownloadid()));
                    }
                    if (offlinedata.getRequestInfo() != null)
                        getFetchInstance().remove(offlinedata.getDownloadid());
                    // The break right after the removal matters: the cached size and the index i
                    // would otherwise step past the end of the shortened list.
                    offlineVideoIds.remove(offlinedata);
                    break;
                }
            }
        }

        // Runs even when nothing was stored, and then writes an empty list.
        Helper.getStorageInstance(context).addRecordStore("offline_downloadedids", offlineVideoIds);
    }

    /**
     * Matches on the second underscore-separated part of the id: "12_7_abc_video".split("_") gives
     * [12, 7, abc, video], so part 1, the course id 7, is compared with merge. Only the first
     * matching record is removed, and the result tells whether one was.
     */
    public static boolean removeOfflineDataByCourse(String merge, Activity context) {
        boolean found = false;
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(context).getRecordObject("offline_downloadedids") != null) {
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(context).getRecordObject("offline_downloadedids");
            for (offlineData offlinedata : offlineVideoIds) {
                if (offlinedata.getId().split("_")[1].equalsIgnoreCase(merge) ) {
                    if (offlinedata.getRequestInfo() == null) {
                        offlinedata.setRequestInfo(getFetchInstance().get(offlinedata.getDownloadid()));
                    }
                    if (offlinedata.getRequestInfo() != null)
                        getFetchInstance().remove(offlinedata.getDownloadid());
                    // Leaving the for-each loop right after removing from the list it iterates
                    // avoids a ConcurrentModificationException on the next step.
                    offlineVideoIds.remove(offlinedata);
                    found = true;
                    break;
                }
            }
        }

        Helper.getStorageInstance(context).addRecordStore("offline_downloadedids", offlineVideoIds);
        return found;
    }

    /**
     * Removes only the first record whose type matches, ignoring case, together with its Fetch
     * download when Fetch still has it.
     */
    public static void removeOfflineDataByType(String type, Activity context) {
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(context).getRecordObject("offline_downloadedids") != null) {
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(context).getRecordObject("offline_downloadedids");
            int size = offlineVideoIds.size();
            for (int i = 0; i < size; i++) {
                offlineData offlinedata = offlineVideoIds.get(i);
                if (offlinedata.getType().equalsIgnoreCase(type)) {
                    if (offlinedata.getRequestInfo() == null) {
                        offlinedata.setRequestInfo(getFetchInstance().get(offlinedata.getDownloadid()));
                    }
                    if (offlinedata.getRequestInfo() != null)
                        getFetchInstance().remove(offlinedata.getDownloadid());
                    offlineVideoIds.remove(offlinedata);
                    break;
                }
            }
        }
        Helper.getStorageInstance(context).addRecordStore("offline_downloadedids", offlineVideoIds);
    }

    /**
     * A read-only form of the course match in removeOfflineDataByCourse; the list is not written
     * back.
     */
    public static boolean getOfflineDataStatusByCourse(String merge, Activity context) {
        boolean found= false;
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        ArrayList<offlineData> offlineVideoIds = new ArrayList<>();
        if (Helper.getStorageInstance(context).getRecordObject("offline_downloadedids") != null)   {
            offlineVideoIds = (ArrayList<offlineData>) Helper.getStorageInstance(context).getRecordObject("offline_downloadedids");
            for (offlineData offlinedata : offlineVideoIds) {
                if (offlinedata.getId().split("_")[1].equalsIgnoreCase(merge)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }


    /**
     * Returns the Fetch download id on success and 0 when the enqueue fails or space is short, so
     * callers treat 0 as not started. The request keeps its file under the app's internal files
     * directory.
     */
    public long createNewDownloadRequest(Context context, String merge, String filename1, String filename2, String type, String usercourseid, boolean isSubtitlefile, boolean isResumable) {
        this.context = context;
        request = new Request(filename1, context.getFilesDir().toString(), filename2);
        // videos and audio are kept encrypted (Encrypter), read back by the offline players
        String mimeType = URLConnection.guessContentTypeFromName(filename2);
        request.setEncrypted(isVideoFile(filename2) || (mimeType != null && mimeType.startsWith("audio")));
        long downloadId = getFetchInstance().enqueue(request);
        Log.d("TAG", "createNewDownloadRequest: Download Id ---> "+downloadId);
        RequestInfo requestInfo = getFetchInstance().get(downloadId);
        // A -1 from enqueue or a missing RequestInfo means Fetch did not take the request. The
        // shared Fetch is then released, and removeOfflineData runs with merge as both name parts
        // and type Feeds when isResumable is set, SM_Bulletin otherwise.
        if (downloadId == -1 || requestInfo == null) {
            if (fetch!=null)
                fetch.release();
            removeOfflineData(merge, isResumable ? "Feeds":"SM_Bulletin",this.context,merge);
            return 0;
        } else {
            // Needs free internal space above twice the reported file size: with 500 MB free, a
            // 200 MB file passes (500 - 400 > 0) and a 300 MB file fails (500 - 600 < 0). The
            // record is stored only after this check passes; on failure the queued download is
            // removed from Fetch.
            if (Helper.getAvailableInternalMemorySize() - (requestInfo.getFileSize()*2) > 0) {
                addOfflineDataIds(merge, filename2, context,true,false, type, downloadId,usercourseid,isSubtitlefile);
                return downloadId;

            } else {
                getFetchInstance().remove(downloadId);
                Toast.makeText(context, "InSufficient Storage space", Toast.LENGTH_SHORT).show();
                return 0;
            }
        }
    }

    /**
     * downloadProgressUpdate calls only updateprogressUI and updateUIforDownloadedVideo, and
     * passes the Fetch status code and id through unchanged.
     */
    public interface SavedOfflineVideoCallBack {
        void updateUIforDownloadedVideo(RequestInfo requestInfo, long id,String key);
        void updateprogressUI(Integer progress, int status, long id);
        void onStartEncoding();
        void onEncodingFinished(File outFileAudioTemp, File outFileVideoTemp, String key);
    }


    /**
     * Fetch reports every download to each listener, so updates are filtered by downloadid. The
     * listener goes on whatever instance getFetchInstance returns at this moment, and comes off
     * once its download is done or removed.
     */
    public void downloadProgressUpdate(final long downloadid, final SavedOfflineVideoCallBack savedofflineListener, String key) {
        FetchListener fetchListener = new FetchListener() {
            @Override
            public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
                Log.d("onUpdate","progress: "+progress+" status: "+status+" id: "+id);
                // status codes as reported by Fetch; 903 marks a finished download
                if ((downloadid == id && status == 901) || (downloadid == id && status == 900)
                        || (downloadid == id && status == 905) || (downloadid == id && status == 904)) {
                    savedofflineListener.updateprogressUI(progress,status,id);
                } else if (downloadid == id && status == 903) {
                    Log.d("STATUS_DONE","STATUS_DONE: ");
                    getFetchInstance().get(downloadid);
                    // The RequestInfo is read again at completion so the callback gets the
                    // finished download's record; key is passed back as given.
                    savedofflineListener.updateUIforDownloadedVideo(getFetchInstance().get(downloadid),id,key);
                    Log.d("onUpdate","updateUIforDownloadedVideo: "+progress+" status: "+status+" id: "+id);
                }
                // Checked after the callbacks, so the final update is delivered before the
                // listener detaches; removing it inside onUpdate stops finished downloads from
                // keeping listeners attached.
                if (downloadid == id && (status == 903 || status == 905)) {
                    getFetchInstance().removeFetchListener(this);
                }
            }
        };
        getFetchInstance().addFetchListener(fetchListener);
    }
    /**
     * Decides by the file-name extension alone, through URLConnection's MIME table: "lecture.mp4"
     * gives video/mp4 and true, while a name with no known extension gives null and false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }
}
