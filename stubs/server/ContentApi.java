// Stand-in for the app's backend (stubs/server/): the lists and pages the app reads from the seed
// (countries, states, cities, pages, app version, home banners), and the file store that stands in
// for S3 (Utils.AmazonUpload posts files to /upload; they are served back under /files/).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendServer.API;
import static server.BackendServer.reply;

final class ContentApi {
    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(API + "/Country/countries", r -> list("countries", null, null, "No countries found"));
        server.route(API + "/Country/states", r -> list("states", "country_id", r.param("country_id"), "No states found for this country"));
        server.route(API + "/Country/cities", r -> list("cities", "state_id", r.param("state_id"), "No cities found for this state"));
        server.route(API + "/Pages/terms_n_conditions", r -> reply(true, "Pages", store.seed().getJSONObject("pages")));
        server.route("/index.php/web_panel/pages/terms_and_condition", r -> new BackendServer.Raw(200, "text/html; charset=utf-8",
                store.seed().getJSONObject("pages").optString("terms").getBytes(StandardCharsets.UTF_8)));
        server.route(API + "/version/version/get_version", r -> reply(true, "Version", store.seed().getJSONObject("version")));
        server.route(API + "/home/Home/home_images", this::homeImages);
        server.route("/upload", this::upload);
        server.route("/files/", this::file);
    }

    /** The seed rows of name whose field equals value (all rows when field is null). */
    private JSONObject list(String name, String field, String value, String emptyMessage) throws JSONException {
        JSONArray rows = store.seedList(name);
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (field == null || rows.getJSONObject(i).optString(field).equals(value)) data.put(rows.getJSONObject(i));
        }
        return data.length() == 0 ? reply(false, emptyMessage, null) : reply(true, "Data found", data);
    }

    /** HomeFragment: data [{imageLink}], and the GST rate beside status. */
    private JSONObject homeImages(BackendServer.Request r) throws JSONException {
        JSONArray banners = store.seedList("home_images");
        JSONArray data = new JSONArray();
        for (int i = 0; i < banners.length(); i++) {
            data.put(new JSONObject().put("imageLink", r.base + "/files/" + banners.getJSONObject(i).getString("image")));
        }
        return reply(true, data.length() == 0 ? "No banners" : "Home images", data).put("gst", store.setting("gst"));
    }

    /**
     * multipart/form-data with a text field "folder" (the S3 folder the app names, e.g.
     * /profileuploads/user_images) and a file field "file". Replies plain JSON
     * {"status": true, "message", "data": {"file"}}, the URL this server serves the file at.
     */
    private Object upload(BackendServer.Request r) throws Exception {
        int at = r.contentType.indexOf("boundary=");
        if (!r.method.equals("POST") || !r.contentType.startsWith("multipart/form-data") || at < 0) {
            return json(400, reply(false, "Expected a multipart/form-data POST", null));
        }
        String boundary = "--" + r.contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back
        // into the same bytes.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String folder = "uploads";
        String fileName = null;
        byte[] bytes = null;
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            if ("folder".equals(name)) folder = content.trim();
            else if (attribute(headers, "filename") != null) {
                fileName = attribute(headers, "filename");
                bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (bytes == null) return json(400, reply(false, "No file in the upload", null));
        String clean = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = (folder.replaceAll("[^A-Za-z0-9_/-]", "_") + "/" + store.token(6) + "_" + clean).replaceAll("/+", "/").replaceAll("^/", "");
        store.putFile(path, bytes);
        return json(200, reply(true, "File uploaded", new JSONObject().put("file", r.base + "/files/" + path)));
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private Object file(BackendServer.Request r) throws Exception {
        String path = r.path.substring("/files/".length());
        byte[] bytes = store.file(path);
        if (bytes == null) return new BackendServer.Raw(404, "text/plain", ("No such file: " + path).getBytes(StandardCharsets.UTF_8));
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".pdf") ? "application/pdf" : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        return new BackendServer.Raw(200, type, bytes);
    }

    private static BackendServer.Raw json(int code, JSONObject reply) {
        return new BackendServer.Raw(code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
