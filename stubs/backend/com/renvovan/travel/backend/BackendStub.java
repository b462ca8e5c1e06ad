/*
 * Stand-in for the app's backend (http://203.0.113.10/hanglv/...), which cannot be had: a small
 * HTTP server in plain Java (com.sun.net.httpserver) with Gson, keeping its state in memory. It
 * answers every endpoint the app calls in the shapes of the app's model classes. It listens on
 * loopback; start() points the JVM's proxy setting (http.proxyHost/http.proxyPort) at it, so the
 * app's requests to the fixed address reach it, and it routes them by path.
 */
package com.renvovan.travel.backend;

import com.alibaba.mobileim.IMServerApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class BackendStub {
    public static final String CURRENT_VERSION = "1.1";
    static final int PAGE_SIZE = 10;

    private static BackendStub instance;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(1000);
    private final AtomicLong groupIds = new AtomicLong(200000);
    private final List<Map<String, String>> flights;
    private final List<Map<String, Object>> areas;

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String> checkCodes = new HashMap<>();
    final List<Trip> trips = new ArrayList<>();
    final Map<String, Long> groups = new HashMap<>();
    final List<Apply> applies = new ArrayList<>();
    final Set<String> friendships = new LinkedHashSet<>();
    final List<Share> shares = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();

    private HttpServer server;

    BackendStub() {
        flights = gson.fromJson(read("backend/flights.json"), new TypeToken<List<Map<String, String>>>() { }.getType());
        areas = gson.fromJson(read("backend/areas.json"), new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    /** Starts the stand-in once on loopback and points the proxy setting at it; returns it. */
    public static synchronized BackendStub start() {
        if (instance == null) {
            try {
                instance = new BackendStub();
                instance.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                instance.server.createContext("/", instance::handle);
                instance.server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    private static String read(String resource) {
        try (InputStream in = BackendStub.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the model ----

    static class Member {
        String id, mobile, password, nickName, industry, position, areaId, dynamics, signature, headImg;
        String maritalStatus = "0", linkedInId, linkedInName, linkedInUrl;
        int sex = 1, state;
        long birthday;
    }

    static class Trip {
        String id, memberId, flightNumber, airline, dep, arr, depTime, arrTime, depTerminal, arrTerminal, depWeather, arrWeather, logoUrl;
        long date, createTime, groupId;
        int totalTime, mileage;
    }

    static class Apply {
        String id, fromId, toId, msg;
        int status = 1;
        long createTime;
    }

    static class Share {
        String id, memberId, info, pics;
        long createTime;
        final List<Map<String, Object>> likes = new ArrayList<>();
        final List<Map<String, Object>> reviews = new ArrayList<>();
    }

    private String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private long lastTime;

    /** The time now, later than every time given before, so that items keep their order. */
    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    /** The check code last sent to that number, as its owner reads it from the text message. */
    public synchronized String sentCheckCode(String mobile) {
        return checkCodes.get(mobile);
    }

    /** The reports and feedbacks received so far, as their forms came. */
    public synchronized List<Map<String, String>> received(String kind) {
        return new ArrayList<>("report".equals(kind) ? reports : feedbacks);
    }

    /** The member as getMemberInfoByIdOrMobile answers it, or null. */
    public synchronized Map<String, Object> memberInfo(String mobile) {
        Member member = byMobile(mobile);
        return member == null ? null : upper(member, null);
    }

    /** A member registered with a nick name, as one who signed up and completed the profile; returns the id. */
    public synchronized String addMember(String mobile, String password, String nickName) {
        Member member = new Member();
        member.id = newId();
        member.mobile = mobile;
        member.password = password;
        member.nickName = nickName;
        members.put(member.id, member);
        return member.id;
    }

    Member byMobile(String mobile) {
        for (Member member : members.values()) {
            if (member.mobile.equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    private static String friendKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    boolean areFriends(String a, String b) {
        return a != null && b != null && friendships.contains(friendKey(a, b));
    }

    private List<String> friendsOf(String memberId) {
        List<String> list = new ArrayList<>();
        for (String key : friendships) {
            String[] pair = key.split("\\|");
            if (pair[0].equals(memberId)) {
                list.add(pair[1]);
            } else if (pair[1].equals(memberId)) {
                list.add(pair[0]);
            }
        }
        return list;
    }

    private List<Trip> tripsOf(String memberId) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : trips) {
            if (trip.memberId.equals(memberId)) {
                list.add(trip);
            }
        }
        return list;
    }

    private List<Trip> tripsInGroup(long groupId) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : trips) {
            if (trip.groupId == groupId) {
                list.add(trip);
            }
        }
        return list;
    }

    /** The trips of a that b took too (same flight group). */
    private List<Trip> sharedTrips(String a, String b) {
        List<Trip> list = new ArrayList<>();
        for (Trip trip : tripsOf(a)) {
            for (Trip other : tripsInGroup(trip.groupId)) {
                if (other.memberId.equals(b)) {
                    list.add(trip);
                    break;
                }
            }
        }
        return list;
    }

    /** The province and the city of that city id, or null when the data file has no such city. */
    private Map<?, ?>[] area(String areaId) {
        for (Map<String, Object> province : areas) {
            for (Object city : (List<?>) province.get("cities")) {
                if (((Map<?, ?>) city).get("AREA_ID").equals(areaId)) {
                    return new Map<?, ?>[]{province, (Map<?, ?>) city};
                }
            }
        }
        return null;
    }

    private Map<String, Object> user(Member m) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", m.id);
        u.put("state", m.state);
        u.put("signature", m.signature);
        u.put("position", m.position);
        u.put("nickName", m.nickName);
        u.put("mobile", m.mobile);
        u.put("industry", m.industry);
        u.put("areaId", m.areaId);
        u.put("sex", m.sex);
        u.put("birthday", m.birthday);
        u.put("dynamics", m.dynamics);
        u.put("maritalStatus", m.maritalStatus);
        u.put("password", m.password);
        return u;
    }

    private Map<String, Object> upper(Member m, Member me) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("ID", m.id);
        u.put("STATE", m.state);
        u.put("SIGNATURE", m.signature);
        u.put("POSITION", m.position);
        u.put("NICK_NAME", m.nickName);
        u.put("MOBILE", m.mobile);
        u.put("INDUSTRY", m.industry);
        u.put("SEX", m.sex);
        u.put("BIRTHDAY", m.birthday);
        u.put("DYNAMICS", m.dynamics);
        u.put("MARITAL_STATUS", parseInt(m.maritalStatus, 0));
        u.put("HEAD_IMG_URL", m.headImg);
        Map<?, ?>[] area = area(m.areaId);
        u.put("PROVINCE_ID", area == null ? null : area[0].get("AREA_ID"));
        u.put("AREA_ID", m.areaId);
        u.put("AREA_NAME", area == null ? null : area[0].get("AREA_NAME") + " " + area[1].get("AREA_NAME"));
        u.put("LINKEDIN_ID", m.linkedInId);
        u.put("LINKEDIN_NAME", m.linkedInName);
        u.put("LINKEDIN_URL", m.linkedInUrl);
        u.put("SAME_WAY_TIME", String.valueOf(me == null ? 0 : sharedTrips(m.id, me.id).size()));
        return u;
    }

    private Map<String, Object> hlTrip(Trip t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("HLTRIP_ID", t.id);
        m.put("MEMBER_ID", t.memberId);
        m.put("FLIGHT_NUMBER", t.flightNumber);
        m.put("AIRLINE_NAME", t.airline);
        m.put("LOGO_URL", t.logoUrl);
        m.put("DEPARTURE_STATION", t.dep);
        m.put("ARRIVAL_STATION", t.arr);
        m.put("DEPARTURE_TIME", t.depTime);
        m.put("ARRIVAL_TIME", t.arrTime);
        m.put("DEPARTURE_TERMINAL", t.depTerminal);
        m.put("ARRIVAL_TERMINAL", t.arrTerminal);
        m.put("DEPARTURE_WEATHER", t.depWeather);
        m.put("ARRIVAL_WEATHER", t.arrWeather);
        m.put("TRIP_DATE", String.valueOf(t.date));
        m.put("CREATE_TIME", t.createTime);
        m.put("GROUP_ID", String.valueOf(t.groupId));
        m.put("GROUP_NAME", t.flightNumber + " " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(t.date));
        m.put("GROUP_NOTICE", "");
        return m;
    }

    private Map<String, Object> memberBits(Map<String, Object> m, String prefix, String suffix, Member member) {
        m.put(prefix + "NICK_NAME" + suffix, member == null ? null : member.nickName);
        m.put(prefix + "MOBILE" + suffix, member == null ? null : member.mobile);
        m.put(prefix + "MEMBER_ID" + suffix, member == null ? null : member.id);
        return m;
    }

    // ---- HTTP ----

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String get(String key) {
            return params.get(key);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/hanglv/pic/") && "GET".equals(exchange.getRequestMethod())) {
                byte[] file = files.get(path.substring("/hanglv/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
                return;
            }
            Req req = parse(exchange);
            String endpoint = path.startsWith("/hanglv/mobile/") ? path.substring("/hanglv/mobile/".length()) : path;
            Object answer;
            synchronized (this) {
                answer = route(endpoint, req);
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, (byte[]) answer, "application/vnd.android.package-archive");
            } else if (answer == null) {
                send(exchange, 404, new byte[0], "text/plain");
            } else {
                send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, req.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                req.files.put(name, content);
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", "SYS_001");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        return m;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static long parseDate(String text, String... formats) {
        for (String format : formats) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setLenient(false);
                return parser.parse(text).getTime();
            } catch (ParseException | RuntimeException ignored) {
                // try the next format
            }
        }
        return -1;
    }

    private String storeFile(String name, byte[] content) {
        files.put(name, content);
        return name;
    }

    // ---- the endpoints ----

    private Object route(String endpoint, Req req) {
        switch (endpoint) {
            case "member/getCheckCode": return checkCode(req);
            case "member/saveMember": return saveMember(req);
            case "member/memberLogin": return login(req);
            case "member/updatePwd": return updatePwd(req);
            case "member/updateMember": return updateMember(req);
            case "member/uploadHeadImg": return uploadHead(req);
            case "getMemberInfoByIdOrMobile": return memberInfo(req);
            case "updateLinkedIn": return updateLinkedIn(req);
            case "getProvince": return ok(areaList(null));
            case "getCity": return ok(areaList(req.get("AREA_ID")));
            case "trip/getTripByNoAndDate": return searchFlight(req);
            case "trip/saveTrip": return saveTrip(req);
            case "trip/delTripById": return deleteTrip(req);
            case "trip/getTriplist": return ok(map("tripList", tripList(tripsOf(req.get("MEMBER_ID")))));
            case "trip/index": return tripIndex(req);
            case "getMyFriedsTriplist": return friendTrips(req);
            case "applyFriend": return applyFriend(req);
            case "applyAddMyFriend": return applyList(req);
            case "confirm": return confirm(req);
            case "isFriend": return ok(areFriends(req.get("MEMBER_ID"), req.get("FRIEND_ID")) ? 1 : 0);
            case "delFriend": return deleteFriend(req);
            case "myFriends": return myFriends(req);
            case "friendsShare": return friendsShare(req);
            case "publishMultImg": return publishImages(req);
            case "publishShare": return publishShare(req);
            case "infoUp": return like(req);
            case "cancelInfoUp": return cancelLike(req);
            case "infoReview": return review(req);
            case "myShareNoGroup": return myShares(req);
            case "feedback": return feedback(req);
            case "checkversion": return ok(compareVersions(CURRENT_VERSION, req.get("version")) > 0 ? 1 : 0);
            case "download": return "apk".getBytes(StandardCharsets.UTF_8);
            case "group/report": return report(req);
            case "group/uploadGroupImg": return uploadGroupImage(req);
            case "group/getSameWayTimeByGroupId": return groupMembers(req);
            default: return null;
        }
    }

    private Object checkCode(Req req) {
        String mobile = req.get("mobile");
        if (empty(mobile)) {
            return fail("SYS_003");
        }
        boolean registered = byMobile(mobile) != null;
        if ("1".equals(req.get("type")) && !registered) {
            return fail("MEM_002");
        }
        if (!"1".equals(req.get("type")) && registered) {
            return fail("MEM_001");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        checkCodes.put(mobile, code);
        return ok(map("checkCode", code));
    }

    private Object saveMember(Req req) {
        String mobile = req.get("mobile");
        String password = req.get("password");
        if (empty(mobile) || empty(password)) {
            return fail("SYS_003");
        }
        if (byMobile(mobile) != null) {
            return fail("MEM_001");
        }
        Member member = new Member();
        member.id = newId();
        member.mobile = mobile;
        member.password = password;
        members.put(member.id, member);
        return ok(user(member));
    }

    private Object login(Req req) {
        Member member = byMobile(req.get("mobile"));
        if (member == null) {
            return fail("MEM_002");
        }
        if (!member.password.equals(req.get("password"))) {
            return fail("MEM_003");
        }
        return ok(map("member", user(member)));
    }

    private Object updatePwd(Req req) {
        Member member = byMobile(req.get("mobile"));
        if (member == null) {
            return fail("MEM_002");
        }
        if (empty(req.get("password"))) {
            return fail("SYS_003");
        }
        member.password = req.get("password");
        return ok(map("member", user(member)));
    }

    private Object updateMember(Req req) {
        Member member = byMobile(req.get("mobile"));
        if (member == null) {
            return fail("MEM_002");
        }
        if (req.get("birthday") != null && !req.get("birthday").isEmpty()) {
            long birthday = parseDate(req.get("birthday"), "yyyy/MM/dd");
            if (birthday == -1) {
                return fail("SYS_004");
            }
            member.birthday = birthday;
        }
        if (req.get("nickName") != null) member.nickName = req.get("nickName");
        if (req.get("sex") != null) member.sex = parseInt(req.get("sex"), member.sex);
        if (req.get("industry") != null) member.industry = req.get("industry");
        if (req.get("position") != null) member.position = req.get("position");
        if (req.get("areaId") != null) member.areaId = req.get("areaId");
        if (req.get("dynamics") != null) member.dynamics = req.get("dynamics");
        if (req.get("maritalStatus") != null) member.maritalStatus = req.get("maritalStatus");
        if (req.get("signature") != null) member.signature = req.get("signature");
        return ok(map("member", user(member)));
    }

    private Object uploadHead(Req req) {
        Member member = byMobile(req.get("MOBILE"));
        byte[] file = req.files.get("file");
        if (member == null || file == null) {
            return fail(member == null ? "MEM_002" : "SYS_003");
        }
        member.headImg = "/" + storeFile("pic/head_" + member.id + "_" + newId() + ".png", file);
        return ok(member.headImg);
    }

    private Object memberInfo(Req req) {
        Member member = req.get("MOBILE") != null ? byMobile(req.get("MOBILE")) : members.get(req.get("MEMBER_ID"));
        if (member == null) {
            return fail("MEM_002");
        }
        return ok(upper(member, req.get("MYMOBILE") == null ? null : byMobile(req.get("MYMOBILE"))));
    }

    private Object updateLinkedIn(Req req) {
        Member member = members.get(req.get("MEMBER_ID"));
        if (member == null) {
            return fail("MEM_002");
        }
        member.linkedInId = req.get("LINKEDIN_ID");
        member.linkedInName = req.get("LINKEDIN_NAME");
        member.linkedInUrl = req.get("LINKEDIN_URL");
        return ok(member.linkedInName);
    }

    private List<Map<String, Object>> areaList(String provinceId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> province : areas) {
            if (provinceId == null) {
                list.add(map("AREA_ID", province.get("AREA_ID"), "AREA_NAME", province.get("AREA_NAME")));
            } else if (province.get("AREA_ID").equals(provinceId)) {
                for (Object city : (List<?>) province.get("cities")) {
                    list.add(map("AREA_ID", ((Map<?, ?>) city).get("AREA_ID"), "AREA_NAME", ((Map<?, ?>) city).get("AREA_NAME")));
                }
            }
        }
        return list;
    }

    private Object searchFlight(Req req) {
        String number = req.get("FLIGHT_NUMBER");
        long date = parseDate(req.get("TRIP_DATE"), "yyyyMMdd");
        if (empty(number) || date == -1) {
            return map("error_code", 10001, "reason", "航班号或日期错误");
        }
        for (Map<String, String> flight : flights) {
            if (flight.get("name").equalsIgnoreCase(number.trim())) {
                Map<String, Object> result = new LinkedHashMap<>(flight);
                result.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date));
                result.put("status", "计划");
                return map("error_code", 0, "reason", "查询成功", "result", result);
            }
        }
        return map("error_code", 10002, "reason", "未查询到该航班");
    }

    private Object saveTrip(Req req) {
        String memberId = req.get("MEMBER_ID");
        long date = parseDate(req.get("TRIP_DATE"), "yyyy-MM-dd", "yyyyMMdd");
        if (!members.containsKey(memberId) || empty(req.get("FLIGHT_NUMBER")) || date == -1) {
            return fail("SYS_003");
        }
        String flightNumber = req.get("FLIGHT_NUMBER").toUpperCase(Locale.US);
        for (Trip trip : tripsOf(memberId)) {
            if (trip.flightNumber.equals(flightNumber) && trip.date == date) {
                return fail("MEM_005");
            }
        }
        String groupKey = flightNumber + "@" + date;
        if (!groups.containsKey(groupKey)) {
            groups.put(groupKey, groupIds.incrementAndGet());
        }
        Trip trip = new Trip();
        trip.id = newId();
        trip.memberId = memberId;
        trip.flightNumber = flightNumber;
        trip.date = date;
        trip.createTime = now();
        trip.groupId = groups.get(groupKey);
        trip.airline = req.get("AIRLINE_NAME");
        trip.logoUrl = req.get("LOGO_URL");
        trip.dep = req.get("DEPARTURE_STATION");
        trip.arr = req.get("ARRIVAL_STATION");
        trip.depTime = req.get("DEPARTURE_TIME");
        trip.arrTime = req.get("ARRIVAL_TIME");
        trip.depTerminal = req.get("DEPARTURE_TERMINAL");
        trip.arrTerminal = req.get("ARRIVAL_TERMINAL");
        trip.depWeather = req.get("DEPARTURE_WEATHER");
        trip.arrWeather = req.get("ARRIVAL_WEATHER");
        trip.totalTime = parseInt(req.get("TOTAL_TIME"), 0);
        trip.mileage = parseInt(req.get("TOTAL_MILEAGE"), 0);
        trips.add(trip);
        IMServerApi.joinTribe(trip.groupId, (String) hlTrip(trip).get("GROUP_NAME"), members.get(memberId).mobile);
        return ok(map("trip", hlTrip(trip)));
    }

    private Object deleteTrip(Req req) {
        for (Trip trip : trips) {
            if (trip.id.equals(req.get("HLTRIP_ID"))) {
                trips.remove(trip);
                IMServerApi.leaveTribe(trip.groupId, members.get(trip.memberId).mobile);
                return ok(null);
            }
        }
        return fail("SYS_002");
    }

    private List<Map<String, Object>> tripList(List<Trip> list) {
        List<Trip> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Trip>() {
            @Override
            public int compare(Trip a, Trip b) {
                return Long.compare(b.date, a.date);
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Trip trip : sorted) {
            out.add(hlTrip(trip));
        }
        return out;
    }

    private Object tripIndex(Req req) {
        String memberId = req.get("MEMBER_ID");
        if (!members.containsKey(memberId)) {
            return fail("MEM_002");
        }
        List<Trip> mine = tripsOf(memberId);
        Map<String, Object> answer = ok(null);
        if (mine.isEmpty()) {
            return answer;
        }
        Trip latest = mine.get(0);
        int time = 0, mileage = 0;
        for (Trip trip : mine) {
            time += trip.totalTime;
            mileage += trip.mileage;
            if (trip.createTime > latest.createTime) {
                latest = trip;
            }
        }
        List<Map<String, Object>> friends = new ArrayList<>();
        for (Trip other : tripsInGroup(latest.groupId)) {
            Member m = members.get(other.memberId);
            if (!other.memberId.equals(memberId) && m != null) {
                friends.add(map("ID", m.id, "MEMBER_ID", m.id, "NICK_NAME", m.nickName, "MOBILE", m.mobile, "INDUSTRY", m.industry,
                        "SEX", m.sex, "HEAD_IMG_URL", m.headImg, "POSITION", m.position, "CREATE_TIME", other.createTime,
                        "NUM", sharedTrips(memberId, m.id).size()));
            }
        }
        answer.put("data1", hlTrip(latest));
        answer.put("data2", map("TOTAL_TIME", time, "TOTAL_NUMBER", mine.size(), "TOTAL_MILEAGE", mileage,
                "MEMBER_ID", memberId, "FRIENDSNUM", friendsOf(memberId).size()));
        answer.put("data3", friends);
        return answer;
    }

    private Object friendTrips(Req req) {
        Member friend = byMobile(req.get("FMOBILE"));
        if (friend == null || !members.containsKey(req.get("MEMBER_ID"))) {
            return fail("MEM_002");
        }
        return ok(map("tripList", tripList(sharedTrips(req.get("MEMBER_ID"), friend.id))));
    }

    private Object applyFriend(Req req) {
        Member to = byMobile(req.get("FRIEND_MOBILE"));
        Member from = members.get(req.get("MEMBER_ID"));
        if (to == null || from == null) {
            return fail("MEM_002");
        }
        if (empty(req.get("MSG"))) {
            return fail("SYS_003");
        }
        Apply apply = new Apply();
        apply.id = newId();
        apply.fromId = from.id;
        apply.toId = to.id;
        apply.msg = req.get("MSG");
        apply.createTime = now();
        applies.add(apply);
        return ok(null);
    }

    private Object applyList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply apply = applies.get(i);
            Member from = members.get(apply.fromId);
            if (apply.toId.equals(req.get("MEMBER_ID")) && from != null) {
                list.add(map("FRIENDS_APPLY_ID", apply.id, "MEMBER_ID", apply.toId, "FRIEND_ID", apply.fromId,
                        "NICK_NAME", from.nickName, "HEAD_IMG_URL", from.headImg, "MSG", apply.msg,
                        "STATUS", apply.status, "APPLY_FLAG", 1, "CREATE_TIME", apply.createTime));
            }
        }
        return ok(list);
    }

    private Object confirm(Req req) {
        int status = parseInt(req.get("STATUS"), 0);
        for (Apply apply : applies) {
            if (apply.id.equals(req.get("FRIENDS_APPLY_ID")) && apply.toId.equals(req.get("MEMBER_ID"))
                    && apply.fromId.equals(req.get("FRIEND_ID")) && (status == 2 || status == 3)) {
                apply.status = status;
                if (status == 2) {
                    friendships.add(friendKey(apply.fromId, apply.toId));
                }
                return ok(null);
            }
        }
        return fail("SYS_002");
    }

    private Object deleteFriend(Req req) {
        return friendships.remove(friendKey(req.get("MEMBER_ID"), req.get("FRIENDS_ID"))) ? ok(null) : fail("SYS_002");
    }

    private Object myFriends(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String friendId : friendsOf(req.get("MEMBER_ID"))) {
            Member m = members.get(friendId);
            list.add(map("MEMBER_ID", m.id, "HEAD_IMG_URL", m.headImg, "NICK_NAME", m.nickName, "MOBILE", m.mobile,
                    "SAME_WAY_TIME", sharedTrips(req.get("MEMBER_ID"), m.id).size()));
        }
        return ok(list);
    }

    private Share share(String id) {
        for (Share share : shares) {
            if (share.id.equals(id)) {
                return share;
            }
        }
        return null;
    }

    private <T> List<T> page(List<T> list, String currentPage) {
        int page = Math.max(1, parseInt(currentPage, 1));
        int from = (page - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private List<Share> newestFirst(List<Share> list) {
        List<Share> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Share>() {
            @Override
            public int compare(Share a, Share b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return sorted;
    }

    private Object friendsShare(Req req) {
        String memberId = req.get("MEMBER_ID");
        if (!members.containsKey(memberId)) {
            return fail("MEM_002");
        }
        List<String> visible = friendsOf(memberId);
        visible.add(memberId);
        List<Share> list = new ArrayList<>();
        for (Share share : shares) {
            if (visible.contains(share.memberId)) {
                list.add(share);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Share share : page(newestFirst(list), req.get("currentPage"))) {
            Member m = members.get(share.memberId);
            out.add(map("INFO_SHARE_ID", share.id, "INFO", share.info, "MEMBER_ID", m.id, "MOBILE", m.mobile, "HEAD_IMG_URL", m.headImg,
                    "NICK_NAME", m.nickName, "SEX", m.sex, "PICS_URL", share.pics, "CREATE_TIME", share.createTime,
                    "listInfoUp", share.likes, "listReview", share.reviews));
        }
        return ok(out);
    }

    private Object publishImages(Req req) {
        if (req.files.isEmpty()) {
            return fail("SYS_003");
        }
        StringBuilder paths = new StringBuilder();
        for (byte[] file : req.files.values()) {
            if (paths.length() > 0) {
                paths.append(',');
            }
            paths.append(storeFile("pic/share_" + newId() + ".png", file));
        }
        return ok(paths.toString());
    }

    private Object publishShare(Req req) {
        if (!members.containsKey(req.get("MEMBER_ID"))) {
            return fail("MEM_002");
        }
        if (empty(req.get("INFO")) && empty(req.get("PICS_URL"))) {
            return fail("SYS_003");
        }
        Share share = new Share();
        share.id = newId();
        share.memberId = req.get("MEMBER_ID");
        share.info = req.get("INFO");
        share.pics = empty(req.get("PICS_URL")) ? null : req.get("PICS_URL");
        share.createTime = now();
        shares.add(share);
        return ok(null);
    }

    private Object like(Req req) {
        Share share = share(req.get("INFO_ID"));
        Member m = members.get(req.get("MEMBER_ID"));
        if (share == null || m == null) {
            return fail("SYS_002");
        }
        for (Map<String, Object> like : share.likes) {
            if (m.id.equals(like.get("MEMBER_ID"))) {
                return ok(like);
            }
        }
        Map<String, Object> like = memberBits(map("INFO_UP_ID", newId(), "INFO_ID", share.id, "CREATE_TIME", now(),
                "HEAD_IMG_URL", m.headImg, "SEX", m.sex), "", "", m);
        share.likes.add(like);
        return ok(like);
    }

    private Object cancelLike(Req req) {
        for (Share share : shares) {
            for (Map<String, Object> like : share.likes) {
                if (like.get("INFO_UP_ID").equals(req.get("INFO_UP_ID"))) {
                    share.likes.remove(like);
                    return ok(null);
                }
            }
        }
        return fail("SYS_002");
    }

    private Object review(Req req) {
        Share share = share(req.get("INFO_ID"));
        Member m = members.get(req.get("MEMBER_ID"));
        int flag = parseInt(req.get("FLAG"), 1);
        if (share == null || m == null || empty(req.get("INFO"))) {
            return fail(share == null || m == null ? "SYS_002" : "SYS_003");
        }
        Member to = null;
        if (flag == 2) {
            for (Map<String, Object> review : share.reviews) {
                if (review.get("INFO_REVIEW_ID").equals(req.get("REVIEW_ID"))) {
                    to = members.get((String) review.get("MEMBER_ID"));
                }
            }
            if (to == null) {
                return fail("SYS_002");
            }
        }
        Map<String, Object> review = memberBits(map("INFO_REVIEW_ID", newId(), "REVIEW_ID", req.get("REVIEW_ID"), "INFO", req.get("INFO"),
                "INFO_ID", share.id, "FLAG", flag, "CREATE_TIME", now()), "", "", m);
        if (to != null) {
            memberBits(review, "", "2", to);
        }
        share.reviews.add(review);
        return ok(review);
    }

    private Object myShares(Req req) {
        List<Share> list = new ArrayList<>();
        for (Share share : shares) {
            if (share.memberId.equals(req.get("MEMBER_ID"))) {
                list.add(share);
            }
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<Map<String, Object>> all = new ArrayList<>();
        String lastDay = null;
        for (Share share : newestFirst(list)) {
            String created = time.format(share.createTime);
            String day = created.substring(0, 10);
            all.add(map("INFO_SHARE_ID", share.id, "INFO", share.info, "MEMBER_ID", share.memberId, "PICS_URL", share.pics,
                    "CREATE_TIME", created, "FLAG", day.equals(lastDay) ? 1 : 0));
            lastDay = day;
        }
        return ok(page(all, req.get("currentPage")));
    }

    private Object feedback(Req req) {
        if (empty(req.get("CONTENT"))) {
            return fail("SYS_003");
        }
        feedbacks.add(new HashMap<>(req.params));
        return ok(null);
    }

    private Object report(Req req) {
        if (empty(req.get("GROUP_ID")) || empty(req.get("REPORT_REASON"))) {
            return fail("SYS_003");
        }
        reports.add(new HashMap<>(req.params));
        return ok(null);
    }

    private Object uploadGroupImage(Req req) {
        byte[] file = req.files.get("file");
        if (empty(req.get("GROUP_ID")) || file == null) {
            return fail("SYS_003");
        }
        return ok("/hanglv/" + storeFile("pic/" + req.get("GROUP_ID") + ".png", file));
    }

    private Object groupMembers(Req req) {
        long groupId = parseInt(req.get("GROUP_ID"), -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trip trip : tripsInGroup(groupId)) {
            Member m = members.get(trip.memberId);
            if (m != null && !m.id.equals(req.get("MEMBER_ID"))) {
                list.add(map("MOBILE", m.mobile, "SAME_WAY_TIME", String.valueOf(sharedTrips(req.get("MEMBER_ID"), m.id).size())));
            }
        }
        return ok(list);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? parseInt(x[i], 0) : 0) - (i < y.length ? parseInt(y[i], 0) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
