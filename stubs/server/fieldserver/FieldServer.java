/*
 * Stand-in for the app's server (the one under Const.BASE_URL), which can't be had here. It
 * answers the paths that the app posts to with the JSON that the app reads, computed from the
 * data file that it loads at start and from what the app has sent since (kept in memory).
 *
 * Run: java -cp <classes>:<gson> fieldserver.FieldServer <data.json> <port>
 */
package fieldserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class FieldServer {
    /** Days past end_date that the app still lets in; no account's end_date comes closer. */
    private static final int GRACE_DAYS = 5;

    private final HttpServer server;
    private final JsonObject data;
    /** Files that GET requests fetch by path: the wish images, and the photos that the app uploads. */
    private final Map<String, byte[]> files = new HashMap<>();

    private FieldServer(JsonObject data, int port) throws IOException {
        this.data = data;
        files.put("wish/birthday.jpg", image(new Color(0xE91E63)));
        files.put("wish/anniversary.jpg", image(new Color(0x3F51B5)));
        files.put("logo.jpg", image(new Color(0x004C92)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FieldServer start(Path dataFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        return new FieldServer(new Gson().fromJson(text, JsonObject.class), port);
    }

    public static void main(String[] args) throws IOException {
        FieldServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The data as it stands, with what the app has sent. */
    public synchronized JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    /** A plain picture of one colour, as JPEG. */
    private static byte[] image(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        System.out.println(exchange.getRequestMethod() + " " + path);
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] file = path.startsWith("estimate/") ? estimatePage(path) : files.get(path);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file == null ? new byte[0] : file);
            }
            return;
        }
        Map<String, byte[]> uploads = new HashMap<>();
        Map<String, String> params = formParameters(exchange, uploads);
        JsonObject answer;
        switch (path) {
            case "login/check":
                answer = loginCheck(params);
                break;
            case "register/add":
                answer = registerAdd(params);
                break;
            case "user/get_screenshot_status":
                answer = screenshotStatus(params);
                break;
            case "group/getgroup":
                answer = withAccount(params, this::groups);
                break;
            case "member/getmember":
                answer = withAccount(params, account -> members(account, params.get("group_id")));
                break;
            case "samplekit/getlist":
                answer = withAccount(params, account -> success(list(account, "sample_kits")));
                break;
            case "meeting/getmeeting":
                answer = withAccount(params, account -> meetings(account, params));
                break;
            case "member/get_visited_member":
                answer = withAccount(params, this::visitedMembers);
                break;
            case "meeting/getmeetingbyid2":
                answer = withAccount(params, account -> memberMeetings(account, params.get("member_id")));
                break;
            case "faq/getmeetingfaq":
                answer = withAccount(params, account -> meetingFaq(account, params.get("meeting_id")));
                break;
            case "meeting/totalmeetinghistorys":
                answer = withAccount(params, this::statuses);
                break;
            case "reminder/getreminder":
                answer = withAccount(params, this::reminders);
                break;
            case "calendar/get_list":
                answer = withAccount(params, this::calendars);
                break;
            case "notification/get_list":
                answer = withAccount(params, account -> success(list(account, "notifications")));
                break;
            case "wish_reminder/getlist":
                answer = withAccount(params, account -> wishes(account, params));
                break;
            case "wish_reminder/get_share_sample":
                answer = withAccount(params, this::shareSample);
                break;
            case "samplekit/get_shared_list":
                answer = withAccount(params, account -> sharedKits(account, params));
                break;
            case "attendance_v2/my_attendance":
                answer = withAccount(params, this::attendance);
                break;
            case "user/get_km":
                answer = withAccount(params, account -> kilometres(account, params.get("type")));
                break;
            case "user/get_expense":
                answer = withAccount(params, account -> expenses(account, params));
                break;
            case "user/add_expense":
                answer = withAccount(params, account -> addExpense(account, params, uploads.get("photo")));
                break;
            case "home/getlist":
                answer = withAccount(params, this::banners);
                break;
            case "o_product/category_list":
                answer = withAccount(params, account -> success(list(account, "product_categories")));
                break;
            case "o_product/get_products":
                answer = withAccount(params, this::products);
                break;
            case "order_customer/get_list":
                answer = withAccount(params, account -> list(account, "order_customers").size() == 0
                        ? failure("No Customer Found") : success(list(account, "order_customers")));
                break;
            case "order_customer/add":
            case "order_customer/edit":
                answer = withAccount(params, account -> saveCustomer(account, params));
                break;
            case "o_order_v3/add":
            case "o_order_v3/edit":
                answer = withAccount(params, account -> saveOrder(account, JsonParser.parseString(params.get("json")).getAsJsonObject()));
                break;
            case "o_order_v3/get_order_list":
                answer = withAccount(params, this::orders);
                break;
            case "o_order_v3/get_order_detail_by_id":
                answer = withAccount(params, account -> orderDetail(account, params.get("order_id")));
                break;
            case "o_order_v3/order_conform":
                answer = withAccount(params, account -> confirmOrder(account, params.get("order_id")));
                break;
            case "login/getlogo":
                answer = withAccount(params, account -> success(new JsonPrimitive(url() + "logo.jpg")));
                break;
            case "o_order_v3/company_bill_info":
                answer = withAccount(params, account -> success(account.getAsJsonObject("company_bill")));
                break;
            default:
                answer = failure("Unknown path " + path);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject loginCheck(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (text(account, "login_user").equals(params.get("login_user"))
                    && text(account, "login_password").equals(params.get("login_password"))) {
                account.addProperty("device_id", params.get("device_id"));
                JsonObject response = new JsonObject();
                for (String key : new String[]{"apikey", "username", "login_id", "is_it_user_admin", "phone",
                        "target", "company_name", "is_estimate_share"}) {
                    response.addProperty(key, text(account, key));
                }
                response.addProperty("is_inter_connect", account.get("is_inter_connect").getAsInt());
                response.addProperty("end_date", endDate(account).toString());
                return success(response);
            }
        }
        return failure("Invalid username or password");
    }

    /** The account's end_date, kept past the app's grace so that a login always ends expired. */
    private static LocalDate endDate(JsonObject account) {
        LocalDate endDate = LocalDate.parse(text(account, "end_date"));
        LocalDate latest = LocalDate.now().minusDays(GRACE_DAYS + 1);
        return endDate.isBefore(latest) ? endDate : latest;
    }

    private JsonObject registerAdd(Map<String, String> params) {
        JsonArray registrations = data.getAsJsonArray("registrations");
        for (JsonElement element : registrations) {
            if (text(element.getAsJsonObject(), "phone").equals(params.get("phone"))) {
                return failure("Mobile number already registered");
            }
        }
        JsonObject registration = new JsonObject();
        for (String key : new String[]{"name", "business_name", "phone", "email", "address"}) {
            registration.addProperty(key, params.get(key));
        }
        registrations.add(registration);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.addProperty("response", "Thank you " + params.get("name") + ", we will contact you soon");
        return answer;
    }

    private JsonObject screenshotStatus(Map<String, String> params) {
        JsonObject account = account(params);
        if (account == null) {
            return failure("Invalid apikey");
        }
        JsonObject response = new JsonObject();
        response.addProperty("is_screenshot", text(account, "is_screenshot"));
        return success(response);
    }

    /** Answers for the account that the apikey names, or an error for an unknown key. */
    private JsonObject withAccount(Map<String, String> params, Function<JsonObject, JsonObject> answer) {
        JsonObject account = account(params);
        return account == null ? failure("Invalid apikey") : answer.apply(account);
    }

    private static JsonArray list(JsonObject account, String key) {
        JsonArray list = account.getAsJsonArray(key);
        return list == null ? new JsonArray() : list;
    }

    private static List<JsonObject> membersOf(JsonObject account, String groupId) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement element : list(account, "members")) {
            if (text(element.getAsJsonObject(), "group_id").equals(groupId)) {
                members.add(element.getAsJsonObject());
            }
        }
        return members;
    }

    /** Members with a last call count as done; a group's last call is its members' latest. */
    private static int callsDone(List<JsonObject> members) {
        int done = 0;
        for (JsonObject member : members) {
            done += text(member, "last_call").isEmpty() ? 0 : 1;
        }
        return done;
    }

    private JsonObject groups(JsonObject account) {
        JsonArray data = new JsonArray();
        for (JsonElement element : list(account, "groups")) {
            JsonObject group = element.getAsJsonObject();
            List<JsonObject> members = membersOf(account, text(group, "groupid"));
            String lastCall = "";
            for (JsonObject member : members) {
                lastCall = text(member, "last_call").compareTo(lastCall) > 0 ? text(member, "last_call") : lastCall;
            }
            JsonObject row = new JsonObject();
            row.addProperty("groupid", text(group, "groupid"));
            row.addProperty("name", text(group, "name"));
            row.addProperty("total_contact", String.valueOf(members.size()));
            row.addProperty("calls_done", String.valueOf(callsDone(members)));
            row.addProperty("last_call_date", lastCall);
            data.add(row);
        }
        JsonObject response = new JsonObject();
        response.addProperty("total_group", String.valueOf(data.size()));
        response.addProperty("total_member", String.valueOf(list(account, "members").size()));
        response.add("data", data);
        return success(response);
    }

    private JsonObject members(JsonObject account, String groupId) {
        String groupName = null;
        for (JsonElement element : list(account, "groups")) {
            if (text(element.getAsJsonObject(), "groupid").equals(groupId)) {
                groupName = text(element.getAsJsonObject(), "name");
            }
        }
        if (groupName == null) {
            return failure("No such group");
        }
        List<JsonObject> members = membersOf(account, groupId);
        JsonArray data = new JsonArray();
        for (JsonObject member : members) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"memberid", "name", "phone", "companyname", "groupcontact", "last_call",
                    "status", "status_name", "sharing_status", "call_status"}) {
                row.addProperty(key, text(member, key));
            }
            row.addProperty("groupname", groupName);
            data.add(row);
        }
        JsonObject response = new JsonObject();
        response.addProperty("calls_done", String.valueOf(callsDone(members)));
        response.addProperty("total_member", String.valueOf(members.size()));
        response.add("data", data);
        return success(response);
    }

    private static final String[] CLIENT_KEYS = {"name", "phone", "shop_name", "address", "email", "city", "state",
            "taluka", "district", "site_id", "area", "pincode", "country", "website", "gst", "source", "birth_date",
            "anny_date"};
    private static final String[] MEETING_KEYS = {"is_cold", "member_id", "reminder_id", "shedule_date",
            "meeting_time", "end_date", "end_time", "note", "status", "status_n", "status_n_name", "latitude",
            "longitude", "photo1", "photo2", "voice", "no_of_person", "designation"};

    private static JsonObject client(JsonObject account, String memberId) {
        for (JsonElement element : list(account, "clients")) {
            if (text(element.getAsJsonObject(), "member_id").equals(memberId)) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static List<JsonObject> meetingsOf(JsonObject account, String memberId) {
        List<JsonObject> meetings = new ArrayList<>();
        for (JsonElement element : list(account, "meetings")) {
            if (text(element.getAsJsonObject(), "member_id").equals(memberId)) {
                meetings.add(element.getAsJsonObject());
            }
        }
        return meetings;
    }

    /** A meeting row as the lists read it: the meeting, its client, and the client's meeting count. */
    private static JsonObject meetingRow(JsonObject account, JsonObject meeting) {
        JsonObject row = new JsonObject();
        row.addProperty("team_id", text(account, "login_id"));
        for (String key : MEETING_KEYS) {
            row.addProperty(key, text(meeting, key));
        }
        JsonObject client = client(account, text(meeting, "member_id"));
        for (String key : CLIENT_KEYS) {
            row.addProperty(key, text(client, key));
        }
        row.addProperty("total_meeting", String.valueOf(meetingsOf(account, text(meeting, "member_id")).size()));
        return row;
    }

    /** The rows with their count, and how many of them are scheduled today. */
    private static JsonObject meetingList(JsonArray data) {
        int today = 0;
        for (JsonElement row : data) {
            today += text(row.getAsJsonObject(), "shedule_date").startsWith(LocalDate.now().toString()) ? 1 : 0;
        }
        JsonObject response = new JsonObject();
        response.addProperty("today_meeting", String.valueOf(today));
        response.addProperty("total_meeting", String.valueOf(data.size()));
        response.add("data", data);
        return success(response);
    }

    /** Meetings by status ("0" for any), and by is_cold and is_today when they are sent. */
    private JsonObject meetings(JsonObject account, Map<String, String> params) {
        String status = params.getOrDefault("status", "0");
        JsonArray data = new JsonArray();
        for (JsonElement element : list(account, "meetings")) {
            JsonObject meeting = element.getAsJsonObject();
            if ((status.equals("0") || text(meeting, "status_n").equals(status))
                    && (!params.containsKey("is_cold") || text(meeting, "is_cold").equals(params.get("is_cold")))
                    && (!"1".equals(params.get("is_today")) || text(meeting, "shedule_date").startsWith(LocalDate.now().toString()))) {
                data.add(meetingRow(account, meeting));
            }
        }
        return meetingList(data);
    }

    /** Each client with a finished meeting (an end_date), once, with the latest such meeting. */
    private JsonObject visitedMembers(JsonObject account) {
        Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        for (JsonElement element : list(account, "meetings")) {
            JsonObject meeting = element.getAsJsonObject();
            JsonObject known = latest.get(text(meeting, "member_id"));
            if (!text(meeting, "end_date").isEmpty()
                    && (known == null || text(meeting, "end_date").compareTo(text(known, "end_date")) > 0)) {
                latest.put(text(meeting, "member_id"), meeting);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject meeting : latest.values()) {
            data.add(meetingRow(account, meeting));
        }
        return meetingList(data);
    }

    private JsonObject memberMeetings(JsonObject account, String memberId) {
        JsonObject client = client(account, memberId);
        JsonObject member = new JsonObject();
        for (String key : CLIENT_KEYS) {
            member.addProperty(key, text(client, key));
        }
        member.addProperty("company_name", text(client, "shop_name"));
        JsonArray data = new JsonArray();
        for (JsonObject meeting : meetingsOf(account, memberId)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "note", "no_of_person", "designation", "select1", "select2", "select3",
                    "select4", "select5", "select6"}) {
                row.addProperty(key, text(meeting, key));
            }
            // A voice note is kept as a path on this server.
            row.addProperty("voice", text(meeting, "voice").isEmpty() ? "" : url() + text(meeting, "voice"));
            for (String key : new String[]{"name", "phone", "shop_name", "address"}) {
                row.addProperty(key, text(client, key));
            }
            row.addProperty("status_name", text(meeting, "status_n_name"));
            row.addProperty("meeting_date", text(meeting, "end_date").isEmpty() ? text(meeting, "shedule_date") : text(meeting, "end_date"));
            row.addProperty("meeting_time", text(meeting, "meeting_time"));
            data.add(row);
        }
        JsonObject response = new JsonObject();
        response.add("member_data", member);
        response.add("meeting_data", data);
        return success(response);
    }

    private JsonObject meetingFaq(JsonObject account, String meetingId) {
        for (JsonElement element : list(account, "meetings")) {
            if (text(element.getAsJsonObject(), "id").equals(meetingId)) {
                return success(list(element.getAsJsonObject(), "faq"));
            }
        }
        return failure("No such meeting");
    }

    /** The statuses that the meetings carry, each with how many meetings have it. */
    private JsonObject statuses(JsonObject account) {
        Map<String, JsonObject> statuses = new TreeMap<>();
        for (JsonElement element : list(account, "meetings")) {
            JsonObject meeting = element.getAsJsonObject();
            JsonObject status = statuses.computeIfAbsent(text(meeting, "status_n"), id -> new JsonObject());
            status.addProperty("id", text(meeting, "status_n"));
            status.addProperty("name", text(meeting, "status_n_name"));
            int total = text(status, "Total").isEmpty() ? 0 : Integer.parseInt(text(status, "Total"));
            status.addProperty("Total", String.valueOf(total + 1));
        }
        JsonArray list = new JsonArray();
        statuses.values().forEach(list::add);
        JsonObject response = new JsonObject();
        response.add("Status", list);
        return success(response);
    }

    /** The stored reminders, each with its client's details and meeting count. */
    private JsonObject reminders(JsonObject account) {
        JsonArray data = new JsonArray();
        for (JsonElement element : list(account, "reminders")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            JsonObject client = client(account, text(row, "member_id"));
            for (String key : CLIENT_KEYS) {
                row.addProperty(key, text(client, key));
            }
            row.addProperty("team_id", text(account, "login_id"));
            row.addProperty("groupname", text(client, "name"));
            row.addProperty("total_meeting", String.valueOf(meetingsOf(account, text(row, "member_id")).size()));
            data.add(row);
        }
        return success(data);
    }

    /** Each calendar with the meetings planned on it, their clients and each client's last finished meeting. */
    private JsonObject calendars(JsonObject account) {
        JsonArray data = new JsonArray();
        for (JsonElement element : list(account, "calendars")) {
            JsonObject calendar = element.getAsJsonObject();
            JsonArray meets = new JsonArray();
            for (JsonElement planned : list(account, "meetings")) {
                JsonObject meeting = planned.getAsJsonObject();
                if (text(meeting, "calendar_id").equals(text(calendar, "calendar_id"))) {
                    JsonObject client = client(account, text(meeting, "member_id"));
                    JsonObject meet = new JsonObject();
                    meet.addProperty("meeting_date", text(meeting, "shedule_date") + " " + text(meeting, "meeting_time"));
                    meet.addProperty("member_id", text(meeting, "member_id"));
                    for (String key : new String[]{"name", "phone", "address", "email", "city"}) {
                        meet.addProperty(key, text(client, key));
                    }
                    meet.addProperty("company_name", text(client, "shop_name"));
                    meet.addProperty("note", text(meeting, "note"));
                    String lastCall = "";
                    for (JsonObject past : meetingsOf(account, text(meeting, "member_id"))) {
                        lastCall = text(past, "end_date").compareTo(lastCall) > 0 ? text(past, "end_date") : lastCall;
                    }
                    meet.addProperty("last_call", lastCall);
                    meets.add(meet);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("calendar_id", text(calendar, "calendar_id"));
            row.addProperty("calandar_name", text(calendar, "calandar_name"));
            row.add("calender_meet", meets);
            data.add(row);
        }
        return success(data);
    }

    /** Whether the date (yyyy-MM-dd, perhaps with a time) lies in the period; a week runs Sunday to Saturday. */
    private static boolean inPeriod(String date, String period, Map<String, String> params) {
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        LocalDate today = LocalDate.now();
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        switch (period) {
            case "today":
                return day.equals(today);
            case "week":
                return !day.isBefore(sunday) && !day.isAfter(sunday.plusDays(6));
            case "month":
                return YearMonth.from(day).equals(YearMonth.from(today));
            case "year":
                return day.getYear() == today.getYear();
            case "range":
                return !day.isBefore(LocalDate.parse(params.get("from"))) && !day.isAfter(LocalDate.parse(params.get("to")));
            default:
                return true;
        }
    }

    /** The day from one date to the other on which a yearly date (yyyy-MM-dd) falls, or "". */
    private static String occurrence(String date, LocalDate from, LocalDate to) {
        for (LocalDate day = from; !date.isEmpty() && !day.isAfter(to); day = day.plusDays(1)) {
            if (MonthDay.from(day).equals(MonthDay.parse("-" + date.substring(4)))) {
                return day.toString();
            }
        }
        return "";
    }

    /** Clients whose birthday or anniversary falls from fromdate to todate, with the day that it falls on. */
    private JsonObject wishes(JsonObject account, Map<String, String> params) {
        LocalDate from = LocalDate.parse(params.get("fromdate"));
        LocalDate to = LocalDate.parse(params.get("todate"));
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(account, "clients")) {
            JsonObject client = element.getAsJsonObject();
            String birth = occurrence(text(client, "birth_date"), from, to);
            String anniversary = occurrence(text(client, "anny_date"), from, to);
            if (!birth.isEmpty() || !anniversary.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("name", text(client, "name"));
                row.addProperty("phone", text(client, "phone"));
                row.addProperty("company_name", text(client, "shop_name"));
                row.addProperty("birth_date", birth.isEmpty() ? text(client, "birth_date") : birth);
                row.addProperty("anny_date", anniversary.isEmpty() ? text(client, "anny_date") : anniversary);
                rows.add(row);
            }
        }
        return rows.size() == 0 ? failure("No Wish Reminder Found") : success(rows);
    }

    /** The account's wish texts, and where this server keeps the birthday and anniversary images. */
    private JsonObject shareSample(JsonObject account) {
        JsonObject share = account.has("wish_share") ? account.getAsJsonObject("wish_share").deepCopy() : new JsonObject();
        share.addProperty("birth_date_image", url() + "wish/birthday.jpg");
        share.addProperty("anny_date_image", url() + "wish/anniversary.jpg");
        return success(share);
    }

    /** Kits given out (sample_kit_id "0") or received ("1") in the period: today, month, year or from..to. */
    private JsonObject sharedKits(JsonObject account, Map<String, String> params) {
        String period = new String[]{"range", "today", "month", "year"}[Integer.parseInt(params.get("type"))];
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(account, "kit_shares")) {
            JsonObject share = element.getAsJsonObject();
            if (text(share, "is_get").equals(params.get("sample_kit_id")) && inPeriod(text(share, "date"), period, params)) {
                JsonObject row = new JsonObject();
                for (JsonElement kit : list(account, "sample_kits")) {
                    if (text(kit.getAsJsonObject(), "id").equals(text(share, "sample_kit_id"))) {
                        row.addProperty("sample_kit_name", text(kit.getAsJsonObject(), "name"));
                    }
                }
                row.addProperty("meeting_id", text(share, "meeting_id"));
                row.addProperty("member_name", text(client(account, text(share, "member_id")), "name"));
                row.addProperty("member_phone", text(client(account, text(share, "member_id")), "phone"));
                rows.add(row);
            }
        }
        return rows.size() == 0 ? failure("No Sample Kit Found") : success(rows);
    }

    /** Every day from the first recorded one to the end of this month, oldest first; a day without a record is absent. */
    private JsonObject attendance(JsonObject account) {
        Map<String, JsonObject> recorded = new HashMap<>();
        LocalDate first = LocalDate.now();
        for (JsonElement element : list(account, "attendance")) {
            String date = text(element.getAsJsonObject(), "date");
            recorded.put(date, element.getAsJsonObject());
            first = LocalDate.parse(date).isBefore(first) ? LocalDate.parse(date) : first;
        }
        JsonArray rows = new JsonArray();
        for (LocalDate day = first; !day.isAfter(YearMonth.now().atEndOfMonth()); day = day.plusDays(1)) {
            JsonObject row = recorded.get(day.toString());
            if (row == null) {
                row = new JsonObject();
                row.addProperty("date", day.toString());
                for (String key : new String[]{"check_in_time", "check_out_time", "check_in_location", "check_out_location"}) {
                    row.addProperty(key, "");
                }
                row.add("break_detail", new JsonArray());
            }
            rows.add(row);
        }
        return success(rows);
    }

    /**
     * The legs driven: today's as they are (type 0); else one row a day for each status, its legs
     * summed, from the first leg's start to the last one's end, for the week (1), the month (2) or
     * every day (3).
     */
    private JsonObject kilometres(JsonObject account, String type) {
        String period = new String[]{"today", "week", "month", "all"}[Integer.parseInt(type)];
        JsonArray rows = new JsonArray();
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonElement element : list(account, "km")) {
            JsonObject leg = element.getAsJsonObject();
            if (inPeriod(text(leg, "added_date"), period, null)) {
                if (type.equals("0")) {
                    rows.add(leg);
                } else {
                    String date = text(leg, "added_date").substring(0, 10);
                    JsonObject day = days.get(date + " " + text(leg, "status"));
                    double km = day == null ? 0 : Double.parseDouble(text(day, "emp_km"));
                    if (day == null) {
                        day = leg.deepCopy();
                        days.put(date + " " + text(leg, "status"), day);
                    }
                    day.addProperty("added_date", date);
                    day.addProperty("emp_km", String.valueOf(km + Double.parseDouble(text(leg, "emp_km"))));
                    day.addProperty("latitude", text(leg, "latitude"));
                    day.addProperty("longitude", text(leg, "longitude"));
                }
            }
        }
        days.values().forEach(rows::add);
        return success(rows);
    }

    /** Expenses of a status (0 pending, 1 approved, 2 rejected) for a range (type 0), today (1), the week (2) or the month (3). */
    private JsonObject expenses(JsonObject account, Map<String, String> params) {
        String period = new String[]{"range", "today", "week", "month"}[Integer.parseInt(params.get("type"))];
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(account, "expenses")) {
            JsonObject expense = element.getAsJsonObject();
            if (text(expense, "status").equals(params.get("status")) && inPeriod(text(expense, "expense_date"), period, params)) {
                JsonObject row = expense.deepCopy();
                row.addProperty("photo", text(expense, "photo").isEmpty() ? "null" : url() + text(expense, "photo"));
                rows.add(row);
            }
        }
        return rows.size() == 0 ? failure("No Expense Found") : success(rows);
    }

    /** Stores a pending expense, and its photo when one is sent. */
    private JsonObject addExpense(JsonObject account, Map<String, String> params, byte[] photo) {
        if (!account.has("expenses")) {
            account.add("expenses", new JsonArray());
        }
        JsonObject expense = new JsonObject();
        for (String key : new String[]{"type", "amount", "expense_date", "paid_to"}) {
            expense.addProperty(key, params.getOrDefault(key, ""));
        }
        expense.addProperty("status", "0");
        if (photo != null) {
            String file = "expense/" + (account.getAsJsonArray("expenses").size() + 1) + ".jpg";
            files.put(file, photo);
            expense.addProperty("photo", file);
        }
        account.getAsJsonArray("expenses").add(expense);
        return success(new JsonPrimitive("Expense Added Successfully"));
    }

    /** The banners, with their images' paths made into this server's addresses. */
    private JsonObject banners(JsonObject account) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(account, "banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            for (String key : new String[]{"photo", "background"}) {
                banner.addProperty(key, text(banner, key).isEmpty() ? "" : url() + text(banner, key));
            }
            rows.add(banner);
        }
        return success(rows);
    }

    /** The products, none of them in a cart yet. */
    private JsonObject products(JsonObject account) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(account, "products")) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            product.addProperty("product_image", text(product, "product_image").isEmpty() ? "" : url() + text(product, "product_image"));
            product.addProperty("quantity", "0");
            product.addProperty("total", "0");
            rows.add(product);
        }
        return rows.size() == 0 ? failure("No Product Found") : success(rows);
    }

    private static JsonArray listOf(JsonObject account, String key) {
        if (!account.has(key)) {
            account.add(key, new JsonArray());
        }
        return account.getAsJsonArray(key);
    }

    private static JsonObject byId(JsonObject account, String key, String id) {
        for (JsonElement element : list(account, key)) {
            if (text(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds a customer of this executive, or changes the one that customer_id names. */
    private JsonObject saveCustomer(JsonObject account, Map<String, String> params) {
        boolean edit = params.containsKey("customer_id");
        JsonObject customer = edit ? byId(account, "order_customers", params.get("customer_id")) : new JsonObject();
        if (customer == null) {
            return failure("No such customer");
        }
        if (!edit) {
            customer.addProperty("id", String.valueOf(listOf(account, "order_customers").size() + 1));
            customer.addProperty("company_id", text(account, "company_id"));
            customer.addProperty("executive_id", text(account, "login_id"));
            customer.addProperty("executive_name", text(account, "username"));
            listOf(account, "order_customers").add(customer);
        }
        for (String key : new String[]{"customer_name", "phone", "address", "area", "company_name", "gst_no", "city", "state", "note", "is_igst"}) {
            customer.addProperty(key, params.getOrDefault(key, "").trim());
        }
        if (edit) {
            return success(new JsonPrimitive("Customer Updated!"));
        }
        JsonObject message = new JsonObject();
        message.addProperty("message", "Customer Added!");
        return success(message);
    }

    private static final String[] ORDER_KEYS = {"item_total", "discount_total", "delivery_charge", "additional_charge",
            "taxes_amount", "total_to_pay", "notes", "validity"};
    private static final String[] ORDER_AMOUNTS = {"item_total", "discount_total", "delivery_charge", "additional_charge",
            "taxes_amount", "total_to_pay"};
    private static final String[] LINE_AMOUNTS = {"price", "base_total", "discount_amount", "taxable_amount", "gst_amount", "total"};

    /** An amount kept in paise, as a server keeps money: 24.479999542236328 is stored as 24.48, and 40.0 as 40. */
    private static String money(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Stores a new order with its lines and totals, numbered in turn, or replaces those of order_id. */
    private JsonObject saveOrder(JsonObject account, JsonObject body) {
        boolean edit = body.has("order_id");
        JsonObject order = edit ? byId(account, "orders", text(body, "order_id")) : new JsonObject();
        if (order == null) {
            return failure("No such order");
        }
        if (!edit) {
            order.addProperty("id", String.valueOf(listOf(account, "orders").size() + 1));
            order.addProperty("status", "0");
            order.addProperty("is_conform", "0");
            order.addProperty("added_on", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            listOf(account, "orders").add(order);
        }
        order.addProperty("customer_id", text(body, "customer_id"));
        for (String key : ORDER_KEYS) {
            order.addProperty(key, text(body, key).trim());
        }
        for (String key : ORDER_AMOUNTS) {
            order.addProperty(key, money(text(order, key)));
        }
        for (JsonElement line : body.getAsJsonArray("cart")) {
            for (String key : LINE_AMOUNTS) {
                line.getAsJsonObject().addProperty(key, money(text(line.getAsJsonObject(), key)));
            }
        }
        order.add("cart", body.getAsJsonArray("cart"));
        JsonObject response = new JsonObject();
        response.addProperty("new_id", text(order, "id"));
        response.addProperty("estimate_url", estimateUrl(account, order));
        return success(response);
    }

    private String estimateUrl(JsonObject account, JsonObject order) {
        return url() + "estimate/" + text(account, "login_id") + "/" + text(order, "id");
    }

    private JsonObject orders(JsonObject account) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : list(account, "orders")) {
            JsonObject order = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "added_on", "total_to_pay", "is_conform", "status"}) {
                row.addProperty(key, text(order, key));
            }
            row.addProperty("customer_name", text(byId(account, "order_customers", text(order, "customer_id")), "customer_name"));
            row.addProperty("total_item", String.valueOf(order.getAsJsonArray("cart").size()));
            row.addProperty("url", estimateUrl(account, order));
            rows.add(row);
        }
        return rows.size() == 0 ? failure("No Order Found") : success(rows);
    }

    /** An order's totals, its lines with each product's code and image, and its customer. */
    private JsonObject orderDetail(JsonObject account, String orderId) {
        JsonObject order = byId(account, "orders", orderId);
        if (order == null) {
            return failure("No such order");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "item_total", "taxes_amount", "delivery_charge", "additional_charge",
                "total_to_pay", "notes", "validity", "is_conform", "customer_id"}) {
            data.addProperty(key, text(order, key));
        }
        data.addProperty("discount", text(order, "discount_total"));
        data.addProperty("note", text(order, "notes"));
        data.addProperty("company_id", text(account, "company_id"));
        data.addProperty("executive_id", text(account, "login_id"));
        JsonArray lines = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("cart")) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            line.addProperty("id", String.valueOf(lines.size() + 1));
            line.addProperty("gst", text(line, "gst_amount"));
            JsonObject product = byId(account, "products", text(line, "product_id"));
            line.addProperty("code", product == null ? "" : text(product, "code"));
            line.addProperty("product_image", product == null || text(product, "product_image").isEmpty() ? "" : url() + text(product, "product_image"));
            lines.add(line);
        }
        JsonObject customer = byId(account, "order_customers", text(order, "customer_id"));
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"customer_name", "phone", "company_name", "address", "area", "city", "state", "gst_no", "executive_name"}) {
            detail.addProperty(key, customer == null ? "" : text(customer, key));
        }
        JsonObject response = new JsonObject();
        response.add("order_data", data);
        response.add("order_product", lines);
        response.add("company_detail", detail);
        return success(response);
    }

    private JsonObject confirmOrder(JsonObject account, String orderId) {
        JsonObject order = byId(account, "orders", orderId);
        if (order == null) {
            return failure("No such order");
        }
        order.addProperty("is_conform", "1");
        return success(new JsonPrimitive("Order Confirmed"));
    }

    /** The page at estimate/{login_id}/{order id}: the order's customer, lines and amount to pay. */
    private byte[] estimatePage(String path) {
        String[] parts = path.split("/");
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            JsonObject order = parts.length == 3 && text(account, "login_id").equals(parts[1]) ? byId(account, "orders", parts[2]) : null;
            if (order != null) {
                StringBuilder html = new StringBuilder("<html><body><h2>" + text(account, "company_name") + " - Estimate "
                        + text(order, "id") + "</h2><p>" + text(byId(account, "order_customers", text(order, "customer_id")), "customer_name")
                        + "</p><table><tr><th>Product</th><th>Qty</th><th>Price</th><th>Total</th></tr>");
                for (JsonElement line : order.getAsJsonArray("cart")) {
                    JsonObject item = line.getAsJsonObject();
                    html.append("<tr><td>").append(text(item, "product_name")).append("</td><td>").append(text(item, "quantity"))
                            .append("</td><td>").append(text(item, "price")).append("</td><td>").append(text(item, "total")).append("</td></tr>");
                }
                html.append("</table><p>To pay: ").append(text(order, "total_to_pay")).append("</p></body></html>");
                return html.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private JsonObject account(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            if (text(element.getAsJsonObject(), "apikey").equals(params.get("apikey"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject success(JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.add("response", response);
        return answer;
    }

    private static JsonObject failure(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "0");
        answer.addProperty("error", error);
        return answer;
    }

    /** The form's fields; a multipart form's file parts go into files, by field name. */
    private static Map<String, String> formParameters(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        Map<String, String> params = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            params.put("json", body);
            params.put("apikey", text(JsonParser.parseString(body).getAsJsonObject(), "apikey"));
            return params;
        }
        if (type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps one char for each byte, so a file part's bytes come back unchanged.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, split).contains("filename=")) {
                        files.put(name.group(1), value);
                    } else {
                        params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            return params;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }
}
