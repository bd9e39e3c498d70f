// Stand-in for the app's backend (not the real server): answers the app's /api/... calls over HTTPS from memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Listens on -Dfake.ip (default 127.0.0.1) port -Dbackend.port (default 443) with the key in
 * target/net/server.p12, routes on the path only (any host, GET or POST) and always answers HTTP 200
 * with {code, msg, data, hasPage}. Seed content comes from stubs/backend/seed.json (-Dbackend.seed);
 * {@link #config()} is that data, live. Its platform amounts signReward/adReward are in fen (1/100 yuan).
 * Reward "from" values: 5 sign-in, 8 drama, 9 short video, 7 mini program, anything else other.
 */
public final class BackendServer {
    private static final int PAGE = 10;
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> AUTH = Set.of("/api/user/accountInfo", "/api/user/editAccount",
            "/api/user/summaryInfo", "/api/user/scoreRecordList", "/api/user/inviteInfo", "/api/user/inviteList",
            "/api/user/withdraw", "/api/user/orderRecordList", "/api/user/signNumberInfo", "/api/user/signNumber",
            "/api/reward/rewardRecord", "/api/mobileapp/platformList", "/api/mobileapp/renwuRecord");

    private static HttpsServer server;
    private static Map<String, Object> seed;
    private static final Map<String, User> users = new LinkedHashMap<>(); // by account (phone)
    private static final Map<String, User> tokens = new HashMap<>();
    private static final Map<String, Sms> codes = new HashMap<>();
    private static final Set<String> installs = new HashSet<>();
    private static final Map<String, Integer> signins = new HashMap<>(); // uId|adModel|day -> rewarded sign-ins
    private static final Map<String, Integer> pending = new HashMap<>(); // uId|adModel|day -> started, not rewarded
    private static final Map<String, Object> submissions = new HashMap<>(); // taskId|uId -> submission
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static int nextUserId = 10001;
    private static int nextId = 1;

    private static final class User {
        int uId, cId;
        String account, password, username, avatar, inviteCode, regTime, cName;
        String truename = "", idcard = "", alipay = "", collectCode = "";
        User inviter;
        BigDecimal balance = new BigDecimal("0.00");
        final List<Map<String, Object>> rewards = new ArrayList<>(), orders = new ArrayList<>();
    }

    private static final class Sms {
        final String code;
        final long time = System.currentTimeMillis();
        boolean used;

        Sms(String code) {
            this.code = code;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            config();
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/net/server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            tls.createSSLEngine();
            InetSocketAddress at = new InetSocketAddress(System.getProperty("fake.ip", "127.0.0.1"),
                    Integer.getInteger("backend.port", 443));
            HttpsServer s = HttpsServer.create(at, 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            uploads.put("placeholder.png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gQMwDC0JAJwulgEYko6kAAAAAElFTkSuQmCC"));
            Thread starter = new Thread(s::start); // its dispatcher thread inherits daemon, so no JVM waits on it
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.out.println("[backend] listening on https://" + at.getHostString() + ":" + at.getPort());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** The seed data (platform, about, articles, miniTasks, offers, withdrawLevels, version, dayShift), live. */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> config() {
        if (seed == null) {
            try {
                seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(
                        Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return seed;
    }

    /** The last code sent to this phone, as its owner would read it in the SMS; null if none. */
    public static String lastCode(String phone) {
        synchronized (LOCK) {
            Sms s = codes.get(phone);
            return s == null ? null : s.code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith("/uploads/")) {
                synchronized (LOCK) {
                    out = uploads.get(path.substring(9));
                }
                if (out == null) {
                    out = new byte[0];
                    status = 404;
                }
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                Object reply;
                try {
                    synchronized (LOCK) {
                        reply = route(path, ex, body);
                    }
                } catch (RuntimeException e) {
                    reply = reply(500, "服务器错误: " + e, null);
                }
                out = Json.write(reply).getBytes(UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private static Object route(String path, HttpExchange ex, byte[] body) {
        Map<String, Object> p = params(ex, body);
        switch (path) {
            case "/api/index/platformConfig": return reply(0, "success", map(config().get("platform")));
            case "/api/user/init": return init();
            case "/api/mobileapp/sendCode": return sendCode(str(p, "phone"));
            case "/api/mobileapp/accountRegister": return register(p);
            case "/api/mobileapp/accountLogin": return login(p);
            case "/api/upfiles/singleUpload": return upload(ex, body);
            case "/api/about/about": return about(str(p, "id"));
            case "/api/article/articleList": return articleList(str(p, "id"), num(p, "page", 1));
            case "/api/article/articleDetail": return articleDetail(num(p, "id", 0));
            case "/api/mobileapp/yestordayRewardList": return yesterdayRewards();
            case "/api/mobileapp/offerRewardList": return offerList(num(p, "page", 1));
            case "/api/mobileapp/offerDetail": return offerDetail(num(p, "id", 0));
            case "/api/reward/withdrawLevelList": return reply(0, "success", config().get("withdrawLevels"));
            case "/api/mobileapp/updateVersion": return reply(0, "success", config().get("version"));
            default:
        }
        if (!AUTH.contains(path)) return reply(404, "接口不存在", null);
        User u = user(ex, p);
        if (u == null) return reply(401, "请先登录", null);
        switch (path) {
            case "/api/user/accountInfo": return reply(0, "success", map("truename", u.truename, "idcard", u.idcard,
                    "account", u.alipay, "collectCode", u.collectCode));
            case "/api/user/editAccount": return editAccount(u, p);
            case "/api/user/summaryInfo": return summary(u);
            case "/api/user/scoreRecordList": return paged(newestFirst(u.rewards), num(p, "page", 1));
            case "/api/user/inviteInfo": return inviteInfo(u);
            case "/api/user/inviteList": return paged(members(level(u, str(p, "level"))), num(p, "page", 1));
            case "/api/user/withdraw": return withdraw(u, p, ex);
            case "/api/user/orderRecordList": return paged(newestFirst(u.orders), num(p, "page", 1));
            case "/api/user/signNumberInfo": return signInfo(u);
            case "/api/user/signNumber": return signNumber(u, num(p, "adModel", 0));
            case "/api/reward/rewardRecord": return rewardRecord(u, p, ex);
            case "/api/mobileapp/platformList": return miniTasks(num(p, "page", 1));
            case "/api/mobileapp/renwuRecord": return submitTask(u, p);
            default: return reply(404, "接口不存在", null);
        }
    }

    private static Object init() {
        String uuid = UUID.randomUUID().toString();
        installs.add(uuid);
        return reply(0, "success", map("uuid", uuid));
    }

    private static Object sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return reply(1, "请输入正确的手机号", null);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone, new Sms(code));
        // The code never leaves this process: it is printed to standard output and kept in codes,
        // where lastCode reads it back, whereas the sendCode call it stands in for delivers the
        // code to the phone by SMS.
        System.out.println("[backend] sms code for " + phone + ": " + code);
        return reply(0, "验证码已发送", null);
    }

    private static Object register(Map<String, Object> p) {
        String account = str(p, "account"), invite = str(p, "inviteCode"), password = str(p, "password");
        Sms sms = codes.get(account);
        if (sms == null || sms.used || !sms.code.equals(str(p, "code"))
                || System.currentTimeMillis() - sms.time > CODE_TTL) return reply(1, "验证码错误或已失效", null);
        if (users.containsKey(account)) return reply(1, "该手机号已注册", null);
        if (password.isEmpty()) return reply(1, "请输入密码", null);
        User inviter = null;
        for (User x : users.values()) if (x.inviteCode.equalsIgnoreCase(invite)) inviter = x;
        if (!invite.isEmpty() && inviter == null) return reply(1, "邀请码不存在", null);
        Map<String, Object> circle = map(config().get("defaultCircle"));
        User u = new User();
        u.uId = nextUserId++;
        u.account = account;
        u.password = password;
        u.username = "用户" + account.substring(account.length() - 4);
        u.avatar = str(config(), "avatar");
        u.inviteCode = String.valueOf(u.uId); // the UID that 我的 shows and copies
        u.regTime = now();
        u.inviter = inviter;
        u.cId = inviter != null ? inviter.cId : num(circle, "cId", 1);
        u.cName = inviter != null ? inviter.cName : str(circle, "cName");
        users.put(account, u);
        sms.used = true;
        return reply(0, "注册成功", null);
    }

    private static Object login(Map<String, Object> p) {
        User u = users.get(str(p, "account"));
        if (u == null || !u.password.equals(str(p, "password"))) return reply(1, "账号或密码错误", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> r = reply(0, "登录成功", map("token", token, "uId", u.uId, "uid", String.valueOf(u.uId),
                "username", u.username, "nickname", u.username, "avatar", u.avatar,
                "balance", u.balance.toPlainString(), "cId", u.cId, "cName", u.cName,
                "identity", String.valueOf(u.uId), "inviteCode", u.inviteCode));
        r.put("result", token);
        return r;
    }

    private static Object editAccount(User u, Map<String, Object> p) {
        String name = str(p, "truename"), account = str(p, "account"), idcard = str(p, "idcard");
        if (name.isEmpty()) return reply(1, "请输入真实姓名", null);
        if (!idcardValid(idcard)) return reply(1, "身份证号码不正确", null);
        if (account.isEmpty()) return reply(1, "请输入支付宝账号", null);
        u.truename = name;
        u.idcard = idcard;
        u.alipay = account;
        u.collectCode = str(p, "collectCode");
        return reply(0, "保存成功", null);
    }

    private static boolean idcardValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * w[k];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Multipart part "file"; success is code 1 with url2 at top level. */
    private static Object upload(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
                String data = part.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                if (data.isEmpty()) break;
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                String name = (nextId++) + "_" + (m.find() ? m.group(1) : "file.jpg").replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(name, data.getBytes(ISO_8859_1));
                String host = ex.getRequestHeaders().getFirst("Host");
                return map("code", 1, "msg", "上传成功", "url", "/uploads/" + name,
                        "url2", "https://" + (host == null ? "api.service.example" : host) + "/uploads/" + name);
            }
        }
        return map("code", 0, "msg", "请选择要上传的文件");
    }

    private static Object about(String id) {
        Map<String, Object> page = map(map(config().get("about")).get(id));
        if (page == null) return reply(1, "页面不存在", null);
        return reply(0, "success", map("id", Integer.parseInt(id), "title", page.get("title"),
                "content", page.get("content"), "videoUrl", page.get("videoUrl"), "isRed", page.get("isRed")));
    }

    private static Object articleList(String category, int page) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : list("articles")) {
            if (category.isEmpty() || category.equals(str(a, "category"))) {
                out.add(map("isrecommend", a.get("isrecommend"), "id", a.get("id"), "title", a.get("title"),
                        "hits", a.get("hits"), "likes", a.get("likes"), "createtime", a.get("createtime"),
                        "thumb", a.get("thumb")));
            }
        }
        return paged(out, page);
    }

    private static Object articleDetail(int id) {
        Map<String, Object> a = find("articles", id);
        if (a == null) return reply(1, "文章不存在", null);
        a.put("hits", num(a, "hits", 0) + 1);
        return reply(0, "success", map("id", id, "title", a.get("title"), "content", a.get("content"),
                "videoUrl", a.get("videoUrl"), "isRed", 0));
    }

    private static Object yesterdayRewards() {
        String day = today().minusDays(1).toString();
        List<Object> out = new ArrayList<>();
        for (User u : users.values()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> r : u.rewards) {
                if (str(r, "addtime").startsWith(day)) sum = sum.add(new BigDecimal(str(r, "reward")));
            }
            String a = u.account;
            if (sum.signum() > 0) out.add(map("totalMoney", sum.toPlainString(),
                    "username", a.substring(0, 3) + "****" + a.substring(a.length() - 4), "addtime", day));
        }
        return reply(0, "success", out);
    }

    private static Object offerList(int page) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : list("offers")) {
            out.add(map("id", t.get("id"), "thumb", t.get("thumb"), "name", t.get("name"), "price", t.get("price"),
                    "total", t.get("total"), "remainNum", t.get("remainNum")));
        }
        return paged(out, page);
    }

    private static Object offerDetail(int id) {
        Map<String, Object> t = find("offers", id);
        if (t == null) return reply(1, "任务不存在", null);
        return reply(0, "success", map("id", id, "name", t.get("name"), "sampleImage", t.get("sampleImage"),
                "content", t.get("content"), "price", t.get("price")));
    }

    private static Object submitTask(User u, Map<String, Object> p) {
        Map<String, Object> t = find("offers", num(p, "id", 0));
        if (t == null) return reply(1, "任务不存在", null);
        List<String> images = strings(p.get("content"));
        if (images.isEmpty()) return reply(1, "请上传任务截图", null);
        if (num(t, "remainNum", 0) <= 0) return reply(1, "任务名额已满", null);
        String key = t.get("id") + "|" + u.uId;
        if (submissions.containsKey(key)) return reply(1, "您已提交过该任务", null);
        submissions.put(key, map("uId", u.uId, "taskId", t.get("id"), "images", images, "status", "审核中", "addtime", now()));
        t.put("remainNum", num(t, "remainNum", 0) - 1);
        return reply(0, "提交成功，等待审核", null);
    }

    private static Object summary(User u) {
        BigDecimal total = BigDecimal.ZERO, month = total, video = total, playlet = total, mini = total, other = total;
        String thisMonth = today().toString().substring(0, 7);
        for (Map<String, Object> r : u.rewards) {
            BigDecimal v = new BigDecimal(str(r, "reward"));
            total = total.add(v);
            if (str(r, "addtime").startsWith(thisMonth)) month = month.add(v);
            int from = num(r, "from", 0);
            if (from == 8) playlet = playlet.add(v);
            else if (from == 9) video = video.add(v);
            else if (from == 7) mini = mini.add(v);
            else other = other.add(v);
        }
        return reply(0, "success", map("totalReward", total, "todayMonthReward", month, "totalShortvideoReward", video,
                "totalPlayletReward", playlet, "totalOtherReward", other, "totalMiniReward", mini));
    }

    private static Object inviteInfo(User u) {
        List<User> direct = level(u, "1"), second = level(u, "2");
        Map<String, Object> children = new LinkedHashMap<>();
        for (User c : direct) children.put(String.valueOf(c.uId), members(List.of(c)).get(0));
        return reply(0, "success", map("directNumber", direct.size(), "secondNumber", second.size(),
                "list", map("direct_children", children, "second_level_children", members(second))));
    }

    private static List<User> level(User u, String level) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) {
            User up = x.inviter == null || level.equals("1") ? x.inviter : x.inviter.inviter;
            if (up == u && (level.equals("1") || level.equals("2"))) out.add(x);
        }
        return out;
    }

    private static List<Object> members(List<User> list) {
        List<Object> out = new ArrayList<>();
        for (User x : list) out.add(map("username", x.username, "uId", x.uId, "regTime", x.regTime));
        return out;
    }

    private static Object withdraw(User u, Map<String, Object> p, HttpExchange ex) {
        if (!Boolean.TRUE.equals(map(config().get("platform")).get("isWithdraw"))) return reply(1, "系统维护中", null);
        if (u.truename.isEmpty() || u.idcard.isEmpty() || u.alipay.isEmpty()) return reply(1, "请完善账号信息", null);
        String money = str(p, "money").isEmpty() ? str(p, "score") : str(p, "money"), level = null;
        for (Map<String, Object> l : list("withdrawLevels")) {
            if (money.matches("\\d+(\\.\\d+)?") && new BigDecimal(money).compareTo(new BigDecimal(str(l, "price"))) == 0) {
                level = str(l, "price");
            }
        }
        if (level == null) return reply(1, "提现金额不正确", null);
        if (new BigDecimal(level).compareTo(u.balance) > 0) return reply(1, "账户余额不足", null);
        u.balance = u.balance.subtract(new BigDecimal(level));
        int id = nextId++;
        u.orders.add(map("addtime", now(), "cId", u.cId, "cName", u.cName, "id", id, "ip", ip(ex), "isSuccess", 0,
                "money", level, "name", u.truename, "openId", "", "orderSn", "TX" + today().toString().replace("-", "") + id,
                "platfromId", 1, "scoreReward", 0, "status", map("class", "warning", "text", "审核中"),
                "successTime", null, "tradeSn", null, "txMoney", level, "way", num(p, "way", 3)));
        return reply(0, "提现申请已提交", null);
    }

    private static Object signInfo(User u) {
        List<Object> out = new ArrayList<>();
        int target = num(map(config().get("platform")), "signNumber", 0);
        for (int m = 1; m <= 4; m++) {
            out.add(map("adModel", m, "signNumber", target, "count", signins.getOrDefault(signKey(u, m), 0)));
        }
        return reply(0, "success", out);
    }

    /** Starts a sign-in; the count rises when its reward arrives through rewardRecord (from 5). */
    private static Object signNumber(User u, int adModel) {
        if (adModel < 1 || adModel > 4) return reply(1, "不支持的广告类型", null);
        String key = signKey(u, adModel);
        if (signins.getOrDefault(key, 0) >= num(map(config().get("platform")), "signNumber", 0)) {
            return reply(1, "今日已完成", null);
        }
        pending.merge(key, 1, Integer::sum);
        return reply(0, "success", map("isLookAd", true));
    }

    private static Object rewardRecord(User u, Map<String, Object> p, HttpExchange ex) {
        Map<String, Object> cfg = map(config().get("platform"));
        int from = num(p, "from", 0), adModel = num(p, "adModel", 0);
        if (from == 5) {
            String key = signKey(u, adModel);
            if (pending.getOrDefault(key, 0) <= 0 || signins.getOrDefault(key, 0) >= num(cfg, "signNumber", 0)) {
                return reply(1, "没有待领取的签到奖励", null);
            }
            pending.merge(key, -1, Integer::sum);
            signins.merge(key, 1, Integer::sum);
        }
        BigDecimal reward = BigDecimal.valueOf(num(cfg, from == 5 ? "signReward" : "adReward", 0), 2);
        Map<String, Object> r = map("id", nextId++,
                "rewardName", from == 5 ? "签到奖励" : from == 8 ? "短剧奖励" : from == 9 ? "短视频奖励" : "广告奖励",
                "reward", reward.toPlainString(), "addtime", now(), "adModel", adModel, "from", from,
                "rewardFrom", num(p, "rewardFrom", 0), "ecpm", str(p, "ecpm"), "cId", u.cId, "isProcessed", 1,
                "wId", num(p, "wId", 0), "ip", ip(ex), "uId", u.uId, "platfromId", 1,
                "clientCId", str(p, "cId"), "clientUId", str(p, "uId"));
        u.rewards.add(r);
        u.balance = u.balance.add(reward);
        return reply(0, "success", r);
    }

    private static Object miniTasks(int page) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : list("miniTasks")) {
            out.add(map("ghId", t.get("ghId"), "logo", t.get("logo"), "name", t.get("name"), "adValue", t.get("adValue"),
                    "recordNum", t.get("recordNum"), "remainNum", num(t, "adValue", 0) - num(t, "recordNum", 0)));
        }
        return paged(out, page);
    }

    // ---- helpers ----

    private static User user(HttpExchange ex, Map<String, Object> p) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (token.isEmpty()) token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
        User u = tokens.get(token);
        return u != null ? u : tokens.get(str(p, "token"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(HttpExchange ex, byte[] body) {
        Map<String, Object> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) return p;
        String text = new String(body, UTF_8).trim();
        if (text.startsWith("{")) p.putAll((Map<String, Object>) Json.parse(text));
        else form(text, p);
        return p;
    }

    @SuppressWarnings("unchecked")
    private static void form(String query, Map<String, Object> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            Object old = p.get(k);
            if (old instanceof List) ((List<Object>) old).add(v);
            else if (old != null) p.put(k, new ArrayList<>(List.of(old, v)));
            else p.put(k, v);
        }
    }

    /** A list parameter: a JSON array, repeated keys, a JSON-array string or Java's "[a, b]". */
    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof String && ((String) v).startsWith("[")) {
            try {
                v = Json.parse((String) v);
            } catch (RuntimeException e) {
                String s = ((String) v).substring(1, ((String) v).length() - 1).trim();
                v = s.isEmpty() ? List.of() : List.of((Object[]) s.split(",\\s*"));
            }
        }
        if (v instanceof List) for (Object o : (List<?>) v) out.add(String.valueOf(o));
        else if (v != null && !v.toString().isEmpty()) out.add(v.toString());
        return out;
    }

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) v = ((Double) v).longValue();
        return v == null ? "" : v.toString().trim();
    }

    private static int num(Map<String, Object> m, String k, int def) {
        try {
            return (int) Double.parseDouble(str(m, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object m) {
        return (Map<String, Object>) m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) config().get(key);
    }

    private static Map<String, Object> find(String key, int id) {
        for (Map<String, Object> m : list(key)) if (num(m, "id", -1) == id) return m;
        return null;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data, "hasPage", false);
    }

    private static Map<String, Object> paged(List<?> all, int page) {
        int from = Math.min((Math.max(page, 1) - 1) * PAGE, all.size());
        Map<String, Object> r = reply(0, "success", new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size()))));
        r.put("hasPage", all.size() > from + PAGE);
        return r;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private static String signKey(User u, int adModel) {
        return u.uId + "|" + adModel + "|" + today();
    }

    /** Today, moved by the seed's "dayShift" days so a test can step to the next day. */
    private static LocalDate today() {
        return LocalDate.now().plusDays(num(config(), "dayShift", 0));
    }

    private static String now() {
        return LocalDateTime.now().plusDays(num(config(), "dayShift", 0)).format(TIME);
    }

    private static String ip(HttpExchange ex) {
        return ex.getRemoteAddress().getAddress().getHostAddress();
    }
}
