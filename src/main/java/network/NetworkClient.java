package network;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import org.json.JSONObject;

import java.util.HashMap;

import app.player.PlayerHelper;
import app.player.PlayerInitListener;
import retrofit2.Call;

/**
 * Fetches the stream behind a live or VideoCrypt token from the app's backend (the VideoCrypt
 * service, through MyNetworkCall) and hands it to the player screen: the reply's data.link is the
 * stream, and data.license_url, when given, the Widevine licence server its DRM session manager
 * asks. The player screen must be a PlayerInitListener.
 */
public class NetworkClient {
    public static final String API_VIDEO_DETAILS = "https://api.videocrypt.com/getVideoDetailsDrm";
    public static NetworkClient instance;
    private final Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    public MyNetworkCall createNetworkCall(Context activity, String token, String userId, String deviceId) {
        MyNetworkCall networkCall = new MyNetworkCall(new MyNetworkCall.MyNetworkCallBack() {
            @Override
            public void SuccessCallBack(JSONObject response, String api) {
                JSONObject data = response.optJSONObject("data");
                String link = data == null ? "" : data.optString("link");
                String licenseUrl = data == null ? "" : data.optString("license_url");
                PlayerHelper.drmSessionManager = licenseUrl.isEmpty() ? DrmSessionManager.DRM_UNSUPPORTED
                        : new DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .build(new HttpMediaDrmCallback(licenseUrl,
                                new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "ExoPlayerDemo"))));
                if (link.isEmpty()) {
                    ErrorCallBack(response.optString("message", "No stream for this video"), api);
                } else if (!((Activity) activity).isFinishing()) {
                    ((PlayerInitListener) activity).initializePlayer(link);
                }
            }

            @Override
            public void ErrorCallBack(String message, String api) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Call<String> getAPIB(String api, ApiInterface apiInterface) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", token);
                params.put("user_id", userId);
                params.put("device_id", deviceId);
                return apiInterface.postData(api, params);
            }
        }, activity, true);
        networkCall.NetworkAPICall(API_VIDEO_DETAILS, true);
        return networkCall;
    }
}
