// Stand-in for the app's backend (stubs/server/): the user paths. Users register, verify the
// one-time code, log in (email or mobile with password, or a Facebook/Google id), reset a
// password and update their profile; a login on a new device ends the sessions of the old one.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static server.BackendServer.API;
import static server.BackendServer.reply;
import static server.BackendServer.sessionExpired;

final class UserApi {
    /** Profile fields that registration and update_user store as sent. */
    private static final String[] PROFILE_FIELDS = {"name", "email", "gender", "dob", "c_code", "mobile", "profile_picture",
            "country_id", "state_id", "city_id", "profession", "experience"};

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(API + "/user/Users/login", this::login);
        server.route(API + "/user/Users/skip_user_token", r -> reply(true, "Guest session started", new JSONObject().put("jwt", store.newSession(""))));
        server.route(API + "/user/Users/registration", this::registration);
        server.route(API + "/user/Users/validate_otp", this::validateOtp);
        server.route(API + "/user/Users/send_otp", this::sendOtp);
        server.route(API + "/user/Users/forget_password", this::forgetPassword);
        server.route(API + "/user/Users/update_user", this::updateUser);
        server.route(API + "/Pages/check_device_token", this::checkDeviceToken);
        server.route(API + "/Pages/logout", this::logout);
    }

    /**
     * login_type 0: username is the email or mobile, with password; 1: a Facebook id; 2: a Google
     * id. FragmentLogin reads status "1" (logged in), "2" (code not verified yet: a new code is
     * sent) and anything else with the message (an unknown social id opens the sign-up form).
     */
    private Object login(BackendServer.Request r) throws JSONException {
        String type = r.param("login_type");
        String username = r.param("username");
        JSONObject user;
        if (type.equals("1") || type.equals("2")) {
            user = store.userWhere(type.equals("1") ? "fb_id" : "g_id", username);
            if (user == null) return reply("0", "User not registered", null);
        } else {
            user = store.userByLogin(username);
            if (user == null || !store.passwordMatches(user, r.param("password"))) {
                return reply("0", "Invalid username or password", null);
            }
        }
        if (!user.optString("status").equals("1")) {
            store.newOtp(user);
            store.save();
            return reply("2", "Your account is not verified. An OTP has been sent to your mobile number", session(user));
        }
        // One device at a time: the old sessions end and the old device's auth_token stops
        // matching in check_device_token.
        store.endSessions(user.optString("user_id"));
        user.put("auth_token", store.token(16));
        user.put("device_tokken", r.param("device_token"));
        user.put("device_type", r.param("device_type"));
        JSONObject data = session(user);
        store.save();
        return reply("1", "Login successful", data);
    }

    /** The user's fields with a new session token (jwt) and the GST rate (gst). */
    private JSONObject session(JSONObject user) throws JSONException {
        JSONObject data = store.publicView(user);
        data.put("jwt", store.newSession(user.optString("user_id")));
        data.put("gst", store.setting("gst"));
        return data;
    }

    private Object registration(BackendServer.Request r) throws JSONException {
        String loginType = r.param("login_type");
        String socialId = loginType.equals("1") ? r.param("fb_id") : loginType.equals("2") ? r.param("g_id") : "";
        if (r.param("name").isEmpty() || r.param("email").isEmpty() || r.param("mobile").isEmpty()) {
            return reply(false, "Name, email and mobile are required", null);
        }
        if (r.param("password").length() < 8) return reply(false, "Password must contain minimum 8 characters", null);
        if ((loginType.equals("1") || loginType.equals("2")) && socialId.isEmpty()) return reply(false, "Social login id is missing", null);
        if (store.taken("email", r.param("email"), "")) return reply(false, "This email is already registered", null);
        if (store.taken("mobile", r.param("mobile"), "")) return reply(false, "This mobile number is already registered", null);
        JSONObject user = store.newUser();
        setProfile(user, r);
        store.setPassword(user, r.param("password"));
        user.put("device_type", r.param("device_type"));
        user.put("device_tokken", r.param("device_token"));
        user.put("is_social", socialId.isEmpty() ? "0" : "1");
        user.put("social_type", loginType);
        user.put("social_tokken", socialId);
        if (loginType.equals("1")) user.put("fb_id", socialId);
        if (loginType.equals("2")) user.put("g_id", socialId);
        store.newOtp(user);
        JSONObject data = session(user);
        store.save();
        return reply(true, "Registered successfully. An OTP has been sent to your mobile number", data);
    }

    /** Profile fields as sent; the state and city names follow their ids in the seed. */
    private void setProfile(JSONObject user, BackendServer.Request r) throws JSONException {
        for (String field : PROFILE_FIELDS) {
            if (r.params.containsKey(field)) user.put(field, r.param(field));
        }
        JSONObject state = store.seedRow("states", "id", user.optString("state_id"));
        JSONObject city = store.seedRow("cities", "id", user.optString("city_id"));
        user.put("state", state == null ? "" : state.optString("state"));
        user.put("city", city == null ? "" : city.optString("city"));
    }

    /** Verifies the account (sign-up, login) or allows one password reset (forgot password). */
    private Object validateOtp(BackendServer.Request r) throws JSONException {
        JSONObject user = store.userById(r.param("user_id"));
        if (user == null) return reply(false, "User not found", null);
        if (!user.has("otp") || !user.optString("otp").equals(r.param("otp"))) return reply(false, "Invalid OTP", null);
        user.remove("otp");
        user.put("status", "1");
        if (user.optBoolean("reset_pending")) {
            user.remove("reset_pending");
            user.put("reset_verified", true);
        }
        store.save();
        return reply(true, "OTP verified successfully", store.publicView(user));
    }

    private Object sendOtp(BackendServer.Request r) throws JSONException {
        JSONObject user = store.userById(r.param("user_id"));
        if (user == null) return reply(false, "User not found", null);
        store.newOtp(user);
        store.save();
        return reply(true, "OTP sent successfully", null);
    }

    /**
     * input_type "email" or "mobile". data.random_val carries a session token for the user,
     * AES-encrypted and then Base64-encoded: FragmentForgotPassword decodes it and stores it as jwt.
     */
    private Object forgetPassword(BackendServer.Request r) throws JSONException {
        String value = r.param("input_value");
        boolean byMobile = r.param("input_type").equals("mobile");
        JSONObject user = store.userByLogin(value);
        if (user != null && !(byMobile ? user.optString("mobile").equals(value) : user.optString("email").equalsIgnoreCase(value))) user = null;
        if (user == null) return reply(false, "No account is registered with this " + (byMobile ? "mobile number" : "email"), null);
        store.newOtp(user);
        user.put("reset_pending", true);
        user.remove("reset_verified");
        JSONObject data = new JSONObject();
        data.put("user_id", user.optString("user_id"));
        data.put("mobile", user.optString("mobile"));
        data.put("email", user.optString("email"));
        String jwt = store.newSession(user.optString("user_id"));
        data.put("random_val", Base64.getEncoder().encodeToString(BackendServer.encrypt(jwt).getBytes(StandardCharsets.UTF_8)));
        store.save();
        return reply(true, "An OTP has been sent to your registered mobile number", data);
    }

    /**
     * otp_verify "1": a password reset, allowed once after the forgot-password code was verified.
     * Otherwise a profile update by the signed-in user (the session of the request).
     */
    private Object updateUser(BackendServer.Request r) throws JSONException {
        JSONObject user = store.userById(r.param("id"));
        if (user == null) return reply(false, "User not found", null);
        String id = user.optString("user_id");
        if (r.param("otp_verify").equals("1")) {
            if (!user.optBoolean("reset_verified")) return reply(false, "Please verify the OTP first", null);
            if (r.param("password").length() < 8) return reply(false, "Password must contain minimum 8 characters", null);
            store.setPassword(user, r.param("password"));
            user.remove("reset_verified");
            store.endSessions(id);
            store.save();
            return reply(true, "Your password has been reset successfully. Please login with the new password", null);
        }
        if (!id.equals(store.sessionUser(r.jwt))) return sessionExpired("Your session has expired. Please login again");
        if (r.params.containsKey("email") && store.taken("email", r.param("email"), id)) return reply(false, "This email is already registered", null);
        if (r.params.containsKey("mobile") && store.taken("mobile", r.param("mobile"), id)) return reply(false, "This mobile number is already registered", null);
        if (r.params.containsKey("password")) {
            if (r.param("password").length() < 8) return reply(false, "Password must contain minimum 8 characters", null);
            store.setPassword(user, r.param("password"));
        }
        setProfile(user, r);
        store.save();
        return reply(true, "Profile updated successfully", store.publicView(user));
    }

    /**
     * The single-device check: auth_token is the one the user's latest login gave. After a login
     * elsewhere it no longer matches, and the reply signs this device out (auth_code 100100).
     */
    private Object checkDeviceToken(BackendServer.Request r) throws JSONException {
        JSONObject user = store.userWhere("auth_token", r.param("auth_token"));
        String device = r.param("device_token");
        if (user == null || (!device.isEmpty() && !user.optString("device_tokken").isEmpty() && !device.equals(user.optString("device_tokken")))) {
            return sessionExpired("You are already logged in with some other device, so you are logged out from this device.");
        }
        return reply(true, "Device token matched", null);
    }

    private Object logout(BackendServer.Request r) throws JSONException {
        JSONObject user = store.userById(r.param("user_id"));
        if (user == null || !user.optString("user_id").equals(store.sessionUser(r.jwt))) return reply(false, "User not found", null);
        store.endSessions(user.optString("user_id"));
        user.remove("auth_token");
        user.put("device_tokken", "");
        store.save();
        return reply(true, "Logged out successfully", null);
    }
}
