/* Plain stand-in for the app's backend, which cannot be had: the order endpoints (home dashboard,
 * unfinished and completed trips, order pool and grabbing, the trip-state actions, cancelling,
 * free seats, adding passengers by scan or by hand, flights, ID cards, payment). Every answer is
 * worked out from the request and the state in Store, and the actions move that state on.
 *
 * Trip states (OrderStatus): PendConfirm -accept-> Confirmed -> InHand -> Completed; Cancel when
 * every booking is cancelled; Reassigning is only seeded. Booking Status: BookSuccess -> InHand ->
 * Arrived (dropped off) -> Completed (trip done), or Cancel. ChildStatus while InHand:
 * special car (ServiceType 2): arrive at pick-up -> Wait -> aboard -> Aboard -> confirm arrive;
 * airport pick-up (TripType 1): passengers Aboard (ConfirmPickup / scan) -> send off -> drop each;
 * airport drop-off (TripType 2): send off -> first PickUp, rest ToSend -> pick up -> aboard -> end;
 * cross-city (TripType 6): send off -> all Aboard -> confirm arrive; (TripType 9): ShareCrossCity
 * EventType 0 PickUp, 1 Aboard, 2 Arrived. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Ctx;
import standin.server.StandInServer.Fail;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.server.Store.b;
import static standin.server.Store.d;
import static standin.server.Store.empty;
import static standin.server.Store.i;
import static standin.server.Store.l;
import static standin.server.Store.s;

final class OrderApi {

    private static final List<String> OPEN_TRIP = Arrays.asList("Confirmed", "InHand", "Reassigning");
    private static final List<String> DONE_BOOKING = Arrays.asList("Cancel", "Invalidation", "Arrived", "Completed");
    private static final Pattern ID_NO = Pattern.compile("\\d{17}[\\dXx]");

    private final StandInServer server;
    private final Store store;

    OrderApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        StandInServer sv = server;
        sv.route("GET", "/api/driverorder/DriverIndex", true, this::driverIndex);
        sv.route("GET", "/api/driverorder/GetDriverPickOrder", true, c -> unfinished(c, 0));
        sv.route("GET", "/api/driverorder/GetPrivateOrders", true, c -> unfinished(c, 2));
        sv.route("GET", "/api/driverorder/GetShareOrders", true, c -> unfinished(c, 1));
        sv.route("GET", "/api/driverorder/GetOrderDetail", true, c -> tripReply(myTrip(c, c.q("poid")), null));
        sv.route("POST", "/api/driverorder/GetDriverCompletedList", true, this::completedList);
        sv.route("GET", "/api/ReassignDriver/GetReassignPickupOrder", true, this::reassignOrder);
        sv.route("POST", "/api/Booking/GetNewBookingNumber", true, this::newBookingNumber);
        sv.route("POST", "/api/Booking/GetGrabBookingList", true, this::grabList);
        sv.route("GET", "/api/Booking/GetGrobPrivateBookingDetail", true, this::grabDetail);
        sv.route("GET", "/api/Booking/GetBookingGrobStatus", true, c -> grabStatus(c, c.q("bookingID")));
        sv.route("POST", "/api/PickupOrders/GrobPrivateBooking", true, c -> grab(c, false));
        sv.route("POST", "/api/PickupOrders/GrobInstantTaxiBooking", true, c -> grab(c, true));
        sv.route("POST", "/api/PickupOrders/DriverAcceptOrder", true, this::accept);
        sv.route("POST", "/api/PickupOrders/DriverSendOffCar", true, this::sendOff);
        sv.route("POST", "/api/PickupOrders/DriverArrivedPickUpAddress", true, this::arrivedPickUp);
        sv.route("POST", "/api/PickupOrders/DriverPickupPassenger", true, this::pickupPassenger);
        sv.route("POST", "/api/PickupOrders/PassengerAboard", true, this::aboard);
        sv.route("POST", "/api/PickupOrders/DriverConfirmArrive", true, this::confirmArrive);
        sv.route("POST", "/api/Booking/ConfirmPickup", true, this::confirmPickup);
        sv.route("POST", "/api/CrossCityPickupOrderState/ShareCrossCity", true, this::shareCrossCity);
        sv.route("GET", "/api/Booking/CancelBooking", true, this::cancelReasons);
        sv.route("POST", "/api/Booking/CancelBooking", true, this::cancel);
        sv.route("POST", "/api/driverorder/GetFreePassenger", true, this::freePassengers);
        sv.route("POST", "/api/driverorder/FreeSeatReduction", true, this::reduceFreeSeats);
        sv.route("GET", "/api/PickupOrderList/GetAppPickupOrdersShareList", true, this::shareList);
        sv.route("POST", "/api/ShareDirect/GetBookingTripType", true, this::scanTripType);
        sv.route("POST", "/api/Booking/DriverAddBookingByScan", true, this::addByScan);
        sv.route("GET", "/api/Trips/GetAirlineInfo", true, this::flights);
        sv.route("POST", "/api/Drivers/ReadIDCard", true, this::readIdCard);
        sv.route("POST", "/api/Booking/VerifyPassengerSingleFlight", true, this::verifyPassengers);
        sv.route("POST", "/api/Booking/PreviewBooking", true, this::previewBooking);
        sv.route("POST", "/api/Booking/DriverAddBooking", true, this::addBooking);
        sv.route("GET", "/api/Booking/PayBooking", true, this::pay);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private JsonObject myTrip(Ctx c, String poid) throws Fail {
        JsonObject t = store.trip(poid);
        if (empty(poid) || t == null || !c.did().equals(s(t, "DriverDID"))) throw new Fail("行程不存在或已改派");
        return t;
    }

    static boolean active(JsonObject b) {
        return !DONE_BOOKING.contains(s(b, "Status"));
    }

    static List<JsonObject> bookings(JsonObject trip) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : Store.arr(trip, "Bookings")) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject bookingIn(JsonObject trip, String bid) throws Fail {
        for (JsonObject b : bookings(trip)) if (bid != null && bid.equalsIgnoreCase(s(b, "BookingID"))) return b;
        throw new Fail("该行程中没有此订单");
    }

    private static Fail stateFail() {
        return new Fail("行程状态已变更，请刷新后重试");
    }

    private static void setStatus(JsonObject b, String status, String child) {
        b.addProperty("Status", status);
        if (child == null) b.add("ChildStatus", JsonNull.INSTANCE);
        else b.addProperty("ChildStatus", child);
    }

    /** Recomputes a trip's figures from its bookings. */
    static void refresh(JsonObject t) {
        int seats = 0;
        double price = 0, income = 0;
        long earliest = 0, takeOff = 0;
        String flight = null;
        for (JsonObject b : bookings(t)) {
            b.addProperty("POID", s(t, "POID"));
            String phone = s(b, "Phone");
            if (phone != null && phone.length() >= 4) b.addProperty("PhoneAfterFour", phone.substring(phone.length() - 4));
            if ("Cancel".equals(s(b, "Status"))) continue;
            seats += i(b, "SeatNum");
            price += d(b, "TotalPrice");
            income += d(b, "DriverIncome");
            long p = l(b, "PickupTime");
            if (p > 0 && (earliest == 0 || p < earliest)) earliest = p;
            long to = l(b, "TakeOffTime");
            if (to > 0 && (takeOff == 0 || to < takeOff)) {
                takeOff = to;
                flight = s(b, "FlightNo");
            }
        }
        t.addProperty("PassengerCount", seats);
        t.addProperty("OrderPrice", Store.round2(price));
        t.addProperty("DriverIncome", Store.round2(income));
        if (earliest > 0) t.addProperty("EarlestPickup", earliest);
        if (takeOff > 0) {
            t.addProperty("EarlestTakeOff", takeOff);
            t.addProperty("EarlestFlightNo", flight);
        }
    }

    /** The trip as the app reads it (Trips), with an optional DriverArrivedResult. */
    private static JsonObject tripReply(JsonObject t, JsonObject arrivedResult) {
        refresh(t);
        JsonObject o = Store.copy(t);
        o.remove("DriverDID");
        if (arrivedResult != null) o.add("DriverArrivedResult", arrivedResult);
        return o;
    }

    private static JsonObject arrivedResult(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Type", type);
        o.addProperty("Message", message);
        return o;
    }

    private List<JsonObject> myTrips(String did) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.arr("trips")) if (did.equals(s(e.getAsJsonObject(), "DriverDID"))) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparingLong(t -> l(t, "StartDate")));
        return l;
    }

    static String firstUnfinishedPoid(Store store, String did) {
        String found = null;
        long best = Long.MAX_VALUE;
        for (JsonElement e : store.arr("trips")) {
            JsonObject t = e.getAsJsonObject();
            if (did.equals(s(t, "DriverDID")) && Arrays.asList("Confirmed", "InHand").contains(s(t, "OrderStatus")) && l(t, "StartDate") < best) {
                best = l(t, "StartDate");
                found = s(t, "POID");
            }
        }
        return found;
    }

    static List<JsonObject> records(Store store, String did) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.arr("completedRecords")) if (did.equals(s(e.getAsJsonObject(), "DriverDID"))) l.add(e.getAsJsonObject());
        return l;
    }

    /** Groups trips by the day of StartDate into TaskUnfinishedEntity {StartDate, Trips}. */
    private static JsonArray byDay(List<JsonObject> trips) {
        Map<Long, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject t : trips) {
            long day = Store.startOfDay(l(t, "StartDate"));
            JsonArray a = days.get(day);
            if (a == null) days.put(day, a = new JsonArray());
            a.add(tripReply(t, null));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, JsonArray> e : days.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("StartDate", e.getKey());
            g.add("Trips", e.getValue());
            out.add(g);
        }
        return out;
    }

    private static JsonObject indexOrder(JsonObject t) {
        refresh(t);
        JsonObject o = new JsonObject();
        o.addProperty("POID", s(t, "POID"));
        o.addProperty("TripType", i(t, "TripType"));
        o.addProperty("ServiceType", i(t, "ServiceType"));
        o.addProperty("PickupTime", l(t, "EarlestPickup") > 0 ? l(t, "EarlestPickup") : l(t, "StartDate"));
        List<JsonObject> bs = bookings(t);
        if (!bs.isEmpty()) {
            o.addProperty("PickupAddress", s(bs.get(0), "PickupAddress"));
            o.addProperty("DestAddress", s(bs.get(0), "DestAddress"));
        }
        o.addProperty("OrderState", s(t, "OrderStatus"));
        o.addProperty("SeatNum", i(t, "PassengerCount"));
        return o;
    }

    // ---- home, lists, detail ---------------------------------------------------------------------

    private Object driverIndex(Ctx c) {
        String did = c.did();
        List<JsonObject> pend = new ArrayList<>(), open = new ArrayList<>();
        for (JsonObject t : myTrips(did)) {
            if ("PendConfirm".equals(s(t, "OrderStatus"))) pend.add(t);
            if (Arrays.asList("Confirmed", "InHand").contains(s(t, "OrderStatus"))) open.add(t);
        }
        open.sort(Comparator.comparingInt((JsonObject t) -> "InHand".equals(s(t, "OrderStatus")) ? 0 : 1).thenComparingLong(t -> l(t, "StartDate")));
        JsonObject o = new JsonObject();
        String today = Store.day(System.currentTimeMillis());
        int num = 0, passengers = 0;
        double income = 0;
        for (JsonObject r : records(store, did)) {
            if (!today.equals(Store.day(l(r, "EndDate")))) continue;
            num++;
            income += d(r, "DriverIncome");
            passengers += i(r, "SeatNum");
        }
        JsonObject ti = new JsonObject();
        ti.addProperty("OrderNum", num);
        ti.addProperty("OrderIncome", Store.round2(income));
        ti.addProperty("PassengerNum", passengers);
        o.add("TodayIncome", ti);
        JsonArray orders = new JsonArray();
        for (JsonObject t : open) orders.add(indexOrder(t));
        if (orders.size() > 0) o.add("NotCompleteOrder", orders.get(0));
        o.add("NotCompleteOrders", orders);
        o.addProperty("NotCompleteOrderTotal", orders.size());
        o.add("PendConfirmOrders", byDay(pend));
        boolean port = b(c.driver, "EnableEnterPort");
        o.addProperty("EnableEnterPort", port);
        JsonArray items = new JsonArray();
        int pos = 0, n = 0;
        if (port) {
            for (JsonObject e : AccountApi.queue(store, i(c.driver, "ServiceType"))) {
                n++;
                items.add(AccountApi.portItem(e));
                if (did.equals(s(e, "DID")) || s(c.driver, "Code").equals(s(e, "DriverCode"))) pos = n;
            }
        }
        o.add("EnterPortItems", items);
        o.addProperty("EnterPortTotal", items.size());
        o.addProperty("EnterPortNum", pos);
        return o;
    }

    /** UnfinishedOrderResponse; serviceType 0 = all, 2 = special car only, 1 = shared and cross-city. */
    private Object unfinished(Ctx c, int serviceType) {
        List<JsonObject> confirmed = new ArrayList<>(), pend = new ArrayList<>();
        for (JsonObject t : myTrips(c.did())) {
            int st = i(t, "ServiceType");
            if (serviceType == 2 && st != 2 || serviceType == 1 && st == 2) continue;
            if ("PendConfirm".equals(s(t, "OrderStatus"))) pend.add(t);
            else if (OPEN_TRIP.contains(s(t, "OrderStatus"))) confirmed.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("ConfirmOrders", byDay(confirmed));
        o.add("PendConfirmOrder", byDay(pend));
        return o;
    }

    private Object completedList(Ctx c) {
        String date = c.bs("Date"), month = c.bs("Month");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : records(store, c.did())) {
            long start = l(r, "StartDate");
            if (!empty(date) && !date.trim().equals(Store.day(start))) continue;
            if (empty(date) && !empty(month) && !month.trim().equals(Store.month(start))) continue;
            JsonObject o = Store.copy(r);
            o.remove("DriverDID");
            l.add(o);
        }
        l.sort((a, b) -> Long.compare(l(b, "StartDate"), l(a, "StartDate")));
        return AccountApi.paged(l, i(c.body(), "PageIndex"), i(c.body(), "PageSize"));
    }

    private Object reassignOrder(Ctx c) throws Fail {
        JsonObject t = store.trip(c.q("poid"));
        if (t == null) throw new Fail("行程不存在");
        refresh(t);
        JsonObject o = new JsonObject();
        List<JsonObject> bs = bookings(t);
        o.addProperty("PickupAddress", bs.isEmpty() ? null : s(bs.get(0), "PickupAddress"));
        o.addProperty("DestAddress", bs.isEmpty() ? null : s(bs.get(0), "DestAddress"));
        o.addProperty("PeopleNum", i(t, "PassengerCount"));
        o.addProperty("Price", d(t, "OrderPrice"));
        o.addProperty("ServiceType", i(t, "ServiceType"));
        o.addProperty("PickupTime", l(t, "EarlestPickup") > 0 ? l(t, "EarlestPickup") : l(t, "StartDate"));
        return o;
    }

    // ---- order pool ------------------------------------------------------------------------------

    private static boolean available(JsonObject p) {
        return empty(s(p, "GrabbedBy")) && "BookSuccess".equals(s(p, "Status"));
    }

    private List<JsonObject> poolFor(Ctx c) {
        List<JsonObject> l = new ArrayList<>();
        String city = s(c.driver, "CityID");
        for (JsonElement e : store.arr("pool")) {
            JsonObject p = e.getAsJsonObject();
            if (!"pool".equals(s(p, "Channel")) || !available(p)) continue;
            if (city != null && s(p, "CityId") != null && !city.equals(s(p, "CityId"))) continue;
            l.add(p);
        }
        return l;
    }

    private Object newBookingNumber(Ctx c) {
        long since = Store.parseTime(c.bs("Time"));
        int count = 0;
        for (JsonObject p : poolFor(c)) if (l(p, "Cdt") > since) count++;
        JsonObject o = new JsonObject();
        o.addProperty("Count", count);
        o.addProperty("CurrentTime", Store.dateTime(System.currentTimeMillis()));
        return o;
    }

    private Object grabList(Ctx c) {
        JsonObject rq = c.body();
        int st = i(rq, "ServiceType"), tt = i(rq, "TripType");
        long from = Store.parseTime(s(rq, "PickupTimeStart")), to = Store.parseTime(s(rq, "PickupTimeEnd"));
        double lat = d(rq, "Latitude"), lng = d(rq, "Longitude");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : poolFor(c)) {
            if (st != 0 && i(p, "ServiceType") != st || tt != 0 && i(p, "TripType") != tt) continue;
            long pick = l(p, "PickupTime");
            if (from > 0 && pick < from || to > 0 && pick >= to + 86400000L) continue;
            JsonObject o = Store.copy(p);
            for (String k : new String[]{"Channel", "GrabbedBy", "Passengers", "FreePassengers"}) o.remove(k);
            double mile = lat != 0 || lng != 0
                    ? Store.distance(lat, lng, d(p, "PickupLatitude"), d(p, "PickupLongitude")) / 1000.0
                    : d(p, "EstimatedMile");
            o.addProperty("Mile", Math.round(mile * 10) / 10.0);
            o.addProperty("FreeSeatNum", i(p, "TotalFreeSeatNum"));
            o.addProperty("City", s(p, "CityName"));
            items.add(o);
        }
        JsonElement sortEl = Store.get(rq, "Sort");
        String key = "PickupTime";
        boolean desc = false;
        if (sortEl != null && sortEl.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : sortEl.getAsJsonObject().entrySet()) {
                key = e.getKey();
                desc = "1".equals(e.getValue().getAsString());
            }
        }
        final String k = "Mile".equalsIgnoreCase(key) ? "Mile" : "PickupTime";
        Comparator<JsonObject> cmp = Comparator.comparingDouble(o -> d(o, k));
        items.sort(desc ? cmp.reversed() : cmp);
        int size = i(rq, "PageSize") > 0 ? i(rq, "PageSize") : 20;
        JsonObject o = new JsonObject();
        o.add("List", AccountApi.paged(items, i(rq, "PageIndex"), size));
        o.addProperty("CurrentTime", Store.dateTime(System.currentTimeMillis()));
        return o;
    }

    /** A pool booking seen before grabbing: a Trips without POID. */
    private Object grabDetail(Ctx c) throws Fail {
        JsonObject p = store.poolBooking(c.q("bookingID"));
        if (p == null) throw new Fail("订单不存在");
        JsonObject b = poolToBooking(p, null);
        // as the app reads it: Registered = still to grab, BookSuccess = taken by a driver, Cancel
        String st = s(p, "Status");
        b.addProperty("Status", available(p) ? "Registered" : "Cancel".equals(st) || "Invalidation".equals(st) ? "Cancel" : "BookSuccess");
        JsonObject t = new JsonObject();
        t.addProperty("ServiceType", i(p, "ServiceType"));
        t.addProperty("TripType", i(p, "TripType"));
        // a plan not yet taken, as both preview screens read it
        t.addProperty("OrderStatus", "PendConfirm");
        t.addProperty("CarType", s(p, "CarType"));
        t.addProperty("Mile", Math.round(d(p, "EstimatedMile") * 1000));
        t.addProperty("StartDate", l(p, "PickupTime"));
        t.addProperty("ExtraAword", d(p, "ExtraAword"));
        t.addProperty("ServiceFee", d(p, "ServiceFee"));
        t.addProperty("Capacity", i(p, "ServiceType") == 2 ? 4 : 6);
        JsonArray a = new JsonArray();
        a.add(b);
        t.add("Bookings", a);
        refresh(t);
        t.remove("POID");
        for (JsonElement e : a) e.getAsJsonObject().remove("POID");
        Store.obj(store.state, "previewed").addProperty(c.did(), s(p, "BookingID"));
        return t;
    }

    private static JsonObject poolToBooking(JsonObject p, String poid) {
        JsonObject b = Store.copy(p);
        for (String k : new String[]{"Channel", "GrabbedBy", "CityName", "Cdt"}) b.remove(k);
        if (poid != null) b.addProperty("POID", poid);
        setStatus(b, "BookSuccess", null);
        return b;
    }

    /** The ConfirmSpecialOrderResponse status a grab would get: 1 ok, 2 conflict, 3 taken, 4 cancelled, -1 gone. */
    private int grabCode(Ctx c, JsonObject p) {
        if (p == null) return -1;
        String st = s(p, "Status");
        if ("Cancel".equals(st) || "Invalidation".equals(st)) return 4;
        if (!empty(s(p, "GrabbedBy"))) return 3;
        if (i(p, "ServiceType") == 2) {
            // a special-car trip of this driver within 30 minutes of this pick-up is a conflict
            for (JsonObject t : myTrips(c.did())) {
                if (i(t, "ServiceType") != 2 || !Arrays.asList("PendConfirm", "Confirmed", "InHand").contains(s(t, "OrderStatus"))) continue;
                if (Math.abs(l(t, "StartDate") - l(p, "PickupTime")) < 30 * 60000L) return 2;
            }
        }
        return 1;
    }

    private Object grabStatus(Ctx c, String bookingId) {
        return grabCode(c, store.poolBooking(bookingId));
    }

    private Object grab(Ctx c, boolean instant) throws Fail {
        if (instant && i(c.driver, "LoginState") != 2) throw new Fail("请先上班再接单");
        JsonObject p = store.poolBooking(c.bs("BookingID"));
        int code = grabCode(c, p);
        JsonObject o = new JsonObject();
        o.addProperty("Status", code);
        if (code == 1) o.add("DriverOrder", tripReply(take(c, p), null));
        return o;
    }

    /** The pool booking becomes this driver's confirmed trip. */
    private JsonObject take(Ctx c, JsonObject p) {
        JsonObject t = newTrip(c, p, "Confirmed");
        p.addProperty("GrabbedBy", c.did());
        p.addProperty("POID", s(t, "POID"));
        return t;
    }

    /** A new trip of this driver holding the pool booking. */
    private JsonObject newTrip(Ctx c, JsonObject p, String status) {
        String poid = store.newId("PO", 300000);
        JsonObject t = new JsonObject();
        t.addProperty("POID", poid);
        t.addProperty("DriverDID", c.did());
        t.addProperty("ServiceType", i(p, "ServiceType"));
        t.addProperty("TripType", i(p, "TripType"));
        t.addProperty("OrderStatus", status);
        t.addProperty("CarType", s(p, "CarType"));
        t.addProperty("StartDate", l(p, "PickupTime") > 0 ? l(p, "PickupTime") : System.currentTimeMillis());
        t.addProperty("Mile", Math.round(d(p, "EstimatedMile") * 1000));
        t.addProperty("ServiceFee", d(p, "ServiceFee"));
        t.addProperty("ExtraAword", d(p, "ExtraAword"));
        t.addProperty("Capacity", i(p, "ServiceType") == 2 ? 4 : 6);
        t.addProperty("EnterPortDepartureTime", 30);
        t.addProperty("DriverFreeWait", 10);
        t.addProperty("Cdt", System.currentTimeMillis());
        JsonArray a = new JsonArray();
        a.add(poolToBooking(p, poid));
        t.add("Bookings", a);
        refresh(t);
        store.arr("trips").add(t);
        return t;
    }

    // ---- trip-state actions ----------------------------------------------------------------------

    private Object accept(Ctx c) throws Fail {
        if (empty(c.q("poid"))) return acceptPreviewed(c);
        JsonObject t = myTrip(c, c.q("poid"));
        String st = s(t, "OrderStatus");
        if ("Reassigning".equals(st)) throw new Fail("该行程正在改派中，无法确认");
        if ("Cancel".equals(st)) throw new Fail("该行程已取消");
        if (!"PendConfirm".equals(st)) throw stateFail();
        t.addProperty("OrderStatus", "Confirmed");
        t.addProperty("AcceptTime", System.currentTimeMillis());
        return tripReply(t, null);
    }

    /** A shared preview has no POID: its confirm takes the pool order this driver previewed last. */
    private Object acceptPreviewed(Ctx c) throws Fail {
        JsonObject p = store.poolBooking(s(Store.obj(store.state, "previewed"), c.did()));
        switch (grabCode(c, p)) {
            case 1:
                break;
            case 3:
                throw new Fail("该订单已被接单");
            case 4:
                throw new Fail("该订单已取消");
            default:
                throw new Fail("订单不存在");
        }
        return tripReply(take(c, p), null);
    }

    private Object sendOff(Ctx c) throws Fail {
        JsonObject t = myTrip(c, c.q("poid"));
        if (!"Confirmed".equals(s(t, "OrderStatus"))) throw stateFail();
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject b : bookings(t)) if (active(b)) live.add(b);
        if (live.isEmpty()) throw new Fail("行程中没有乘客，无法发车");
        String bid = c.q("bookingid");
        long now = System.currentTimeMillis();
        if (i(t, "TripType") == 2) {
            live.sort(Comparator.comparingLong(b -> l(b, "PickupTime")));
            JsonObject first = empty(bid) ? live.get(0) : bookingIn(t, bid);
            for (JsonObject b : live) setStatus(b, "InHand", b == first ? "PickUp" : "ToSend");
        } else {
            for (JsonObject b : live) {
                setStatus(b, "InHand", "Aboard");
                if (l(b, "ActualPickupTime") == 0) b.addProperty("ActualPickupTime", now);
            }
        }
        t.addProperty("OrderStatus", "InHand");
        t.addProperty("StartTime", now);
        return tripReply(t, null);
    }

    private Object arrivedPickUp(Ctx c) throws Fail {
        JsonObject t = myTrip(c, c.bs("POID"));
        String st = s(t, "OrderStatus");
        JsonObject target = null;
        for (JsonObject b : bookings(t)) {
            if (!active(b)) continue;
            if ("Confirmed".equals(st) && target == null) target = b;
            if ("InHand".equals(st) && "PickUp".equals(s(b, "ChildStatus"))) target = b;
        }
        if (target == null) throw stateFail();
        double lat = d(c.body(), "Latitude"), lng = d(c.body(), "Longitude");
        double metres = Store.distance(lat, lng, d(target, "PickupLatitude"), d(target, "PickupLongitude"));
        if (metres > 1000 && !b(c.body(), "ActualArrival")) {
            String km = String.format(Locale.ROOT, "%.1f", metres / 1000);
            return tripReply(t, arrivedResult(1, "系统检测到您距离上车点约" + km + "公里，确认已到达上车点吗？"));
        }
        setStatus(target, "InHand", "Wait");
        target.addProperty("DriverArrivedTime", System.currentTimeMillis());
        t.addProperty("OrderStatus", "InHand");
        if (l(t, "StartTime") == 0) t.addProperty("StartTime", System.currentTimeMillis());
        return tripReply(t, null);
    }

    private Object pickupPassenger(Ctx c) throws Fail {
        JsonObject t = myTrip(c, c.q("poid"));
        if (!"InHand".equals(s(t, "OrderStatus"))) throw stateFail();
        JsonObject b = bookingIn(t, c.q("bookingId"));
        if (!"ToSend".equals(s(b, "ChildStatus"))) throw stateFail();
        for (JsonObject o : bookings(t)) if (o != b && "PickUp".equals(s(o, "ChildStatus"))) throw new Fail("请先接上当前乘客");
        setStatus(b, "InHand", "PickUp");
        return tripReply(t, null);
    }

    private Object aboard(Ctx c) throws Fail {
        JsonObject t = myTrip(c, c.q("poid"));
        if (!"InHand".equals(s(t, "OrderStatus"))) throw stateFail();
        JsonObject b = null;
        if (!empty(c.q("bookingId"))) b = bookingIn(t, c.q("bookingId"));
        else for (JsonObject o : bookings(t)) if (b == null && active(o) && Arrays.asList("Wait", "PickUp").contains(s(o, "ChildStatus"))) b = o;
        if (b == null || !Arrays.asList("Wait", "PickUp").contains(s(b, "ChildStatus"))) throw stateFail();
        double due = d(b, "NotPaidPrice");
        if (due > 0 && !b(b, "Paid")) {
            return tripReply(t, arrivedResult(4, "乘客尚有" + String.format(Locale.ROOT, "%.2f", due) + "元未支付，请先收款"));
        }
        setStatus(b, "InHand", "Aboard");
        b.addProperty("ActualPickupTime", System.currentTimeMillis());
        return tripReply(t, null);
    }

    private Object confirmArrive(Ctx c) throws Fail {
        JsonObject t = myTrip(c, c.q("poid"));
        if (!"InHand".equals(s(t, "OrderStatus"))) throw stateFail();
        String bid = c.q("bookingId");
        if (!empty(bid)) {
            JsonObject b = bookingIn(t, bid);
            if (!"InHand".equals(s(b, "Status")) || !"Aboard".equals(s(b, "ChildStatus"))) throw stateFail();
            setStatus(b, "Arrived", "Arrived");
            b.addProperty("ArriveTime", System.currentTimeMillis());
        } else {
            for (JsonObject b : bookings(t)) if (active(b) && !"Aboard".equals(s(b, "ChildStatus"))) throw new Fail("尚有乘客未上车，无法结束行程");
            for (JsonObject b : bookings(t)) {
                if (!active(b)) continue;
                setStatus(b, "Arrived", "Arrived");
                b.addProperty("ArriveTime", System.currentTimeMillis());
            }
        }
        finishIfDone(t);
        return tripReply(t, null);
    }

    /** When no booking is left to carry: Completed (with a record) if someone rode, else Cancel. */
    private void finishIfDone(JsonObject t) {
        boolean rode = false;
        for (JsonObject b : bookings(t)) {
            if (active(b)) return;
            rode |= Arrays.asList("Arrived", "Completed").contains(s(b, "Status"));
        }
        if (!rode) {
            t.addProperty("OrderStatus", "Cancel");
            return;
        }
        long now = System.currentTimeMillis();
        int seats = 0, free = 0;
        double paid = 0;
        for (JsonObject b : bookings(t)) {
            if (!"Arrived".equals(s(b, "Status")) && !"Completed".equals(s(b, "Status"))) continue;
            setStatus(b, "Completed", "Completed");
            seats += i(b, "SeatNum");
            free += i(b, "TotalFreeSeatNum");
            paid += d(b, "TotalPrice") - d(b, "NotPaidPrice");
        }
        t.addProperty("OrderStatus", "Completed");
        t.addProperty("EndTime", now);
        refresh(t);
        JsonObject first = bookings(t).get(0);
        JsonObject r = new JsonObject();
        r.addProperty("DriverDID", s(t, "DriverDID"));
        r.addProperty("POID", s(t, "POID"));
        r.addProperty("TripType", i(t, "TripType"));
        r.addProperty("ServiceType", i(t, "ServiceType"));
        r.addProperty("StartDate", l(t, "StartDate"));
        r.addProperty("EndDate", now);
        r.addProperty("StartTime", l(t, "StartTime") > 0 ? l(t, "StartTime") : l(t, "StartDate"));
        r.addProperty("EndTime", now);
        r.addProperty("CarType", s(t, "CarType"));
        r.addProperty("CarTypeName", s(first, "CarTypeName"));
        r.addProperty("SeatNum", seats);
        r.addProperty("FreeSeatNum", free);
        for (String k : new String[]{"PickupAddress", "PickupDetailAddress", "DestAddress", "DestDetailAddress"}) r.addProperty(k, s(first, k));
        r.addProperty("PickupTime", l(t, "EarlestPickup"));
        r.addProperty("PaidPrice", Store.round2(paid));
        r.addProperty("DriverIncome", d(t, "DriverIncome"));
        r.addProperty("ExtraAword", d(t, "ExtraAword"));
        r.addProperty("OrderStatus", "Completed");
        r.addProperty("Status", "Completed");
        r.addProperty("ChildStatus", "Completed");
        r.addProperty("BookCityId", s(first, "CityId"));
        store.arr("completedRecords").add(r);
    }

    private Object confirmPickup(Ctx c) throws Fail {
        String bid = c.bs("bookingId");
        JsonObject t = store.tripOfBooking(bid);
        if (t == null || !c.did().equals(s(t, "DriverDID"))) throw new Fail("订单不存在");
        JsonObject b = bookingIn(t, bid);
        if (!active(b)) throw new Fail("订单已取消或已完成");
        if (!OPEN_TRIP.contains(s(t, "OrderStatus"))) throw stateFail();
        b.addProperty("ChildStatus", "Aboard");
        if (l(b, "ActualPickupTime") == 0) b.addProperty("ActualPickupTime", System.currentTimeMillis());
        return true;
    }

    private Object shareCrossCity(Ctx c) throws Fail {
        JsonObject t = myTrip(c, c.bs("POID"));
        int ev = i(c.body(), "EventType");
        String bid = c.bs("BookingID");
        JsonObject b = null;
        if (!empty(bid)) b = bookingIn(t, bid);
        else for (JsonObject o : bookings(t)) if (b == null && active(o)) b = o;
        if (b == null || !active(b)) throw stateFail();
        String st = s(t, "OrderStatus"), child = s(b, "ChildStatus");
        if (ev == 0 && "Confirmed".equals(st)) {
            t.addProperty("OrderStatus", "InHand");
            t.addProperty("StartTime", System.currentTimeMillis());
            for (JsonObject o : bookings(t)) if (active(o)) setStatus(o, "InHand", o == b ? "PickUp" : "ToSend");
        } else if (ev == 0 && "InHand".equals(st) && "ToSend".equals(child)) {
            setStatus(b, "InHand", "PickUp");
        } else if (ev == 1 && "InHand".equals(st) && "PickUp".equals(child)) {
            setStatus(b, "InHand", "Aboard");
            b.addProperty("ActualPickupTime", System.currentTimeMillis());
        } else if (ev == 2 && "InHand".equals(st) && "Aboard".equals(child)) {
            setStatus(b, "Arrived", "Arrived");
            b.addProperty("ArriveTime", System.currentTimeMillis());
            finishIfDone(t);
        } else {
            throw stateFail();
        }
        return tripReply(t, null);
    }

    // ---- cancel and free seats -------------------------------------------------------------------

    private JsonObject myBooking(Ctx c, String bid) throws Fail {
        JsonObject t = store.tripOfBooking(bid);
        if (empty(bid) || t == null || !c.did().equals(s(t, "DriverDID"))) throw new Fail("订单不存在");
        return bookingIn(t, bid);
    }

    private Object cancelReasons(Ctx c) throws Fail {
        JsonObject b = myBooking(c, c.q("bookingId"));
        if ("Cancel".equals(s(b, "Status"))) throw new Fail("订单已取消");
        if (!active(b)) throw new Fail("订单已完成，无法取消");
        JsonArray reasons = new JsonArray();
        for (JsonElement e : store.arr("cancelReasons")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Code", s(r, "Code"));
            o.addProperty("Name", s(r, "Name"));
            o.addProperty("Type", false);
            reasons.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Reasons", reasons);
        return o;
    }

    private Object cancel(Ctx c) throws Fail {
        String bid = c.q("bookingId");
        JsonObject b = myBooking(c, bid);
        if (!active(b)) throw new Fail("Cancel".equals(s(b, "Status")) ? "订单已取消" : "订单已完成，无法取消");
        JsonElement codes = Store.get(c.body(), "ReasonCodes");
        if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) throw new Fail("请选择取消原因");
        List<String> known = new ArrayList<>();
        for (JsonElement e : store.arr("cancelReasons")) known.add(s(e.getAsJsonObject(), "Code"));
        for (JsonElement e : codes.getAsJsonArray()) if (e.isJsonNull() || !known.contains(e.getAsString())) throw new Fail("取消原因无效");
        setStatus(b, "Cancel", "Cancel");
        b.add("CancelReasonCodes", codes);
        b.addProperty("CancelTime", System.currentTimeMillis());
        JsonObject t = store.tripOfBooking(bid);
        finishIfDone(t);
        return "取消成功";
    }

    private Object freePassengers(Ctx c) throws Fail {
        JsonObject b = myBooking(c, c.bs("BookingId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(b, "FreePassengers")) {
            JsonObject p = e.getAsJsonObject();
            if (b(p, "IsDeleted")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("IsDeleted", false);
            o.addProperty("BookingID", s(b, "BookingID"));
            o.addProperty("ID", s(p, "ID"));
            o.addProperty("IDCardNo", s(p, "IDCardNo"));
            out.add(o);
        }
        return out;
    }

    private Object reduceFreeSeats(Ctx c) throws Fail {
        JsonObject b = myBooking(c, c.bs("BookingID"));
        if (!active(b)) throw new Fail("订单已取消或已完成");
        JsonElement ids = Store.get(c.body(), "PassengerIDs");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Fail("请选择要减少的免费乘客");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject found = null;
            for (JsonElement e : Store.arr(b, "FreePassengers")) {
                JsonObject p = e.getAsJsonObject();
                if (!b(p, "IsDeleted") && s(p, "ID").equals(id.getAsString())) found = p;
            }
            if (found == null) throw new Fail("免费乘客不存在或已减少");
            hit.add(found);
        }
        for (JsonObject p : hit) p.addProperty("IsDeleted", true);
        b.addProperty("TotalFreeSeatNum", Math.max(0, i(b, "TotalFreeSeatNum") - hit.size()));
        b.addProperty("FreeNum", Math.max(0, i(b, "FreeNum") - hit.size()));
        refresh(store.tripOfBooking(s(b, "BookingID")));
        return true;
    }

    // ---- adding passengers -----------------------------------------------------------------------

    private Object shareList(Ctx c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : myTrips(c.did())) {
            if (i(t, "ServiceType") != 1 || !"Confirmed".equals(s(t, "OrderStatus"))) continue;
            refresh(t);
            List<JsonObject> bs = bookings(t);
            JsonObject first = bs.isEmpty() ? new JsonObject() : bs.get(0);
            JsonObject o = new JsonObject();
            o.addProperty("POID", s(t, "POID"));
            o.addProperty("ServiceType", 1);
            o.addProperty("TripType", i(t, "TripType"));
            o.addProperty("Capacity", i(t, "Capacity"));
            o.addProperty("PickupAddress", s(first, "PickupAddress"));
            o.addProperty("DestAddress", s(first, "DestAddress"));
            o.addProperty("CarTypeName", s(first, "CarTypeName"));
            o.addProperty("FlightNo", s(t, "EarlestFlightNo"));
            o.addProperty("ArriveTime", l(first, "ArriveTime"));
            o.addProperty("PickupTime", l(t, "EarlestPickup"));
            o.addProperty("Mile", i(t, "Mile"));
            out.add(o);
        }
        return out;
    }

    private JsonObject poolByOrderNo(String orderNo) throws Fail {
        if (!empty(orderNo)) {
            for (JsonElement e : store.arr("pool")) {
                JsonObject p = e.getAsJsonObject();
                if (orderNo.trim().equalsIgnoreCase(s(p, "OrderNo"))) return p;
            }
        }
        throw new Fail("订单不存在，请核对订单号");
    }

    private Object scanTripType(Ctx c) throws Fail {
        JsonObject p = poolByOrderNo(c.bs("OrderNo"));
        if (!available(p)) throw new Fail("Cancel".equals(s(p, "Status")) ? "该订单已取消" : "该订单已被接单");
        JsonObject o = new JsonObject();
        o.addProperty("ServiceType", i(p, "ServiceType"));
        return o;
    }

    private Object addByScan(Ctx c) throws Fail {
        JsonObject p = poolByOrderNo(c.bs("OrderNo"));
        if (!available(p)) throw new Fail("Cancel".equals(s(p, "Status")) ? "该订单已取消" : "该订单已被接单");
        JsonElement poidEl = Store.get(c.body(), "POID");
        String poid = poidEl == null || poidEl.isJsonNull() ? null : poidEl.getAsString();
        JsonObject t = null;
        if (poid == null) {
            // no trip named (cross-city): join an open trip of the same kind, else start one
            for (JsonObject x : myTrips(c.did())) {
                if (t == null && i(x, "ServiceType") == i(p, "ServiceType") && i(x, "TripType") == i(p, "TripType")
                        && Arrays.asList("Confirmed", "InHand").contains(s(x, "OrderStatus"))) t = x;
            }
        } else if (!poid.trim().isEmpty()) {
            t = myTrip(c, poid);
            if (!Arrays.asList("Confirmed", "InHand").contains(s(t, "OrderStatus"))) throw new Fail("该行程已结束，不能再添加乘客");
            if (i(t, "ServiceType") != i(p, "ServiceType")) throw new Fail("订单类型与行程不符");
        }
        JsonObject b;
        if (t == null) {
            t = newTrip(c, p, "Confirmed");
            b = bookings(t).get(0);
        } else {
            refresh(t);
            if (i(t, "Capacity") > 0 && i(t, "PassengerCount") + i(p, "SeatNum") > i(t, "Capacity")) throw new Fail("车辆座位不足");
            b = poolToBooking(p, s(t, "POID"));
            Store.arr(t, "Bookings").add(b);
        }
        if (i(p, "TripType") == 1) b.addProperty("ChildStatus", "Aboard");
        if ("InHand".equals(s(t, "OrderStatus"))) setStatus(b, "InHand", "Aboard");
        p.addProperty("GrabbedBy", c.did());
        p.addProperty("POID", s(t, "POID"));
        refresh(t);
        return Store.copy(b);
    }

    private Object flights(Ctx c) throws Fail {
        String no = c.q("flightNo");
        if (empty(no)) throw new Fail("请输入航班号");
        long day = Store.parseTime(c.q("date"));
        if (day == 0) day = System.currentTimeMillis();
        day = Store.startOfDay(day);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (!no.trim().equalsIgnoreCase(s(f, "FlightNo"))) continue;
            out.add(flightOn(f, day));
        }
        return out;
    }

    /** A flight of the seeded schedule (Dep/Arr "HH:mm") on the given day, as FlightDataNew. */
    private static JsonObject flightOn(JsonObject f, long day) {
        JsonObject o = Store.copy(f);
        long dep = day + minutes(s(f, "Dep")) * 60000L, arr = day + minutes(s(f, "Arr")) * 60000L;
        if (arr < dep) arr += 86400000L;
        o.remove("Dep");
        o.remove("Arr");
        o.addProperty("Id", s(f, "FlightNo") + "-" + Store.day(day));
        for (String k : new String[]{"FlightDeptimePlanDate", "FlightDeptimeReadyDate", "FlightDeptimeDate"}) o.addProperty(k, dep);
        for (String k : new String[]{"FlightArrtimePlanDate", "FlightArrtimeReadyDate", "FlightArrtimeDate"}) o.addProperty(k, arr);
        return o;
    }

    private static int minutes(String hhmm) {
        if (empty(hhmm) || !hhmm.contains(":")) return 0;
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static boolean validIdNo(String id) {
        if (id == null || !ID_NO.matcher(id).matches()) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * w[k];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * The stand-in cannot read an ID card from a photo (no OCR here): it takes an ID number found
     * in the uploaded file's name or bytes, else the first seeded passenger's.
     */
    private Object readIdCard(Ctx c) throws Fail {
        List<Multipart.Part> parts = Multipart.parse(c.contentType, c.body);
        Multipart.Part file = null;
        for (Multipart.Part p : parts) if (file == null && ("file".equals(p.name) || p.filename != null)) file = p;
        if (file == null || file.data.length == 0) throw new Fail("请上传身份证照片");
        for (String text : new String[]{file.filename, new String(file.data, StandardCharsets.ISO_8859_1)}) {
            if (text == null) continue;
            Matcher m = ID_NO.matcher(text);
            while (m.find()) {
                if (validIdNo(m.group())) return idNumber(m.group().toUpperCase(Locale.ROOT));
            }
        }
        JsonArray seeded = store.arr("passengers");
        if (seeded.size() == 0) throw new Fail("身份证识别失败，请重新拍摄");
        return idNumber(s(seeded.get(0).getAsJsonObject(), "IDCardNo"));
    }

    private static JsonObject idNumber(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("IDNumber", id);
        return o;
    }

    private JsonArray verify(String flightNo, String flightDate, JsonElement ids) throws Fail {
        if (empty(flightNo) || empty(flightDate)) throw new Fail("请先选择航班");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Fail("请输入乘客身份证号");
        JsonArray out = new JsonArray();
        for (JsonElement e : ids.getAsJsonArray()) {
            String id = e.getAsString().trim().toUpperCase(Locale.ROOT);
            JsonObject known = null;
            for (JsonElement pe : store.arr("passengers")) if (id.equalsIgnoreCase(s(pe.getAsJsonObject(), "IDCardNo"))) known = pe.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Name", known == null ? "" : s(known, "Name"));
            o.addProperty("IDCardNo", id);
            o.addProperty("FlightNo", flightNo);
            o.addProperty("FlightDate", flightDate);
            o.addProperty("Valid", validIdNo(id) && known != null && flightNo.equalsIgnoreCase(s(known, "FlightNo"))
                    && flightDate.trim().equals(s(known, "FlightDate")));
            o.addProperty("HasBooked", hasBooked(id, flightNo));
            out.add(o);
        }
        return out;
    }

    private boolean hasBooked(String id, String flightNo) {
        for (JsonElement te : store.arr("trips")) {
            for (JsonObject b : bookings(te.getAsJsonObject())) {
                if ("Cancel".equals(s(b, "Status")) || !flightNo.equalsIgnoreCase(s(b, "FlightNo"))) continue;
                for (JsonElement p : Store.arr(b, "Passengers")) if (id.equalsIgnoreCase(s(p.getAsJsonObject(), "IDCardNo"))) return true;
            }
        }
        return false;
    }

    private Object verifyPassengers(Ctx c) throws Fail {
        return verify(c.bs("FlightNo"), c.bs("FlightDate"), Store.get(c.body(), "IDCardNos"));
    }

    private Object previewBooking(Ctx c) throws Fail {
        long date = Store.parseTime(c.bs("FlightDate"));
        String day = date > 0 ? Store.day(date) : c.bs("FlightDate");
        JsonObject o = new JsonObject();
        o.addProperty("ID", store.newId("PV", 100000));
        o.add("Passengers", verify(c.bs("FlightNo"), day, Store.get(c.body(), "IDCardNos")));
        return o;
    }

    private Object addBooking(Ctx c) throws Fail {
        JsonObject rq = c.body();
        int seats = i(rq, "SeatNum");
        if (seats <= 0) throw new Fail("请选择乘车人数");
        if (empty(s(rq, "ContactNumber"))) throw new Fail("请输入乘客手机号");
        if (empty(s(rq, "DestAddress"))) throw new Fail("请选择目的地");
        JsonElement infos = Store.get(rq, "ValidatePassengerInfos");
        JsonArray passengers = new JsonArray();
        if (infos != null && infos.isJsonArray()) {
            for (JsonElement e : infos.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String id = s(p, "IDCardNo");
                if (!empty(s(rq, "FlightNo")) && !empty(id) && hasBooked(id, s(rq, "FlightNo"))) throw new Fail(id + "已预订该航班，请勿重复添加");
                passengers.add(p);
            }
        }
        String poid = s(rq, "POID");
        JsonObject t;
        if (empty(poid)) {
            t = new JsonObject();
            t.addProperty("POID", store.newId("PO", 300000));
            t.addProperty("DriverDID", c.did());
            t.addProperty("ServiceType", i(rq, "ServiceType") > 0 ? i(rq, "ServiceType") : 1);
            t.addProperty("TripType", i(rq, "TripType") > 0 ? i(rq, "TripType") : 1);
            t.addProperty("OrderStatus", "Confirmed");
            t.addProperty("StartDate", System.currentTimeMillis());
            t.addProperty("Capacity", 6);
            t.addProperty("EnterPortDepartureTime", 30);
            t.addProperty("DriverFreeWait", 10);
            t.addProperty("CarType", "经济型");
            t.addProperty("Cdt", System.currentTimeMillis());
            store.arr("trips").add(t);
        } else {
            t = myTrip(c, poid);
            if (!Arrays.asList("Confirmed", "InHand").contains(s(t, "OrderStatus"))) throw new Fail("该行程已结束，不能再添加乘客");
            refresh(t);
            if (i(t, "Capacity") > 0 && i(t, "PassengerCount") + seats > i(t, "Capacity")) throw new Fail("车辆座位不足");
        }
        double unit = d(Store.obj(store.state, "config"), "seatPrice");
        if (unit <= 0) unit = 45;
        String bookingId = store.newId("B", 700000);
        long n = Long.parseLong(bookingId.substring(1)) - 700000;
        JsonObject b = new JsonObject();
        b.addProperty("BookingID", bookingId);
        b.addProperty("OrderNo", "DD" + Store.day(System.currentTimeMillis()).replace("-", "") + (7000 + n));
        b.addProperty("CityId", s(c.driver, "CityID"));
        b.addProperty("ServiceType", i(t, "ServiceType"));
        b.addProperty("TripType", i(t, "TripType"));
        for (String k : new String[]{"PickupAddress", "PickupDetailAddress", "DestAddress", "DestDetailAddress", "FlightNo"}) b.addProperty(k, s(rq, k));
        for (String k : new String[]{"PickupLatitude", "PickupLongitude", "DestLatitude", "DestLongitude"}) b.addProperty(k, d(rq, k));
        b.addProperty("FlightDate", Store.parseTime(s(rq, "FlightDate")));
        b.addProperty("TakeOffTime", Store.parseTime(s(rq, "TakeOffTime")));
        b.addProperty("ArriveTime", Store.parseTime(s(rq, "ArriveTime")));
        b.addProperty("PickupTime", System.currentTimeMillis());
        b.addProperty("Phone", s(rq, "ContactNumber"));
        b.addProperty("SeatNum", seats);
        b.addProperty("TotalSeatNum", seats);
        b.addProperty("TotalFreeSeatNum", 0);
        b.addProperty("TotalPrice", Store.round2(unit * seats));
        b.addProperty("ActualPrice", Store.round2(unit * seats));
        b.addProperty("NotPaidPrice", Store.round2(unit * seats));
        b.addProperty("DriverIncome", Store.round2(unit * seats * 0.8));
        b.addProperty("CarTypeName", "经济型");
        b.add("Passengers", passengers);
        setStatus(b, "InHand".equals(s(t, "OrderStatus")) ? "InHand" : "BookSuccess", "Aboard");
        Store.arr(t, "Bookings").add(b);
        refresh(t);
        JsonObject o = new JsonObject();
        o.addProperty("SeatNum", seats);
        o.addProperty("POID", s(t, "POID"));
        return o;
    }

    // ---- payment ---------------------------------------------------------------------------------

    static void markPaid(JsonObject b, String method, String way) {
        double due = d(b, "NotPaidPrice");
        b.addProperty("PaidPrice", Store.round2(d(b, "PaidPrice") + due));
        b.addProperty("NotPaidPrice", 0);
        b.addProperty("Paid", true);
        b.addProperty("PayMethod", method);
        b.addProperty("PayWay", way);
        b.addProperty("PaidTime", System.currentTimeMillis());
    }

    private Object pay(Ctx c) throws Fail {
        String bid = c.q("bookingId");
        JsonObject b = myBooking(c, bid);
        if ("Cancel".equals(s(b, "Status"))) throw new Fail("订单已取消");
        double due = d(b, "NotPaidPrice");
        if (due <= 0 || b(b, "Paid")) throw new Fail("该订单已支付，无需重复收款");
        String way = c.q("payWay"), method = c.q("payMethod");
        String amount = String.format(Locale.ROOT, "%.2f", due);
        JsonObject cfg = Store.obj(store.state, "config");
        long n = store.nextSeq();
        if ("PScanCode".equals(way)) {
            if (!"WeChat".equals(method) && !"AliPay".equals(method)) throw new Fail("请选择微信或支付宝收款");
            b.addProperty("PendingPayMethod", method);
            return server.base + "/publicView/pay.html?bookingId=" + bid + "&payMethod=" + method + "&amount=" + amount + "&no=" + n;
        }
        if ("DScanCode".equals(way)) {
            String code = c.q("authCode");
            if (code == null || !code.trim().matches("\\d{16,24}")) throw new Fail("付款码无效，请让乘客刷新付款码");
            // Any code of 16 to 24 digits counts as valid here, and its first digit alone picks
            // the channel. WeChat Pay and Alipay publish narrower prefix ranges for their payment
            // codes (WeChat codes start 10 to 15, Alipay codes 25 to 30), so this stub routes some
            // codes differently from those services.
            markPaid(b, code.trim().startsWith("1") ? "WeChat" : "AliPay", way);
            return true;
        }
        if ("Driver".equals(way) && "WeChat".equals(method)) {
            Map<String, String> info = new LinkedHashMap<>();
            info.put("AppId", s(cfg, "wechatAppId"));
            info.put("PartnerId", s(cfg, "wechatPartnerId"));
            info.put("PrepayId", "wx" + Store.dateTime(System.currentTimeMillis()).replaceAll("\\D", "") + n);
            info.put("Package", "Sign=WXPay");
            info.put("NonceStr", AccountApi.md5(bid + n));
            info.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : info.entrySet()) sb.append(e.getKey().toLowerCase(Locale.ROOT)).append('=').append(e.getValue()).append('&');
            // The sign is an MD5 over the lower-cased keys in insertion order, keyed with the
            // booking ID. WeChat Pay's MD5 app signature instead sorts the parameters by key in
            // ASCII order and appends the merchant's API key.
            info.put("Sign", AccountApi.md5(sb.append("key=").append(bid).toString()).toUpperCase(Locale.ROOT));
            b.addProperty("PendingPayMethod", method);
            return Store.GSON.toJson(info);
        }
        if ("Driver".equals(way) && "AliPay".equals(method)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", bid + "_" + n);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", "行程费用-" + s(b, "OrderNo"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + s(cfg, "alipayAppId") + "&biz_content=" + enc(biz.toString()) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Store.dateTime(System.currentTimeMillis())) + "&version=1.0";
            b.addProperty("PendingPayMethod", method);
            // The content says sign_type=RSA2, but the sign here is only a Base64 SHA-256 digest
            // of that content. Alipay's RSA2 expects a SHA256withRSA signature made with the
            // merchant's private key.
            return content + "&sign=" + enc(sha256Base64(content));
        }
        throw new Fail("不支持的收款方式");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Base64(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
