/*
 * Stand-in for the app's backend (AppConstants.baseUrl, http://api.sportsclub.example): a small HTTP
 * server on 127.0.0.1 serving the app's API and files from the seed data in backend/seed.json (media,
 * pages and the app's APK from backend/files, in byte ranges where asked), and
 * keeping what the app changes (sign-in codes and tokens, profile and photo, predictions and the
 * scores they earn, player and app ratings, ad-reward points, gateway orders).
 * Start: new BackendServer(port).start() (port 0 = any free port), or BackendServer.shared(), or
 * main(port). The sign-in code sent as an SMS is logged and kept: lastSms(mobile). finish(match, h, g)
 * ends a match, so that its predictions earn points.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "mp4", "video/mp4", "m3u8",
            "application/vnd.apple.mpegurl", "ts", "video/mp2t", "html", "text/html; charset=utf-8", "apk",
            "application/vnd.android.package-archive");

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] WEEKDAYS = {"دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};
    private static final int PAGE = 4;
    private static BackendServer shared;

    private final HttpServer http;
    private final JsonObject seed;
    private final AtomicInteger open = new AtomicInteger();
    private final List<String> ranges = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<Integer, JsonObject> users = new TreeMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, byte[]> photos = new HashMap<>();
    /** {id, user, match, home goals, guest goals} */
    private final List<int[]> predictions = new ArrayList<>();
    private final Map<String, Float> playerRates = new HashMap<>();
    private final Map<Integer, String> appRates = new HashMap<>();
    /** {user, period, points} */
    private final List<int[]> adPoints = new ArrayList<>();
    private int nextId = 1000;
    private String lastSms;

    public BackendServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("id").getAsInt(), u.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("predictions")) {
            JsonObject pr = e.getAsJsonObject();
            predictions.add(new int[]{nextId++, pr.get("user").getAsInt(), pr.get("match").getAsInt(), pr.get("home").getAsInt(), pr.get("guest").getAsInt()});
        }
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * One server for the whole JVM, on a free port that it writes into the system property
     * api.baseUrl, which AppConstants reads when it loads: call it before the app starts.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(0).start();
            System.setProperty("api.baseUrl", "http://127.0.0.1:" + shared.port());
        }
        return shared;
    }

    /** The text of the last sign-in SMS sent to this mobile (as the app sends it, 00 + country + number). */
    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    public synchronized String lastSms() {
        return lastSms;
    }

    /** Ends a match with this result, as the club's staff would; its predictions then earn their points. */
    public synchronized void finish(int matchId, int hostGoal, int guestGoal) {
        JsonObject m = seedMatch(matchId);
        m.addProperty("state", 1);
        m.addProperty("host_goal", hostGoal);
        m.addProperty("guest_goal", guestGoal);
    }

    /** Publishes a new app version, as app/version then reports it. */
    public synchronized void release(int versionCode, String versionName, int forceUpdate) {
        JsonObject v = seed.getAsJsonObject("version");
        v.addProperty("androidVersionCode", versionCode);
        v.addProperty("androidVersionName", versionName);
        v.addProperty("forceUpdate", forceUpdate);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend on http://127.0.0.1:" + server.port());
    }

    /** Requests being answered now. */
    public int open() {
        return open.get();
    }

    /** The byte ranges asked for so far, each as "path bytes=from-to". */
    public List<String> ranges() {
        return ranges;
    }

    private void handle(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (ex.getRequestHeaders().containsKey("Range")) ranges.add(path + " " + ex.getRequestHeaders().getFirst("Range"));
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            Object reply;
            synchronized (this) {
                reply = route(ex, path, body);
            }
            if (reply instanceof byte[]) {
                sendRange(ex, TYPES.getOrDefault(path.replaceAll(".*\\.", ""), "application/octet-stream"), (byte[]) reply);
            } else if (reply instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else if (reply != null) {
                String json = new Gson().toJson((JsonElement) reply).replace("{base}", base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            open.decrementAndGet();
        }
    }

    private Object route(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> form = form(ex, body);
        String[] p = path.split("/");
        String api = path.startsWith("api/v3/") ? path.substring(7) : path;
        Integer me = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        switch (api) {
            case "api/login": return login(form.get("mobile"));
            case "api/confirm": return confirm(form.get("mobile"), form.get("code"));
            case "api/profile/post/image": return uploadPhoto(body);
            case "app/version": return ok("", obj("version", seed.get("version")));
            case "setting/get": return ok("", obj("setting", seed.get("setting")));
            case "app/images": return ok("", obj("images", arr(seed.get("images"))));
            case "home": return home(me);
            case "calendar/98-99": return ok("", obj("calendar", matches(0, "all", ownTeam())));
            case "media": return ok("", obj("content", seed.get("media")));
            case "news": return news(ex);
            case "standings": return ok("", obj("standings", standings()));
            case "matches_new": return ok("", obj("matches", obj("future", matches(0, "future", ownTeam()), "past", matches(0, "past", ownTeam()))));
            case "scores": return ok("", obj("scores", seed.get("slides")));
            case "prediction": return predict(form);
            case "content/get": return ok("", obj("content", seed.get("content")));
            case "player/rate": return ratePlayer(form);
            case "profile/userinfo": return editProfile(me, form);
            case "rate": return rateApp(form);
            case "score/ads": return adScore(form);
            case "shop/package": return ok("", obj("packageItems", packages()));
            case "sep/gateway": return "<html><body><p>سفارش " + (nextId++) + " به مبلغ " + form.get("amount")
                    + " ریال</p><p>پرداخت انجام نشده است.</p></body></html>";
            default:
        }
        String id = p[p.length - 1];
        if (api.startsWith("state/")) return ok("", obj("teamStatus", teamStatus()));
        if (api.startsWith("getmatch/")) return matchDetail(Integer.parseInt(id));
        if (api.matches("getpredictions/\\d+")) return ok("", obj("matches", matches(Integer.parseInt(id), "future", ownTeam())));
        if (api.matches("getpredictions/\\d+/results")) return ok("", obj("matches", matches(Integer.parseInt(p[p.length - 2]), "past", ownTeam())));
        if (api.startsWith("prediction/delete/")) return deletePrediction(Integer.parseInt(id));
        if (api.startsWith("matche/recent/")) return recent(Integer.parseInt(id));
        if (api.matches("score/get/\\d+/\\d+")) return ok("", scoreLines(Integer.parseInt(p[p.length - 2]), Integer.parseInt(id)));
        if (api.startsWith("rank/")) return ok("", obj("rank", ranks(Integer.parseInt(id))));
        if (api.matches("players(/\\d+)?")) return ok("", obj("players", players(api.equals("players") ? 0 : Integer.parseInt(id))));
        if (api.matches("player/rate/\\d+/\\d+")) return ok("", obj("rate", playerRate(Integer.parseInt(p[p.length - 2]), Integer.parseInt(id), "int")));
        if (api.startsWith("profile/delete/image/")) return deletePhoto(Integer.parseInt(id));
        if (api.matches("rate/\\d+")) return ok("", obj("rate", obj("rate", appRates.getOrDefault(Integer.parseInt(id), "0"))));
        if (api.startsWith("shop/items/")) return ok("", obj("items", items(id)));
        if (path.startsWith("uploads/users/")) return photos.get(Integer.parseInt(id.replaceAll("\\D", "")));
        if (path.startsWith("uploads/") && path.endsWith(".png")) return png(path);
        return path.startsWith("uploads/") ? file(id) : null;
    }

    // ---- account ----

    private JsonObject login(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        lastSms = seed.get("team").getAsString() + "\nکد ورود شما: " + code;
        sms.put(mobile, lastSms);
        System.out.println("backend: SMS to " + mobile + ": " + code);
        return ok("کد تایید برای شما ارسال شد", null);
    }

    private JsonObject confirm(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) return fail("کد وارد شده صحیح نیست");
        codes.remove(mobile);
        JsonObject user = users.values().stream().filter(u -> u.get("mobile").getAsString().equals(mobile)).findFirst().orElse(null);
        if (user == null) {
            user = obj("id", nextId++, "mobile", mobile, "nickname", "", "lastname", "", "gender", "none", "birthday", null,
                    "image", "", "full_image_path", "");
            users.put(user.get("id").getAsInt(), user);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = new java.math.BigInteger(1, bytes).toString(16);
        tokens.put(token, user.get("id").getAsInt());
        return ok("خوش آمدید", obj("token", token, "client", user));
    }

    private JsonObject editProfile(Integer me, Map<String, String> form) {
        JsonObject user = me != null ? users.get(me) : users.values().stream()
                .filter(u -> u.get("mobile").getAsString().equals(form.get("mobile"))).findFirst().orElse(null);
        if (user == null) return fail("کاربر یافت نشد");
        user.addProperty("nickname", form.get("name"));
        user.addProperty("lastname", form.get("lastname"));
        user.addProperty("gender", form.get("gender"));
        user.addProperty("birthday", form.get("birth_date"));
        return ok("اطلاعات شما ذخیره شد", obj("info", user));
    }

    private JsonObject uploadPhoto(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, Math.max(0, text.indexOf("\r\n")));
        Integer userId = null;
        byte[] image = null;
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), value = part.substring(split + 4, part.length() - 2);
            if (head.contains("name=\"user_id\"")) userId = Integer.valueOf(value.trim());
            if (head.contains("name=\"image\"")) image = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        JsonObject user = users.get(userId);
        if (user == null || image == null) return fail("ارسال تصویر ناموفق بود");
        photos.put(userId, image);
        user.addProperty("image", "u" + userId + ".jpeg");
        user.addProperty("full_image_path", "{base}/uploads/users/u" + userId + ".jpeg");
        return ok("تصویر ذخیره شد", obj("user", user));
    }

    private JsonObject deletePhoto(int userId) {
        JsonObject user = users.get(userId);
        if (user == null) return fail("");
        photos.remove(userId);
        user.addProperty("image", "");
        user.addProperty("full_image_path", "");
        return ok("تصویر حذف شد", user);
    }

    // ---- matches and the prediction game ----

    private String ownTeam() {
        return seed.get("team").getAsString();
    }

    /** Matches of the given team ("" = all), whole, past or future, each with this user's predictions. */
    private JsonArray matches(int user, String when, String team) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            boolean past = m.get("state").getAsInt() == 1;
            if (!team.isEmpty() && !m.get("host").getAsString().equals(team) && !m.get("guest").getAsString().equals(team)) continue;
            if (when.equals("future") && past || when.equals("past") && !past) continue;
            out.add(match(m, user));
        }
        return out;
    }

    private JsonObject match(JsonObject m, int user) {
        int id = m.get("id").getAsInt();
        LocalDate date = LocalDate.now().plusDays(m.get("day").getAsInt());
        JsonObject out = m.deepCopy();
        out.addProperty("match_date", date + " 00:00:00");
        out.addProperty("match_time", m.get("time").getAsString());
        out.addProperty("season", seed.getAsJsonObject("setting").get("current_season").getAsString());
        out.addProperty("jalalimatchdate", jalali(date));
        out.addProperty("hostlogo", "{base}/uploads/teams/" + team(m.get("host").getAsString()) + ".png");
        out.addProperty("guestlogo", "{base}/uploads/teams/" + team(m.get("guest").getAsString()) + ".png");
        if (m.has("stadium")) out.add("stadium_info", seed.getAsJsonObject("stadiums").get(m.get("stadium").getAsString()));
        JsonArray mine = new JsonArray();
        int count = 0, wins = 0;
        for (int[] pr : predictions) {
            if (pr[2] != id) continue;
            count++;
            if (m.has("host_goal") && pr[3] == m.get("host_goal").getAsInt() && pr[4] == m.get("guest_goal").getAsInt()) wins++;
            if (pr[1] == user) mine.add(obj("id", pr[0], "match_id", id, "user_id", user, "home_goal", pr[3], "guest_goal", pr[4]));
        }
        out.add("prediction", mine);
        out.add("predictionMatch", obj("countUsers", count, "countUsersWin", wins));
        return out;
    }

    private JsonObject seedMatch(int id) {
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject predict(Map<String, String> form) {
        int user = Integer.parseInt(form.get("user_id")), matchId = Integer.parseInt(form.get("match_id"));
        JsonObject m = seedMatch(matchId);
        if (m == null || !users.containsKey(user)) return fail("ثبت پیش بینی ممکن نیست");
        if (m.get("state").getAsInt() != 0) return fail("زمان پیش بینی این بازی گذشته است");
        int home = Integer.parseInt(form.get("home_goal")), guest = Integer.parseInt(form.get("guest_goal"));
        for (int[] pr : predictions) {
            if (pr[1] == user && pr[2] == matchId) {
                pr[3] = home;
                pr[4] = guest;
                return ok("پیش بینی شما ویرایش شد", null);
            }
        }
        predictions.add(new int[]{nextId++, user, matchId, home, guest});
        return ok("پیش بینی شما ثبت شد", null);
    }

    private JsonObject deletePrediction(int id) {
        return predictions.removeIf(pr -> pr[0] == id) ? ok("پیش بینی شما حذف شد", null) : fail("پیش بینی یافت نشد");
    }

    private JsonObject recent(int matchId) {
        JsonObject m = seedMatch(matchId);
        if (m == null) return fail("");
        return ok("", obj("host", matches(0, "past", m.get("host").getAsString()), "guest", matches(0, "past", m.get("guest").getAsString())));
    }

    /** Per user and period: exact results, right winners and ad rewards, each worth the seed's points. */
    private int[] score(int user, int period) {
        JsonObject rules = seed.getAsJsonObject("scoring");
        int exact = 0, winner = 0, ads = 0;
        for (int[] pr : predictions) {
            JsonObject m = seedMatch(pr[2]);
            if (pr[1] != user || m.get("state").getAsInt() != 1 || m.get("period").getAsInt() != period) continue;
            int h = m.get("host_goal").getAsInt(), g = m.get("guest_goal").getAsInt();
            if (pr[3] == h && pr[4] == g) exact += rules.get("exact").getAsInt();
            else if (Integer.signum(pr[3] - pr[4]) == Integer.signum(h - g)) winner += rules.get("winner").getAsInt();
        }
        for (int[] a : adPoints) {
            if (a[0] == user && a[1] == period) ads += a[2];
        }
        return new int[]{exact, winner, ads};
    }

    private JsonArray scoreLines(int user, int period) {
        JsonObject titles = seed.getAsJsonObject("scoring").getAsJsonObject("titles");
        int[] s = score(user, period);
        return arr(obj("title", titles.get("exact"), "score", String.valueOf(s[0])),
                obj("title", titles.get("winner"), "score", String.valueOf(s[1])),
                obj("title", titles.get("ads"), "score", String.valueOf(s[2])));
    }

    private JsonArray ranks(int period) {
        TreeMap<Integer, Integer> byScore = new TreeMap<>();
        for (int user : users.keySet()) {
            int[] s = score(user, period);
            byScore.merge(s[0] + s[1] + s[2], 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        byScore.descendingMap().forEach((score, count) -> out.add(obj("count", count, "scores", String.valueOf(score))));
        return out;
    }

    private JsonObject adScore(Map<String, String> form) {
        int user = Integer.parseInt(form.get("user_id"));
        if (!users.containsKey(user)) return fail("");
        adPoints.add(new int[]{user, seed.getAsJsonObject("setting").get("current_period").getAsInt(), Integer.parseInt(form.get("score"))});
        return ok("", null);
    }

    private JsonObject matchDetail(int id) {
        JsonObject m = seedMatch(id);
        if (m == null) return fail("");
        JsonObject out = match(m, 0), d = seed.getAsJsonObject("details").getAsJsonObject(String.valueOf(id));
        out.add("details", d == null ? new JsonArray() : d.get("details"));
        out.add("events", new JsonArray());
        if (d != null) {
            JsonArray goals = new JsonArray(), cards = new JsonArray(), subs = new JsonArray();
            int[] yellow = new int[2], red = new int[2];
            for (JsonElement e : d.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject().deepCopy();
                if (ev.has("player")) {
                    JsonObject pl = player(ev.remove("player").getAsInt());
                    ev.addProperty("event_value", pl.get("fullName").getAsString());
                    ev.add("player_image", pl.get("full_image"));
                }
                if (ev.has("come")) {
                    ev.add("player_substitute_come_info", player(ev.remove("come").getAsInt()));
                    ev.add("player_substitute_out_info", player(ev.remove("out").getAsInt()));
                }
                int side = ev.get("team_type").getAsString().equals("host") ? 0 : 1;
                String kind = ev.get("event").getAsString();
                if (kind.equals("گل")) goals.add(ev);
                if (kind.equals("کارت زرد")) yellow[side]++;
                if (kind.equals("کارت قرمز")) red[side]++;
                if (kind.startsWith("کارت")) cards.add(ev);
                if (kind.equals("تعویض")) subs.add(ev);
                out.getAsJsonArray("events").add(ev);
            }
            JsonObject stat = d.getAsJsonObject("game_statistic").deepCopy();
            stat.add("yellow_cart", arr(String.valueOf(yellow[0]), String.valueOf(yellow[1])));
            stat.add("red_cart", arr(String.valueOf(red[0]), String.valueOf(red[1])));
            JsonArray guest = d.getAsJsonArray("guest");
            out.add("statistics", obj("goals", goals, "game_statistic", stat,
                    "substitutes", obj("home", lineup(d.get("home"), null), "guest", guest, "cards", cards, "substitute", subs),
                    "arranges", obj("homeArrange", arrange("home", d.getAsJsonObject("homeArrange"), null),
                            "guestArrange", arrange("guest", d.getAsJsonObject("guestArrange"), guest),
                            "coach_home", player(d.get("coach_home").getAsInt()), "coach_guest", d.get("coach_guest"))));
        }
        return ok("", obj("match", arr(out)));
    }

    /** Seed players by id, or (guest side) by index into the guest list. */
    private JsonArray lineup(JsonElement ids, JsonArray guest) {
        JsonArray out = new JsonArray();
        for (JsonElement i : ids.getAsJsonArray()) out.add(guest == null ? player(i.getAsInt()) : guest.get(i.getAsInt()));
        return out;
    }

    private JsonObject arrange(String side, JsonObject a, JsonArray guest) {
        JsonObject out = new JsonObject();
        out.add(side + "_player_gk", lineup(arr(a.get("gk")), guest).get(0));
        for (int i = 1; i <= 4; i++) out.add(side + "_player_line" + i, lineup(a.get("line" + i), guest));
        return out;
    }

    // ---- team ----

    private JsonObject player(int id) {
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() == id) {
                return obj("id", id, "fullName", p.get("fullName"), "shirt_number", p.get("shirt_number"),
                        "full_image", "{base}/uploads/players/" + id + ".png");
            }
        }
        return null;
    }

    private JsonArray players(int user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            int id = p.get("id").getAsInt();
            p.addProperty("full_image", "{base}/uploads/players/" + id + ".png");
            p.addProperty("full_height_image", "{base}/uploads/players/" + id + "h.png");
            p.add("season", obj("goal_in_season", p.remove("goal_in_season"), "num_games_in_season", p.remove("num_games_in_season")));
            JsonArray files = new JsonArray();
            for (JsonElement f : p.remove("files").getAsJsonArray()) {
                JsonObject file = f.getAsJsonObject();
                files.add(obj("type", file.get("type"), "full_file_path", "{base}/uploads/players/" + file.get("file").getAsString(),
                        "full_video_cover_path", file.has("cover") ? "{base}/uploads/players/" + file.get("cover").getAsString() : null));
            }
            p.add("files", files);
            p.add("rate_total", playerRate(id, user, "").getAsJsonArray("player_rate_total").get(0));
            Float mine = playerRates.get(user + ":" + id);
            if (mine != null) p.add("rate", obj("rate", Math.round(mine)));
            out.add(p);
        }
        return out;
    }

    /** The user's rate of a player with the player's average and count ("int": the rate as a whole number). */
    private JsonObject playerRate(int player, int user, String form) {
        float sum = 0;
        long total = 0;
        for (Map.Entry<String, Float> r : playerRates.entrySet()) {
            if (r.getKey().endsWith(":" + player)) {
                sum += r.getValue();
                total++;
            }
        }
        Float mine = playerRates.getOrDefault(user + ":" + player, 0f);
        return obj("id", player * 100000 + user, "player_id", player, "user_id", user,
                "rate", form.equals("int") ? (Object) Math.round(mine) : String.valueOf(mine),
                "player_rate_total", arr(obj("average", String.format(java.util.Locale.US, "%.1f", total == 0 ? 0 : sum / total),
                        "total", total, "player_rate_total", new JsonArray())));
    }

    private JsonObject ratePlayer(Map<String, String> form) {
        int user = Integer.parseInt(form.get("user_id")), player = Integer.parseInt(form.get("player_id"));
        if (!users.containsKey(user) || player(player) == null) return fail("");
        playerRates.put(user + ":" + player, Float.parseFloat(form.get("rate")));
        return ok("از ثبت امتیاز شما متشکریم", obj("player_rate", playerRate(player, user, "")));
    }

    private JsonObject rateApp(Map<String, String> form) {
        int user = Integer.parseInt(form.get("user_id"));
        appRates.put(user, form.get("rate"));
        return ok("از ثبت امتیاز شما متشکریم", obj("rate", obj("rate", form.get("rate"))));
    }

    // ---- home, news, league ----

    private JsonObject home(Integer me) {
        int user = me == null ? 0 : me;
        JsonArray sliders = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("sliders")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("full_image_path", "{base}/uploads/sliders/" + s.get("image").getAsString());
            s.add("match_info", match(seedMatch(s.get("match_id").getAsInt()), user));
            sliders.add(s);
        }
        JsonArray future = matches(user, "future", ownTeam());
        JsonElement next = null;
        for (JsonElement m : future) {
            if (m.getAsJsonObject().get("state").getAsInt() == 0 && next == null) next = m;
        }
        JsonArray news = new JsonArray();
        for (int i = 0; i < PAGE; i++) news.add(seed.getAsJsonArray("news").get(i));
        return ok("", obj("sliders", sliders, "news", news, "spencers", seed.get("spencers"), "ads", seed.get("ads"),
                "vipAds", seed.get("vipAds"), "prediction", next));
    }

    private JsonObject news(HttpExchange ex) {
        String query = ex.getRequestURI().getQuery();
        int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 1;
        JsonArray all = seed.getAsJsonArray("news"), data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) data.add(all.get(i));
        String nextUrl = page * PAGE < all.size() ? "{base}/api/v3/news?page=" + (page + 1) : null;
        return ok("", obj("news", obj("current_page", page, "data", data, "next_page_url", nextUrl)));
    }

    private JsonArray standings() {
        JsonArray out = new JsonArray();
        int echelon = 1;
        for (JsonElement e : seed.getAsJsonArray("standings")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("id", echelon);
            s.addProperty("team_id", echelon);
            s.addProperty("echelon", echelon++);
            s.addProperty("goal_average", s.get("goal_hit").getAsInt() - s.get("goal_feed").getAsInt());
            s.addProperty("team_logo", "{base}/uploads/teams/" + team(s.get("team_name").getAsString()) + ".png");
            s.addProperty("league", "لیگ برتر");
            s.add("season", seed.getAsJsonObject("setting").get("current_season"));
            s.add("week", seed.getAsJsonObject("setting").get("current_week"));
            out.add(s);
        }
        return out;
    }

    private JsonObject teamStatus() {
        for (JsonElement e : standings()) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("team_name").getAsString().equals(ownTeam())) {
                s.addProperty("echelon", s.get("echelon").getAsString());
                return s;
            }
        }
        return null;
    }

    // ---- services ----

    private JsonArray packages() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("full_path_image", "{base}/uploads/packages/" + p.get("id").getAsInt() + ".png");
            out.add(p);
        }
        return out;
    }

    private JsonArray items(String group) {
        JsonArray out = new JsonArray();
        JsonElement list = seed.getAsJsonObject("items").get(group);
        if (list == null) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject().deepCopy();
            String id = it.get("id").getAsString();
            it.addProperty("image", "{base}/uploads/shop/" + id + ".png");
            it.addProperty("full_path_image", "{base}/uploads/shop/" + id + ".png");
            it.addProperty("discount", "{base}/uploads/shop/off" + id + ".png");
            out.add(it);
        }
        return out;
    }

    // ---- helpers ----

    /** A team's file name: its place in the team list of the seed matches. */
    private String team(String name) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            for (String side : new String[]{"host", "guest"}) {
                String n = e.getAsJsonObject().get(side).getAsString();
                if (!names.contains(n)) names.add(n);
            }
        }
        return "t" + (names.indexOf(name) + 1);
    }

    /** "<weekday>, <dd> <month> <yy>" in the Jalali calendar. */
    static String jalali(LocalDate date) {
        int gy = date.getYear(), gm = date.getMonthValue(), gd = date.getDayOfMonth();
        int[] gdm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format("%s, %02d %s %02d", WEEKDAYS[date.getDayOfWeek().getValue() - 1], jd, MONTHS[(int) jm - 1], jy % 100);
    }

    /** A file of backend/files: the one of this name, else the placeholder of its kind (placeholder.mp4, ...). */
    private static byte[] file(String name) throws IOException {
        java.io.InputStream in = BackendServer.class.getResourceAsStream("files/" + name);
        if (in == null) in = BackendServer.class.getResourceAsStream("files/placeholder" + name.replaceAll("^[^.]*", ""));
        if (in == null) return null;
        try (java.io.InputStream file = in) {
            return file.readAllBytes();
        }
    }

    /** Sends a file whole, or the part that a "Range: bytes=from-to" header asks for (206), as players and downloaders ask. */
    private static void sendRange(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        java.util.regex.Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            send(ex, 200, type, body);
            return;
        }
        int from = m.group(1).isEmpty() ? Math.max(0, body.length - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(m.group(2)));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, type, java.util.Arrays.copyOfRange(body, from, to + 1));
    }

    /** A small solid PNG whose colour follows the file name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (path.hashCode() & 0x3f3f3f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> out = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("application/x-www-form-urlencoded")) return out;
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return obj("success", true, "message", message, "data", data);
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(json(item));
        return a;
    }

    private static JsonElement json(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
