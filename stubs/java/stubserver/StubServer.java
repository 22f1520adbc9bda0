/*
 * Stand-in for the app's back-end (the calls of IAPI): login and users, plant check (image upload),
 * maturity recognition, check records and the weather_mini weather service, on one loopback port.
 * Users, weather cities and the roasting curve images come from stubs/data (system property stub.data
 * points elsewhere).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String[] MATURITY = {"欠熟", "假熟", "成熟", "过熟"};

    static class User { String cellPhone, nickName, avatar, province, city; boolean admin; }
    static class City { String city, wendu, type; }
    static class LoginBO { String cellPhone, nickName, avatarUrl, province, city; }
    static class PlantResultBO { String imageUrl, realPath; }
    static class RecognizeBO {
        String id, cellPhone, createDate, predictValue, qxImageUrl, imageUrl, category, part, cityName,
                weather, location, predictValueText, realPath;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<User> users;
    private final List<City> cities;
    private final Map<String, List<RecognizeBO>> records = new HashMap<>();
    private final Path data;
    private final Path store = Files.createTempDirectory("stubserver");
    private long lastId;
    private HttpServer server;

    private StubServer(Path data) throws IOException {
        this.data = data;
        users = Arrays.asList(gson.fromJson(Files.readString(data.resolve("users.json")), User[].class));
        cities = Arrays.asList(gson.fromJson(Files.readString(data.resolve("weather.json")), City[].class));
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(Paths.get(System.getProperty("stub.data", "stubs/data")));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            switch (path) {
                case "user/login": {
                    User u = user(q.get("cellPhone"));
                    json(ex, u == null ? base(400, "用户不存在", null) : base(200, "成功", login(u)));
                    return;
                }
                case "user/isAdmin": {
                    User u = user(q.get("cellPhone"));
                    json(ex, base(200, "成功", u != null && u.admin));
                    return;
                }
                case "user/list": {
                    List<LoginBO> list = new ArrayList<>();
                    for (User u : users) list.add(login(u));
                    json(ex, base(200, "成功", list));
                    return;
                }
                case "plant/check":
                    json(ex, check(type, body));
                    return;
                case "tobacco/recognize":
                    json(ex, recognize(q));
                    return;
                case "tobacco/records":
                    json(ex, base(200, "成功", records.getOrDefault(q.get("cellPhone"), new ArrayList<>())));
                    return;
                case "weather_mini":
                    json(ex, weather(q.get("city")));
                    return;
            }
            if (path.startsWith("upload/")) {
                Path file = store.resolve(Paths.get(path).getFileName());
                if (Files.isRegularFile(file)) {
                    String ext = file.toString().substring(file.toString().lastIndexOf('.') + 1);
                    send(ex, "image/" + (ext.equals("jpg") ? "jpeg" : ext), Files.readAllBytes(file));
                    return;
                }
            } else if (path.startsWith("curve/")) {
                Path file = data.resolve("curve-" + Paths.get(path).getFileName());
                if (Files.isRegularFile(file)) {
                    send(ex, "image/png", Files.readAllBytes(file));
                    return;
                }
            } else if (path.startsWith("avatar/")) {
                // Placeholder avatar: one solid square, its colour taken from the requested name.
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
                for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                send(ex, "image/png", out.toByteArray());
                return;
            }
            ex.sendResponseHeaders(404, -1);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object check(String type, byte[] body) throws IOException {
        String boundary = type == null ? null : param(type, "boundary");
        byte[] file = null;
        String name = null;
        if (boundary != null) {
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            for (int at = indexOf(all, delim, 0); at >= 0 && file == null; ) {
                int next = indexOf(all, delim, at + delim.length);
                int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at + delim.length);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(all, at + delim.length, headEnd - at - delim.length, StandardCharsets.UTF_8);
                if ("file".equals(param(head, "name"))) {
                    file = Arrays.copyOfRange(all, headEnd + 4, next);
                    name = param(head, "filename");
                }
                at = next;
            }
        }
        if (file == null) return base(400, "没有上传图片", null);
        if (ImageIO.read(new ByteArrayInputStream(file)) == null) return base(400, "图片无法识别", null);
        String ext = name != null && name.lastIndexOf('.') > name.lastIndexOf('/')
                ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
        String stored = nextId() + "." + ext;
        Files.write(store.resolve(stored), file);
        PlantResultBO r = new PlantResultBO();
        r.realPath = "upload/" + stored;
        r.imageUrl = baseUrl() + r.realPath;
        return base(200, "成功", r);
    }

    private Object recognize(Map<String, String> q) throws IOException {
        String realPath = q.get("realPath");
        Path file = realPath == null ? null : store.resolve(Paths.get(realPath).getFileName());
        BufferedImage img = file != null && Files.isRegularFile(file) ? ImageIO.read(file.toFile()) : null;
        if (img == null) return base(400, "图片不存在", null);
        long r = 0, g = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
            }
        }
        // Rule: mean red / mean green of the leaf; green (< 0.8) is 1 欠熟, yellow-green (< 1.0) 2 假熟,
        // yellow (< 1.2) 3 成熟, orange to brown (>= 1.2) 4 过熟.
        double ratio = (double) r / Math.max(g, 1);
        int value = ratio < 0.8 ? 1 : ratio < 1.0 ? 2 : ratio < 1.2 ? 3 : 4;
        RecognizeBO bo = new RecognizeBO();
        bo.id = String.valueOf(nextId());
        bo.cellPhone = q.get("cellPhone");
        bo.createDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        bo.predictValue = String.valueOf(value);
        bo.predictValueText = MATURITY[value - 1];
        // 成熟 and 过熟 are harvested and roasted now, so they come with a recommended curve; 欠熟 and
        // 假熟 are told to wait and get none.
        bo.qxImageUrl = value >= 3 ? baseUrl() + "curve/" + value + ".png" : null;
        bo.imageUrl = q.get("imageUrl");
        bo.category = q.get("category");
        bo.part = q.get("part");
        bo.cityName = q.get("cityName");
        bo.weather = q.get("weather");
        bo.location = q.get("location");
        bo.realPath = realPath;
        records.computeIfAbsent(bo.cellPhone, k -> new ArrayList<>()).add(bo);
        return base(200, "成功", bo);
    }

    private Object weather(String name) {
        for (City c : cities) {
            if (c.city.equals(name) || (c.city + "市").equals(name)) {
                // Only today's entry, with its date and weather type, is returned; the public
                // weather_mini service lists several forecast days, each with high and low
                // temperatures and wind as well.
                Map<String, String> day = new LinkedHashMap<>();
                day.put("date", new SimpleDateFormat("d日EEEE", Locale.CHINA).format(new Date()));
                day.put("type", c.type);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("city", c.city);
                data.put("wendu", c.wendu);
                data.put("forecast", List.of(day));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", 1000);
                m.put("desc", "OK");
                m.put("data", data);
                return m;
            }
        }
        return Map.of("status", 1002, "desc", "invalid-citykey");
    }

    private User user(String phone) {
        for (User u : users) if (u.cellPhone.equals(phone)) return u;
        return null;
    }

    private LoginBO login(User u) {
        LoginBO bo = new LoginBO();
        bo.cellPhone = u.cellPhone;
        bo.nickName = u.nickName;
        bo.avatarUrl = u.avatar == null || u.avatar.contains("://") ? u.avatar : baseUrl() + u.avatar;
        bo.province = u.province;
        bo.city = u.city;
        return bo;
    }

    /** Increasing ids from the clock, so they sort by time. */
    private synchronized long nextId() {
        lastId = Math.max(System.currentTimeMillis(), lastId + 1);
        return lastId;
    }

    private static Map<String, Object> base(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retCode", code);
        m.put("retMsg", msg);
        m.put("data", data);
        return m;
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        send(ex, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A header parameter such as boundary=..., name="..." or filename="...". */
    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
