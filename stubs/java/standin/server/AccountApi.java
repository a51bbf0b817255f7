/* Plain stand-in for the app's backend, which cannot be had: the driver-account endpoints (sign-in,
 * switch account, profile, avatar, password, on/off duty, airport queue, dictionary, adverts, app
 * version and download, messages, rating, alarm, logs, statistics, cross-city share orders) and the
 * HTTP 400 event channel (/api/test/**). Answers come from the request and the state in Store. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.StandInServer.Ctx;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Raw;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.Store.b;
import static standin.server.Store.d;
import static standin.server.Store.empty;
import static standin.server.Store.i;
import static standin.server.Store.l;
import static standin.server.Store.s;

final class AccountApi {

    private final StandInServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountApi(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        StandInServer sv = server;
        sv.route("POST", "/api/Drivers/SignIn", false, this::signIn);
        sv.route("GET", "/api/Drivers/SwitchAccount", true, this::switchAccount);
        sv.route("POST", "/api/Driver/DriverInfo/GetCurrentDriverInfo", true, c -> loginEntity(c.driver, c.token));
        sv.route("GET", "/api/Drivers/GetDriverBaseConfig", true, this::baseConfig);
        sv.route("POST", "/api/Drivers/DriverOnline", true, c -> duty(c, 2));
        sv.route("POST", "/api/Drivers/DriverOffline", true, c -> duty(c, 1));
        sv.route("POST", "/api/DriverLocus/IsDriverActive", true, c -> i(c.driver, "LoginState") == 2);
        sv.route("POST", "/api/EnterPort/DriverEnterPort", true, this::enterPort);
        sv.route("GET", "/api/EnterPort/DelEnterPort", true, this::leavePort);
        sv.route("GET", "/api/EnterPort/EnterPortList", true, this::portList);
        sv.route("GET", "/api/Driver/DriverBasic/GetDicts", true, c -> store.arr("dicts"));
        sv.route("POST", "/api/activity/getActivity", true, this::adverts);
        sv.route("POST", "/api/AppLogRecord/write", true, this::writeLog);
        // The version check also runs outside Retrofit (GlobalConfiguration's 400 "Version" event) and
        // the APK download goes through a download manager, neither with the token: both are open.
        sv.route("GET", "/api/AppVersion/GetLatestVersion", false, c -> latestVersion());
        sv.route("GET", "/api/AppVersion/DownApk", false, this::downApk);
        sv.route("GET", "/api/Users/GetMessages", true, this::messages);
        sv.route("GET", "/api/Drivers/GetRateDetail", true, c -> Store.obj(c.driver, "RateDetail"));
        sv.route("POST", "/api/Drivers/UpdatePwd", true, this::updatePwd);
        sv.route("POST", "/api/Driver/DriverInfo/UploadAvatar", true, this::uploadAvatar);
        sv.route("GET", "/api/SystemConfig/GetAlarmNumber", true, c -> s(store.state, "alarmNumber"));
        sv.route("POST", "/api/UserAlarm/DriverAlarm", true, this::alarm);
        sv.route("POST", "/api/push/setAlias", true, c -> true);
        sv.route("POST", "/api/PickupOrders/GetNotAcceptList", true, this::missedOrders);
        sv.route("POST", "/api/Driver/DriverStat/GetPrivateCarStatNew", true, this::privateStat);
        sv.route("POST", "/api/Driver/DriverStat/GetShareCarStatNew", true, this::shareStat);
        sv.route("GET", "/api/CrossShareCarOrder/GetPickupOrderList", true, this::crossList);
        sv.route("GET", "/api/CrossShareCarOrder/GetCrossShareCarInfo", true, this::crossInfo);
        sv.route("POST", "/api/CrossShareCarOrder/CreatePickupOrder", true, this::crossCreate);
        sv.route("POST", "/api/CrossShareCarOrder/DeleteCrossShareCar", true, this::crossDelete);
        for (String t : new String[]{"version", "urlForward", "frame/url", "frame/text", "frame/booking", "toast/url", "toast/text", "toast/booking"}) {
            sv.route("POST", "/api/test/" + t, true, c -> event(c, t));
        }
    }

    // ---- sign-in and account ---------------------------------------------------------------------

    private Object signIn(Ctx c) throws Fail {
        String phone = c.bs("login_id"), password = c.bs("password");
        if (empty(phone) || empty(password)) throw new Fail("请输入账号和密码");
        List<JsonObject> accounts = store.driversByPhone(phone.trim());
        if (accounts.isEmpty() || !passwordMatches(accounts.get(0), password)) throw new Fail("账号或密码错误");
        JsonObject d = accounts.get(0);
        if (b(d, "Disabled")) throw new Fail("账号已停用，请联系客服");
        d.addProperty("ClientId", c.bs("client_id"));
        JsonElement ud = Store.get(c.body(), "UserData");
        if (ud != null && ud.isJsonObject()) {
            d.addProperty("Latitude", d(ud.getAsJsonObject(), "Latitude"));
            d.addProperty("Longitude", d(ud.getAsJsonObject(), "Longitude"));
        }
        // single sign-on: the driver's earlier tokens are answered 403 from now on
        for (Map.Entry<String, JsonElement> t : Store.obj(store.state, "tokens").entrySet()) {
            if (s(d, "DID").equals(s(t.getValue().getAsJsonObject(), "DID"))) t.getValue().getAsJsonObject().addProperty("Replaced", true);
        }
        return loginEntity(d, issueToken(d));
    }

    /** The app may send the password as typed or MD5-hashed (either case); both are accepted. */
    static boolean passwordMatches(JsonObject d, String sent) {
        String stored = passwordMd5(d);
        return stored.equalsIgnoreCase(md5(sent)) || stored.equalsIgnoreCase(sent.trim());
    }

    private static String passwordMd5(JsonObject d) {
        String h = s(d, "PasswordMd5");
        return h != null ? h : md5(s(d, "Password") == null ? "" : s(d, "Password"));
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String issueToken(JsonObject d) {
        String token = new BigInteger(160, random).toString(36);
        long now = System.currentTimeMillis();
        long life = l(Store.obj(store.state, "config"), "tokenLifetimeSeconds");
        if (life <= 0) life = 86400;
        JsonObject t = new JsonObject();
        t.addProperty("DID", s(d, "DID"));
        t.addProperty("IssuedAt", now);
        t.addProperty("ExpiresAt", now + life * 1000L);
        Store.obj(store.state, "tokens").add(token, t);
        return token;
    }

    /** LoginEntity of the driver with the given token (Issued / Expires in epoch seconds). */
    private JsonObject loginEntity(JsonObject d, String token) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Sid", "Tid", "Trid", "DID", "Name", "Code", "Phone", "ReferralCode", "IDCard", "CityName",
                "SupplierName", "CityID", "CityIdentity", "Avatar"}) {
            o.addProperty(k, s(d, k));
        }
        o.addProperty("ServiceType", i(d, "ServiceType"));
        o.addProperty("HasTwoAccount", store.driversByPhone(s(d, "Phone")).size() > 1);
        JsonObject t = Store.obj(store.state, "tokens").getAsJsonObject(token);
        o.addProperty("AccessToken", token);
        o.addProperty("TokenType", "bearer");
        long issued = l(t, "IssuedAt") / 1000, expires = l(t, "ExpiresAt") / 1000;
        o.addProperty("Issued", issued);
        o.addProperty("Expires", expires);
        o.addProperty("ExpiresIn", expires - issued);
        return o;
    }

    private Object switchAccount(Ctx c) throws Fail {
        List<JsonObject> accounts = store.driversByPhone(s(c.driver, "Phone"));
        if (accounts.size() < 2) throw new Fail("当前手机号没有可切换的账号");
        int idx = accounts.indexOf(c.driver);
        JsonObject next = accounts.get((idx + 1) % accounts.size());
        next.addProperty("DeviceType", c.q("DeviceType"));
        return loginEntity(next, issueToken(next));
    }

    private Object updatePwd(Ctx c) throws Fail {
        String oldPwd = c.bs("OldPwd"), newPwd = c.bs("NewPwd"), did = c.bs("DID");
        if (empty(oldPwd) || empty(newPwd)) throw new Fail("请输入原密码和新密码");
        if (did != null && !did.equals(c.did())) throw new Fail("账号信息不一致，请重新登录");
        if (!passwordMatches(c.driver, oldPwd)) throw new Fail("原密码错误");
        // The app sends the new password MD5-hashed (32 hex digits); a plain one is hashed here.
        String hash = newPwd.matches("[0-9a-fA-F]{32}") ? newPwd.toLowerCase(Locale.ROOT) : md5(newPwd);
        if (hash.equalsIgnoreCase(passwordMd5(c.driver))) throw new Fail("新密码不能与原密码相同");
        c.driver.addProperty("PasswordMd5", hash);
        c.driver.remove("Password");
        // every session of this driver ends; the app logs out after the change
        List<String> gone = new ArrayList<>();
        JsonObject tokens = Store.obj(store.state, "tokens");
        for (String k : tokens.keySet()) if (c.did().equals(s(tokens.getAsJsonObject(k), "DID"))) gone.add(k);
        for (String k : gone) tokens.remove(k);
        return true;
    }

    private Object uploadAvatar(Ctx c) throws Fail {
        byte[] data = null;
        String name = null;
        for (Multipart.Part p : Multipart.parse(c.contentType, c.body)) {
            // the file part, else the largest part
            boolean file = p.filename != null || (p.contentType != null && p.contentType.startsWith("image/"));
            if (file || data == null || p.data.length > data.length) {
                data = p.data;
                name = p.filename;
                if (file) break;
            }
        }
        if (data == null && (c.contentType == null || !c.contentType.startsWith("multipart/"))) data = c.body; // a bare file body
        if (data == null || data.length == 0) throw new Fail("请选择头像图片");
        String ext = name != null && name.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String path = "/upload/avatar/" + c.did() + "_" + store.nextSeq() + ext;
        store.uploads.put(path, data);
        c.driver.addProperty("Avatar", path);
        return path;
    }

    // ---- duty and airport queue ------------------------------------------------------------------

    private Object baseConfig(Ctx c) {
        JsonObject o = new JsonObject();
        o.addProperty("EnableEnterPort", b(c.driver, "EnableEnterPort"));
        o.addProperty("LoginState", i(c.driver, "LoginState") == 2 ? 2 : 1);
        return o;
    }

    private Object duty(Ctx c, int state) {
        c.driver.addProperty("LoginState", state);
        if (Store.get(c.body(), "Latitude") != null) {
            c.driver.addProperty("Latitude", d(c.body(), "Latitude"));
            c.driver.addProperty("Longitude", d(c.body(), "Longitude"));
        }
        if (state != 2) removeFromQueue(c.did());
        return true;
    }

    private Object enterPort(Ctx c) throws Fail {
        if (!b(c.driver, "EnableEnterPort")) throw new Fail("您没有入港排队权限");
        if (i(c.driver, "LoginState") != 2) throw new Fail("请先上班再入港");
        if (queuePosition(c.did()) > 0) throw new Fail("您已在入港排队中");
        int st = Store.get(c.body(), "ServiceType") != null ? i(c.body(), "ServiceType") : i(c.driver, "ServiceType");
        JsonObject e = new JsonObject();
        e.addProperty("DID", c.did());
        e.addProperty("DriverCode", s(c.driver, "Code"));
        e.addProperty("License", s(c.driver, "License"));
        e.addProperty("ServiceType", st);
        e.addProperty("Time", System.currentTimeMillis());
        e.addProperty("Lat", d(c.body(), "Lat"));
        e.addProperty("Lng", d(c.body(), "Lng"));
        store.arr("enterPortQueue").add(e);
        return true;
    }

    private Object leavePort(Ctx c) throws Fail {
        if (!removeFromQueue(c.did())) throw new Fail("您当前不在入港排队中");
        return true;
    }

    private boolean removeFromQueue(String did) {
        JsonArray q = store.arr("enterPortQueue");
        for (int k = 0; k < q.size(); k++) {
            JsonObject e = q.get(k).getAsJsonObject();
            if (did.equals(s(e, "DID")) || did.equals(driverDidOfCode(s(e, "DriverCode")))) {
                q.remove(k);
                return true;
            }
        }
        return false;
    }

    private String driverDidOfCode(String code) {
        JsonObject d = store.driverByCode(code);
        return d == null ? null : s(d, "DID");
    }

    /** The queue of one service type, in order of arrival. */
    static List<JsonObject> queue(Store store, int serviceType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : store.arr("enterPortQueue")) if (i(e.getAsJsonObject(), "ServiceType") == serviceType) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparingLong(o -> l(o, "Time")));
        return l;
    }

    /** 1-based place of the driver in the queue (any service type), 0 when not queued. */
    int queuePosition(String did) {
        for (JsonElement e : store.arr("enterPortQueue")) {
            JsonObject o = e.getAsJsonObject();
            if (did.equals(s(o, "DID")) || did.equals(driverDidOfCode(s(o, "DriverCode")))) {
                List<JsonObject> q = queue(store, i(o, "ServiceType"));
                return q.indexOf(o) + 1;
            }
        }
        return 0;
    }

    static JsonObject portItem(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("DriverCode", s(e, "DriverCode"));
        o.addProperty("License", s(e, "License"));
        return o;
    }

    private Object portList(Ctx c) {
        int st = c.q("serviceType") != null ? Integer.parseInt(c.q("serviceType").trim()) : i(c.driver, "ServiceType");
        JsonArray items = new JsonArray();
        int current = 0, n = 0;
        for (JsonObject e : queue(store, st)) {
            n++;
            items.add(portItem(e));
            if (c.did().equals(s(e, "DID")) || s(c.driver, "Code").equals(s(e, "DriverCode"))) current = n;
        }
        JsonObject o = new JsonObject();
        o.addProperty("CurrentNumber", current);
        o.add("EnterPortList", items);
        return o;
    }

    // ---- home-page data, version -----------------------------------------------------------------

    private Object adverts(Ctx c) {
        int type = i(c.body(), "AdType"), car = i(c.body(), "CarCategory");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("adverts")) {
            JsonObject a = e.getAsJsonObject();
            if (i(a, "AdType") != type) continue;
            JsonArray cats = Store.arr(a, "CarCategories");
            boolean fits = cats.size() == 0;
            for (JsonElement x : cats) fits |= x.getAsInt() == car;
            if (!fits) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"AdTitlt", "AdCover", "ExternalLinks", "ContentLink"}) o.addProperty(k, s(a, k));
            o.addProperty("AdType", type);
            out.add(o);
        }
        return out;
    }

    private Object writeLog(Ctx c) {
        String data = c.bs("Data");
        if (empty(data)) return false;
        JsonObject o = new JsonObject();
        o.addProperty("DID", c.did());
        o.addProperty("Time", System.currentTimeMillis());
        o.addProperty("Data", data);
        store.arr("appLogs").add(o);
        return true;
    }

    private Object latestVersion() {
        JsonObject v = Store.copy(Store.obj(store.state, "appVersion"));
        if (empty(s(v, "DownLoadUrl"))) {
            v.addProperty("DownLoadUrl", server.base + "/api/AppVersion/DownApk?versionNum=" + i(v, "VersionNum"));
        }
        return v;
    }

    /** A small zip (an APK is a zip) naming the version; its size is what the download shows. */
    private Object downApk(Ctx c) throws IOException {
        int latest = i(Store.obj(store.state, "appVersion"), "VersionNum");
        int asked;
        try {
            asked = Integer.parseInt(c.q("versionNum").trim());
        } catch (RuntimeException e) {
            asked = -1;
        }
        if (asked <= 0 || asked > latest) {
            return new Raw(404, "text/plain; charset=utf-8", ("没有版本 " + c.q("versionNum")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bo)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionNum=" + asked + "\n" + s(Store.obj(store.state, "appVersion"), "Notification")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        Raw r = new Raw(200, "application/vnd.android.package-archive", bo.toByteArray());
        r.headers.put("Content-Disposition", "attachment; filename=driver_" + asked + ".apk");
        return r;
    }

    // ---- my page ---------------------------------------------------------------------------------

    private Object messages(Ctx c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.arr("messages")) {
            JsonObject m = e.getAsJsonObject();
            String to = s(m, "DID");
            if (to == null || to.equals(c.did())) mine.add(m);
        }
        mine.sort((a, b) -> Long.compare(l(b, "SendTime"), l(a, "SendTime")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("Title", s(m, "Title"));
            o.addProperty("Contents", s(m, "Contents"));
            o.addProperty("SendTime", l(m, "SendTime"));
            items.add(o);
        }
        return paged(items, intQ(c, "pageIndex", 1), intQ(c, "pageSize", 10));
    }

    static int intQ(Ctx c, String k, int dflt) {
        try {
            return Integer.parseInt(c.q(k).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static JsonObject paged(List<JsonObject> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) pageSize = 10;
        if (pageIndex <= 0) pageIndex = 1;
        JsonObject o = new JsonObject();
        o.add("Items", StandInServer.page(all, pageIndex, pageSize));
        o.addProperty("TotalItemCount", all.size());
        o.addProperty("PageSize", pageSize);
        o.addProperty("TotalPageCount", (all.size() + pageSize - 1) / pageSize);
        o.addProperty("CurrentPageIndex", pageIndex);
        return o;
    }

    private Object alarm(Ctx c) throws Fail {
        String poid = c.bs("POID");
        if (!empty(poid) && store.trip(poid) == null) throw new Fail("行程不存在");
        JsonObject o = new JsonObject();
        o.addProperty("DID", c.did());
        o.addProperty("POID", poid);
        o.addProperty("CurrentPosition", c.bs("CurrentPosition"));
        o.addProperty("Time", System.currentTimeMillis());
        store.arr("alarms").add(o);
        return true;
    }

    private Object missedOrders(Ctx c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.arr("missedOrders")) {
            JsonObject m = e.getAsJsonObject();
            if (c.did().equals(s(m, "DID"))) mine.add(m);
        }
        mine.sort((a, b) -> Long.compare(l(b, "SendOrderTime"), l(a, "SendOrderTime")));
        return paged(mine, i(c.body(), "PageIndex"), i(c.body(), "PageSize"));
    }

    /** Completed-trip records of the driver in the month of the request's Month (epoch ms), of its Type (TripType) when given. */
    private List<JsonObject> recordsOfMonth(Ctx c, int serviceType) {
        long month = l(c.body(), "Month");
        String m = Store.month(month > 0 ? month : System.currentTimeMillis());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : OrderApi.records(store, c.did())) {
            if (i(r, "ServiceType") == serviceType && m.equals(Store.month(l(r, "StartDate"))) && ofType(c, r)) l.add(r);
        }
        return l;
    }

    /** The statistics pages ask per trip type (Type 1 or 2, the two tabs); Type 0 or none means all. */
    private static boolean ofType(Ctx c, JsonObject trip) {
        int type = i(c.body(), "Type");
        return type <= 0 || i(trip, "TripType") == type;
    }

    private Object privateStat(Ctx c) {
        List<JsonObject> rs = recordsOfMonth(c, 2);
        long month = l(c.body(), "Month");
        String m = Store.month(month > 0 ? month : System.currentTimeMillis());
        int pending = 0, cancelled = 0;
        for (JsonElement e : store.arr("trips")) {
            JsonObject t = e.getAsJsonObject();
            if (!c.did().equals(s(t, "DriverDID")) || i(t, "ServiceType") != 2 || !m.equals(Store.month(l(t, "StartDate"))) || !ofType(c, t)) continue;
            if ("PendConfirm".equals(s(t, "OrderStatus"))) pending++;
            if ("Cancel".equals(s(t, "OrderStatus"))) cancelled++;
        }
        double total = 0, income = 0, award = 0;
        for (JsonObject r : rs) {
            total += d(r, "PaidPrice");
            income += d(r, "DriverIncome");
            award += d(r, "ExtraAword");
        }
        JsonObject o = new JsonObject();
        o.addProperty("BookingCount", rs.size() + pending + cancelled);
        o.addProperty("BookingNoConfirmCount", pending);
        o.addProperty("BookingConfirmCount", rs.size());
        o.addProperty("BookingCancelCount", cancelled);
        o.addProperty("TotalIncome", Store.round2(total));
        o.addProperty("DriverIncome", Store.round2(income));
        o.addProperty("ExtraAword", Store.round2(award));
        o.addProperty("LiquidatedDamages", 0);
        return o;
    }

    private Object shareStat(Ctx c) {
        List<JsonObject> rs = recordsOfMonth(c, 1);
        rs.sort(Comparator.comparingLong(r -> l(r, "StartDate")));
        int fee = 0, free = 0;
        double paid = 0;
        JsonArray range = new JsonArray(), counts = new JsonArray();
        String lastDay = null;
        JsonObject cur = null;
        for (JsonObject r : rs) {
            int seats = i(r, "SeatNum"), freeSeats = i(r, "FreeSeatNum");
            fee += seats;
            free += freeSeats;
            paid += d(r, "PaidPrice");
            String dd = Store.day(l(r, "StartDate")).substring(5);
            if (!dd.equals(lastDay)) {
                lastDay = dd;
                range.add(dd);
                cur = new JsonObject();
                cur.addProperty("disc", dd);
                cur.addProperty("FeePassengerCount", 0);
                cur.addProperty("FreePassengerCount", 0);
                counts.add(cur);
            }
            cur.addProperty("FeePassengerCount", i(cur, "FeePassengerCount") + seats);
            cur.addProperty("FreePassengerCount", i(cur, "FreePassengerCount") + freeSeats);
        }
        JsonObject o = new JsonObject();
        o.addProperty("FeePassengerCountTotal", fee);
        o.addProperty("FreePassengerCountTotal", free);
        o.addProperty("PaidMoneyTotal", Store.round2(paid));
        o.addProperty("PaidMoneyConfirmTotal", Store.round2(paid));
        o.addProperty("PaidMoneyNoConfirmTotal", 0);
        o.add("RangeList", range);
        o.add("PassengerCountList", counts);
        return o;
    }

    // ---- cross-city share orders (reached only from screens no route opens) -----------------------

    private Object crossList(Ctx c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.arr("crossShares")) {
            JsonObject x = e.getAsJsonObject();
            if (!c.did().equals(s(x, "DriverDID"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"DestCityName", "POID", "UrlPath", "OriginCityName"}) o.addProperty(k, s(x, k));
            o.addProperty("DepartTime", l(x, "DepartTime"));
            o.addProperty("UserNum", i(x, "UserNum"));
            out.add(o);
        }
        return out;
    }

    private JsonObject crossShare(Ctx c, String poid) throws Fail {
        for (JsonElement e : store.arr("crossShares")) {
            JsonObject x = e.getAsJsonObject();
            if (x.has("POID") && s(x, "POID").equalsIgnoreCase(poid) && c.did().equals(s(x, "DriverDID"))) return x;
        }
        throw new Fail("跨城行程不存在");
    }

    private JsonObject shareInfo(JsonObject x) {
        JsonObject o = new JsonObject();
        o.addProperty("DepartTime", l(x, "DepartTime"));
        for (String k : new String[]{"DriverName", "CarLicence", "DriverPhone", "DestCityName", "POID", "UrlPath", "OriginCityName"}) o.addProperty(k, s(x, k));
        return o;
    }

    private Object crossInfo(Ctx c) throws Fail {
        return shareInfo(crossShare(c, c.q("POID")));
    }

    private Object crossCreate(Ctx c) throws Fail {
        String from = c.bs("OriginCityName"), to = c.bs("DestCityName");
        long depart = l(c.body(), "DepartTime");
        if (empty(from) || empty(to)) throw new Fail("请选择出发城市和到达城市");
        if (depart < System.currentTimeMillis() - 60000) throw new Fail("出发时间不能早于当前时间");
        String poid = store.newId("CS", 100000);
        JsonObject x = new JsonObject();
        x.addProperty("POID", poid);
        x.addProperty("DriverDID", c.did());
        x.addProperty("DepartTime", depart);
        x.addProperty("OriginCityName", from);
        x.addProperty("DestCityName", to);
        x.addProperty("DriverName", s(c.driver, "Name"));
        x.addProperty("CarLicence", s(c.driver, "License"));
        x.addProperty("DriverPhone", s(c.driver, "Phone"));
        x.addProperty("UserNum", 0);
        x.addProperty("UrlPath", server.base + "/publicView/driver.html#/orderDetail?poid=" + poid);
        store.arr("crossShares").add(x);
        return shareInfo(x);
    }

    private Object crossDelete(Ctx c) throws Fail {
        JsonObject x = crossShare(c, c.bs("POID"));
        if (i(x, "UserNum") > 0) throw new Fail("已有乘客加入，不能删除");
        store.arr("crossShares").remove(x);
        return true;
    }

    // ---- HTTP 400 event channel --------------------------------------------------------------------

    /** Answers HTTP 400 with an EventData body, as the backend's server-driven UI channel does. */
    private Object event(Ctx c, String which) {
        String poid = OrderApi.firstUnfinishedPoid(store, c.did());
        String url = server.base + "/publicView/index.html#/notice";
        JsonObject data = new JsonObject();
        String eventType, dataType;
        JsonArray buttons = new JsonArray();
        switch (which) {
            case "version":
                eventType = "Other";
                dataType = "Version";
                data.addProperty("VersionNum", String.valueOf(i(Store.obj(store.state, "appVersion"), "VersionNum")));
                break;
            case "urlForward":
                eventType = "UrlForward";
                dataType = "Url";
                data.addProperty("Url", url);
                break;
            case "frame/url":
                eventType = "Frame";
                dataType = "Url";
                data.addProperty("Text", "平台发布了新的服务公告，是否立即查看？");
                data.addProperty("Url", url);
                buttons.add(button("查看", "OK", "Url", "Url", url));
                buttons.add(button("关闭", "Close", null, null, null));
                break;
            case "frame/text":
                eventType = "Frame";
                dataType = "Text";
                data.addProperty("Text", "今晚22:00至次日02:00系统维护，期间请勿退出登录。");
                buttons.add(button("我知道了", "Close", null, null, null));
                break;
            case "frame/booking":
                eventType = "Frame";
                dataType = "Booking";
                data.addProperty("Text", poid == null ? "您暂无进行中的行程" : "您有一个行程即将开始，是否查看行程详情？");
                if (poid != null) {
                    data.addProperty("BookingId", poid);
                    buttons.add(button("查看行程", "OK", "Booking", "BookingId", poid));
                }
                buttons.add(button("关闭", "Close", null, null, null));
                break;
            case "toast/url":
                eventType = "Toast";
                dataType = "Url";
                data.addProperty("Text", "即将打开服务公告");
                data.addProperty("Url", url);
                break;
            case "toast/booking":
                eventType = "Toast";
                dataType = poid == null ? "Text" : "Booking";
                data.addProperty("Text", poid == null ? "您暂无进行中的行程" : "正在为您打开行程详情");
                if (poid != null) data.addProperty("BookingId", poid);
                break;
            default:
                eventType = "Toast";
                dataType = "Text";
                data.addProperty("Text", "您好" + s(c.driver, "Name") + "，祝您今天出车顺利！");
                break;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("DataType", dataType);
        bean.add("Data", data);
        bean.add("Buttons", buttons);
        JsonObject ev = new JsonObject();
        ev.addProperty("EventType", eventType);
        ev.add("EventData", bean);
        return Raw.json(400, ev);
    }

    private static JsonObject button(String text, String type, String dataType, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("ButtonText", text);
        o.addProperty("ButtonType", type);
        if (dataType != null) {
            JsonObject d = new JsonObject();
            d.addProperty("Type", dataType);
            d.addProperty(key, value);
            o.add("Data", d);
        }
        return o;
    }
}
