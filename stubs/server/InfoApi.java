// Stand-in for the app's backend (stubs/server/): contact details and the contact form (stored),
// the feedback list (the user's paid orders) and feedback (stored), the demat banner, and the
// YouTube landing page and paged video lists, all from the seed and the store.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static server.BackendServer.API;
import static server.BackendServer.reply;

final class InfoApi {
    /** The contact form's fields, all required (ContactUsFragment.getAPIB). */
    private static final String[] CONTACT_FIELDS = {"name", "mobile", "email", "state", "city", "subject", "reference", "message"};

    private final Store store;

    InfoApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(API + "/Pages/contact_detail", r -> reply(true, "Contact details", store.seed().getJSONObject("pages").getJSONObject("contact")));
        server.route(API + "/Pages/contact_us", this::contactUs);
        server.route(API + "/Pages/list_for_feedback", this::listForFeedback);
        server.route(API + "/Pages/feedback", this::feedback);
        server.route(API + "/Pages/demat_banner", this::dematBanner);
        server.route(API + "/youtube/Youtube/youtube_landing_page_data", this::youtubeLanding);
        server.route(API + "/youtube/Youtube/get_youtube_list", this::youtubeList);
    }

    private Object contactUs(BackendServer.Request r) throws JSONException {
        JSONObject message = new JSONObject();
        for (String field : CONTACT_FIELDS) {
            if (r.param(field).isEmpty()) return reply(false, "Please fill the " + field, null);
            message.put(field, r.param(field));
        }
        if (!r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return reply(false, "Please enter a valid email", null);
        message.put("user_id", store.sessionUser(r.jwt) == null ? "" : store.sessionUser(r.jwt));
        store.addRecord("contacts", message);
        return reply(true, "Thank you for contacting us. We will get back to you soon", null);
    }

    /**
     * The signed-in user's paid orders (records "transactions": user_id, course_id, transaction_id,
     * grand_total in rupees, creation_time in milliseconds), with the amount paid and the day.
     */
    private Object listForFeedback(BackendServer.Request r) throws JSONException {
        String userId = r.param("user_id");
        if (userId.isEmpty() || !userId.equals(store.sessionUser(r.jwt))) return BackendServer.sessionExpired("Your session has expired. Please login again");
        JSONArray transactions = store.records("transactions");
        JSONArray data = new JSONArray();
        for (int i = 0; i < transactions.length(); i++) {
            JSONObject t = transactions.getJSONObject(i);
            if (!t.optString("user_id").equals(userId) || !t.optString("payment_status").equals("paid")) continue;
            JSONObject course = store.seedRow("courses", "id", t.optString("course_id"));
            data.put(new JSONObject()
                    .put("transactionId", t.optString("transaction_id", t.optString("id")))
                    .put("title", course == null ? "" : course.optString("title"))
                    .put("price", t.optString("grand_total", course == null ? "" : course.optString("mrp")))
                    .put("creationTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(t.optLong("creation_time"))))
                    .put("coverImage", course == null ? "" : r.base + "/files/" + course.optString("cover_image")));
        }
        return reply(data.length() > 0, data.length() > 0 ? "Purchases" : "You have no purchases to give feedback on", data);
    }

    private Object feedback(BackendServer.Request r) throws JSONException {
        String userId = r.param("user_id");
        if (userId.isEmpty() || !userId.equals(store.sessionUser(r.jwt))) return BackendServer.sessionExpired("Your session has expired. Please login again");
        if (r.param("message").isEmpty()) return reply(false, "Please write your message", null);
        JSONArray transactions = store.records("transactions");
        for (int i = 0; i < transactions.length(); i++) {
            JSONObject t = transactions.getJSONObject(i);
            if (t.optString("user_id").equals(userId) && t.optString("payment_status").equals("paid")
                    && t.optString("transaction_id", t.optString("id")).equals(r.param("transaction_id"))) {
                store.addRecord("feedback", new JSONObject().put("user_id", userId)
                        .put("transaction_id", r.param("transaction_id")).put("message", r.param("message")));
                return reply(true, "Thank you for your feedback", null);
            }
        }
        return reply(false, "No such purchase", null);
    }

    /** OpenDematAccountFragment: data [{image, description}] (a GET with no fields). */
    private Object dematBanner(BackendServer.Request r) throws JSONException {
        JSONObject banner = store.seed().optJSONObject("demat_banner");
        if (banner == null) return reply(false, "No banner", null);
        return reply(true, "Demat banner", new JSONArray().put(new JSONObject()
                .put("image", banner.optString("image").isEmpty() ? "" : r.base + "/files/" + banner.optString("image"))
                .put("description", banner.optString("description"))));
    }

    /** data {category: [{id, name, totalCount}], videos: the latest of all categories (one page)}. */
    private Object youtubeLanding(BackendServer.Request r) throws JSONException {
        JSONArray categories = store.seedList("video_categories");
        JSONArray category = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            category.put(new JSONObject().put("id", c.optString("id")).put("name", c.optString("name"))
                    .put("totalCount", String.valueOf(videos(c.optString("id")).length())));
        }
        JSONArray all = videos("0");
        JSONArray latest = new JSONArray();
        for (int i = 0; i < Math.min(pageSize(), all.length()); i++) latest.put(all.get(i));
        return reply(true, "Youtube videos", new JSONObject().put("category", category).put("videos", latest));
    }

    /** category_id ("0": all) and pagination_offset: data [{videos, pagination_offset of the next page}]. */
    private Object youtubeList(BackendServer.Request r) throws JSONException {
        JSONArray all = videos(r.param("category_id").isEmpty() ? "0" : r.param("category_id"));
        int offset = r.param("pagination_offset").matches("\\d{1,9}") ? Integer.parseInt(r.param("pagination_offset")) : 0;
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(offset + pageSize(), all.length()); i++) page.put(all.get(i));
        return reply(true, page.length() == 0 ? "No more videos" : "Youtube videos", new JSONArray().put(new JSONObject()
                .put("videos", page).put("pagination_offset", String.valueOf(offset + page.length()))));
    }

    /** The seed videos of a category ("0": all), the latest upload first. */
    private JSONArray videos(String categoryId) throws JSONException {
        JSONArray seed = store.seedList("videos");
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < seed.length(); i++) {
            if (categoryId.equals("0") || seed.getJSONObject(i).optString("category_id").equals(categoryId)) rows.add(seed.getJSONObject(i));
        }
        rows.sort((a, b) -> b.optString("upload_date").compareTo(a.optString("upload_date")));
        return new JSONArray(rows);
    }

    private int pageSize() {
        return store.seed().optJSONObject("youtube") == null ? 10 : store.seed().optJSONObject("youtube").optInt("page_size", 10);
    }
}
