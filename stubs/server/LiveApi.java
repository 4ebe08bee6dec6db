// Stand-in for the app's backend (stubs/server/): the streams behind live and VideoCrypt tokens.
// on_request_create_video_link answers the app's backend protocol; getVideoDetailsDrm stands in
// for the VideoCrypt service (its own key, Utils.AES.encryptionKeyVideoCrypt); /license stands in
// for the Widevine licence server, which grants no licence here.
package server;

import com.Rennovik.SunilRennovik.Utils.AES;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import static server.BackendServer.API;
import static server.BackendServer.reply;

final class LiveApi {
    private final Store store;

    LiveApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(API + "/courses/course/on_request_create_video_link", this::videoLink);
        server.route("/getVideoDetailsDrm", this::videoDetails);
        server.route("/license", r -> new BackendServer.Raw(403, "text/plain",
                "No licence for this device".getBytes(StandardCharsets.UTF_8)));
    }

    /** The stream of a token (seed "streams"), for a signed-in user. */
    private Object videoLink(BackendServer.Request r) throws JSONException {
        String userId = store.sessionUser(r.jwt);
        if (userId == null || userId.isEmpty()) return BackendServer.sessionExpired("Please log in again");
        JSONObject stream = store.seedRow("streams", "token", r.param("name"));
        if (stream == null) return reply(false, "This class is not live now", null);
        return reply(true, "Stream", new JSONObject().put("link", r.base + "/files/" + stream.getString("link")));
    }

    /** VideoCrypt: the stream of a token for a known user, and its licence server when protected. */
    private Object videoDetails(BackendServer.Request r) throws JSONException {
        JSONObject reply;
        JSONObject stream = store.seedRow("streams", "token", r.param("name"));
        if (store.userById(r.param("user_id")) == null) {
            reply = reply(false, "Unknown user", null);
        } else if (stream == null) {
            reply = reply(false, "No stream for this video", null);
        } else {
            JSONObject data = new JSONObject().put("link", r.base + "/files/" + stream.getString("link"));
            if ("1".equals(stream.optString("drm"))) {
                data.put("license_url", r.base + "/license").put("cid", stream.getString("token"));
            }
            reply = reply(true, "Video details", data);
        }
        byte[] sealed = AES.encrypt(AES.generatekey(AES.encryptionKeyVideoCrypt), AES.generateVector(AES.encryptionKeyVideoCrypt),
                reply.toString()).replace("\n", "").getBytes(StandardCharsets.UTF_8);
        return new BackendServer.Raw(200, "text/plain; charset=utf-8", sealed);
    }
}
