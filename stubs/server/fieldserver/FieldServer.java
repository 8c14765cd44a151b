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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class FieldServer {
    /** Days past end_date that the app still lets in; no account's end_date comes closer. */
    private static final int GRACE_DAYS = 5;

    private final HttpServer server;
    private final JsonObject data;

    private FieldServer(JsonObject data, int port) throws IOException {
        this.data = data;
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

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = formParameters(exchange);
        String path = exchange.getRequestURI().getPath().substring(1);
        System.out.println("POST " + path);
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

    private JsonObject account(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            if (text(element.getAsJsonObject(), "apikey").equals(params.get("apikey"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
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

    private static Map<String, String> formParameters(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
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
