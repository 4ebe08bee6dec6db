package network;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.welmelix.widevinelibrary.WelmelixDrmException;
import com.welmelix.widevinelibrary.WelmelixWVMSDK;
import com.welmelix.widevinelibrary.WelmelixWVMSDKFactory;

import org.json.JSONObject;

import java.util.HashMap;

import app.player.PlayerHelper;
import app.player.PlayerInitListener;
import retrofit2.Call;

/**
 * Fetches the stream behind a live or VideoCrypt token from the app's backend (the VideoCrypt
 * service, through MyNetworkCall) and hands it to the player screen: the reply's data.link is the
 * stream, and data.license_url, when given, the Widevine licence server that the session manager
 * of the Widevine library (com.welmelix.widevinelibrary) asks; where the library refuses (no
 * Widevine on the device, no licence), no player is built. The player screen must be a
 * PlayerInitListener.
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
                PlayerHelper.drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                if (!licenseUrl.isEmpty() && !link.isEmpty()) {
                    // protected streams take their session manager from the Widevine library
                    try {
                        WelmelixWVMSDK widevine = WelmelixWVMSDKFactory.getInstance(context);
                        if (!widevine.isInitialized()) {
                            widevine.init(context, new Handler(Looper.getMainLooper()), data.optString("site_id"), data.optString("site_key"));
                        }
                        PlayerHelper.drmSessionManager = widevine.createDrmSessionManager(C.WIDEVINE_UUID, licenseUrl,
                                Uri.parse(link), userId, data.optString("cid"), data.optString("oid"), false);
                    } catch (WelmelixDrmException e) {
                        ErrorCallBack(e.getMessage(), api);
                        return;
                    }
                }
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
                params.put("device_id", deviceId == null ? "" : deviceId);
                return apiInterface.postData(api, params);
            }
        }, activity, true);
        networkCall.NetworkAPICall(API_VIDEO_DETAILS, true);
        return networkCall;
    }
}
