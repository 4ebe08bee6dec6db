// Stand-in for the app's backend (stubs/server/): the event paths. Events and their venues come
// from the seed ("events", "venues"); the server's date decides whether a venue's registration is
// still open; a user's seat at a venue is a booking (free seats and interests, kept here as
// "bookings" records) or a paid event order (category 5 in the "transactions" records of the
// purchase paths). A confirmed seat carries a ticket (qr_string) that a moderator's scan checks.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static server.BackendServer.API;
import static server.BackendServer.reply;
import static server.BackendServer.sessionExpired;

final class EventApi {
    private final Store store;

    EventApi(Store store) {
        this.store = store;
    }

    /**
     * Registered after the other classes: it extends paths they serve. The landing's cat_for=event
     * is answered here (the event screens read free_event "yes", each venue's end_data and its
     * registration and capacity status on the server's date); initialize_course_transaction keeps
     * event orders to the venue's dates and books free seats; everything else goes on to them.
     */
    void register(BackendServer server) {
        BackendServer.Handler landing = server.handler(API + "/courses/course/get_landing_page_data");
        server.route(API + "/courses/course/get_landing_page_data", r -> r.param("cat_for").equals("event") ? landing(r)
                : landing != null ? landing.handle(r) : reply(false, "No data found", null));
        BackendServer.Handler initialize = server.handler(API + "/courses/Course/initialize_course_transaction");
        server.route(API + "/courses/Course/initialize_course_transaction", r -> {
            if (!r.param("category").equals("5")) return initialize != null ? initialize.handle(r) : reply(false, "Payments are not available", null);
            if (r.param("payment_type").equals("3")) return freeSeat(r);
            JSONObject refused = paymentRefused(r);
            return refused != null ? refused : initialize != null ? initialize.handle(r) : reply(false, "Payments are not available", null);
        });
        server.route(API + "/courses/Course/get_current_date", r -> reply(true, "Current date", new JSONObject().put("current_date", today())));
        server.route(API + "/events/Events/get_event_registration_detail", this::registrationDetail);
        server.route(API + "/bookings/Booking/user_interest_in_event", this::interest);
        server.route(API + "/events/Events/my_events", this::myEvents);
        server.route(API + "/events/Events/qr_authentication", this::qrAuthentication);
    }

    /** The server's date, yyyy-MM-dd: what the app checks registration, offer and end dates against. */
    static String today() {
        return LocalDate.now().toString();
    }

    /** data [{records: [event with its venues]}], the shape UpcomingEventFragment reads. */
    private JSONObject landing(BackendServer.Request r) throws JSONException {
        JSONArray records = new JSONArray();
        JSONArray events = store.seedList("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            JSONObject record = new JSONObject().put("id", event.optString("id")).put("title", event.optString("title"))
                    .put("coverImage", url(r, event.optString("coverImage"))).put("coverVideo", event.optString("coverVideo"))
                    .put("free_event", free(event) ? "yes" : "no");
            JSONArray venues = new JSONArray();
            JSONArray rows = store.seedList("venues");
            for (int j = 0; j < rows.length(); j++) {
                if (rows.getJSONObject(j).optString("eventId").equals(event.optString("id"))) venues.put(venue(r, rows.getJSONObject(j)));
            }
            if (venues.length() > 0) records.put(record.put("venues", venues));
        }
        if (records.length() == 0) return reply(true, "No upcoming events", new JSONArray());
        return reply(true, "Upcoming events", new JSONArray().put(new JSONObject().put("records", records)));
    }

    private static boolean free(JSONObject event) {
        return event.optString("free_event").equals("1") || event.optString("free_event").equalsIgnoreCase("yes");
    }

    private static String url(BackendServer.Request r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : r.base + "/files/" + path;
    }

    /**
     * A venue as the app reads it (Venue): the seed row with the event's title and cover, the
     * payments' end date (end_data), registration_status "2" once the registration end date is
     * past, capacity_status "2" once the confirmed seats reach the venue's capacity.
     */
    private JSONObject venue(BackendServer.Request r, JSONObject row) throws JSONException {
        JSONObject venue = new JSONObject(row.toString());
        JSONObject event = store.seedRow("events", "id", row.optString("eventId"));
        venue.put("event_title", event == null ? "" : event.optString("title"));
        venue.put("cover_image", url(r, event == null ? "" : event.optString("coverImage")));
        if (!venue.has("end_data")) venue.put("end_data", row.optString("eventStartDate"));
        venue.put("registration_status", row.optString("registration_end_date").compareTo(today()) < 0 ? "2" : "1");
        int capacity = row.optInt("capacity", Integer.MAX_VALUE);
        venue.put("capacity_status", tickets(row.optString("id")).size() >= capacity ? "2" : "1");
        return venue;
    }

    /** Whether the venue's offer runs on the server's date. */
    private static boolean offerRuns(JSONObject row) {
        return row.optString("anyOffer").equals("1") && !row.optString("offerEndDate").isEmpty()
                && row.optString("offerEndDate").compareTo(today()) >= 0;
    }

    /**
     * The user's seat at the venue: "0" none, "1" registration paid with the balance due, "2"
     * paid in full or a free seat (a ticket), "3" interest only. Paid orders come first.
     */
    private String seat(String userId, String venueId) throws JSONException {
        String state = "0";
        JSONArray orders = store.records("transactions");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (isEventOrder(order) && order.optString("user_id").equals(userId) && order.optString("event_venue_id").equals(venueId)) {
                if (order.optString("payment_type").equals("2")) return "2";
                state = "1";
            }
        }
        JSONObject booking = booking(userId, venueId);
        return booking != null && (state.equals("0") || booking.optString("payment_type").equals("2")) ? booking.optString("payment_type") : state;
    }

    private static boolean isEventOrder(JSONObject order) {
        return order.optString("category").equals("5") && order.optString("payment_status").equals("paid");
    }

    private JSONObject booking(String userId, String venueId) throws JSONException {
        JSONArray bookings = store.records("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.optString("user_id").equals(userId) && booking.optString("event_venue_id").equals(venueId)) return booking;
        }
        return null;
    }

    /** The user of the request's user_id when that is the session's user, else null. */
    private JSONObject sessionUser(BackendServer.Request r) {
        return r.param("user_id").equals(store.sessionUser(r.jwt)) ? store.userById(r.param("user_id")) : null;
    }

    /** BookMySeatFragment: is_payment_complete beside status; data the venue (with the balance due). */
    private JSONObject registrationDetail(BackendServer.Request r) throws JSONException {
        JSONObject user = sessionUser(r);
        if (user == null) return sessionExpired("Your session has expired. Please login again");
        JSONObject row = store.seedRow("venues", "id", r.param("event_venue_id"));
        if (row == null) return reply(false, "This venue is not available", null);
        String seat = seat(user.optString("user_id"), row.optString("id"));
        JSONObject venue = venue(r, row);
        venue.put("due_amount", due(row, seat));
        String message = seat.equals("2") ? "You have already booked a seat at this venue. Your ticket is in My Events."
                : seat.equals("3") ? "Your interest in this event has been saved. We will contact you."
                : seat.equals("1") ? "You are registered. Please pay the remaining amount." : "Registration details";
        return reply(true, message, venue).put("is_payment_complete", seat);
    }

    /** What is left to pay: the full price (the offer's while it runs), less the registration fee once paid. */
    private String due(JSONObject row, String seat) {
        BigDecimal full = new BigDecimal(offerRuns(row) ? row.optString("offerPrice", "0") : row.optString("totalPrice", "0"));
        if (seat.equals("1")) full = full.subtract(new BigDecimal(row.optString("registrationPrice", "0")));
        return seat.equals("2") ? "0" : full.stripTrailingZeros().toPlainString();
    }

    /** EventBookingFragment's third option: the user's interest, kept as a booking without a ticket. */
    private JSONObject interest(BackendServer.Request r) throws JSONException {
        JSONObject user = sessionUser(r);
        if (user == null) return sessionExpired("Your session has expired. Please login again");
        JSONObject row = store.seedRow("venues", "id", r.param("event_venue_id"));
        if (row == null || !row.optString("eventId").equals(r.param("event_id"))) return reply(false, "This venue is not available", null);
        if (closed(row)) return reply(false, "Right now we are not receiving interest requests for this event", null);
        if (!seat(user.optString("user_id"), row.optString("id")).equals("0")) return reply(false, "You have already applied for this event", null);
        store.addRecord("bookings", new JSONObject().put("user_id", user.optString("user_id")).put("event_venue_id", row.optString("id"))
                .put("payment_type", "3"));
        return reply(true, "Thank you for your interest. We will contact you about this event.", null);
    }

    /** Whether the venue's end date (end_data, else the event's start) is past on the server's date. */
    private static boolean closed(JSONObject row) {
        return row.optString("end_data", row.optString("eventStartDate")).compareTo(today()) < 0;
    }

    /**
     * An event order the server's date refuses, else null: a registration (payment_type 1) after
     * the registration end date, a full payment (2) after the end date unless it is the balance of
     * a registration.
     */
    private JSONObject paymentRefused(BackendServer.Request r) throws JSONException {
        JSONObject row = store.seedRow("venues", "id", r.param("event_venue_id"));
        if (row == null || !row.optString("eventId").equals(r.param("course_id"))) return reply(false, "This venue is not available", null);
        if (r.param("payment_type").equals("1") && row.optString("registration_end_date").compareTo(today()) < 0) {
            return reply(false, "Registration date has been over.", null);
        }
        if (r.param("payment_type").equals("2") && closed(row) && !seat(r.param("user_id"), row.optString("id")).equals("1")) {
            return reply(false, "Right now we are not accepting payments for this event", null);
        }
        return null;
    }

    /** BookMySeatFragment's free seat: initialize_course_transaction with category 5 and payment_type 3. */
    private JSONObject freeSeat(BackendServer.Request r) throws JSONException {
        JSONObject user = sessionUser(r);
        if (user == null) return sessionExpired("Your session has expired. Please login again");
        JSONObject row = store.seedRow("venues", "id", r.param("event_venue_id"));
        JSONObject event = row == null ? null : store.seedRow("events", "id", row.optString("eventId"));
        if (event == null || !event.optString("id").equals(r.param("course_id"))) return reply(false, "This venue is not available", null);
        if (!free(event)) return reply(false, "This event is not free", null);
        if (row.optString("registration_end_date").compareTo(today()) < 0) return reply(false, "Registration date has been over.", null);
        if (venue(r, row).optString("capacity_status").equals("2")) return reply(false, "Capacity of this event has been full.", null);
        JSONObject booking = booking(user.optString("user_id"), row.optString("id"));
        if (booking != null && booking.optString("payment_type").equals("2")) return reply(false, "You have already booked a seat at this venue", null);
        if (booking == null) booking = store.addRecord("bookings", new JSONObject().put("user_id", user.optString("user_id")).put("event_venue_id", row.optString("id")));
        booking.put("payment_type", "2").put("qr_string", "TICKET-" + store.token(8));
        store.save();
        return reply(true, "Your seat is booked. Your ticket is in My Events.", new JSONObject().put("transaction_id", "FREE-" + booking.optString("id")));
    }

    /**
     * MyEventsFragment: is_moderate beside status (the scan icon), data the user's seats as venues
     * with payment_type, qr_string (a confirmed seat), due_amount, userDetail. Status stays true
     * with an empty list, so a moderator without bookings still gets the scan icon.
     */
    private JSONObject myEvents(BackendServer.Request r) throws JSONException {
        JSONObject user = sessionUser(r);
        if (user == null) return sessionExpired("Your session has expired. Please login again");
        String userId = user.optString("user_id");
        JSONArray data = new JSONArray();
        JSONArray rows = store.seedList("venues");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String seat = seat(userId, row.optString("id"));
            if (seat.equals("0")) continue;
            JSONObject venue = venue(r, row);
            venue.put("payment_type", seat).put("due_amount", due(row, seat));
            JSONObject ticket = ticket(userId, row.optString("id"), seat);
            if (ticket != null) venue.put("qr_string", ticket.optString("qr_string")).put("transaction_id", ticket.optString("id"));
            venue.put("userDetail", new JSONObject().put("name", user.optString("name")).put("email", user.optString("email"))
                    .put("mobile", user.optString("mobile")));
            data.put(venue);
        }
        return reply(true, data.length() == 0 ? "You have not booked any event yet" : "My events", data)
                .put("is_moderate", moderator(user) ? "1" : "0");
    }

    /** The record holding the confirmed seat's ticket (a free booking or a paid order), given a qr_string once. */
    private JSONObject ticket(String userId, String venueId, String seat) throws JSONException {
        if (!seat.equals("2")) return null;
        JSONObject booking = booking(userId, venueId);
        if (booking != null && booking.optString("payment_type").equals("2")) return booking;
        JSONArray orders = store.records("transactions");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (isEventOrder(order) && order.optString("user_id").equals(userId) && order.optString("event_venue_id").equals(venueId)
                    && order.optString("payment_type").equals("2")) {
                if (!order.has("qr_string")) {
                    order.put("qr_string", "TICKET-" + store.token(8));
                    store.save();
                }
                return order;
            }
        }
        return null;
    }

    /** A user whose email or mobile is in the seed's event_moderators, or whose record says is_moderate "1". */
    private boolean moderator(JSONObject user) {
        JSONArray moderators = store.seedList("event_moderators");
        for (int i = 0; i < moderators.length(); i++) {
            String m = moderators.optString(i);
            if (m.equalsIgnoreCase(user.optString("email")) || m.equals(user.optString("mobile"))) return true;
        }
        return user.optString("is_moderate").equals("1");
    }

    /**
     * A moderator's scan (the session's user): data the ticket's event, venue, holder and counts;
     * ticket_scanned "0" on its first scan (the entry), "1" after. A ticket no record holds is refused.
     */
    private JSONObject qrAuthentication(BackendServer.Request r) throws JSONException {
        JSONObject moderator = store.userById(store.sessionUser(r.jwt));
        if (moderator == null || !moderator(moderator)) return reply(false, "Only event moderators can check tickets", null);
        String code = r.param("qr_string");
        JSONObject ticket = null;
        for (String kind : new String[]{"bookings", "transactions"}) {
            JSONArray list = store.records(kind);
            for (int i = 0; i < list.length() && ticket == null; i++) {
                if (!code.isEmpty() && list.getJSONObject(i).optString("qr_string").equals(code)) ticket = list.getJSONObject(i);
            }
        }
        if (ticket == null) return reply(false, "Invalid ticket: this QR code is not a ticket of any event", null);
        String venueId = ticket.optString("event_venue_id");
        JSONObject row = store.seedRow("venues", "id", venueId);
        JSONObject event = row == null ? null : store.seedRow("events", "id", row.optString("eventId"));
        JSONObject holder = store.userById(ticket.optString("user_id"));
        boolean scanned = ticket.optBoolean("scanned");
        ticket.put("scanned", true);
        store.save();
        List<JSONObject> tickets = tickets(venueId);
        int entered = 0;
        for (JSONObject seat : tickets) if (seat.optBoolean("scanned")) entered++;
        int total = tickets.size();
        JSONObject data = new JSONObject().put("event_name", event == null ? "" : event.optString("title"))
                .put("event_venue", row == null ? "" : row.optString("venue"))
                .put("name", holder == null ? "" : holder.optString("name")).put("mobile", holder == null ? "" : holder.optString("mobile"))
                .put("ticket_no", ticket.optString("qr_string")).put("total_ticket_count", String.valueOf(total))
                .put("ticket_remaining", String.valueOf(total - entered)).put("ticket_scanned", scanned ? "1" : "0");
        return reply(true, scanned ? "This ticket was already scanned" : "Valid ticket: entry allowed", data);
    }

    /** The confirmed seats (tickets) at the venue: free bookings and orders paid in full. */
    private List<JSONObject> tickets(String venueId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (String kind : new String[]{"bookings", "transactions"}) {
            JSONArray list = store.records(kind);
            for (int i = 0; i < list.length(); i++) {
                JSONObject seat = list.getJSONObject(i);
                if ((kind.equals("bookings") || isEventOrder(seat)) && seat.optString("event_venue_id").equals(venueId)
                        && seat.optString("payment_type").equals("2")) found.add(seat);
            }
        }
        return found;
    }
}
