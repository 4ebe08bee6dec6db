// Stand-in for the app's backend (stubs/server/): the data it keeps. The lists of the catalogue
// come from seed.json; users, sessions, one-time codes, uploaded files and the records the app
// sends (bookings, feedback, contact messages, transactions) are kept in memory, and written to
// store.json (files under files/) when a data folder is given.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Store {
    /** User fields that never leave the server. */
    private static final String[] PRIVATE_FIELDS = {"password_hash", "password_salt", "otp", "reset_pending", "reset_verified", "fb_id", "g_id"};

    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final File seedDir;
    private final File dataDir;
    private JSONArray users = new JSONArray();
    /** jwt -> user_id ("" for a guest token). */
    private JSONObject sessions = new JSONObject();
    /** Stored records by kind: bookings, feedback, contacts, transactions. */
    private JSONObject records = new JSONObject();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 1001;

    public Store(File seedFile, File dataDir) throws IOException, JSONException {
        this.seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        this.seedDir = seedFile.getAbsoluteFile().getParentFile();
        this.dataDir = dataDir;
        File saved = dataFile();
        if (saved != null && saved.isFile()) {
            JSONObject state = new JSONObject(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            users = state.getJSONArray("users");
            sessions = state.getJSONObject("sessions");
            records = state.getJSONObject("records");
            nextUserId = state.getInt("next_user_id");
        }
    }

    // ---- seed ----

    public JSONObject seed() {
        return seed;
    }

    public JSONArray seedList(String name) {
        JSONArray list = seed.optJSONArray(name);
        return list != null ? list : new JSONArray();
    }

    public String setting(String name) {
        return seed.optJSONObject("settings").optString(name);
    }

    /** The seed row of list whose field equals value, or null. */
    public JSONObject seedRow(String list, String field, String value) {
        JSONArray rows = seedList(list);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(field).equals(value)) return rows.optJSONObject(i);
        }
        return null;
    }

    // ---- users ----

    public synchronized JSONObject newUser() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("user_id", String.valueOf(nextUserId++));
        user.put("status", "0");
        user.put("profile_picture", "");
        user.put("creation_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        users.put(user);
        return user;
    }

    public synchronized JSONObject userById(String id) {
        return userWhere("user_id", id);
    }

    /** A user by email (any case) or mobile. */
    public synchronized JSONObject userByLogin(String emailOrMobile) {
        if (emailOrMobile == null || emailOrMobile.trim().isEmpty()) return null;
        String value = emailOrMobile.trim();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user.optString("email").equalsIgnoreCase(value) || user.optString("mobile").equals(value)) return user;
        }
        return null;
    }

    public synchronized JSONObject userWhere(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString(field).equals(value)) return users.optJSONObject(i);
        }
        return null;
    }

    /** Whether another user than exceptId holds this email (any case) or mobile in field. */
    public synchronized boolean taken(String field, String value, String exceptId) {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (!user.optString("user_id").equals(exceptId) && user.optString(field).equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    /** The user's fields as the app reads them (SignUpResponse), without the private ones. */
    public synchronized JSONObject publicView(JSONObject user) throws JSONException {
        JSONObject view = new JSONObject(user.toString());
        for (String field : PRIVATE_FIELDS) view.remove(field);
        return view;
    }

    public void setPassword(JSONObject user, String password) throws JSONException {
        String salt = token(8);
        user.put("password_salt", salt);
        user.put("password_hash", hash(salt + password));
    }

    public boolean passwordMatches(JSONObject user, String password) {
        return password != null && user.has("password_hash")
                && user.optString("password_hash").equals(hash(user.optString("password_salt") + password));
    }

    /** A new four-digit code for the user, printed to the server log (it stands for the SMS). */
    public synchronized String newOtp(JSONObject user) throws JSONException {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        user.put("otp", otp);
        System.out.println("[backend] OTP for user " + user.optString("user_id") + " (" + user.optString("mobile") + ", " + user.optString("email") + "): " + otp);
        return otp;
    }

    /** The code last sent to this user (by id, email or mobile), or null: for tests and the CLI. */
    public synchronized String otpOf(String userIdEmailOrMobile) {
        JSONObject user = userById(userIdEmailOrMobile);
        if (user == null) user = userByLogin(userIdEmailOrMobile);
        return user == null || !user.has("otp") ? null : user.optString("otp");
    }

    // ---- sessions ----

    /** A new session token for user_id ("" for a guest). */
    public synchronized String newSession(String userId) throws JSONException {
        String jwt = token(24);
        sessions.put(jwt, userId);
        return jwt;
    }

    /** The user_id of the token ("" for a guest), or null when unknown or ended. */
    public synchronized String sessionUser(String jwt) {
        return jwt == null || jwt.isEmpty() || !sessions.has(jwt) ? null : sessions.optString(jwt);
    }

    /** Ends every session of the user: the single-device rule. */
    public synchronized void endSessions(String userId) {
        Iterator<String> keys = sessions.keys();
        while (keys.hasNext()) {
            if (sessions.optString(keys.next()).equals(userId)) keys.remove();
        }
    }

    // ---- records and files ----

    /** Adds a record of kind (bookings, feedback, contacts, transactions) with a new id. */
    public synchronized JSONObject addRecord(String kind, JSONObject record) throws JSONException {
        JSONArray list = records(kind);
        record.put("id", String.valueOf(list.length() + 1));
        record.put("creation_time", String.valueOf(System.currentTimeMillis()));
        list.put(record);
        save();
        return record;
    }

    public synchronized JSONArray records(String kind) throws JSONException {
        if (!records.has(kind)) records.put(kind, new JSONArray());
        return records.getJSONArray(kind);
    }

    // ---- purchases: orders kept in the "transactions" records ----

    /** A new unpaid order (fields as sent: user_id, course_id, category, grand_total, ...) with its order_id. */
    public synchronized JSONObject newOrder(JSONObject order) throws JSONException {
        order.put("order_id", "order_" + token(7));
        order.put("payment_status", "created");
        return addRecord("transactions", order);
    }

    /** The order by its order_id, or null. */
    public synchronized JSONObject order(String orderId) throws JSONException {
        JSONArray list = records("transactions");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("order_id").equals(orderId)) return list.getJSONObject(i);
        }
        return null;
    }

    /** Marks the user's order paid with the payment id from the payment step; null when there is no such order. */
    public synchronized JSONObject addPurchase(String userId, String orderId, String paymentId) throws JSONException {
        JSONObject order = order(orderId);
        if (order == null || !order.optString("user_id").equals(userId) || paymentId == null || paymentId.isEmpty()) return null;
        order.put("payment_status", "paid");
        order.put("post_transaction_id", paymentId);
        save();
        return order;
    }

    /** The user's paid order of the item (a course, premium video, newsletter, event...), or null. */
    public synchronized JSONObject purchase(String userId, String courseId) {
        JSONArray list = records.optJSONArray("transactions");
        for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
            JSONObject order = list.optJSONObject(i);
            if (order.optString("user_id").equals(userId) && order.optString("course_id").equals(courseId)
                    && order.optString("payment_status").equals("paid")) return order;
        }
        return null;
    }

    /** Whether the user has bought the item: the is_purchased of catalogue and my-list replies. */
    public synchronized boolean isPurchased(String userId, String courseId) {
        return purchase(userId, courseId) != null;
    }

    public synchronized void putFile(String path, byte[] bytes) throws IOException {
        files.put(path, bytes);
        if (dataDir != null) {
            File file = new File(new File(dataDir, "files"), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        }
    }

    /** An uploaded file, else one shipped beside the seed (files/), else null. */
    public synchronized byte[] file(String path) throws IOException {
        if (path.contains("..")) return null;
        if (files.containsKey(path)) return files.get(path);
        for (File root : new File[]{dataDir == null ? null : new File(dataDir, "files"), new File(seedDir, "files")}) {
            if (root != null && new File(root, path).isFile()) return Files.readAllBytes(new File(root, path).toPath());
        }
        return null;
    }

    /** Writes users, sessions and records to the data folder, when one is given. */
    public synchronized void save() {
        File file = dataFile();
        if (file == null) return;
        try {
            JSONObject state = new JSONObject();
            state.put("users", users);
            state.put("sessions", sessions);
            state.put("records", records);
            state.put("next_user_id", nextUserId);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), state.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            System.out.println("[backend] could not save " + file + ": " + e);
        }
    }

    private File dataFile() {
        return dataDir == null ? null : new File(dataDir, "store.json");
    }

    public String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
