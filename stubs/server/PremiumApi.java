// Stand-in for the app's backend (stubs/server/): what a user holds of the paid items. The lists
// of the user's premium videos and newsletters, a newsletter's letters, and the Important Level
// Calculator: its payment status and the levels it computes from a high, low and close. An item
// counts as held only through the user's paid order of it in the "transactions" records (the
// purchase paths mark an order paid; a test may add one directly).
package server;

import com.Rennovik.SunilRennovik.Utils.AES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static server.BackendServer.API;
import static server.BackendServer.reply;
import static server.BackendServer.sessionExpired;

final class PremiumApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Store store;
    private final CatalogApi catalog;

    PremiumApi(Store store) {
        this.store = store;
        this.catalog = new CatalogApi(store);
    }

    void register(BackendServer server) {
        server.route(API + "/courses/my_courses/get_list_of_my_videos", r -> myItems(r, "premium_video"));
        server.route(API + "/courses/my_courses/get_list_of_my_newsletter", r -> myItems(r, "newsletter"));
        server.route(API + "/courses/Course/my_single_newsletter_info_raw", this::letters);
        server.route(API + "/courses/Course/check_user_payment_status_for_calc", this::calculatorStatus);
        server.route(API + "/courses/Course/level_calculator", this::levels);
    }

    /** The logged-in user of the request's session: null for a guest or a user_id not its own. */
    private String user(BackendServer.Request r) {
        String id = store.sessionUser(r.jwt);
        if (id == null || id.isEmpty() || (!r.param("user_id").isEmpty() && !r.param("user_id").equals(id))) return null;
        return id;
    }

    /** The user's paid order of the course while it is valid (the catalogue's rule), or null. */
    private JSONObject order(String userId, String courseId) throws JSONException {
        return catalog.purchase(userId, courseId);
    }

    /** When the order's access ends: the order's time plus the course's validity in days. */
    private long end(JSONObject order) {
        JSONObject course = store.seedRow("courses", "id", order.optString("course_id"));
        return order.optLong("creation_time") + (course == null ? 0 : course.optLong("validity")) * DAY;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * MyPremimumVideosFragment: data.order_history, the user's courses of kind cat_for that they
     * hold (the calculator is not a newsletter list item): SingleCourseData rows for premium
     * videos, MyNewsLetter rows for newsletters.
     */
    private JSONObject myItems(BackendServer.Request r, String catFor) throws JSONException {
        String userId = user(r);
        if (userId == null) return store.sessionUser(r.jwt) == null ? sessionExpired("Your session has expired. Please login again") : reply(false, "Please login first", null);
        JSONArray courses = store.seedList("courses");
        JSONArray history = new JSONArray();
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            JSONObject order = order(userId, course.getString("id"));
            if (!course.optString("cat_for").equals(catFor) || order == null || course.getString("id").equals(calculatorId())) continue;
            String image = r.base + "/files/" + course.optString("cover_image");
            if (catFor.equals("newsletter")) {
                history.put(new JSONObject().put("courseId", course.getString("id")).put("transactionId", order.getString("id"))
                        .put("title", course.optString("title")).put("coverImage", image)
                        .put("startDate", date(order.optLong("creation_time"))).put("endDate", date(end(order))));
            } else {
                JSONObject row = new JSONObject(course.toString()).put("cover_image", image).put("is_purchased", "1")
                        .put("validity", date(end(order))).put("end_date", date(end(order)));
                history.put(row);
            }
        }
        if (history.length() == 0) return reply(false, "My order history not found.", null);
        return reply(true, "My order history", new JSONObject().put("order_history", history));
    }

    /**
     * MyPremimumVideosFragment "My NewsLetters Detail": the letters of a newsletter the user holds
     * through the order transaction_id, as data.curriculam.file_meta [{date: [letter rows]}].
     */
    private JSONObject letters(BackendServer.Request r) throws JSONException {
        String userId = user(r);
        if (userId == null) return store.sessionUser(r.jwt) == null ? sessionExpired("Your session has expired. Please login again") : reply(false, "Please login first", null);
        JSONObject order = order(userId, r.param("course_id"));
        if (order == null || !order.getString("id").equals(r.param("transaction_id"))) {
            return reply(false, "Please subscribe newsletter first", null);
        }
        JSONArray letters = store.seedList("newsletters");
        JSONObject byDate = new JSONObject();
        for (int i = 0; i < letters.length(); i++) {
            JSONObject letter = letters.getJSONObject(i);
            if (!letter.optString("course_id").equals(r.param("course_id"))) continue;
            JSONObject row = new JSONObject().put("id", "letter" + letter.getString("id")).put("title", letter.optString("title"))
                    .put("description", letter.optString("creationTime")).put("file", "pdf")
                    .put("link", AES.encrypt(AES.generatekey(CatalogApi.LINK_KEY), AES.generateVector(CatalogApi.LINK_KEY), r.base + "/" + letter.optString("file")).replace("\n", "")).put("url_type", "url").put("is_download", "1")
                    .put("lock_and_drm", "0").put("is_drm_encrypted", "0").put("live_status", "0");
            if (!byDate.has(letter.optString("creationTime"))) byDate.put(letter.optString("creationTime"), new JSONArray());
            byDate.getJSONArray(letter.optString("creationTime")).put(row);
        }
        if (byDate.length() == 0) return reply(false, "No letters published yet", null);
        return reply(true, "Newsletter", new JSONObject().put("curriculam", new JSONObject().put("file_meta", new JSONArray().put(byDate))));
    }

    private String calculatorId() {
        return store.seed().optJSONObject("calculator").optString("course_id");
    }

    /** MyCalculatorFragment's gate: status true with data {validity, calc_video} while the user holds the calculator. */
    private JSONObject calculatorStatus(BackendServer.Request r) throws JSONException {
        String userId = user(r);
        if (userId == null) return store.sessionUser(r.jwt) == null ? sessionExpired("Your session has expired. Please login again") : reply(false, "Please login first", null);
        JSONObject order = order(userId, calculatorId());
        if (order == null) return reply(false, "Please subscribe to the Important Level Calculator", null);
        String video = store.seed().getJSONObject("calculator").optString("video");
        return reply(true, "Calculator subscribed", new JSONObject().put("validity", date(end(order))).put("calc_video", r.base + "/" + video));
    }

    /**
     * The levels of the next session from the last one's high, low and close (Camarilla pivots):
     * r_n = close + range * 1.1 / k and s_n = close - range * 1.1 / k with k = 12, 6, 4, 2 for
     * n = 1..4; p1 the pivot (high + low + close) / 3, p2 the range's middle (high + low) / 2.
     */
    private JSONObject levels(BackendServer.Request r) throws JSONException {
        String userId = store.sessionUser(r.jwt);
        if (userId == null) return sessionExpired("Your session has expired. Please login again");
        if (userId.isEmpty() || order(userId, calculatorId()) == null) return reply(false, "Please subscribe to the Important Level Calculator", null);
        BigDecimal high, low, close;
        try {
            high = new BigDecimal(r.param("high"));
            low = new BigDecimal(r.param("low"));
            close = new BigDecimal(r.param("close"));
        } catch (NumberFormatException e) {
            return reply(false, "High, low and close must be numbers", null);
        }
        if (low.compareTo(high) > 0 || close.compareTo(low) < 0 || close.compareTo(high) > 0) {
            return reply(false, "Close must lie between low and high", null);
        }
        BigDecimal range = high.subtract(low).multiply(new BigDecimal("1.1"));
        JSONObject data = new JSONObject();
        int[] k = {12, 6, 4, 2};
        for (int n = 0; n < 4; n++) {
            BigDecimal step = range.divide(BigDecimal.valueOf(k[n]), 10, RoundingMode.HALF_UP);
            data.put("r" + (n + 1), money(close.add(step)));
            data.put("s" + (n + 1), money(close.subtract(step)));
        }
        data.put("p1", money(high.add(low).add(close).divide(BigDecimal.valueOf(3), 10, RoundingMode.HALF_UP)));
        data.put("p2", money(high.add(low).divide(BigDecimal.valueOf(2), 10, RoundingMode.HALF_UP)));
        return reply(true, "Levels", data);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
