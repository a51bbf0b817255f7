/* Plain stand-in for the app's backend, which cannot be had: the in-memory state of the stand-in
 * server, loaded from the seed data file (stubs/server/seed.json), plus small JSON and time helpers.
 * Strings of the form "@now", "@now+90m", "@now-2d" (units s, m, h, d) in the seed become epoch
 * milliseconds at load, "@day", "@day+1d" the epoch milliseconds of that day's midnight, and
 * "@today", "@today+1d" "yyyy-MM-dd" dates, so the seed always lies around the present. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NOW = Pattern.compile("^@now(?:([+-])(\\d+)([smhd]))?$");
    private static final Pattern TODAY = Pattern.compile("^@(today|day)(?:([+-])(\\d+)d)?$");

    final String seedPath;
    JsonObject state = new JsonObject();
    /** Requests received since the last reset, in order (method, path, query, headers, body). */
    final JsonArray requests = new JsonArray();
    /** Uploaded files by the path they are served under (/upload/...). */
    final Map<String, byte[]> uploads = new java.util.HashMap<>();

    Store(String seedPath) {
        this.seedPath = seedPath;
    }

    /** (Re)loads the seed. Tokens issued since start stay valid; requests and uploads are cleared. */
    synchronized void load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        JsonObject fresh = resolve(JsonParser.parseString(text)).getAsJsonObject();
        JsonObject tokens = obj(fresh, "tokens");
        if (state.has("tokens")) {
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("tokens").entrySet()) {
                if (!tokens.has(e.getKey())) tokens.add(e.getKey(), e.getValue());
            }
        }
        state = fresh;
        while (requests.size() > 0) requests.remove(0);
        uploads.clear();
    }

    static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
            return e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = NOW.matcher(s);
            if (m.matches()) {
                long t = System.currentTimeMillis();
                if (m.group(1) != null) {
                    long n = Long.parseLong(m.group(2));
                    long unit = "s".equals(m.group(3)) ? 1000L : "m".equals(m.group(3)) ? 60000L : "h".equals(m.group(3)) ? 3600000L : 86400000L;
                    t += ("-".equals(m.group(1)) ? -1 : 1) * n * unit;
                }
                return new JsonPrimitive(t);
            }
            m = TODAY.matcher(s);
            if (m.matches()) {
                long t = System.currentTimeMillis();
                if (m.group(2) != null) t += ("-".equals(m.group(2)) ? -1 : 1) * Long.parseLong(m.group(3)) * 86400000L;
                return "day".equals(m.group(1)) ? new JsonPrimitive(startOfDay(t)) : new JsonPrimitive(day(t));
            }
        }
        return e;
    }

    // ---- lookups -------------------------------------------------------------------------------

    JsonArray arr(String name) {
        return arr(state, name);
    }

    JsonObject driver(String did) {
        for (JsonElement e : arr("drivers")) if (did != null && did.equals(s(e.getAsJsonObject(), "DID"))) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> driversByPhone(String phone) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("drivers")) if (phone != null && phone.equals(s(e.getAsJsonObject(), "Phone"))) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject driverByCode(String code) {
        for (JsonElement e : arr("drivers")) if (code != null && code.equals(s(e.getAsJsonObject(), "Code"))) return e.getAsJsonObject();
        return null;
    }

    JsonObject trip(String poid) {
        for (JsonElement e : arr("trips")) if (poid != null && poid.equalsIgnoreCase(s(e.getAsJsonObject(), "POID"))) return e.getAsJsonObject();
        return null;
    }

    /** The trip that holds the booking, or null (pool bookings belong to no trip). */
    JsonObject tripOfBooking(String bookingId) {
        for (JsonElement e : arr("trips")) {
            for (JsonElement b : arr(e.getAsJsonObject(), "Bookings")) {
                if (bookingId != null && bookingId.equalsIgnoreCase(s(b.getAsJsonObject(), "BookingID"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A booking held by a trip, or else a pool booking, by BookingID. */
    JsonObject booking(String bookingId) {
        JsonObject t = tripOfBooking(bookingId);
        if (t != null) {
            for (JsonElement b : arr(t, "Bookings")) if (bookingId.equalsIgnoreCase(s(b.getAsJsonObject(), "BookingID"))) return b.getAsJsonObject();
        }
        return poolBooking(bookingId);
    }

    JsonObject poolBooking(String bookingId) {
        for (JsonElement e : arr("pool")) if (bookingId != null && bookingId.equalsIgnoreCase(s(e.getAsJsonObject(), "BookingID"))) return e.getAsJsonObject();
        return null;
    }

    /** Next number of the running sequence kept in the state (so ids survive /standin/state dumps). */
    long nextSeq() {
        long n = l(state, "seq") + 1;
        state.addProperty("seq", n);
        return n;
    }

    /** A new id prefix + (base + next number) that no id in the state (seed included) has yet. */
    String newId(String prefix, long base) {
        String all = state.toString(), id;
        do {
            id = prefix + (base + nextSeq());
        } while (all.contains("\"" + id + "\""));
        return id;
    }

    // ---- JSON helpers --------------------------------------------------------------------------

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject n = new JsonObject();
            o.add(name, n);
            return n;
        }
        return e.getAsJsonObject();
    }

    /** Member by name, ignoring case (the backend binds JSON and query names case-insensitively). */
    static JsonElement get(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e != null) return e;
        for (Map.Entry<String, JsonElement> en : o.entrySet()) if (en.getKey().equalsIgnoreCase(k)) return en.getValue();
        return null;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = get(o, k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        JsonElement e = get(o, k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsBigDecimal().longValue();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = get(o, k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Sets a value at a dotted path (array elements by index), creating objects on the way. */
    void setPath(String path, JsonElement value) {
        String[] parts = path.split("\\.");
        JsonElement cur = state;
        for (int i = 0; i < parts.length - 1; i++) {
            cur = child(cur, parts[i], true);
            if (cur == null) throw new IllegalArgumentException("no such path: " + path);
        }
        String last = parts[parts.length - 1];
        if (cur.isJsonArray()) cur.getAsJsonArray().set(Integer.parseInt(last), value);
        else cur.getAsJsonObject().add(last, value == null ? JsonNull.INSTANCE : value);
    }

    JsonElement getPath(String path) {
        JsonElement cur = state;
        for (String p : path.split("\\.")) {
            cur = child(cur, p, false);
            if (cur == null) return JsonNull.INSTANCE;
        }
        return cur;
    }

    private static JsonElement child(JsonElement cur, String key, boolean create) {
        if (cur.isJsonArray()) {
            int idx = Integer.parseInt(key);
            return idx < cur.getAsJsonArray().size() ? cur.getAsJsonArray().get(idx) : null;
        }
        if (!cur.isJsonObject()) return null;
        JsonElement n = cur.getAsJsonObject().get(key);
        if ((n == null || n.isJsonNull()) && create) {
            n = new JsonObject();
            cur.getAsJsonObject().add(key, n);
        }
        return n;
    }

    /** Deep merge: objects merge member by member, anything else replaces. */
    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
        }
    }

    // ---- time helpers --------------------------------------------------------------------------

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String month(long ms) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(ms));
    }

    static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Epoch ms from digits (ms, or s when 10 digits long) or from a date / date-time text; 0 if none. */
    static long parseTime(String s) {
        if (empty(s)) return 0;
        s = s.trim();
        if (s.matches("\\d{10}")) return Long.parseLong(s) * 1000L;
        if (s.matches("\\d+")) return Long.parseLong(s);
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
        for (String f : formats) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(f);
                fmt.setLenient(false);
                return fmt.parse(s).getTime();
            } catch (java.text.ParseException ignored) {
                // next format
            }
        }
        return 0;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
