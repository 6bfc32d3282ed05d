// Stand-in for the mini-game center's game server, which can't be had here: a plain HTTP server on
// 127.0.0.1 that speaks what HXGHttpUtils sends (DES of a JSON Req whose head holds the request code
// and whose body is the request's JSON), serves its data from seed.json beside it, keeps each user's
// state in memory, and serves placeholder PNGs for the icons and a tiny page for each game.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.utils.DESUtil;
import com.qq.e.o.utils.EncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class GameServer {
    private static GameServer running;

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> ruleOwners = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, List<JsonObject>> received = new HashMap<>();
    private int seq;

    private GameServer() throws IOException {
        URI uri = URI.create(EncryptUtils.getHXGameNetworkAddress(HXADConfig.DEBUG));
        base = "http://127.0.0.1:" + uri.getPort();
        seed = JsonParser.parseReader(new InputStreamReader(GameServer.class.getResourceAsStream("/gameserver/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            int gd = i(g, "gd");
            g.addProperty("gu", base + "/game/" + gd + ".html");
            g.addProperty("gjs", "");
            for (String kind : new String[]{"small", "middle", "big", "gif"}) {
                g.addProperty(kind + "Icon", base + "/img/g" + gd + kind + ".png");
            }
            games.put(gd, g);
        }
        for (String list : new String[]{"tasks", "challenges"}) {
            for (JsonElement t : seed.getAsJsonArray(list)) {
                for (JsonElement r : t.getAsJsonObject().getAsJsonArray("rules")) {
                    ruleOwners.put(i(r.getAsJsonObject(), "ruleId"), t.getAsJsonObject());
                }
            }
        }
        for (JsonElement p : seed.getAsJsonArray("prizes")) {
            p.getAsJsonObject().addProperty("prizeIcon", base + "/img/p" + i(p.getAsJsonObject(), "prizeId") + ".png");
        }
        for (JsonElement f : seed.getAsJsonArray("fragments")) {
            f.getAsJsonObject().addProperty("prizeIcon", base + "/img/f" + i(f.getAsJsonObject(), "prizeId") + ".png");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath().isEmpty() ? "/" : uri.getPath(), this::api);
        server.createContext("/img/", ex -> send(ex, 200, "image/png", png(ex.getRequestURI().getPath().hashCode())));
        server.createContext("/game/", this::page);
    }

    /** Starts the server, or hands back the one already running. */
    public static synchronized GameServer start() {
        if (running == null) {
            try {
                GameServer s = new GameServer();
                s.server.start();
                running = s;
            } catch (IOException e) {
                throw new IllegalStateException("game server could not start", e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (GameServer.class) {
            server.stop(0);
            running = null;
        }
    }

    public synchronized void reset() {
        users.clear();
        codes.clear();
        received.clear();
        seq = 0;
    }

    public synchronized String lastVerifyCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized List<JsonObject> received(int code) {
        return new ArrayList<>(received.getOrDefault(code, new ArrayList<>()));
    }

    private void api(HttpExchange ex) throws IOException {
        byte[] key = EncryptUtils.getHXGameEncryptKey(HXADConfig.DEBUG).getBytes(StandardCharsets.UTF_8);
        try {
            byte[] in = DESUtil.decrypt(ex.getRequestBody().readAllBytes(), key);
            JsonObject req = JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            int code = i(JsonParser.parseString(req.get("head").getAsString()).getAsJsonObject(), "code");
            JsonObject body = JsonParser.parseString(req.get("body").getAsString()).getAsJsonObject();
            JsonObject resp;
            synchronized (this) {
                received.computeIfAbsent(code, k -> new ArrayList<>()).add(body);
                try {
                    resp = serve(code, body);
                } catch (RuntimeException e) {
                    resp = err(1005, "请求有误: " + e);
                }
            }
            req.addProperty("body", resp.toString());
            send(ex, 200, "application/octet-stream", DESUtil.encrypt(req.toString().getBytes(StandardCharsets.UTF_8), key));
        } catch (Exception e) {
            send(ex, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject serve(int code, JsonObject b) {
        User u = user(s(b, "userId"), code == 101010 || code == 101013);
        u.today();
        JsonObject r = obj("errorCode", 0, "errorMessage", "");
        switch (code) {
            case 101005: {
                JsonArray hxms = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("sections")) {
                    JsonObject sec = e.getAsJsonObject();
                    hxms.add(obj("mn", s(sec, "mn"), "location", i(sec, "location"), "style", i(sec, "style"),
                            "gs", gs(ints(sec.getAsJsonArray("games")))));
                }
                return with(r, "hxms", hxms, "glas", seed.get("glas"), "recentGameList", gs(u.recent));
            }
            case 101010:
                return with(r, "userId", u.id, "phone", u.phone, "goldNumber", u.gold, "todayState", u.signedToday() ? 1 : 0);
            case 101011: {
                List<Integer> found = new ArrayList<>();
                for (JsonObject g : games.values()) {
                    for (String word : s(b, "keywords").toLowerCase().trim().split("\\s+")) {
                        if (!word.isEmpty() && s(g, "gn").toLowerCase().contains(word) && !found.contains(i(g, "gd"))) {
                            found.add(i(g, "gd"));
                        }
                    }
                }
                return with(r, "gameList", gs(found));
            }
            case 101012: {
                String mobile = s(b, "mobile");
                if (mobile.isEmpty()) {
                    return err(1005, "手机号为空");
                }
                String vc = String.format("%04d", new Random().nextInt(10000));
                codes.put(mobile, vc);
                System.out.println("[gameserver] SMS to " + mobile + ": verify code " + vc);
                return r;
            }
            case 101013: {
                String mobile = s(b, "mobile");
                if (mobile.isEmpty() || !s(b, "code").equals(codes.get(mobile))) {
                    return err(1003, "验证码错误");
                }
                codes.remove(mobile);
                for (User other : users.values()) {
                    if (mobile.equals(other.phone)) {
                        u = other;
                    }
                }
                u.phone = mobile;
                return with(r, "userId", u.id, "goldNumber", u.gold);
            }
            case 101014: {
                JsonArray signList = new JsonArray();
                JsonArray rewards = seed.getAsJsonArray("signRewards");
                int cont = u.continuous();
                int pos = u.signedToday() ? (cont - 1) % 8 + 1 : cont % 8;
                for (int d = 0; d < 8; d++) {
                    signList.add(obj("days", d + 1, "signReward", rewards.get(d).getAsDouble(), "state", d < pos ? 1 : 0));
                }
                return with(r, "continuousDays", cont, "todayState", u.signedToday() ? 1 : 0, "signList", signList);
            }
            case 101015: {
                if (u.signedToday()) {
                    return err(1004, "今天已签到");
                }
                int cont = u.continuous();
                double reward = seed.getAsJsonArray("signRewards").get(cont % 8).getAsDouble();
                u.continuous = cont + 1;
                u.lastSign = u.day;
                u.gold(reward, "签到", "连续签到第" + u.continuous + "天");
                return with(r, "goldNumber", u.gold, "rewardGold", reward);
            }
            case 101016: {
                JsonArray list = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("tasks")) {
                    list.add(obj("type", i(t.getAsJsonObject(), "type"), "taskGame", taskGame(u, t.getAsJsonObject())));
                }
                return with(r, "todayDuration", u.todayDuration, "todayWatchVideoNumber", u.todayVideos, "taskList", list);
            }
            case 101017:
            case 101019: {
                JsonObject owner = ruleOwners.get(i(b, "ruleId"));
                if (owner == null) {
                    return err(1005, "没有这个任务");
                }
                for (JsonElement e : owner.getAsJsonArray("rules")) {
                    JsonObject rule = e.getAsJsonObject();
                    if (i(rule, "ruleId") == i(b, "ruleId")) {
                        int state = state(u, owner, rule);
                        if (state != 1) {
                            return err(state == 2 ? 1004 : 1005, state == 2 ? "奖励已领取" : "任务未完成");
                        }
                        u.claimed.add(claimKey(u, owner, rule));
                        JsonObject g = games.get(i(owner, "gameId"));
                        u.gold(d(rule, "ruleReward"), code == 101019 ? "挑战奖励" : "任务奖励", g == null ? "每日任务" : s(g, "gn"));
                    }
                }
                return with(r, "goldNumber", u.gold);
            }
            case 101018: {
                JsonArray list = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("challenges")) {
                    list.add(taskGame(u, c.getAsJsonObject()));
                }
                return with(r, "taskGameList", list);
            }
            case 101020:
                return with(r, "recordList", array(u.coins));
            case 101021:
                return with(r, "goodsList", seed.get("goods"));
            case 101022: {
                JsonObject goods = find("goods", "goodsId", i(b, "goodsId"));
                if (goods == null) {
                    return err(1005, "没有这个商品");
                }
                double price = d(goods, "exchangeGold");
                if (u.gold < price) {
                    return err(1002, "金币不足");
                }
                u.gold(-price, "兑换", s(goods, "goodsName"));
                JsonObject rec = with(contact(obj("recordId", ++seq), b), "goodsId", i(goods, "goodsId"),
                        "goodsName", s(goods, "goodsName"), "goodsType", i(goods, "goodsType"), "exchangeGold", price,
                        "state", 2, "stateName", "处理中", "remark", "兑换申请已提交，等待处理", "createTime", now());
                u.exchanges.add(0, rec);
                return with(r, "goldNumber", u.gold);
            }
            case 101023:
                return with(r, "recordList", array(u.exchanges));
            case 101024: {
                u.todayDuration += i(b, "duration");
                u.todayVideos += i(b, "watchVideoNumber");
                int gd = i(b, "gameId");
                if (games.containsKey(gd)) {
                    double[] p = u.progress(gd);
                    p[0] += i(b, "duration");
                    p[1] = Math.max(p[1], i(b, "passNumber"));
                    p[2] = Math.max(p[2], d(b, "score"));
                    u.recent.remove(Integer.valueOf(gd));
                    u.recent.add(0, gd);
                }
                return r;
            }
            case 101025: {
                JsonObject c = find("challenges", "taskId", i(b, "taskId"));
                if (c == null) {
                    return err(1005, "没有这个挑战");
                }
                return with(r, "ruleList", taskGame(u, c).get("ruleList"));
            }
            case 101026: {
                JsonObject lucky = seed.getAsJsonObject("lucky");
                JsonArray frags = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("fragments")) {
                    JsonObject f = e.getAsJsonObject();
                    Set<Integer> own = u.frags.get(i(f, "prizeId"));
                    frags.add(with(obj("prizeId", i(f, "prizeId"), "prizeType", i(f, "prizeType"), "prizeName", s(f, "prizeName"),
                                    "prizeIcon", s(f, "prizeIcon"), "countFragmentNumber", i(f, "countFragmentNumber")),
                            "ownFragmentNumber", own.size(), "fragmentNoList", array(own)));
                }
                return with(r, "singleConsumeGold", i(lucky, "price"), "dailyJoinNumber", i(lucky, "daily"),
                        "dailyJoinRemainNumber", Math.max(0, i(lucky, "daily") - u.draws), "prizeRule", s(lucky, "rule"),
                        "prizeList", seed.get("prizes"), "fragmentList", frags, "winningList", seed.get("winners"));
            }
            case 101027: {
                JsonObject lucky = seed.getAsJsonObject("lucky");
                if (u.draws >= i(lucky, "daily")) {
                    return err(1006, "今日抽奖次数已用完");
                }
                double price = u.draws == 0 ? 0 : i(lucky, "price");
                if (u.gold < price) {
                    return err(1002, "金币不足");
                }
                if (price > 0) {
                    u.gold(-price, "抽奖", "幸运抽奖");
                }
                u.draws++;
                JsonArray prizes = seed.getAsJsonArray("prizes");
                JsonObject prize = prizes.get(u.drawCount++ % prizes.size()).getAsJsonObject();
                int type = i(prize, "prizeType");
                int fragNo = 0;
                int fragCount = 0;
                if (type == 3 && d(prize, "gold") > 0) {
                    u.gold(d(prize, "gold"), "抽奖奖励", s(prize, "prizeName"));
                } else if (type == 4) {
                    fragCount = i(find("fragments", "prizeId", i(prize, "fragmentId")), "countFragmentNumber");
                    Set<Integer> own = u.frags.get(i(prize, "fragmentId"));
                    fragNo = 1;
                    while (own.contains(fragNo) && fragNo < fragCount) {
                        fragNo++;
                    }
                    own.add(fragNo);
                }
                boolean issued = type == 3 || type == 4;
                JsonObject rec = obj("recordId", ++seq, "prizeId", i(prize, "prizeId"), "prizeName", s(prize, "prizeName"),
                        "prizeType", type, "consumeFragmentNumber", 0, "state", issued ? 1 : 0,
                        "stateName", issued ? "已发放" : "待领取", "remark", issued ? "奖品已发放" : "请填写领奖信息",
                        "createTime", now(), "modifyTime", now());
                u.lucky.add(0, rec);
                return with(r, "goldNumber", u.gold, "prizeId", i(prize, "prizeId"), "prizeIcon", s(prize, "prizeIcon"),
                        "prizeType", type, "recordId", i(rec, "recordId"), "fragmentNo", fragNo, "countFragmentNumber", fragCount);
            }
            case 101028: {
                JsonObject rec = null;
                if (i(b, "recordId") > 0) {
                    for (JsonObject l : u.lucky) {
                        if (i(l, "recordId") == i(b, "recordId")) {
                            rec = l;
                        }
                    }
                    if (rec == null) {
                        return err(1005, "没有这条记录");
                    }
                    if (i(rec, "state") != 0) {
                        return err(1004, "已提交过领奖信息");
                    }
                } else {
                    JsonObject f = find("fragments", "prizeId", i(b, "prizeId"));
                    if (f == null) {
                        return err(1005, "没有这个奖品");
                    }
                    Set<Integer> own = u.frags.get(i(f, "prizeId"));
                    if (own.size() < i(f, "countFragmentNumber")) {
                        return err(1005, "碎片不足");
                    }
                    own.clear();
                    rec = obj("recordId", ++seq, "prizeId", i(f, "prizeId"), "prizeName", s(f, "prizeName"),
                            "prizeType", i(f, "prizeType"), "consumeFragmentNumber", i(f, "countFragmentNumber"), "createTime", now());
                    u.lucky.add(0, rec);
                }
                with(contact(rec, b), "state", 2, "stateName", "处理中", "remark", "领奖信息已提交，等待发放", "modifyTime", now());
                return r;
            }
            case 101029:
                return with(r, "recordList", array(u.lucky));
            case 101030:
                return with(r, "winningList", seed.get("winners"));
            default:
                return err(1001, "未知请求: " + code);
        }
    }

    /** A TaskGame of a task or challenge: its game, the user's progress in it and its rules with their states. */
    private JsonObject taskGame(User u, JsonObject t) {
        JsonObject tg = obj("taskId", i(t, "taskId"), "playNumber", i(t, "playNumber"));
        JsonObject g = games.get(i(t, "gameId"));
        if (g != null) {
            double[] p = u.progress(i(g, "gd"));
            with(tg, "gameId", i(g, "gd"), "gameName", s(g, "gn"), "description", s(g, "description"), "gameUrl", s(g, "gu"),
                    "gameSmallIcon", s(g, "smallIcon"), "gameMiddleIcon", s(g, "middleIcon"), "gameBigIcon", s(g, "bigIcon"),
                    "gameGifIcon", s(g, "gifIcon"), "duration", (int) p[0], "passNumber", (int) p[1], "score", p[2]);
        }
        JsonArray rules = new JsonArray();
        double sum = 0;
        for (JsonElement e : t.getAsJsonArray("rules")) {
            rules.add(with(e.getAsJsonObject().deepCopy(), "state", state(u, t, e.getAsJsonObject())));
            sum += d(e.getAsJsonObject(), "ruleReward");
        }
        return with(tg, "ruleList", rules, "taskRewardCount", sum);
    }

    /** 0 = not reached yet, 1 = reached and claimable, 2 = claimed. Daily (type 2) rules count today's totals. */
    private int state(User u, JsonObject owner, JsonObject rule) {
        if (u.claimed.contains(claimKey(u, owner, rule))) {
            return 2;
        }
        double[] p = u.progress(i(owner, "gameId"));
        double dur = i(owner, "type") == 2 ? u.todayDuration : p[0];
        int type = i(rule, "ruleConditionType");
        double have = type == 1 ? dur : type == 3 ? dur / 60 : type == 2 ? p[1] : type == 5 ? u.todayVideos : p[2];
        return have >= d(rule, "ruleConditionNumber") ? 1 : 0;
    }

    private static String claimKey(User u, JsonObject owner, JsonObject rule) {
        return i(rule, "ruleId") + (i(owner, "type") == 2 ? "@" + u.day : "");
    }

    private User user(String id, boolean create) {
        if (create && id.isEmpty()) {
            id = "u" + ++seq;
        }
        return users.computeIfAbsent(id, User::new);
    }

    private JsonArray gs(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            if (games.containsKey(id)) {
                a.add(games.get(id));
            }
        }
        return a;
    }

    private JsonObject find(String list, String key, int value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (i(e.getAsJsonObject(), key) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject contact(JsonObject rec, JsonObject b) {
        for (String k : new String[]{"contactName", "contactPhone", "contactAddress", "contactRemark"}) {
            rec.addProperty(k, s(b, k));
        }
        return rec;
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsInt());
        }
        return l;
    }

    private static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) {
                a.add((JsonElement) o);
            } else {
                a.add((Integer) o);
            }
        }
        return a;
    }

    private static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    private static JsonObject with(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[k], (Number) v);
            } else if (v instanceof String) {
                o.addProperty((String) kv[k], (String) v);
            } else {
                o.add((String) kv[k], (JsonElement) v);
            }
        }
        return o;
    }

    private static JsonObject err(int code, String message) {
        return obj("errorCode", code, "errorMessage", message);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private void page(HttpExchange ex) throws IOException {
        String digits = ex.getRequestURI().getPath().replaceAll("\\D", "");
        JsonObject g = games.get(Integer.valueOf(digits.isEmpty() ? "0" : digits));
        if (g == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(g, "gn")
                    + "</title></head><body><h1>" + s(g, "gn") + "</h1><p>" + s(g, "description") + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int p = 0; p < 48 * 48; p++) {
            img.setRGB(p % 48, p / 48, 0x404040 | seed & 0xbfbfbf);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private class User {
        final String id;
        String phone;
        String lastSign = "";
        String day = "";
        double gold = d(seed, "startGold");
        int continuous;
        int todayDuration;
        int todayVideos;
        int draws;
        int drawCount;
        final Map<Integer, double[]> progress = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        final List<Integer> recent = ints(seed.getAsJsonArray("recent"));
        final Map<Integer, Set<Integer>> frags = new HashMap<>();
        final List<JsonObject> coins = new ArrayList<>();
        final List<JsonObject> exchanges = new ArrayList<>();
        final List<JsonObject> lucky = new ArrayList<>();

        User(String id) {
            this.id = id;
            for (JsonElement f : seed.getAsJsonArray("fragments")) {
                frags.put(i(f.getAsJsonObject(), "prizeId"), new TreeSet<>(ints(f.getAsJsonObject().getAsJsonArray("own"))));
            }
        }

        void today() {
            String t = LocalDate.now().toString();
            if (!t.equals(day)) {
                day = t;
                todayDuration = 0;
                todayVideos = 0;
                draws = 0;
            }
        }

        boolean signedToday() {
            return day.equals(lastSign);
        }

        int continuous() {
            return signedToday() || LocalDate.now().minusDays(1).toString().equals(lastSign) ? continuous : 0;
        }

        double[] progress(int gameId) {
            return progress.computeIfAbsent(gameId, k -> new double[3]);
        }

        void gold(double value, String typeName, String description) {
            gold += value;
            coins.add(0, obj("typeName", typeName, "description", description, "gold", value, "createTime", now()));
        }
    }
}
