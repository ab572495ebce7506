// Stand-in for the SDK's platform server (config, accounts, orders, reports), written for this project. It
// runs on this machine at the address the demo's settings name and answers every endpoint the SDK calls with
// replies computed from the requests and from what it recorded; its own settings are platform-server.json.
// It never marks an order paid.
package com.sysaria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformServer {

    /** An account the server registered. */
    public static class Account {
        public String username;
        public String password;
        public String uid;
        public String token;
        /**
         * Empty means unbound or unverified. mask, isVerified and checkCode rely on these being
         * non-null.
         */
        public String phone = "";
        public String realName = "";
        public String identityId = "";
        /**
         * Minutes for playDay only. onlineParams and playTime restart the count at 0 when the
         * clock's date differs from playDay.
         */
        public int playedMinutes;
        public LocalDate playDay;
        public final List<JSONObject> roles = new ArrayList<>();

        /**
         * An account counts as verified once it has any ID number. realName stores one only after
         * isValidIdNumber passes, and newAccount leaves it empty.
         */
        boolean isVerified() {
            return !identityId.isEmpty();
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final String baseUrl;
    /** The server's own settings; a test may change them. */
    public JSONObject settings;
    /** The server's clock; a test may fix it. */
    public Clock clock = Clock.systemDefaultZone();
    /**
     * Keyed by user name in registration order. accountByUid finds a uid by scanning every value.
     */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Maps an xf-deviceId header value to the user name that last logged in from that device.
     * playTime finds its player through this map.
     */
    public final Map<String, String> deviceAccounts = new LinkedHashMap<>();
    /**
     * Keyed by SZ order id in creation order. Tests clear it and then read the first key as the
     * newest order.
     */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** The last SMS code sent to each phone, until it is used. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    /** Every request, as "path body", in arrival order. */
    public final List<String> requests = new ArrayList<>();
    /**
     * Uids count up from 10000001. The order counter starts at 1 and belongs to this server
     * object, not to a day.
     */
    private int nextUid = 10000001;
    private int nextOrder = 1;

    /**
     * HttpServer.create binds the host and port at once, but nothing is served until start. The
     * settings path is relative to the working directory, which must be the one holding stubs/.
     */
    public PlatformServer(URI baseUri) throws Exception {
        baseUrl = baseUri.toString();
        server = HttpServer.create(new InetSocketAddress(baseUri.getHost(), baseUri.getPort()), 0);
        // One context catches every path. handle and answer split the endpoints by path string.
        server.createContext("/", this::handle);
        settings = new JSONObject(read(new File("stubs/server/platform-server.json")));
    }

    /** Starts the server at the base URL the demo's settings name. */
    public static PlatformServer startForDemo() throws Exception {
        // The demo's sysaria_sdk_config.json names the base URL in baseKey. Its host and port are
        // where the SDK sends its first request.
        JSONObject demo = new JSONObject(read(new File("src/main/assets/sysaria_sdk_config.json")));
        PlatformServer server = new PlatformServer(URI.create(demo.getString("baseKey")));
        server.server.start();
        return server;
    }

    /**
     * A delay of 0 closes at once. Later SDK requests fail to connect, as the channel login
     * failure test needs.
     */
    public void stop() {
        server.stop(0);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) {
        try {
            // Drops the leading slash, so /sdk/init becomes sdk/init, the form answer switches on
            // and requests records.
            String path = exchange.getRequestURI().getPath().substring(1);
            String text = readBody(exchange.getRequestBody());
            // An empty body counts as {}. A body that is not a JSON object throws and gets a 500.
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String device = exchange.getRequestHeaders().getFirst("xf-deviceId");
            Object reply;
            // Recording and answering under the server's lock keep each request's record and its
            // state changes together. The reply is written outside the lock.
            synchronized (this) {
                requests.add(path + " " + body);
                reply = answer(path, body, device, exchange.getRequestURI().getQuery());
            }
            // Only h5/pay answers with a String, an HTML page. Every other endpoint answers with a
            // JSON object.
            if (reply instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", (String) reply);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString());
            }
        } catch (Refused e) {
            // A Refused becomes a 400 carrying its message. Anything else, such as a JSONException
            // from a missing setting, becomes a 500 with the exception text.
            send(exchange, 400, "application/json; charset=utf-8", message(e.getMessage()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", message(String.valueOf(e)).toString());
        }
    }

    /** A request the server turns down; its message reaches the SDK's onError. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    Object answer(String path, JSONObject body, String device, String query) throws Exception {
        switch (path) {
            // Every service URL is built on this server's own base. Pay, boss and h5 traffic
            // therefore also arrives here, as paths such as pay/config.
            case "comm/config":
                return new JSONObject().put("base_url", baseUrl).put("pay_url", baseUrl + "pay/")
                        .put("boss_url", baseUrl + "boss/").put("h5_url", baseUrl + "h5/");
            case "sdk/server_config":
                return serverConfig();
            case "sdk/init":
                // getString throws when tracking_app_key is missing from settings, which turns
                // init into a 500.
                return message("ok").put("tracking_app_key", settings.getString("tracking_app_key"));
            // Accepted and recorded in requests but change no state. Tests read these requests to
            // see what the SDK reported.
            case "sdk/install":
            case "boss/event":
            case "pay/order_status":
                return message("ok");
            case "user/register":
                return register(body);
            case "user/login":
                return login(body, device);
            case "user/real_name":
                return realName(body);
            case "user/bind_account":
                return bindAccount(body, device);
            case "user/sms_code":
                // The code goes to the phone bound to the named account. sendSms refuses an
                // account without one.
                return sendSms(accountByName(body.optString("userName")).phone);
            case "user/bind_sms_code":
                // 1 followed by ten digits, eleven in all. A number with any other length or
                // prefix is refused before a code is made.
                if (!body.optString("phone").matches("1\\d{10}")) {
                    throw new Refused("手机号码格式错误");
                }
                return sendSms(body.optString("phone"));
            case "user/bind_phone":
                return setPhone(accountByUid(body.optString("uid")), body.optString("phone"), body);
            case "user/unbind_phone":
                return setPhone(accountByUid(body.optString("uid")), "", body);
            case "user/reset_password":
                return setPassword(accountByName(body.optString("userName")), body);
            case "user/change_password":
                return setPassword(accountByUid(body.optString("uid")), body);
            case "user/role":
                // Stores the role body as sent, on the account found by userId rather than uid.
                accountByUid(body.optString("userId")).roles.add(body);
                return message("ok");
            case "pay/config":
                // is_szpay comes straight from settings, and getBoolean throws when it is missing.
                // is_pay_h5 is always 0.
                return new JSONObject().put("package_id", body.optString("packageId"))
                        .put("is_szpay", settings.getBoolean("is_szpay")).put("is_pay_h5", 0);
            case "pay/platform_order":
                return platformOrder(body);
            case "pay/order":
                return order(body);
            case "boss/play_time":
                return playTime(body, device);
            case "h5/pay":
                return payPage(query);
            default:
                // An unknown path answers 400 with its name, not 404.
                throw new Refused("unknown endpoint " + path);
        }
    }

    /**
     * Every value is read with a get method, which throws when the key is missing. Removing any of
     * these settings therefore fails sdk/server_config with a 500. limit_area is also the hours
     * string onlineParams splits.
     */
    private JSONObject serverConfig() throws Exception {
        return new JSONObject()
                .put("notices", settings.getJSONArray("notices"))
                .put("real_name_hidden", settings.getBoolean("real_name_hidden"))
                .put("contacts", settings.getJSONArray("contacts"))
                .put("init_data", new JSONObject().put("link_pay", settings.getBoolean("link_pay"))
                        .put("pay_data", settings.getJSONArray("pay_data")))
                .put("login_rule", settings.getJSONObject("login_rule"))
                .put("user_data", new JSONObject().put("limit_info",
                        new JSONObject().put("area", settings.getString("limit_area"))));
    }

    private JSONObject register(JSONObject body) throws Exception {
        String username = body.optString("userName");
        String password = body.optString("password");
        // 6 to 20 letters, digits or underscores. player_one passes, while abc or a name with a
        // hyphen is refused.
        if (!username.matches("[A-Za-z0-9_]{6,20}")) {
            throw new Refused("账号须为6-20位字母、数字或下划线");
        }
        if (password.length() < 6) {
            throw new Refused("密码至少6位");
        }
        if (accounts.containsKey(username)) {
            throw new Refused("账号已存在");
        }
        Account account = newAccount(username, password);
        // Carries the new uid but no SESSION_ID. Registering makes no session and maps no device.
        return message("注册成功").put("LOGIN_ACCOUNT", account.uid);
    }

    /**
     * Tests also call this to seed accounts, and it skips every check register makes. A repeated
     * name replaces the earlier account under a new uid.
     */
    public Account newAccount(String username, String password) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        account.uid = String.valueOf(nextUid++);
        accounts.put(username, account);
        return account;
    }

    private JSONObject login(JSONObject body, String device) throws Exception {
        Account account = accounts.get(body.optString("userName"));
        if (account == null) {
            throw new Refused("账号不存在");
        }
        // Passwords are stored and compared as plain text.
        if (!account.password.equals(body.optString("password"))) {
            throw new Refused("密码错误");
        }
        return session(account, device);
    }

    /** The SMS service: the code goes to the phone, here to this program's output. */
    private JSONObject sendSms(String phone) throws Exception {
        if (phone.isEmpty()) {
            throw new Refused("该账号未绑定手机，请联系客服");
        }
        // %06d keeps leading zeros, so 4217 becomes 004217. A new send replaces any earlier code
        // for that phone.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code appears only in this output. The reply names just the masked phone.
        System.out.println("[SMS] " + mask(phone) + " code " + code);
        return message("验证码已发送至" + mask(phone));
    }

    /** A code is good once, for the phone it was sent to. */
    private void checkCode(String phone, String code) throws Refused {
        // An empty phone never matches, so an account with no bound phone cannot pass. A matching
        // code is removed, so a second use fails.
        if (phone.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refused("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** Binds the phone the code was sent to, or unbinds ("") with a code sent to the bound one. */
    private JSONObject setPhone(Account account, String phone, JSONObject body) throws Exception {
        // Unbinding checks the code against the phone now bound. Binding checks it against the new
        // phone, so that code must come from bind_sms_code for that number.
        checkCode(phone.isEmpty() ? account.phone : phone, body.optString("code"));
        account.phone = phone;
        return accountState(account).put("message", "ok");
    }

    /** A new password, with the old one (change) or an SMS code (reset). */
    private JSONObject setPassword(Account account, JSONObject body) throws Exception {
        // The presence of oldPassword chooses the path. A change sends the old password, and a
        // reset relies on a code sent to the bound phone. Either check runs before the new
        // password's length is checked.
        if (!body.has("oldPassword")) {
            checkCode(account.phone, body.optString("code"));
        } else if (!account.password.equals(body.optString("oldPassword"))) {
            throw new Refused("原密码错误");
        }
        String password = body.optString("password");
        if (password.length() < 6) {
            throw new Refused("密码至少6位");
        }
        account.password = password;
        return message("密码已修改");
    }

    /** A channel login: the channel's user id names a platform account, made on its first login. */
    private JSONObject bindAccount(JSONObject body, String device) throws Exception {
        // Channel user yyb_user becomes account channel_yyb_user. Its random password means only
        // this path can log it in.
        String username = "channel_" + body.optString("userId");
        Account account = accounts.get(username);
        boolean isRegister = account == null;
        if (isRegister) {
            account = newAccount(username, UUID.randomUUID().toString());
        }
        // IS_REGISTER is 1 when this call created the account, 0 on later logins.
        return session(account, device).put("IS_REGISTER", isRegister ? 1 : 0).put("message", "ok");
    }

    private JSONObject session(Account account, String device) throws Exception {
        // Each login issues a new 32-hex-character token, replacing the earlier one.
        account.token = UUID.randomUUID().toString().replace("-", "");
        // A login without the header is not tied to a device, so that client's playTime reports
        // get 未登录.
        if (device != null) {
            deviceAccounts.put(device, account.username);
        }
        return accountState(account).put("LOGIN_ACCOUNT", account.uid).put("SESSION_ID", account.token);
    }

    /** Records a real-name submission: a name and a well-formed 18-digit ID number. */
    private JSONObject realName(JSONObject body) throws Exception {
        Account account = accountByUid(body.optString("uid"));
        String name = body.optString("realName").trim();
        // Uppercasing lets a final lowercase x pass as the check character X.
        String idNumber = body.optString("idNumber").trim().toUpperCase();
        if (name.length() < 2) {
            throw new Refused("请输入真实姓名");
        }
        if (!isValidIdNumber(idNumber)) {
            throw new Refused("身份证号码格式错误");
        }
        account.realName = name;
        account.identityId = idNumber;
        return accountState(account).put("message", "实名认证成功");
    }

    /** 17 digits of which 8 are a past birth date, and the check character of GB 11643. */
    boolean isValidIdNumber(String id) {
        // Exactly 18 characters: 17 digits, then a digit or X.
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            // Characters 6 to 13 are the birth date as yyyyMMdd. A date that does not parse makes
            // the number invalid.
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            // The birth date is compared with the server's clock, so a test that fixes clock also
            // fixes which numbers are valid.
            if (birth.isAfter(LocalDate.now(clock))) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // The weighted sum of the first 17 digits modulo 11 indexes 10X98765432. A remainder of 0
        // needs 1 as the last character, and a remainder of 2 needs X.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /**
     * Phone and ID number leave the server masked. Because onlineParams runs here, any reply with
     * account state also restarts the day's minutes on a new date.
     */
    private JSONObject accountState(Account account) throws Exception {
        return new JSONObject()
                .put("PHONE", mask(account.phone))
                .put("NICK_NAME", account.username)
                .put("IDENTITY_ID", mask(account.identityId))
                .put("IS_ADULT", isAdult(account) ? 1 : 0)
                .put("AGE", age(account))
                .put("ONLINE_PARMAS", onlineParams(account));
    }

    /**
     * Today's play time: adults play without limit (0 minutes), everyone else has the daily allowance, and
     * verified minors only within the allowed hours.
     */
    private JSONObject onlineParams(Account account) throws Exception {
        LocalDateTime now = LocalDateTime.now(clock);
        // A null playDay, for an account that never played, also counts as a new day.
        if (!now.toLocalDate().equals(account.playDay)) {
            account.playDay = now.toLocalDate();
            account.playedMinutes = 0;
        }
        if (isAdult(account)) {
            return new JSONObject().put("total_minutes", 0).put("played_minutes", account.playedMinutes)
                    .put("state", 1).put("message", "");
        }
        // limit_area holds whole hours as start-end. An hour h is allowed when start <= h < end,
        // so with 20-21 only 20:00 to 20:59 qualifies.
        String[] hours = settings.getString("limit_area").split("-");
        // The short-circuit || means hours is parsed only for verified minors. A malformed
        // limit_area fails only their requests.
        boolean inHours = !account.isVerified()
                || now.getHour() >= Integer.parseInt(hours[0]) && now.getHour() < Integer.parseInt(hours[1]);
        return new JSONObject().put("total_minutes", settings.getInt("minor_daily_minutes"))
                .put("played_minutes", account.playedMinutes)
                .put("state", inHours ? 1 : 0)
                .put("message", inHours ? "" : "未成年用户仅可在" + settings.getString("limit_area") + "时登录游戏");
    }

    private JSONObject playTime(JSONObject body, String device) throws Exception {
        // A missing header or an unknown device gives a null name. accounts.get(null) is null too,
        // so both end in 未登录.
        Account account = accounts.get(deviceAccounts.get(device));
        if (account == null) {
            throw new Refused("未登录");
        }
        LocalDateTime now = LocalDateTime.now(clock);
        boolean isOutDay = !now.toLocalDate().equals(account.playDay);
        account.playDay = now.toLocalDate();
        // The reported playTime replaces the day's total rather than adding to it. On a new day
        // the report is dropped and the count restarts at 0.
        account.playedMinutes = isOutDay ? 0 : body.optInt("playTime");
        return new JSONObject().put("service_time", TIME.format(now)).put("is_out_day", isOutDay ? 1 : 0);
    }

    private JSONObject platformOrder(JSONObject body) throws Exception {
        Account account = accountByUid(body.optString("uid"));
        // The price is a decimal string that defaults to 0 when absent. An empty or non-numeric
        // price throws, giving a 500.
        String limit = payLimit(account, Double.parseDouble(body.optString("itemPrice", "0")));
        if (limit != null) {
            // A limit answers 200 with code 5003 and the reason, not a Refused. No order is
            // created.
            return new JSONObject().put("code", 5003).put("message", limit);
        }
        JSONObject order = newOrder(body, account);
        String payType = body.optString("payType");
        String orderId = order.getString("order_id");
        // The sign is the hex of the source string's Java hashCode, so the same fields always give
        // the same sign.
        String signSource = "out_trade_no=" + orderId + "&total_amount=" + body.optString("itemPrice")
                + "&subject=" + body.optString("itemName") + "&pay_type=" + payType;
        // pay_url points at this server's h5/pay page with order_id as the query, which payPage
        // reads back.
        JSONObject data = new JSONObject()
                .put("order_id", orderId)
                .put("sz_signstr", signSource + "&sign=" + Integer.toHexString(signSource.hashCode()))
                .put("sign_source", new JSONObject().put("out_trade_no", orderId).put("pay_type", payType))
                .put("pay_url", baseUrl + "h5/pay?order_id=" + orderId);
        return new JSONObject().put("code", 0).put("message", "ok").put("data", data);
    }

    private JSONObject order(JSONObject body) throws Exception {
        // Unlike platformOrder, this path applies no pay limit. Its reply echoes the request's
        // itemId and itemPrice next to the new id.
        JSONObject order = newOrder(body, accountByUid(body.optString("uid")));
        return new JSONObject().put("code", 0).put("message", "ok").put("data",
                new JSONObject().put("order_id", order.getString("order_id")).put("item_id", body.optString("itemId"))
                        .put("amount", body.optString("itemPrice")));
    }

    private JSONObject newOrder(JSONObject body, Account account) throws Exception {
        // SZ, then the server's current date as yyyyMMdd, then a six-digit counter. The fifth
        // order of this server reads SZ<date>000005, and the counter does not restart on a new
        // day.
        String orderId = "SZ" + LocalDate.now(clock).format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%06d", nextOrder++);
        // A copy of the request body plus order_id, status unpaid and the account's user name.
        JSONObject order = new JSONObject(body.toString()).put("order_id", orderId).put("status", "unpaid")
                .put("account", account.username);
        orders.put(orderId, order);
        return order;
    }

    /** The reason an account may not pay this amount, or null: unverified accounts and young minors pay nothing. */
    private String payLimit(Account account, double price) {
        // For example, age 12 paying 60 yuan gets a 50 yuan limit because age is under 16. Since
        // 60 > 50, the reply is 单次充值不能超过50元. Exactly 50 passes, because the check is strictly
        // greater.
        if (!account.isVerified()) {
            return "根据国家相关规定，未实名认证的用户不能充值";
        }
        int age = age(account);
        if (age >= 18) {
            return null;
        }
        if (age < 8) {
            return "根据国家相关规定，未满8周岁的用户不能充值";
        }
        double singleLimit = age < 16 ? 50 : 100;
        return price > singleLimit ? "根据国家相关规定，单次充值不能超过" + (int) singleLimit + "元" : null;
    }

    private String payPage(String query) {
        // Only a query of exactly order_id=<id> is found. With any other parameter, the rest stays
        // in the key and the lookup misses.
        String orderId = query == null ? "" : query.replace("order_id=", "");
        JSONObject order = orders.get(orderId);
        return "<html><body><h3>" + (order == null ? "订单不存在" : "订单 " + orderId + " 待支付 "
                + order.optString("itemPrice") + "元") + "</h3></body></html>";
    }

    private Account accountByName(String username) throws Refused {
        Account account = accounts.get(username);
        if (account == null) {
            throw new Refused("账号不存在");
        }
        return account;
    }

    /**
     * Scans every account. An unknown or empty uid is treated as not logged in.
     */
    private Account accountByUid(String uid) throws Refused {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        throw new Refused("未登录");
    }

    boolean isAdult(Account account) {
        return account.isVerified() && age(account) >= 18;
    }

    /** The age from the birth date in an 18-digit ID number; 0 when unverified. */
    int age(Account account) {
        if (!account.isVerified()) {
            return 0;
        }
        // Period.between counts whole years, so the age rises only on the birthday itself, judged
        // by the server's clock.
        LocalDate birth = LocalDate.parse(account.identityId.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return java.time.Period.between(birth, LocalDate.now(clock)).getYears();
    }

    /**
     * Keeps the first 3 and last 4 characters and stars the rest. An 11-digit phone gets 4 stars
     * and an 18-character ID gets 11. Values of 7 characters or fewer, including empty ones, pass
     * unchanged.
     */
    static String mask(String value) {
        if (value.length() <= 7) {
            return value;
        }
        return value.substring(0, 3) + "*".repeat(value.length() - 7) + value.substring(value.length() - 4);
    }

    /**
     * Wraps the checked JSONException so that catch blocks and switch cases can build a message
     * reply without declaring it.
     */
    static JSONObject message(String message) {
        try {
            return new JSONObject().put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Any error while writing is printed and swallowed, so handle never throws back into
     * HttpServer.
     */
    private static void send(HttpExchange exchange, int status, String type, String text) {
        try {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            // The length is the UTF-8 byte count, not the character count. 密码错误 is 4 characters
            // but 12 bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
