// Stand-in for the app's backend (stubs/server/): the catalogue. Courses, premium videos,
// newsletters and events come from seed.json ("categories", "courses", "files", "plans", "faqs",
// "events", "venues", "videos"); whether the user holds an item (is_purchased, my courses) is
// read from the stored "transactions" records: a paid order of the item (payment_status "paid")
// within its validity. A free item (mrp "0") is open to every signed-in user.
package server;

import com.Rennovik.SunilRennovik.Utils.AES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static server.BackendServer.API;
import static server.BackendServer.reply;

final class CatalogApi {
    /** The key the app's content rows decrypt their link with (AllContentsAdapterClickListener.getLink). */
    static final String LINK_KEY = "1234567890123456";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Store store;

    CatalogApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(API + "/courses/course/get_landing_page_data", this::landing);
        server.route(API + "/courses/course/get_all_category_data", this::category);
        server.route(API + "/courses/course/get_single_course_info_raw", this::courseInfo);
        server.route(API + "/courses/Course/get_all_file_info", this::fileInfo);
        server.route(API + "/courses/Course/get_faq", this::faq);
        server.route(API + "/video/Video_channel/success_story", this::successStories);
        server.route(API + "/courses/course/check_course_prequisite_condition", this::prerequisite);
        server.route(API + "/courses/Course/mail_course_files", this::mailFiles);
        server.route(API + "/courses/my_courses/get_list_of_my_courses", this::myCourses);
    }

    /** The signed-in user of the call (its session), else the user_id it sends; "" for a guest. */
    String user(BackendServer.Request r) {
        String session = store.sessionUser(r.jwt);
        return session != null && !session.isEmpty() ? session : r.param("user_id");
    }

    /** The user's paid order of the item while it is valid, or null. */
    JSONObject purchase(String userId, String courseId) throws JSONException {
        if (userId.isEmpty()) return null;
        JSONObject course = store.seedRow("courses", "id", courseId);
        JSONArray orders = store.records("transactions");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("user_id").equals(userId) && order.optString("course_id").equals(courseId)
                    && order.optString("payment_status").equals("paid") && endOf(order, course) > System.currentTimeMillis()) {
                return order;
            }
        }
        return null;
    }

    /** When the order ends: its time plus the course's validity in days (no end without one). */
    private static long endOf(JSONObject order, JSONObject course) {
        String days = course == null ? "" : course.optString("validity");
        long start = order.optLong("creation_time", System.currentTimeMillis());
        return days.matches("\\d+") ? start + Long.parseLong(days) * DAY : Long.MAX_VALUE;
    }

    boolean holds(String userId, JSONObject course) throws JSONException {
        return purchase(userId, course.optString("id")) != null || (!userId.isEmpty() && course.optString("mrp").equals("0"));
    }

    /** A seed path (files/...) as a URL of this server; a full URL stays. */
    private static String url(BackendServer.Request r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : r.base + "/files/" + path;
    }

    /** A course row of the lists (Course): the seed fields, with URLs and the selling price. */
    private JSONObject courseRow(BackendServer.Request r, JSONObject seed) throws JSONException {
        JSONObject row = new JSONObject(seed.toString());
        row.put("cover_image", url(r, seed.optString("cover_image")));
        row.put("non_dams", seed.optString("non_dams", seed.optString("mrp")));
        row.put("for_dams", seed.optString("for_dams", seed.optString("mrp")));
        return row;
    }

    /**
     * cat_for course | premium_video | newsletter: data [{category_info, <list>}] per category of
     * that kind, the list named course_list, premium_video_list or newsletter; event: data
     * [{records: [event with its venues]}].
     */
    private JSONObject landing(BackendServer.Request r) throws JSONException {
        String kind = r.param("cat_for");
        JSONArray data = new JSONArray();
        if (kind.equals("event")) {
            data.put(new JSONObject().put("records", events(r)));
            return reply(true, data.getJSONObject(0).getJSONArray("records").length() == 0 ? "No upcoming events" : "Upcoming events", data);
        }
        String listName = kind.equals("premium_video") ? "premium_video_list" : kind.equals("newsletter") ? "newsletter" : "course_list";
        JSONArray categories = store.seedList("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (!category.optString("cat_for").equals(kind)) continue;
            data.put(new JSONObject().put("category_info", category).put(listName, coursesOf(r, category.optString("id"))));
        }
        JSONObject reply = reply(true, data.length() == 0 ? "No categories found" : "Landing page", data);
        if (kind.equals("newsletter")) reply.put("banner_image", url(r, store.seed().optString("newsletter_banner")));
        return reply;
    }

    private JSONArray coursesOf(BackendServer.Request r, String categoryId) throws JSONException {
        JSONArray rows = store.seedList("courses");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("course_category_fk").equals(categoryId)) list.put(courseRow(r, rows.getJSONObject(i)));
        }
        return list;
    }

    private JSONArray events(BackendServer.Request r) throws JSONException {
        JSONArray events = store.seedList("events");
        JSONArray venues = store.seedList("venues");
        JSONArray records = new JSONArray();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = new JSONObject(events.getJSONObject(i).toString());
            event.put("coverImage", url(r, event.optString("coverImage")));
            JSONArray own = new JSONArray();
            for (int j = 0; j < venues.length(); j++) {
                if (!venues.getJSONObject(j).optString("eventId").equals(event.optString("id"))) continue;
                own.put(new JSONObject(venues.getJSONObject(j).toString()).put("event_title", event.optString("title"))
                        .put("cover_image", event.optString("coverImage")));
            }
            records.put(event.put("venues", own));
        }
        return records;
    }

    /** data {course_list} of the category cat_id. */
    private JSONObject category(BackendServer.Request r) throws JSONException {
        JSONObject category = store.seedRow("categories", "id", r.param("cat_id"));
        if (category == null) return reply(false, "No such category", null);
        JSONArray list = coursesOf(r, category.optString("id"));
        return reply(true, list.length() == 0 ? "No courses in this category yet" : category.optString("name"),
                new JSONObject().put("category_info", category).put("course_list", list));
    }

    /** SingleCourseData with its curriculam {file_meta} and, for newsletters, its plans. */
    private JSONObject courseInfo(BackendServer.Request r) throws JSONException {
        JSONObject seed = store.seedRow("courses", "id", r.param("course_id"));
        if (seed == null) return reply(false, "No such course", null);
        String user = user(r);
        JSONObject data = courseRow(r, seed);
        JSONObject order = purchase(user, seed.optString("id"));
        boolean held = holds(user, seed);
        data.put("is_purchased", held ? "1" : "0");
        data.put("end_date", order == null ? "" : date(endOf(order, seed)));
        data.put("in_app_purches_course_id", seed.optString("in_app_purches_course_id"));
        data.put("curriculam", new JSONObject().put("title", seed.optString("title")).put("topic_id", seed.optString("id"))
                .put("file_meta", files(r, seed.optString("id"), held)));
        JSONArray plans = new JSONArray();
        JSONArray allPlans = store.seedList("plans");
        for (int i = 0; i < allPlans.length(); i++) {
            if (allPlans.getJSONObject(i).optString("courseId").equals(seed.optString("id"))) plans.put(allPlans.getJSONObject(i));
        }
        data.put("plans", plans);
        return reply(true, seed.optString("title"), data);
    }

    /** The course's content rows (Curriculam.File_meta), links encrypted the way the app reads them; live and VideoCrypt rows carry their token plain. */
    private JSONArray files(BackendServer.Request r, String courseId, boolean held) throws JSONException {
        JSONArray rows = store.seedList("files");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject seed = rows.getJSONObject(i);
            if (!seed.optString("course_id").equals(courseId)) continue;
            JSONObject row = new JSONObject(seed.toString());
            if (!seed.optString("url_type").contains("token")) row.put("link", AES.encrypt(AES.generatekey(LINK_KEY), AES.generateVector(LINK_KEY), url(r, seed.optString("link"))).replace("\n", ""));
            row.put("thumbnail_url", url(r, seed.optString("thumbnail_url")));
            JSONArray qualities = seed.optJSONArray("download_url");
            if (qualities != null) {
                JSONArray urls = new JSONArray();
                for (int q = 0; q < qualities.length(); q++) {
                    urls.put(new JSONObject().put("title", qualities.getJSONObject(q).optString("title")).put("url", url(r, qualities.getJSONObject(q).optString("url"))));
                }
                row.put("download_url", urls);
            }
            row.put("isPurchased", held ? "1" : "0");
            list.put(row);
        }
        return list;
    }

    /** data [{title, topic_id, file_meta}]: the whole curriculum of course_id. */
    private JSONObject fileInfo(BackendServer.Request r) throws JSONException {
        JSONObject seed = store.seedRow("courses", "id", r.param("course_id"));
        if (seed == null) return reply(false, "No such course", null);
        JSONArray files = files(r, seed.optString("id"), holds(user(r), seed));
        return reply(true, files.length() == 0 ? "No contents yet" : "Contents", new JSONArray().put(new JSONObject()
                .put("title", seed.optString("title")).put("topic_id", seed.optString("id")).put("file_meta", files)));
    }

    /** data [{question, answer}] of course_id. */
    private JSONObject faq(BackendServer.Request r) throws JSONException {
        JSONArray rows = store.seedList("faqs");
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("course_id").equals(r.param("course_id"))) data.put(rows.getJSONObject(i));
        }
        return reply(true, data.length() == 0 ? "No FAQ for this course yet" : "FAQ", data);
    }

    /** data [SuccessData {title, video, created, description, venue}]: the videos of the success-stories category. */
    private JSONObject successStories(BackendServer.Request r) throws JSONException {
        JSONArray videos = store.seedList("videos");
        JSONArray data = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (!video.optString("category_id").equals(store.seed().optString("success_story_category"))) continue;
            data.put(new JSONObject().put("title", video.optString("title")).put("video", video.optString("url"))
                    .put("created", video.optString("upload_date")).put("description", video.optString("description"))
                    .put("venue", video.optString("venue")));
        }
        return reply(true, data.length() == 0 ? "No success stories yet" : "Success stories", data);
    }

    /** Whether the user may buy course_id: signed in, not holding it, holding its prerequisite. */
    private JSONObject prerequisite(BackendServer.Request r) throws JSONException {
        String user = user(r);
        JSONObject course = store.seedRow("courses", "id", r.param("course_id"));
        if (user.isEmpty()) return reply(false, "Please log in to buy this course", null);
        if (course == null) return reply(false, "No such course", null);
        if (holds(user, course)) return reply(false, "You have already purchased this course", null);
        JSONObject before = store.seedRow("courses", "id", course.optString("prerequisite"));
        if (before != null && !holds(user, before)) {
            return reply(false, "Please buy \"" + before.optString("title") + "\" first: this course builds on it", null);
        }
        return reply(true, "You can buy this course", null);
    }

    /** Mails the PDFs of a held course to the user's email; data: their links. */
    private JSONObject mailFiles(BackendServer.Request r) throws JSONException {
        String user = user(r);
        JSONObject course = store.seedRow("courses", "id", r.param("course_id"));
        if (course == null) return reply(false, "No such course", null);
        if (user.isEmpty() || !holds(user, course)) return reply(false, "Please purchase this course to get its PDFs", null);
        JSONArray rows = store.seedList("files");
        JSONArray links = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject file = rows.getJSONObject(i);
            if (file.optString("course_id").equals(course.optString("id")) && file.optString("file").equalsIgnoreCase("pdf")) {
                links.put(url(r, file.optString("link")));
            }
        }
        if (links.length() == 0) return reply(false, "This course has no PDFs", null);
        JSONObject account = store.userById(user);
        String email = account == null ? "" : account.optString("email");
        store.addRecord("mails", new JSONObject().put("user_id", user).put("email", email).put("course_id", course.optString("id")).put("files", links));
        return reply(true, "The PDFs were sent to " + email, links);
    }

    /** data {order_history: [SingleCourseData]}: the courses the user holds, validity = its end date. */
    private JSONObject myCourses(BackendServer.Request r) throws JSONException {
        String user = user(r);
        if (user.isEmpty()) return reply(false, "Please log in to see your courses", null);
        JSONArray courses = store.seedList("courses");
        JSONArray history = new JSONArray();
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            JSONObject order = purchase(user, course.optString("id"));
            if (!course.optString("cat_for").equals("course") || order == null) continue;
            history.put(courseRow(r, course).put("is_purchased", "1").put("validity", date(endOf(order, course)))
                    .put("end_date", date(endOf(order, course))).put("transaction_id", order.optString("id")));
        }
        return reply(true, history.length() == 0 ? "You have not bought any course yet" : "My courses", new JSONObject().put("order_history", history));
    }

    private static String date(long millis) {
        return millis == Long.MAX_VALUE ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
