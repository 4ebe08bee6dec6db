// Stand-in for the app's backend (stubs/server/): the paths of the home screen and its drawer.
// Notifications (paged; with user_specific "1" the signed-in user's newsletter alerts), the photo
// gallery (categories and their images), and clear_data, which names the offline files of the
// user's bought courses (all, or only those of which no paid order is still valid) for the app to
// delete.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.BackendServer.API;
import static server.BackendServer.reply;

final class HomeApi {
    /** Rows per page of the notification lists. */
    static final int PAGE = 10;

    private final Store store;
    private final CatalogApi catalog;

    HomeApi(Store store) {
        this.store = store;
        this.catalog = new CatalogApi(store);
    }

    void register(BackendServer server) {
        server.route(API + "/notification_genrator/Activity_logger/get_notification_list", this::notifications);
        server.route(API + "/gallery/Gallery/get_gallery_list", this::galleryCategories);
        server.route(API + "/gallery/Gallery/get_gallery_image_list", this::galleryImages);
        server.route(API + "/courses/my_courses/clear_data", this::clearData);
    }

    /**
     * data [{pagination_offset: the next offset, list: [{title, description, creationTime,
     * actionElement}]}]. user_specific "1": the alerts of the newsletters the user bought.
     */
    private JSONObject notifications(BackendServer.Request r) throws JSONException {
        JSONArray rows;
        if (r.param("user_specific").equals("1")) {
            List<String> bought = bought(store.sessionUser(r.jwt), "7", true);
            JSONArray alerts = store.seedList("newsletter_alerts");
            rows = new JSONArray();
            for (int i = 0; i < alerts.length(); i++) {
                if (bought.contains(alerts.getJSONObject(i).optString("course_id"))) rows.put(alerts.getJSONObject(i));
            }
        } else {
            rows = store.seedList("notifications");
        }
        int offset = r.param("pagination_offset").matches("\\d{1,9}") ? Integer.parseInt(r.param("pagination_offset")) : 0;
        if (rows.length() == 0) return reply(false, "No notification found", null);
        JSONArray list = new JSONArray();
        for (int i = offset; i < Math.min(rows.length(), offset + PAGE); i++) list.put(rows.getJSONObject(i));
        JSONObject page = new JSONObject().put("pagination_offset", String.valueOf(offset + list.length())).put("list", list);
        return reply(true, "Notification list", new JSONArray().put(page));
    }

    /** data [{id, name, totalCount}]: the categories with their number of images. */
    private JSONObject galleryCategories(BackendServer.Request r) throws JSONException {
        JSONArray categories = store.seedList("gallery_categories");
        JSONArray data = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            int count = images(category.optString("id"), r.base).length();
            data.put(new JSONObject().put("id", category.optString("id")).put("name", category.optString("name")).put("totalCount", String.valueOf(count)));
        }
        return data.length() == 0 ? reply(false, "No gallery found", null) : reply(true, "Gallery list", data);
    }

    /** data [{image}] of category_id. */
    private JSONObject galleryImages(BackendServer.Request r) throws JSONException {
        JSONArray data = images(r.param("category_id"), r.base);
        return data.length() == 0 ? reply(false, "No images in this gallery", null) : reply(true, "Gallery images", data);
    }

    private JSONArray images(String categoryId, String base) throws JSONException {
        JSONArray rows = store.seedList("gallery_images");
        JSONArray images = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("category_id").equals(categoryId)) {
                images.put(new JSONObject().put("image", base + "/files/" + rows.getJSONObject(i).optString("image")));
            }
        }
        return images;
    }

    /**
     * clear_data "0": every file of the courses the user bought in the categories of course_type
     * ("4,6,7"); "1": only those of courses of which no paid order is still valid.
     * data: the file ids, which the app's offline records carry.
     */
    private JSONObject clearData(BackendServer.Request r) throws JSONException {
        String user = store.sessionUser(r.jwt);
        if (user == null || user.isEmpty()) return BackendServer.sessionExpired("Please login to continue");
        List<String> courses = bought(user, r.param("course_type"), r.param("clear_data").equals("1") ? false : null);
        JSONArray files = store.seedList("files");
        JSONArray ids = new JSONArray();
        for (int i = 0; i < files.length(); i++) {
            if (courses.contains(files.getJSONObject(i).optString("course_id"))) ids.put(files.getJSONObject(i).optString("id"));
        }
        return ids.length() == 0 ? reply(false, "No offline data to delete", null) : reply(true, "Offline data to delete", ids);
    }

    /**
     * The course ids of the user's paid orders {user_id, course_id, category, payment_status} in
     * the given categories (comma-separated), each once: with held true, those the user holds (some
     * paid order still valid, the catalogue's rule); with false, the expired ones; with null, all.
     */
    private List<String> bought(String user, String categories, Boolean held) throws JSONException {
        List<String> wanted = Arrays.asList(categories.split(","));
        JSONArray transactions = store.records("transactions");
        List<String> courses = new ArrayList<>();
        for (int i = 0; user != null && !user.isEmpty() && i < transactions.length(); i++) {
            JSONObject t = transactions.getJSONObject(i);
            String id = t.optString("course_id");
            if (!t.optString("user_id").equals(user) || !wanted.contains(t.optString("category"))
                    || !t.optString("payment_status").equals("paid") || courses.contains(id)) continue;
            if (held == null || held == (catalog.purchase(user, id) != null)) courses.add(id);
        }
        return courses;
    }
}
