package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import server.StandInServer.Req;
import server.StandInServer.Upload;

/**
 * State and answers of the backend stand-in (see {@link StandInServer}): users, VIP tiers,
 * coupons, orders, refund messages and tags, reports, feedback, service messages, works and files,
 * in memory, seeded from seed.json. Every answer is computed from the request and that state.
 * Paths of api.RefundOrderApi: /v2app/refund/qryorderlist, qrymsglist, sendmsg, qryreporttags;
 * the report list: /v2app/coil/qryreportlist.
 */
public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A file served by URL. */
    static final class Stored {
        final byte[] bytes;
        final String type;

        Stored(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final class User {
        String uid, did, phone = "", wxopenid = "", nickname = "", headimgurl = "", sex = "0", ctime, viptype = "0", viptime = "";
    }

    static final class Coupon {
        String yhqid, uid, tplid, state;      // offered, claimed, declined, used
        long expiresAt;
    }

    static final class Order {
        String crgid, uid, viptype, paytype, rmb, yhqid = "", status, refundje = "", ctime;
    }

    private final String base;
    private final JsonObject seed;
    private long seq = 1000;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> tiers = new LinkedHashMap<>();
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> refundMsgs = new HashMap<>();
    private final Map<String, JsonObject> speakers = new LinkedHashMap<>();
    private final Map<String, JsonObject> works = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();   // report, feedback, sensitive, device
    private final Map<String, List<JsonObject>> serviceMsgs = new HashMap<>();
    private final Map<String, Stored> files = new HashMap<>();

    Backend(String base) {
        this.base = base;
        seed = loadSeed();
        seed.getAsJsonArray("users").forEach(e -> {
            User u = GSON.fromJson(e, User.class);
            users.put(u.uid, u);
        });
        for (JsonElement e : seed.getAsJsonArray("vipTiers")) {
            tiers.put(s(e, "viptype"), e.getAsJsonObject());
            png("/files/img/tier" + s(e, "viptype") + ".png");
        }
        seed.getAsJsonArray("couponTemplates").forEach(e -> templates.put(s(e, "tplid"), e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("userCoupons")) {
            Coupon c = GSON.fromJson(e, Coupon.class);
            coupons.add(c);
            claim(c);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = GSON.fromJson(e, Order.class);
            o.rmb = s(tiers.get(o.viptype), "rmb");
            orders.put(o.crgid, o);
        }
        for (JsonElement e : seed.getAsJsonArray("orderBatches")) {
            LocalDate day = LocalDate.parse(s(e, "firstDay"));
            for (int i = 0; i < e.getAsJsonObject().get("count").getAsInt(); i++) {
                Order o = GSON.fromJson(e, Order.class);
                o.crgid = "CZS" + day.plusDays(i).toString().replace("-", "") + String.format("%03d", i);
                o.rmb = s(tiers.get(o.viptype), "rmb");
                o.ctime = day.plusDays(i).atTime(9, 0).format(TIME);
                orders.put(o.crgid, o);
            }
        }
        for (JsonElement c : seed.getAsJsonArray("speakerCategories")) {
            for (JsonElement sp : c.getAsJsonObject().getAsJsonArray("speakers")) {
                speakers.putIfAbsent(s(sp, "speakercode"), sp.getAsJsonObject());
                png("/files/cover/" + s(sp, "zbid") + ".png");
                files.put("/files/preview/" + s(sp, "speakercode") + ".wav", new Stored(Media.synthesize("您好，我是"
                        + s(sp, "speakername"), sp.getAsJsonObject().get("pitch").getAsInt(), 0, 0), "audio/wav"));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("works")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            render(w);
            works.put(s(w, "workid"), w);
        }
        JsonObject up = seed.getAsJsonObject("upgrade");
        files.put(apkPath(), new Stored(Media.apk(s(up, "versionname"), up.get("versioncode").getAsInt()), typeOf(".apk")));
        png("/files/img/upgrade.png");
        png("/files/img/qrcode.png");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            String title = s(e.getValue(), "title");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + s(e.getValue(), "body") + "</p></body></html>";
            files.put("/page/" + e.getKey() + ".html", new Stored(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8"));
        }
    }

    /** The seed: System property "fingerpy.seed", else resource server/seed.json, else stubs/server/seed.json. */
    private static JsonObject loadSeed() {
        try {
            String prop = System.getProperty("fingerpy.seed");
            if (prop != null) {
                return JsonParser.parseString(Files.readString(Path.of(prop))).getAsJsonObject();
            }
            try (InputStream in = Backend.class.getResourceAsStream("/server/seed.json")) {
                if (in != null) {
                    return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            return JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found (set -Dfingerpy.seed=<path>)", e);
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A JSON object from key/value pairs; null values are left out when written. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    static JsonObject env(Object rc, String rd, JsonElement model) {
        return obj("rc", rc, "rd", rd, "model", model);
    }

    static JsonObject ok(JsonElement model) {
        return env(0, "", model);
    }

    static JsonObject fail(int rc, String rd) {
        return env(rc, rd, null);
    }

    /** Whole-response beans (QryCouponResponse, QryUserJbVipListResponse) compare rc as text. */
    private static JsonObject failText(int rc, String rd) {
        return env(String.valueOf(rc), rd, new JsonArray());
    }

    private static String s(JsonElement o, String key) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private void png(String path) {
        files.put(path, new Stored(Media.png(path), "image/png"));
    }

    synchronized Stored get(String path) {
        return files.get(path);
    }

    private static String typeOf(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".wav") ? "audio/wav"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private String apkPath() {
        return "/files/apk/fingerpy-" + s(seed.get("upgrade"), "versionname") + ".apk";
    }

    private String url(String path) {
        return base + path.substring(1);
    }

    /** What the stand-in stored of one kind ("report", "feedback", "sensitive", "device"), for tests. */
    public synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, List.of()));
    }

    private JsonObject record(String kind, JsonObject rec) {
        rec.addProperty("ctime", now());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(rec);
        return rec;
    }

    // ---- dispatch ----------------------------------------------------------------------------

    synchronized JsonObject call(String path, Req r) {
        switch (path) {
            case "/v2base/common/bootup": return bootUp();
            case "/v2app/peiyin/music/qryttszhubov5": return ok(speakerLists());
            case "/v2base/common/getsmscode": return smsCode(r);
            case "/v2base/user/userlogin": return login(r);
            case "/v2base/thirdlogin/login4wechat": return loginWechat(r);
            case "/v2base/user/qryuserallinfo": return withUser(r, u -> ok(loginModel(u)));
            case "/v2base/user/qryuserrich": return withUser(r, u -> ok(rich(u)));
            case "/v2base/user/updateuserinfo": return withUser(r, u -> updateUser(u, r));
            case "/v2base/user/deluser": return withUser(r, this::deleteUser);
            case "/v2base/common/updatedeviceinfo":
                record("device", GSON.toJsonTree(r.p).getAsJsonObject());
                return ok(null);
            case "/v2base/business/qryuserjbviplist":
                return env("0", "", obj("jbviplist", GSON.toJson(tierList(users.get(r.uid), r.str("ctime")))));
            case "/v2base/business/openvip": return withUser(r, u -> openVip(u, r));
            case "/v2base/business/qryorderinfo": return orderInfo(r);
            case "/v2base/business/qryusercoupon": return userCoupons(r);
            case "/v2base/business/qrycoupon": return couponOffers(r);
            case "/v2base/business/getusercoupon": return takeCoupon(r);
            case "/v2app/security/green/textv2": return checkText(r);
            case "/v2app/security/green/image": return checkImage(r);
            case "/v2app/peiyin/crtsensitive":
                JsonArray words = r.arr("sensitivelist", "words", "list");
                record("sensitive", obj("uid", r.uid, "type", r.str("type"), "content", r.str("content"), "words", words));
                return ok(obj("count", words.size()));
            case "/v2app/coil/crtreport": return withUser(r, u -> createReport(u, r));
            case "/v2app/coil/qryreportlist": return withUser(r, this::reportList);
            case "/v2app/peiyin/customerservice": return withUser(r, u -> customerService(u, r));
            case "/v2app/peiyin/music/univeruploadv2": return upload(r);
            case "/v2app/peiyin/synctts": return withUser(r, u -> syncTts(u, r));
            case "/v2app/peiyin/work/qryworklist": return withUser(r, u -> page(mine(works.values(), u, w -> w), r));
            case "/v2app/peiyin/work/uptwork": return withUser(r, u -> updateWork(u, r));
            case "/v2base/busupgrade/getbusupgradeinfo": return upgradeInfo(r);
            case "/v2app/refund/qryorderlist": return withUser(r, u -> refundOrders(u, r));
            case "/v2app/refund/qrymsglist": return refundMsgList(r);
            case "/v2app/refund/sendmsg": return sendRefundMsg(r);
            case "/v2app/refund/qryreporttags": return ok(reportTags(r.str("crgid")));
            case "/test/markPaid": return markPaid(r.str("crgid"));
            default: return fail(404, "未知接口 " + path);
        }
    }

    private JsonObject withUser(Req r, Function<User, JsonObject> f) {
        User u = users.get(r.uid);
        return u == null ? fail(1001, "用户未登录") : f.apply(u);
    }

    // ---- boot, speakers -----------------------------------------------------------------------

    private JsonObject bootUp() {
        JsonObject m = seed.getAsJsonObject("boot").deepCopy();
        m.addProperty("ossendpoint", base);
        m.addProperty("osshttpurl", base + "files/");
        JsonObject cfg = seed.getAsJsonObject("appcfg").deepCopy();
        cfg.addProperty("kfurl", base + "page/service.html");
        cfg.addProperty("customerserviceqrcode", base + "files/img/qrcode.png");
        m.addProperty("appcfg", GSON.toJson(cfg));
        m.addProperty("jbviplist", GSON.toJson(tierList(null, "")));
        return ok(m);
    }

    private JsonObject speakerItem(JsonElement sp, String catname) {
        return obj("zbid", s(sp, "zbid"), "speakercode", s(sp, "speakercode"), "speakername", s(sp, "speakername"),
                "zbcover", base + "files/cover/" + s(sp, "zbid") + ".png",
                "demourl", base + "files/preview/" + s(sp, "speakercode") + ".wav", "catname", catname);
    }

    /** All categories (incl. the ones the app filters out) and the speakers marked default. */
    private JsonObject speakerLists() {
        JsonArray defaults = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("speakerCategories")) {
            JsonArray list = new JsonArray();
            for (JsonElement sp : c.getAsJsonObject().getAsJsonArray("speakers")) {
                list.add(speakerItem(sp, s(c, "catname")));
                if (sp.getAsJsonObject().has("default")) {
                    defaults.add(speakerItem(sp, s(c, "catname")));
                }
            }
            all.add(obj("catname", s(c, "catname"), "zhuboList", list));
        }
        return obj("defaultTtszhuboList", defaults, "ttsZhuboAllList", all);
    }

    // ---- users -------------------------------------------------------------------------------

    /** The VIP type in force now: a timed type whose time has passed counts as "0". */
    private static String vipNow(User u) {
        if ("4".equals(u.viptype) || "0".equals(u.viptype)) {
            return u.viptype;
        }
        try {
            return LocalDateTime.parse(u.viptime, TIME).isAfter(LocalDateTime.now()) ? u.viptype : "0";
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private JsonObject info(User u) {
        return obj("uid", u.uid, "did", u.did, "phone", u.phone, "ctime", u.ctime, "nickname", u.nickname,
                "headimgurl", u.headimgurl, "sex", u.sex);
    }

    private JsonObject rich(User u) {
        return obj("viptype", vipNow(u), "viptime", u.viptime, "exportpackage", "0", "exportright", "0");
    }

    private JsonObject loginModel(User u) {
        return obj("userinfo", info(u), "userrich", rich(u));
    }

    private JsonObject smsCode(Req r) {
        String phone = r.str("phone", "mobile");
        if (!phone.matches("1\\d{10}")) {
            return fail(2001, "手机号格式不正确");
        }
        // The code rule: the last smsCodeDigits digits of the phone number.
        smsCodes.put(phone, phone.substring(11 - seed.get("smsCodeDigits").getAsInt()));
        return env(0, "验证码已发送", obj("phone", phone));
    }

    /** null when the code last sent to the phone matches (it is then used up), else the failure. */
    private JsonObject checkCode(Req r, String phone) {
        String sent = smsCodes.get(phone);
        if (!phone.matches("1\\d{10}")) return fail(2001, "手机号格式不正确");
        if (sent == null) return fail(2002, "请先获取验证码");
        if (!sent.equals(r.str("code", "smscode", "yzm", "verifycode"))) return fail(2003, "验证码错误");
        smsCodes.remove(phone);
        return null;
    }

    /** A new account; "signup" coupons are granted to it at once. */
    private User findOrCreate(Function<User, Boolean> match, String did) {
        User u = users.values().stream().filter(match::apply).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.uid = id("u");
            u.did = did.isEmpty() ? id("d") : did;
            u.ctime = now();
            users.put(u.uid, u);
            for (JsonObject t : templates.values()) {
                if ("signup".equals(s(t, "grant"))) claim(newCoupon(u.uid, t));
            }
        }
        return u;
    }

    private JsonObject login(Req r) {
        String phone = r.str("phone", "mobile");
        JsonObject err = checkCode(r, phone);
        if (err != null) {
            return err;
        }
        User u = findOrCreate(x -> phone.equals(x.phone), r.str("did"));
        u.phone = phone;
        return env(0, "登录成功", loginModel(u));
    }

    private JsonObject loginWechat(Req r) {
        String code = r.str("code", "wxcode");
        if (code.isEmpty()) {
            return fail(2005, "微信授权失败");
        }
        // Real WeChat login exchanges the auth code with WeChat's OAuth service for the openid.
        // Here the openid is derived from the code's hashCode, so each distinct code string yields
        // its own account.
        String openid = "wx" + Integer.toHexString(code.hashCode());
        User u = findOrCreate(x -> openid.equals(x.wxopenid), r.str("did"));
        u.wxopenid = openid;
        return env(0, "登录成功", loginModel(u));
    }

    /** Binds a new phone (with its SMS code) and/or sets nickname, headimgurl, sex. */
    private JsonObject updateUser(User u, Req r) {
        String phone = r.str("phone", "mobile");
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            JsonObject err = checkCode(r, phone);
            if (err != null) return err;
            if (users.values().stream().anyMatch(x -> phone.equals(x.phone))) return fail(2004, "该手机号已绑定其他账号");
            u.phone = phone;
        }
        if (r.p.containsKey("nickname")) u.nickname = r.str("nickname");
        if (r.p.containsKey("headimgurl")) u.headimgurl = r.str("headimgurl");
        if (r.p.containsKey("sex")) u.sex = r.str("sex");
        return env(0, "保存成功", info(u));
    }

    private JsonObject deleteUser(User u) {
        users.remove(u.uid);
        coupons.removeIf(c -> c.uid.equals(u.uid));
        works.values().removeIf(w -> u.uid.equals(s(w, "uid")));
        serviceMsgs.remove(u.uid);
        return env(0, "注销成功", null);
    }

    // ---- VIP tiers, orders ------------------------------------------------------------------

    /** Tiers priced for the user: accounts younger than newUserHours get each tier's newrmb. */
    private JsonArray tierList(User u, String ctime) {
        String created = !ctime.isEmpty() ? ctime : u == null ? "" : u.ctime;
        boolean isNew;
        try {
            isNew = LocalDateTime.parse(created, TIME).plusHours(seed.get("newUserHours").getAsLong()).isAfter(LocalDateTime.now());
        } catch (RuntimeException e) {
            isNew = false;
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : tiers.values()) {
            list.add(obj("viptype", s(t, "viptype"), "vipname", s(t, "vipname"),
                    "rmb", isNew && t.has("newrmb") ? s(t, "newrmb") : s(t, "rmb"), "yrmb", s(t, "yrmb"),
                    "desp", s(t, "desp"), "days", s(t, "days"), "icon", base + "files/img/tier" + s(t, "viptype") + ".png"));
        }
        return list;
    }

    /** A new unpaid order at the user's tier price minus the coupon of extdata {"yhqid"}. */
    private JsonObject openVip(User u, Req r) {
        String viptype = r.str("viptype");
        String paytype = r.str("paytype");
        JsonElement tier = null;
        for (JsonElement t : tierList(u, "")) {
            if (viptype.equals(s(t, "viptype"))) tier = t;
        }
        if (tier == null) return fail(3001, "会员类型不存在");
        if (!"1".equals(paytype) && !"2".equals(paytype)) return fail(3002, "支付方式不支持");
        if ("4".equals(vipNow(u))) return fail(3004, "您已是永久会员");
        String extdata = r.str("extdata").trim();
        String yhqid = extdata.startsWith("{") ? s(JsonParser.parseString(extdata), "yhqid") : "";
        double amount = Double.parseDouble(s(tier, "rmb"));
        if (!yhqid.isEmpty()) {
            Coupon c = usable(u.uid, yhqid);
            JsonObject t = c == null ? null : templates.get(c.tplid);
            if (t == null || amount <= Double.parseDouble(s(t, "rmbtj"))) return fail(3003, "优惠券不可用");
            amount -= Double.parseDouble(s(t, "rmb"));
        }
        Order o = new Order();
        o.crgid = "CZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
        o.uid = u.uid;
        o.viptype = viptype;
        o.paytype = paytype;
        o.rmb = amount == Math.floor(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
        o.yhqid = yhqid;
        o.status = "0";
        o.ctime = now();
        orders.put(o.crgid, o);
        String biz = "{\"out_trade_no\":\"" + o.crgid + "\",\"total_amount\":\"" + o.rmb + "\",\"subject\":\"" + s(tier, "vipname") + "\"}";
        // A real WeChat Pay app request signs the other fields with the merchant key. Here sign is
        // a SHA-256 hex digest of crgid plus rmb, and noncestr is the first 16 hex chars of the
        // digest of crgid, so it repeats for the same order.
        JsonObject wx = obj("appid", s(seed.get("boot"), "wxappid"), "partnerid", "1900000109", "prepayid", "wx" + o.crgid,
                "package", "Sign=WXPay", "noncestr", sign(o.crgid).substring(0, 16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign(o.crgid + o.rmb));
        // An Alipay app-payment order string carries an RSA signature over all of its parameters.
        // This one holds only a SHA-256 hex digest of biz_content, computed by sign() without any
        // key.
        return env(0, "下单成功", obj("crgid", o.crgid, "rmb", o.rmb,
                "orderstr4alipay", "app_id=standin&method=alipay.trade.app.pay&biz_content=" + biz + "&sign=" + sign(biz),
                "orderparams4webchat", wx));
    }

    private static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Order orderOf(Req r) {
        Order o = orders.get(r.str("crgid"));
        return o == null || (!r.uid.isEmpty() && !r.uid.equals(o.uid)) ? null : o;
    }

    private JsonObject orderInfo(Req r) {
        Order o = orderOf(r);
        return o == null ? fail(3005, "订单不存在") : ok(obj("crgid", o.crgid, "status", o.status, "rmb", o.rmb, "viptype", o.viptype));
    }

    /** Test-only: marks an unpaid order paid, uses up its coupon and makes its user VIP with its tier. */
    private JsonObject markPaid(String crgid) {
        Order o = orders.get(crgid);
        if (o == null) return fail(3005, "订单不存在");
        if (!"0".equals(o.status)) return fail(3007, "订单已支付");
        o.status = "1";
        coupons.stream().filter(c -> c.yhqid.equals(o.yhqid)).forEach(c -> c.state = "used");
        User u = users.get(o.uid);
        String current = u == null ? "4" : vipNow(u);
        if ("4".equals(o.viptype) && !"4".equals(current)) {
            u.viptype = "4";
            u.viptime = "永久";
        } else if (!"4".equals(current)) {
            LocalDateTime from = "0".equals(current) ? LocalDateTime.now() : LocalDateTime.parse(u.viptime, TIME);
            u.viptime = from.plusDays(tiers.get(o.viptype).get("days").getAsLong()).format(TIME);
            u.viptype = "0".equals(current) || o.viptype.compareTo(current) > 0 ? o.viptype : current;
        }
        return env(0, "已标记为已支付（仅测试）", obj("crgid", o.crgid, "status", o.status, "userrich", u == null ? null : rich(u)));
    }

    // ---- coupons -----------------------------------------------------------------------------

    private Coupon newCoupon(String uid, JsonObject t) {
        Coupon c = new Coupon();
        c.yhqid = id("Y");
        c.uid = uid;
        c.tplid = s(t, "tplid");
        c.state = "offered";
        coupons.add(c);
        return c;
    }

    private void claim(Coupon c) {
        c.state = "claimed";
        c.expiresAt = System.currentTimeMillis() + templates.get(c.tplid).get("validSeconds").getAsLong() * 1000;
    }

    private Coupon usable(String uid, String yhqid) {
        return coupons.stream().filter(c -> c.uid.equals(uid) && c.yhqid.equals(yhqid) && "claimed".equals(c.state)
                && c.expiresAt > System.currentTimeMillis()).findFirst().orElse(null);
    }

    /** ModelBean of QryCouponResponse; mint = seconds left (claimed) or valid seconds (offered). */
    private JsonObject couponItem(Coupon c) {
        JsonObject t = templates.get(c.tplid);
        long left = "claimed".equals(c.state) ? (c.expiresAt - System.currentTimeMillis()) / 1000 : t.get("validSeconds").getAsLong();
        JsonObject o = obj("yhqid", c.yhqid, "mint", String.valueOf(Math.max(0, Math.min(2147483, left))), "status", "1");
        for (String k : new String[]{"yhqdesp", "desp", "rmb", "usedesp", "rmbtj", "cjsubtype"}) {
            o.addProperty(k, s(t, k));
        }
        return o;
    }

    private JsonObject userCoupons(Req r) {
        if (!users.containsKey(r.uid)) return failText(1001, "用户未登录");
        JsonArray list = new JsonArray();
        coupons.stream().filter(c -> usable(r.uid, c.yhqid) == c).forEach(c -> list.add(couponItem(c)));
        return env("0", "", list);
    }

    /** Coupons of "offer" templates the user has not taken or declined yet (each offered once). */
    private JsonObject couponOffers(Req r) {
        if (!users.containsKey(r.uid)) return failText(1001, "用户未登录");
        JsonArray list = new JsonArray();
        for (JsonObject t : templates.values()) {
            if ("offer".equals(s(t, "grant"))) {
                Coupon c = coupons.stream().filter(x -> x.uid.equals(r.uid) && x.tplid.equals(s(t, "tplid"))).findFirst()
                        .orElseGet(() -> newCoupon(r.uid, t));
                if ("offered".equals(c.state)) list.add(couponItem(c));
            }
        }
        return env("0", "", list);
    }

    /** Takes (flag "1") or declines (other) an offered coupon. */
    private JsonObject takeCoupon(Req r) {
        if (!users.containsKey(r.uid)) return failText(1001, "用户未登录");
        Coupon c = coupons.stream().filter(x -> x.uid.equals(r.uid) && x.yhqid.equals(r.str("yhqid"))).findFirst().orElse(null);
        if (c == null || !"offered".equals(c.state)) return failText(3006, "优惠券已领取或不存在");
        JsonArray list = new JsonArray();
        if ("1".equals(r.str("flag", "type", "status"))) {
            claim(c);
            list.add(couponItem(c));
            return env("0", "领取成功", list);
        }
        c.state = "declined";
        return env("0", "已放弃", list);
    }

    // ---- checks, reports, feedback, service --------------------------------------------------

    /** Flags the words of sensitiveWords that the text holds. */
    private JsonObject checkText(Req r) {
        String text = r.str("content", "text").toLowerCase();
        JsonArray found = new JsonArray();
        seed.getAsJsonArray("sensitiveWords").forEach(w -> {
            if (text.contains(w.getAsString().toLowerCase())) found.add(w.getAsString());
        });
        return ok(obj("suggestion", found.size() == 0 ? "pass" : "block", "keywordlist", found));
    }

    /** An image is refused when its name, or the stored file's bytes, hold a mark of imageBlockMarks. */
    private JsonObject checkImage(Req r) {
        String image = r.str("image", "imageurl", "url");
        if (image.isEmpty()) return fail(1002, "缺少图片");
        Stored f = image.startsWith(base) ? files.get("/" + image.substring(base.length())) : null;
        String probe = image + (f == null ? "" : new String(f.bytes, StandardCharsets.UTF_8));
        boolean blocked = false;
        for (JsonElement mark : seed.getAsJsonArray("imageBlockMarks")) {
            blocked |= probe.contains(mark.getAsString());
        }
        return ok(obj("suggestion", blocked ? "block" : "pass"));
    }

    private JsonObject createReport(User u, Req r) {
        String content = r.str("content", "text");
        if (content.isBlank()) return fail(1002, "请填写举报内容");
        JsonObject rec = record("report", obj("reportid", id("R"), "uid", u.uid, "type", r.str("type", "reporttype"),
                "content", content, "images", r.arr("images", "imgurls"), "contact", r.str("contact", "phone"),
                "status", "0", "statusname", "待处理"));
        return env(0, "举报成功", obj("reportid", s(rec, "reportid")));
    }

    private JsonObject reportList(User u) {
        return ok(GSON.toJsonTree(mine(records("report"), u, x -> x)));
    }

    /**
     * type "2" (or "service"): a customer-service chat message; it is stored with a reply computed
     * from serviceReplies and the whole conversation is the model (a list; empty content only
     * reads it). Any other type is a feedback submission (model: an object).
     */
    private JsonObject customerService(User u, Req r) {
        String content = r.str("content", "text");
        String type = r.str("type", "servicetype");
        if ("2".equals(type) || "service".equals(type)) {
            List<JsonObject> conv = serviceMsgs.computeIfAbsent(u.uid, k -> new ArrayList<>());
            if (!content.isBlank()) {
                String reply = s(seed, "serviceDefaultReply");
                for (JsonElement e : seed.getAsJsonArray("serviceReplies")) {
                    for (JsonElement key : e.getAsJsonObject().getAsJsonArray("keys")) {
                        if (content.contains(key.getAsString()) && reply.equals(s(seed, "serviceDefaultReply"))) reply = s(e, "reply");
                    }
                }
                conv.add(obj("msgid", id("S"), "sendmsgtype", "2", "msgtype", "1", "content", content, "time", now()));
                conv.add(obj("msgid", id("S"), "sendmsgtype", "1", "msgtype", "1", "content", reply, "time", now()));
            }
            return ok(GSON.toJsonTree(conv));
        }
        if (content.isBlank()) return fail(1002, "请填写反馈内容");
        JsonObject rec = record("feedback", obj("fbid", id("F"), "uid", u.uid, "type", type, "content", content,
                "images", r.arr("images", "imgurls"), "contact", r.str("contact", "phone")));
        return env(0, "提交成功", obj("fbid", s(rec, "fbid"), "status", "0"));
    }

    /** A file part, or base64 in "filedata"/"base64" with "filename"; stored and served by URL. */
    private JsonObject upload(Req r) {
        Upload up = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (up == null) {
            String b64 = r.str("filedata", "base64");
            if (b64.isEmpty()) return fail(1002, "未收到文件");
            try {
                up = new Upload(r.str("filename", "name"), Base64.getDecoder().decode(b64.replaceAll("\\s", "")));
            } catch (IllegalArgumentException e) {
                return fail(1002, "文件内容无法解码");
            }
        }
        String name = up.name.replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
        String path = "/files/up/" + id("") + "/" + (name.isEmpty() ? "upload.bin" : name);
        files.put(path, new Stored(up.bytes, typeOf(path)));
        return env(0, "上传成功", obj("bgmusicurl", url(path), "filename", name, "size", up.bytes.length));
    }

    // ---- synthesis and works -----------------------------------------------------------------

    /** Computes a work's audio from its text, speaker, speed and intonation; stores and links it. */
    private void render(JsonObject w) {
        JsonObject sp = speakers.getOrDefault(s(w, "speakercode"), speakers.values().iterator().next());
        byte[] wav = Media.synthesize(s(w, "text"), sp.get("pitch").getAsInt(), w.get("speed").getAsDouble(), w.get("intonation").getAsDouble());
        String path = "/files/tts/" + s(w, "workid") + ".wav";
        files.put(path, new Stored(wav, "audio/wav"));
        w.addProperty("speakercode", s(sp, "speakercode"));
        w.addProperty("speakername", s(sp, "speakername"));
        w.addProperty("voiceurl", url(path));
        w.addProperty("duration", String.format("%.1f", Media.seconds(wav)));
        w.addProperty("filesize", wav.length);
    }

    /** Synthesizes text (speakercode or zbid, speed and intonation -100..100) into a new work of the user. */
    private JsonObject syncTts(User u, Req r) {
        String text = r.str("text", "content");
        if (text.isBlank()) return fail(1002, "请输入要合成的文字");
        String zbid = r.str("zbid");
        String code = !r.str("speakercode").isEmpty() ? r.str("speakercode") : speakers.values().stream()
                .filter(x -> zbid.equals(s(x, "zbid"))).map(x -> s(x, "speakercode")).findFirst().orElse("");
        JsonObject w = obj("workid", id("w"), "uid", u.uid, "title", text.length() > 12 ? text.substring(0, 12) : text,
                "text", text, "speakercode", code, "speed", r.num("speed", 0),
                "intonation", r.num(r.p.containsKey("intonation") ? "intonation" : "pitch", 0),
                "bgmusicurl", r.str("bgmusicurl"), "type", "1", "remark", "", "ctime", now());
        render(w);
        works.put(s(w, "workid"), w);
        return env(0, "合成成功", w);
    }

    /** The user's items, newest first. */
    private static <T> List<JsonObject> mine(Iterable<T> all, User u, Function<T, JsonObject> f) {
        List<JsonObject> list = new ArrayList<>();
        for (T t : all) {
            if (u.uid.equals(s(f.apply(t), "uid"))) list.add(0, f.apply(t));
        }
        return list;
    }

    /** One page ("page" from 1, "rows" or "pagesize", default 20) as {list, page, total, isLastPage, lastPage}. */
    private static JsonObject page(List<JsonObject> all, Req r) {
        int page = Math.max(1, (int) r.num("page", 1));
        int rows = Math.max(1, (int) r.num(r.p.containsKey("rows") ? "rows" : "pagesize", 20));
        JsonArray list = new JsonArray();
        all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows)).forEach(list::add);
        boolean last = page * rows >= all.size();
        return ok(obj("list", list, "page", page, "total", all.size(), "isLastPage", last, "lastPage", last));
    }

    /** Remark edit ("remark") or delete ("isdel" "1" or "optype" "del") of one of the user's works. */
    private JsonObject updateWork(User u, Req r) {
        JsonObject w = works.get(r.str("workid", "id"));
        if (w == null || !u.uid.equals(s(w, "uid"))) return fail(5001, "作品不存在");
        if ("1".equals(r.str("isdel")) || "del".equals(r.str("optype"))) {
            works.remove(s(w, "workid"));
            return env(0, "删除成功", null);
        }
        if (r.p.containsKey("remark")) w.addProperty("remark", r.str("remark"));
        return env(0, "修改成功", w);
    }

    /** An update when the client's versioncode (0 if not sent) is below the seed's; forced below minversioncode. */
    private JsonObject upgradeInfo(Req r) {
        JsonObject up = seed.getAsJsonObject("upgrade");
        String v = r.str("versioncode", "vercode", "version").replaceAll("\\D", "");
        int code = v.isEmpty() || v.length() > 9 ? 0 : Integer.parseInt(v);
        boolean newer = code < up.get("versioncode").getAsInt();
        return ok(obj("uptype", !newer ? "" : code < up.get("minversioncode").getAsInt() ? "2" : "1",
                "apkurl", newer ? url(apkPath()) : "", "despimgurl", newer ? base + "files/img/upgrade.png" : "",
                "versionname", newer ? s(up, "versionname") : "", "desp", newer ? s(up, "desp") : ""));
    }

    // ---- refund orders, messages, tags ---------------------------------------------------------

    private JsonObject refundOrders(User u, Req r) {
        List<String> wanted = new ArrayList<>();
        r.arr("status").forEach(e -> wanted.add(e.getAsString()));
        List<Order> picked = new ArrayList<>();
        for (Order o : orders.values().stream().sorted(Comparator.comparing(x -> x.ctime)).toArray(Order[]::new)) {
            if (wanted.isEmpty() ? !"0".equals(o.status) : wanted.contains(o.status)) picked.add(o);
        }
        return page(mine(picked, u, o -> obj("crgid", o.crgid, "uid", o.uid, "shname", s(tiers.get(o.viptype), "vipname"),
                "shicon", base + "files/img/tier" + o.viptype + ".png", "rmb", o.rmb, "refundje", o.refundje,
                "status", o.status, "paytype", o.paytype, "ctime", o.ctime)), r);
    }

    private List<JsonObject> conversation(Order o) {
        return refundMsgs.computeIfAbsent(o.crgid, k -> new ArrayList<>(List.of(refundMsg("1", "1", "您好，关于订单" + o.crgid + "（"
                + s(tiers.get(o.viptype), "vipname") + " ¥" + o.rmb + "）有什么疑问？请选择问题类型或直接留言。", "", ""))));
    }

    private static JsonObject refundMsg(String from, String msgtype, String content, String stagid, String stagname) {
        return obj("sendmsgtype", from, "msgtype", msgtype, "content", content, "stagid", stagid, "stagname", stagname, "time", now());
    }

    private JsonObject refundMsgList(Req r) {
        Order o = orderOf(r);
        return o == null ? fail(3005, "订单不存在") : ok(GSON.toJsonTree(conversation(o)));
    }

    /** Stores the user's message; a tag of the "我要退款" group puts a paid order into refund (status "3"). */
    private JsonObject sendRefundMsg(Req r) {
        Order o = orderOf(r);
        if (o == null) return fail(3005, "订单不存在");
        if (r.str("content").isBlank()) return fail(1002, "消息内容为空");
        JsonObject m = refundMsg("2", r.str("msgtype").isEmpty() ? "1" : r.str("msgtype"), r.str("content"), r.str("stagid"), r.str("stagname"));
        conversation(o).add(m);
        for (JsonElement g : seed.getAsJsonArray("reportTags")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                if ("我要退款".equals(s(g, "btagname")) && s(t, "stagid").equals(r.str("stagid")) && "1".equals(o.status)) o.status = "3";
            }
        }
        return env(0, "发送成功", m);
    }

    /** Tag groups; a group counts as submitted for the order once a message carried one of its tags. */
    private JsonArray reportTags(String crgid) {
        List<JsonObject> conv = refundMsgs.getOrDefault(crgid, List.of());
        JsonArray out = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("reportTags")) {
            boolean submitted = false;
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                submitted |= conv.stream().anyMatch(m -> s(t, "stagid").equals(s(m, "stagid")));
            }
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.addProperty("isSubmited", submitted);
            group.addProperty("submited", submitted);
            out.add(group);
        }
        return out;
    }
}
