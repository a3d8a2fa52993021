/*
 * Stand-in for the app's REST backend (the host api/ApiClient calls, which cannot be had here); not app code.
 * A small HTTP server on loopback (JDK com.sun.net.httpserver + Gson) serving every endpoint ApiClient calls, always
 * answering {"code","msg","data"} ("200" on success). Users, SMS codes, tokens, orders, coupons, payments,
 * addresses, cars, comments, invoices, uploads, driver applications and feedback live in memory; the fixed data (drivers,
 * notices, adverts, the price table, the system info, coupon templates) comes from data.json beside this class.
 * The driver side is another program: here it is the driver* methods (or, from main, lines typed on stdin).
 */
package com.obbedex.driving.server;

import com.amap.standin.Places;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbedex.driving.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrivingServer {
    /** Answer to a missing, unknown or ended token. */
    public static final String TOKEN_MSG = "登录已过期，请重新登录";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final List<String> OPEN = Arrays.asList("0", "1", "3", "4", "6");
    static final String[] ORDER_FIELDS = {"beginAddress", "endAddress", "lat", "lon", "endLat", "endLon", "mileage",
            "preMoney", "friendName", "friendPhone", "userCarId"};
    static final String[] APPLY_FIELDS = {"name", "phone", "idCard", "nativePlace", "idCardFront", "idCardBack",
            "contactsName", "contactsPhone", "driverLicenseFront", "driverLicenseBack", "drivingYear", "driverLicense",
            "carType", "driverLicenseTime"};

    /** The fixed data from data.json; answers read it live, so a test may change it (e.g. sysInfo). */
    public final JsonObject data;
    private final Map<String, List<Row>> tables = new HashMap<>();
    private final List<Row> users = newTable("users"), orders = newTable("orders"), coupons = newTable("coupons"),
            payments = newTable("payments"), addresses = newTable("addresses"),
            cars = newTable("cars"), comments = newTable("comments"), invoices = newTable("invoices"), applications = newTable("applications"),
            feedback = newTable("feedback"), drivers = newTable("drivers");
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Row> codes = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1;
    private HttpServer http;
    private Path uploads;
    private String baseUrl;

    public DrivingServer() {
        try (InputStream in = DrivingServer.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement d : data.getAsJsonArray("drivers")) drivers.add(GSON.fromJson(d, Row.class));
        // account
        on("GET", "/api/code/(\\d+)", false, this::sendCode);
        on("POST", "/api/user/login", false, this::login);
        on("POST", "/api/user/logout", true, r -> { tokens.remove(r.token); return null; });
        on("PUT", "/api/user/pwd/update", false, this::resetPwd);
        on("PUT", "/api/user/close/account", true, this::closeAccount);
        on("PUT", "/api/user/update/info", true, this::updateInfo);
        on("POST", "/api/upload/file", true, this::upload);
        // fixed data
        on("GET", "/api/sys/info", false, r -> data.get("sysInfo"));
        on("GET", "/api/sys/advertising", false, r -> data.get("adverts"));
        on("GET", "/api/order/operations", false, r -> row("content", GSON.toJson(data.get("operations"))));
        on("GET", "/api/notice/queryPage", false, r -> page(GSON.fromJson(data.get("notices"), List.class), r.q("current")));
        on("GET", "/api/notice//(\\w+)", false, r -> notice(r.p(1)));
        on("GET", "/api/driver/near/list", false, this::nearDrivers);
        on("GET", "/api/driver/prefix/info/(\\w+)", false, r -> driverInfo(r.p(1)));
        on("GET", "/api/user/open/lonAndLat/(\\w+)/\\w+", false, r -> row("lat", driver(r.p(1)).get("lat"), "lon", driver(r.p(1)).get("lon")));
        // orders
        on("POST", "/api/user/add/order", true, this::addOrder);
        on("POST", "/api/user/open/orders", true, this::offerOrder);
        on("GET", "/api/user/be/done/order", true, r -> openOrder(r.uid()));
        on("GET", "/api/order/status/(\\w+)", true, r -> {
            Row o = myOrder(r, r.p(1));
            return row("status", o.get("status"), "driverId", o.get("driverId"), "needUpdateInfo", "0".equals(o.get("status")) ? "0" : "1");
        });
        on("GET", "/api/order/info/(\\w+)", true, r -> myOrder(r, r.p(1)));
        on("POST", "/api/order/payOrder", true, this::payOrder);
        on("PUT", "/api/order/user/cancel/(\\w+)/(\\w+)", true, this::cancelOrder);
        on("DELETE", "/api/order/del/(\\w+)", true, this::delOrder);
        on("GET", "/api/user/order/page", true, r -> page(mine(orders, r.uid()), r.q("current")));
        on("POST", "/api/user/comment/driver", true, this::comment);
        // the user's own things
        on("POST", "/api/user/coupon/get/(\\w+)", true, this::claimCoupons);
        on("GET", "/api/user/coupon/page", true, r -> mine(coupons, r.uid()));
        on("GET", "/api/user/pay/record/page", true, r -> page(mine(payments, r.uid()), r.q("current")));
        on("POST", "/api/user/order/be/invoices", true, this::invoiceable);
        on("POST", "/api/user/order/invoice/save", true, this::saveInvoice);
        on("GET", "/api/user/car", true, r -> mine(cars, r.uid()));
        on("POST", "/api/user/saveCar", true, this::saveCar);
        on("GET", "/api/user/address", true, r -> mine(addresses, r.uid()));
        on("POST", "/api/user/saveAddress", true, this::saveAddress);
        on("PUT", "/api/user/updateAddress", true, this::updateAddress);
        on("POST", "/api/user/apply/driver", true, this::applyDriver);
        on("GET", "/api/user/driver/info", true, r -> one(applications, "userId", r.uid()));
        on("POST", "/api/sys/feedback", true, this::feedback);
        on("GET", "/api/user/(\\w+)", true, r -> {
            Row u = one(users, "id", r.p(1));
            check(u != null && "0".equals(u.get("closed")), "用户不存在");
            return view(u);
        });
    }

    // ---------------------------------------------------------------- life cycle and test hooks

    /** Starts on loopback; port 0 takes a free port. */
    public DrivingServer start(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        uploads = Files.createTempDirectory("driving-uploads");
        String host = lo instanceof Inet6Address ? "[" + lo.getHostAddress() + "]" : lo.getHostAddress();
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        http.start();
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        Row c = codes.get(phone);
        return c == null ? null : c.get("code");
    }

    /** A copy of a table's rows (users, orders, coupons, payments, addresses, cars, comments, invoices, applications, feedback, drivers). */
    public synchronized List<Map<String, String>> table(String name) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Row r : tables.get(name)) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    // ---------------------------------------------------------------- the driver side

    public synchronized void driverAccept(String orderId, String driverId) {
        driverAccept(orderId, driverId, System.currentTimeMillis());
    }

    /** The driver takes the waiting order at the given time (ms); the 15 free minutes of cancelling count from it. */
    public synchronized void driverAccept(String orderId, String driverId, long at) {
        Row o = order(orderId, "0"), d = driver(driverId);
        check("1".equals(d.get("status")), "司机不在接单状态");
        check(o.get("driverId").isEmpty() || o.get("driverId").equals(driverId), "订单已指定其他司机");
        o.put("driverId", driverId);
        o.put("acceptTime", time(at));
        d.put("status", "2");
        move(o, "1", at);
    }

    public synchronized void driverArrive(String orderId) {
        Row o = order(orderId, "1");
        moveDriver(o, "lat", "lon");
        move(o, "6", System.currentTimeMillis());
    }

    public synchronized void driverStart(String orderId) {
        Row o = order(orderId, "1", "6");
        moveDriver(o, "lat", "lon");
        o.put("startTime", now());
        move(o, "3", System.currentTimeMillis());
    }

    /** The trip ends with the fare: the order waits for payment, with its price breakdown by the price table. */
    public synchronized void driverFinish(String orderId, double fare) {
        Row o = order(orderId, "3");
        JsonObject p = data.getAsJsonObject("operations");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms(o.get("createTime")));
        boolean day = c.get(Calendar.HOUR_OF_DAY) >= 6 && c.get(Calendar.HOUR_OF_DAY) <= 21;
        double m = num(o.get("mileage")), base = num(p.get(day ? "price" : "price2").getAsString());
        double overKm = Math.max(0, m - (day ? 5 : 3)), kmFee = overKm * num(p.get(day ? "price1" : "price3").getAsString());
        double back = m > 10 ? (m - 10) * num(p.get("price4").getAsString()) : 0;
        double overMin = Math.max(0, (System.currentTimeMillis() - ms(o.get("startTime"))) / 60000.0 - 10);
        o.put("moneyDetail", GSON.toJson(row("lichengP", money(kmFee), "timeP", money(Math.max(0, fare - base - kmFee - back)),
                "fanchenP", money(back), "typeP", day ? "0" : "1", "lichengC", money(overKm), "timeC", money(overMin))));
        o.put("orderMoney", money(fare));
        o.put("money", money(fare));
        moveDriver(o, "endLat", "endLon");
        driver(o.get("driverId")).put("status", "1");
        move(o, "4", System.currentTimeMillis());
    }

    private Row order(String id, String... statuses) {
        Row o = one(orders, "id", id);
        check(o != null && Arrays.asList(statuses).contains(o.get("status")), "订单状态不允许此操作");
        return o;
    }

    private void moveDriver(Row o, String lat, String lon) {
        driver(o.get("driverId")).put("lat", o.get(lat));
        driver(o.get("driverId")).put("lon", o.get(lon));
    }

    private static void move(Row o, String status, long at) {
        o.put("status", status);
        o.put("updateTime", time(at));
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(Req r) {
        String phone = r.p(1), code = "";
        while (code.length() < 6) code += random.nextInt(10);
        codes.put(phone, row("code", code, "at", "" + System.currentTimeMillis(), "used", "0"));
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    private void useCode(String phone, String code) {
        Row c = codes.get(phone);
        check(c != null && "0".equals(c.get("used")), "请先获取验证码");
        check(System.currentTimeMillis() - Long.parseLong(c.get("at")) < 5 * 60000, "验证码已过期，请重新获取");
        check(c.get("code").equals(code), "验证码错误");
        c.put("used", "1");
    }

    private Object login(Req r) {
        String phone = r.s("userName"), inviter = r.s("inviterCode");
        Row u = one(users, "phone", phone);
        check(u == null || "0".equals(u.get("closed")), "该账号已注销");
        if (!r.s("msgCode").isEmpty()) {
            Row by = inviter.isEmpty() ? null : one(users, "code", inviter);
            check(u != null || inviter.isEmpty() || by != null, "邀请码不存在");
            useCode(phone, r.s("msgCode"));
            if (u == null) {
                String id = id();
                users.add(u = row("id", id, "phone", phone, "password", "",
                        "name", "用户" + phone.substring(phone.length() - 4), "img", "", "points", "0",
                        "code", String.format("YQ%04d", Integer.parseInt(id)), "inviterId", by == null ? "" : by.get("id"),
                        "balance", data.get("newUserBalance").getAsString(), "couponClaimed", "0", "closed", "0"));
            }
        } else {
            check(u != null, "账号不存在");
            check(!r.s("password").isEmpty() && r.s("password").equalsIgnoreCase(u.get("password")), "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id"));
        Row out = view(u);
        out.put("token", token);
        return out;
    }

    private Object resetPwd(Req r) {
        Row u = one(users, "phone", r.s("phone"));
        check(u != null && "0".equals(u.get("closed")), "账号不存在");
        useCode(r.s("phone"), r.s("msgCode"));
        u.put("password", r.s("password"));
        return null;
    }

    private Object closeAccount(Req r) {
        check(openOrder(r.uid()) == null, "您有未完成的订单，暂不能注销");
        r.user.put("closed", "1");
        tokens.values().removeIf(r.uid()::equals);
        return null;
    }

    private Object updateInfo(Req r) {
        for (String k : new String[]{"img", "name"}) if (r.body.has(k)) r.user.put(k, r.s(k));
        return null;
    }

    private static Row view(Row u) {
        Row v = new Row();
        v.putAll(u);
        v.remove("password");
        return v;
    }

    /** Stores the multipart part "file" and answers [{url}] of a URL this server serves. */
    private Object upload(Req r) throws IOException {
        String boundary = "--" + r.type.substring(r.type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
            Matcher fn = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, h));
            String name = id() + (fn.find() && fn.group(1) != null ? fn.group(1) : ".jpg");
            Files.write(uploads.resolve(name), part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return Collections.singletonList(row("url", "/files/" + name));
        }
        throw new Fail("400", "请上传文件");
    }

    // ---------------------------------------------------------------- fixed data

    private Object notice(String id) {
        for (JsonElement n : data.getAsJsonArray("notices"))
            if (id.equals(n.getAsJsonObject().get("id").getAsString())) return n;
        throw new Fail("400", "资讯不存在");
    }

    private Object nearDrivers(Req r) {
        return near(num(r.q("lat")), num(r.q("lon")), num(r.q("distance")));
    }

    /** The drivers within the distance (km, along the great circle) of the point. */
    private List<Row> near(double lat, double lon, double km) {
        List<Row> near = new ArrayList<>();
        for (Row d : drivers) if (Places.distance(lat, lon, num(d.get("lat")), num(d.get("lon"))) <= km * 1000) near.add(d);
        return near;
    }

    private Row driver(String id) {
        Row d = one(drivers, "id", id);
        check(d != null, "司机不存在");
        return d;
    }

    private Object driverInfo(String id) {
        Row d = view(driver(id));
        int done = 0;
        for (Row o : orders) if (id.equals(o.get("driverId")) && "5".equals(o.get("status"))) done++;
        d.put("orderNum", "" + (Integer.parseInt(d.get("orderNum")) + done));
        return d;
    }

    // ---------------------------------------------------------------- orders

    private Object addOrder(Req r) {
        check(openOrder(r.uid()) == null, "您有未完成的订单，请先处理");
        String driverId = r.s("driverId"), t = now(), id = id();
        check(driverId.isEmpty() || "1".equals(driver(driverId).get("status")), "该司机暂不能接单");
        Row o = row("id", id, "orderNo", "DJ" + t.replaceAll("\\D", "") + id, "userId", r.uid(), "status", "0", "driverId", driverId);
        for (String k : ORDER_FIELDS) o.put(k, r.s(k));
        o.putAll(row("orderMoney", money(num(r.s("preMoney"))), "money", money(num(r.s("preMoney"))), "realMoney", "",
                "moneyDetail", "", "commentStatus", "0", "invoiceStatus", "0", "createTime", t,
                "updateTime", t, "acceptTime", "", "startTime", "", "deleted", "0"));
        orders.add(o);
        return o;
    }

    /**
     * The push of the user's waiting order to the free drivers within 5 km of the position sent (to the one named, for
     * an order placed with a driver), printed here; with no waiting order or no position there is nothing to offer.
     */
    private Object offerOrder(Req r) {
        Row o = openOrder(r.uid());
        if (o == null || !"0".equals(o.get("status")) || r.s("lat").isEmpty()) return null;
        for (Row d : near(num(r.s("lat")), num(r.s("lon")), 5))
            if ("1".equals(d.get("status")) && (o.get("driverId").isEmpty() || o.get("driverId").equals(d.get("id"))))
                System.out.println("offer to driver " + d.get("id") + ": order " + o.get("id") + " " + o.get("beginAddress")
                        + " -> " + o.get("endAddress") + ", " + o.get("preMoney") + " 元");
        return null;
    }

    private Row openOrder(String uid) {
        for (Row o : mine(orders, uid)) if (OPEN.contains(o.get("status"))) return o;
        return null;
    }

    private Row myOrder(Req r, String id) {
        Row o = one(mine(orders, r.uid()), "id", id);
        check(o != null, "订单不存在");
        return o;
    }

    private Object payOrder(Req r) {
        Row o = myOrder(r, r.s("id")), u = r.user, c = null;
        check("4".equals(o.get("status")), "订单当前不能支付");
        double amount = num(o.get("orderMoney"));
        if (!r.s("userCouponIds").isEmpty()) {
            c = one(mine(coupons, r.uid()), "id", r.s("userCouponIds"));
            check(c != null && "0".equals(c.get("status")) && ms(c.get("endTime")) > System.currentTimeMillis()
                    && amount >= num(c.get("standardMoney")), "优惠券不可用");
            amount = Math.max(0, amount - num(c.get("money")));
        }
        if (!"2".equals(r.s("payType"))) return payRequest(r.s("payType"), o.get("orderNo"), money(amount));
        check(num(u.get("balance")) >= amount, "余额不足");
        u.put("balance", money(num(u.get("balance")) - amount));
        u.put("points", "" + (Integer.parseInt(u.get("points")) + (int) amount));
        if (c != null) c.put("status", "1");
        o.put("realMoney", money(amount));
        move(o, "5", System.currentTimeMillis());
        payments.add(row("userId", r.uid(), "payType", "2", "money", money(amount), "createTime", now()));
        return null;
    }

    /** What the app hands the Alipay ("1") or WeChat ("0") SDK; the payment itself never completes here. */
    private Object payRequest(String payType, String tradeNo, String amount) {
        JsonObject p = data.getAsJsonObject("pay");
        if ("1".equals(payType))
            return row("body", "app_id=" + p.get("alipayAppId").getAsString() + "&out_trade_no=" + tradeNo
                    + "&total_amount=" + amount + "&subject=代驾服务费");
        Row w = row("appId", p.get("wxAppId").getAsString(), "partnerId", p.get("wxPartnerId").getAsString(),
                "prepayId", "wx" + tradeNo + random.nextInt(1000), "packageValue", "Sign=WXPay",
                "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", "" + System.currentTimeMillis() / 1000);
        // The sign is an MD5 of this map's toString, unlike WeChat Pay's own sign, which is made
        // over the key-sorted key=value pairs and the merchant key.
        w.put("sign", MD5Util.string2MD5(w.toString()));
        return w;
    }

    /** Free but for an accepted order ("1") past 15 minutes of acceptance: then the fee is asked through the channel ("0" WeChat, else Alipay). */
    private Object cancelOrder(Req r) {
        Row o = myOrder(r, r.p(1));
        String s = o.get("status");
        check("0".equals(s) || "1".equals(s) || "6".equals(s), "订单当前不能取消");
        if ("1".equals(s) && System.currentTimeMillis() - ms(o.get("acceptTime")) > 15 * 60000)
            return payRequest("0".equals(r.p(2)) ? "0" : "1", o.get("orderNo") + "C", money(num(data.get("cancelFee").getAsString())));
        if (!o.get("driverId").isEmpty() && !"0".equals(s)) driver(o.get("driverId")).put("status", "1");
        move(o, "2", System.currentTimeMillis());
        return null;
    }

    private Object delOrder(Req r) {
        Row o = myOrder(r, r.p(1));
        check(!OPEN.contains(o.get("status")), "进行中的订单不能删除");
        o.put("deleted", "1");
        return null;
    }

    private Object comment(Req r) {
        Row o = myOrder(r, r.s("orderId"));
        check("5".equals(o.get("status")), "订单未完成，不能评价");
        check("0".equals(o.get("commentStatus")), "订单已评价");
        comments.add(row("orderId", o.get("id"), "score", r.s("score"), "content", r.s("content")));
        o.put("commentStatus", "1");
        return null;
    }

    // ---------------------------------------------------------------- coupons, invoices, cars, addresses, applications

    private Object claimCoupons(Req r) {
        check("0".equals(r.user.get("couponClaimed")), "您已领取过优惠券");
        for (JsonElement e : data.getAsJsonArray("couponTemplates")) {
            JsonObject t = e.getAsJsonObject();
            coupons.add(row("id", id(), "userId", r.uid(), "money", t.get("money").getAsString(),
                    "standardMoney", t.get("standardMoney").getAsString(), "status", "0",
                    "endTime", time(System.currentTimeMillis() + t.get("validDays").getAsLong() * 86400000L)));
        }
        r.user.put("couponClaimed", "1");
        return null;
    }

    private Object invoiceable(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row o : mine(orders, r.uid()))
            if ("5".equals(o.get("status")) && "0".equals(o.get("invoiceStatus")))
                list.add(row("id", o.get("id"), "orderMoney", o.get("realMoney"),
                        "createTime", o.get("createTime"), "beginAddress", o.get("beginAddress"), "endAddress", o.get("endAddress")));
        return page(list, r.s("current"));
    }

    private Object saveInvoice(Req r) {
        List<Row> list = new ArrayList<>();
        for (String id : r.s("orderIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            Row o = myOrder(r, id.trim());
            check("5".equals(o.get("status")) && "0".equals(o.get("invoiceStatus")), "订单不可开票：" + o.get("orderNo"));
            list.add(o);
        }
        check(!list.isEmpty(), "请选择要开票的行程");
        List<String> ids = new ArrayList<>();
        double total = 0;
        for (Row o : list) {
            o.put("invoiceStatus", "1");
            ids.add(o.get("id"));
            total += num(o.get("realMoney"));
        }
        Row i = row("userId", r.uid(), "orderIds", String.join(",", ids), "money", money(total));
        for (String k : new String[]{"type", "companyName", "companyEin", "email"}) i.put(k, r.s(k));
        invoices.add(i);
        return null;
    }

    private Object saveCar(Req r) {
        Row c = one(cars, "userId", r.uid());
        if (c == null) cars.add(c = row("id", id(), "userId", r.uid()));
        for (String k : new String[]{"carBrand", "carColor", "carNumber"}) c.put(k, r.s(k));
        return null;
    }

    /** One 家 and one 公司 per user: saving a name again replaces it. */
    private Object saveAddress(Req r) {
        Row a = one(mine(addresses, r.uid()), "name", r.s("name"));
        if (a == null) addresses.add(a = row("id", id(), "userId", r.uid(), "name", r.s("name")));
        for (String k : new String[]{"address", "lon", "lat"}) a.put(k, r.s(k));
        return null;
    }

    /** Changes the fields sent non-empty of the address with the id sent. */
    private Object updateAddress(Req r) {
        Row a = one(mine(addresses, r.uid()), "id", r.s("id"));
        check(a != null, "地址不存在");
        for (String k : new String[]{"name", "address", "lon", "lat"}) if (!r.s(k).isEmpty()) a.put(k, r.s(k));
        return null;
    }

    private Object applyDriver(Req r) {
        check(one(applications, "userId", r.uid()) == null, "您已提交过申请");
        Row a = row("userId", r.uid());
        for (String k : APPLY_FIELDS) a.put(k, r.s(k));
        applications.add(a);
        return null;
    }

    private Object feedback(Req r) {
        feedback.add(row("userId", r.uid(), "content", r.s("content")));
        return null;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), body;
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            try {
                Req r = new Req(ex);
                Object data = call(r, ex.getRequestMethod(), path);
                body = envelope("200", "成功", data);
            } catch (Fail f) {
                body = envelope(f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                body = envelope("500", "服务器错误：" + e, null);
            }
            send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Object call(Req r, String method, String path) throws Exception {
        for (Route rt : routes) {
            r.m = rt.pattern.matcher(path);
            if (!rt.method.equals(method) || !r.m.matches()) continue;
            String id = r.token == null ? null : tokens.get(r.token);
            r.user = id == null ? null : one(users, "id", id);
            if (rt.auth && r.user == null) throw new Fail("401", TOKEN_MSG);
            return rt.handler.handle(r);
        }
        throw new Fail("404", "接口不存在：" + method + " " + path);
    }

    private String envelope(String code, String msg, Object data) {
        return "{\"code\":" + GSON.toJson(code) + ",\"msg\":" + GSON.toJson(msg) + ",\"data\":"
                + GSON.toJson(data).replace("\"/files/", "\"" + baseUrl + "/files/") + "}";
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b = null;
        Path p = uploads.resolve(name).normalize();
        if (p.startsWith(uploads) && Files.isRegularFile(p)) b = Files.readAllBytes(p);
        else if (!name.contains("..")) try (InputStream in = DrivingServer.class.getResourceAsStream("files/" + name)) {
            if (in != null) b = readAll(in);
        }
        if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, String.valueOf(URLConnection.guessContentTypeFromName(name)), b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private void on(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), auth, h));
    }

    private List<Row> newTable(String name) {
        List<Row> t = new ArrayList<>();
        tables.put(name, t);
        return t;
    }

    // ---------------------------------------------------------------- small helpers

    private String id() {
        return "" + nextId++;
    }

    /** The user's rows, newest first (deleted orders left out). */
    private static List<Row> mine(List<Row> t, String uid) {
        List<Row> l = new ArrayList<>();
        for (Row x : t) if (uid.equals(x.get("userId")) && !"1".equals(x.get("deleted"))) l.add(0, x);
        return l;
    }

    private static Row one(List<Row> t, String key, String value) {
        for (Row x : t) if (value != null && value.equals(x.get(key))) return x;
        return null;
    }

    /** 10 rows a page in data.list; pages count from 1. */
    private static Object page(List<?> rows, String current) {
        int from = Math.min(rows.size(), (Integer.parseInt(current) - 1) * 10);
        return Collections.singletonMap("list", rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    static Row row(String... kv) {
        Row r = new Row();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new Fail("400", msg);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new Fail("400", "数值不正确：" + s);
        }
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long ms(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new Fail("400", "时间格式不正确：" + time);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts on the port given (default 9011); then each stdin line is a driver action: accept ORDER DRIVER | arrive ORDER | start ORDER | finish ORDER FARE. */
    public static void main(String[] args) throws IOException {
        DrivingServer s = new DrivingServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 9011);
        System.out.println("Backend stand-in at " + s.getBaseUrl() + " (driver: accept ORDER DRIVER | arrive ORDER | start ORDER | finish ORDER FARE)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            try {
                if (a[0].equals("accept")) s.driverAccept(a[1], a[2]);
                else if (a[0].equals("arrive")) s.driverArrive(a[1]);
                else if (a[0].equals("start")) s.driverStart(a[1]);
                else if (a[0].equals("finish")) s.driverFinish(a[1], Double.parseDouble(a[2]));
                else continue;
                System.out.println("ok: order " + a[1] + " is now " + one(s.orders, "id", a[1]).get("status"));
            } catch (RuntimeException e) {
                System.out.println("refused: " + e.getMessage());
            }
        }
    }

    // ---------------------------------------------------------------- types

    /** A stored record: every value a string, as the app's beans read them. */
    static class Row extends LinkedHashMap<String, String> {
    }

    /** A refusal: answered as {"code": code, "msg": message, "data": null}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One request: path groups, query, JSON body (empty object when none), raw bytes, token and the token's user. */
    static class Req {
        final Map<String, String> query = new HashMap<>();
        final byte[] raw;
        final String type, token;
        final JsonObject body;
        Matcher m;
        Row user;

        Req(HttpExchange ex) throws IOException {
            raw = readAll(ex.getRequestBody());
            type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            token = ex.getRequestHeaders().getFirst("token");
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = type.startsWith("application/json") && !text.isEmpty() ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        String p(int group) {
            return m.group(group);
        }

        String q(String key) {
            return query.containsKey(key) ? query.get(key) : "";
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        String uid() {
            return user.get("id");
        }
    }
}
