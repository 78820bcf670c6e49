/*
 * Stands in for the app's backend: the PHP scripts under /TaoTao/Model/ (user.php, friend.php,
 * challenge.php, communication.php, dynamic.php, upload.php, activityRoute.php), the picture host
 * and the challenge chat WebSocket, as described in shared/API.md. Everything is kept in memory and
 * every reply is computed from the requests received before it.
 *
 * Run: java Backend [httpPort=80] [wsPort=8282]. Tests: Backend.start(httpPort, wsPort).reset().
 */
package com.example.king.taotao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each .php request is handled inside synchronized (this), and leave() takes the same lock, so
 * handlers read and change the collections below one request at a time. The single counter seq
 * gives ids to users, challenges, members, posts and comments alike, so within one run ids of
 * different kinds do not repeat, and each kind's ids skip numbers.
 */
public class Backend {

    /**
     * Set by the first start() that succeeds; a failed start leaves it null, so the next call
     * tries again.
     */
    private static Backend running;

    /** Version text getEdition offers as an update; null = no update. */
    public volatile String edition;
    /** systemPictureLink banner per linkType (russian/chinese/english): {pictureUrl, videoUrl}. */
    public final Map<String, String[]> systemLinks = new HashMap<String, String[]>();
    /** dynamicPictureLink carousel per linkType (Chinese/Russian/English): {pictureUrl, videoUrl}. */
    public final Map<String, List<String[]>> dynamicLinks = new HashMap<String, List<String[]>>();

    /**
     * Type names drive scoring by prefix and suffix. Names starting with "challenge" rank by the
     * best score a member saved; the others rank by ride samples inside the challenge window.
     * "weekly" gives a 7-day window and anything else 1 day. Names ending in "distance" sum km;
     * the rest take top speed.
     */
    private static final List<String> CHALLENGE_TYPES = Arrays.asList("challenge time", "challenge distance",
            "daily distance", "daily speed", "weekly distance", "weekly speed");

    private final HttpServer http;
    /**
     * Package-private so tests can reach it. joinChallengeGroup checks chat.has(client_id), and
     * groupUserSend pushes with chat.send.
     */
    final ChatSocket chat;

    /**
     * reset() sets it back to 0, so ids start again at 1.
     */
    private int seq;
    /**
     * Keyed by id. Insertion order decides the order of search results and which account a lookup
     * by phone or email finds first.
     */
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /**
     * A LinkedHashSet, so requestAddShow lists requests in the order they arrived, and a repeated
     * request is kept once.
     */
    private final Set<String> requests = new LinkedHashSet<String>();   // "from to", pending friend requests
    private final Set<String> friendships = new HashSet<String>();      // "a b", stored both ways
    /**
     * Keyed by MAC. An unbound vehicle keeps its record with owner "" and is not removed.
     */
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<String, Vehicle>();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    /**
     * Every ride sample posted since the last reset. ranked() and today() scan it in full on each
     * ranking request.
     */
    private final List<Sample> samples = new ArrayList<Sample>();
    private final Map<Integer, Challenge> challenges = new LinkedHashMap<Integer, Challenge>();
    /**
     * One row per invitation, in the order the invitations were made. Rows are not deleted; a
     * member who leaves is only marked left.
     */
    private final List<Member> members = new ArrayList<Member>();
    private final List<Message> messages = new ArrayList<Message>();
    /**
     * Chat messages per challenge and user not yet read. groupUserSend raises the count,
     * updateChatInfoStatus lowers it, and getChallengeChatRecord clears it.
     */
    private final Map<String, Integer> unread = new HashMap<String, Integer>(); // "cid uid"
    private final Map<String, String[]> groups = new HashMap<String, String[]>(); // client_id -> {cid, uid}
    /**
     * Posts keyed by id in posting order. Feed handlers reverse a copy to list the newest first.
     */
    private final Map<Integer, Dynamic> dynamics = new LinkedHashMap<Integer, Dynamic>();
    /**
     * Keyed by id in the order made, so a post's comments come out oldest first.
     */
    private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    private final List<Route> routes = new ArrayList<Route>();
    /**
     * Uploaded files and putFile data, keyed by path without a leading slash, e.g.
     * "pic/3_<ms>.png".
     */
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

    public static void main(String[] args) throws Exception {
        // Ports come from the first two arguments. A non-numeric one stops the program with
        // NumberFormatException.
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8282;
        start(httpPort, wsPort);
        System.out.println("Backend: http on " + httpPort + ", chat socket on " + wsPort);
    }

    /** Starts the server once per JVM; later calls return the running instance. */
    public static synchronized Backend start(int httpPort, int wsPort) {
        // Synchronizing on the class means two racing first calls create only one server.
        if (running == null) {
            try {
                running = new Backend(httpPort, wsPort);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("Backend failed to start", e);
            }
        }
        return running;
    }

    private Backend(int httpPort, int wsPort) throws IOException, InterruptedException {
        // The chat socket is set up before the HTTP server, so handlers that use chat find it in
        // place.
        chat = new ChatSocket(wsPort, this);
        chat.startAndWait();
        // A backlog of 0 leaves the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        // One context at the root catches every path, and serve() tells scripts from files.
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        // Hands {"type":"ping"} to chat.broadcast every 30 s, the first time after 30 s. As a
        // daemon timer, it does not keep the JVM alive.
        Timer timer = new Timer("chat-ping", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                chat.broadcast("{\"type\":\"ping\"}");
            }
        }, 30000, 30000);
    }

    /** Clears all state: users, friends, vehicles, challenges, chat, posts, rides, pictures, settings. */
    /** Serves a file at a path, e.g. a firmware file at the address BlueVersionActivity downloads from. */
    public synchronized void putFile(String path, byte[] data) {
        // Stored under the path as given. Requests look it up by their path without the leading
        // slash, so pass "fw/app.bin" to serve /fw/app.bin. reset() removes it along with the
        // uploads.
        pictures.put(path, data);
    }

    /** The reports logged so far (carStatus, afterSales, ...), each the form fields it came with. */
    public synchronized List<Map<String, String>> reports() {
        // A copy of the list, so later requests do not change it; the maps inside are the stored
        // ones.
        return new ArrayList<Map<String, String>>(reports);
    }

    /**
     * Open chat sockets stay connected, but their groups are dropped, so they get no challenge
     * pushes until they join again. Ids restart at 1.
     */
    public synchronized void reset() {
        edition = null;
        systemLinks.clear();
        dynamicLinks.clear();
        seq = 0;
        users.clear();
        requests.clear();
        friendships.clear();
        vehicles.clear();
        reports.clear();
        samples.clear();
        challenges.clear();
        members.clear();
        messages.clear();
        unread.clear();
        groups.clear();
        dynamics.clear();
        comments.clear();
        routes.clear();
        pictures.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        // The body is read in full, outside the lock, before any dispatch.
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        // Only the last path segment picks the script, so /TaoTao/Model/user.php and /user.php are
        // the same endpoint.
        if (path.endsWith(".php")) {
            JsonObject reply;
            try {
                // One lock covers all scripts, so each reply is computed with no other request
                // changing state in between.
                synchronized (this) {
                    reply = dispatch(path.substring(path.lastIndexOf('/') + 1),
                            ex.getRequestHeaders().getFirst("Content-Type"), body);
                }
            } catch (RuntimeException e) {
                reply = err("bad request: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] picture;
        synchronized (this) {
            // Keys are stored without a leading slash, so the request path /pic/a.png looks up
            // "pic/a.png".
            picture = pictures.get(path.startsWith("/") ? path.substring(1) : path);
        }
        if (picture == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            // The type comes from the extension only: .png, .jpg and .jpeg get an image type, and
            // anything else gets application/octet-stream.
            String type = path.endsWith(".png") ? "image/png"
                    : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, picture);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The byte count is sent in advance, so the response goes out with a fixed Content-Length.
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject dispatch(String script, String contentType, byte[] body) {
        // upload.php is read as raw multipart bytes. Every other script gets the body as a
        // URL-encoded form; fields in the URL query string are not read.
        if ("upload.php".equals(script)) {
            return upload(contentType, body);
        }
        Map<String, String> f = parseForm(new String(body, StandardCharsets.UTF_8));
        // A missing method field gives "", which no case matches, so the request ends in an
        // "unknown method" reply.
        String m = g(f, "method");
        switch (script) {
            case "user.php": return user(m, f);
            case "friend.php": return friend(m, f);
            case "challenge.php": return challenge(m, f);
            case "communication.php": return communication(m, f);
            case "dynamic.php": return dynamic(m, f);
            case "activityRoute.php": return activityRoute(m, f);
            default: return err("unknown script " + script);
        }
    }

    // ---------------------------------------------------------------- user.php

    private JsonObject user(String m, Map<String, String> f) {
        switch (m) {
            case "login":
            case "Elogin": {
                // Elogin passes an empty phone, so findUser matches by email. Plain login matches
                // by phone, or by email when the phone field is empty.
                User u = findUser("login".equals(m) ? g(f, "phone") : "", g(f, "email"));
                if (u == null) return err("no such user");
                if (!u.password.equals(g(f, "password"))) return err("wrong password");
                return loginReply(u);
            }
            case "register":
            case "Eregister": {
                String phone = "register".equals(m) ? g(f, "phone") : "";
                String email = "Eregister".equals(m) ? g(f, "email") : "";
                // Each register method needs its own kind of account field plus a password. For
                // example, Eregister with an empty email fails even when a phone is sent, because
                // it ignores the phone.
                if ((phone + email).isEmpty() || g(f, "password").isEmpty()) return err("account and password required");
                // The duplicate test follows findUser's rule: a phone decides alone, and an email
                // counts only when no phone is given.
                if (findUser(phone, email) != null) return err("this account is already registered");
                User u = newUser(g(f, "nickName"));
                u.phone = phone;
                u.email = email;
                u.password = g(f, "password");
                u.age = g(f, "age");
                // sex keeps its default "1" when the field is empty or missing; age is stored as
                // sent.
                if (!g(f, "sex").isEmpty()) u.sex = g(f, "sex");
                return ok("id", u.id);
            }
            // Called by ForgetPwdActivity.
            case "forgetPassword": {
                // Either a phone or an email finds the account. The new password replaces the old
                // one without asking for it.
                User u = findUser(g(f, "phone"), g(f, "email"));
                if (u == null) return err("no such user");
                if (g(f, "password").isEmpty()) return err("password required");
                u.password = g(f, "password");
                return ok();
            }
            case "loginQQ": {
                if (g(f, "QQ").isEmpty()) return err("QQ openid required");
                User u = null;
                for (User x : users.values()) if (g(f, "QQ").equals(x.qq)) u = x;
                // An unknown QQ open id creates the account, so the first QQ login registers and
                // signs in at once. nickName is taken only then; later logins keep it.
                if (u == null) {
                    u = newUser(g(f, "nickName"));
                    u.qq = g(f, "QQ");
                }
                return loginReply(u);
            }
            case "loginWithFB": {
                if (g(f, "facebookId").isEmpty()) return err("facebookId required");
                User u = null;
                for (User x : users.values()) if (g(f, "facebookId").equals(x.facebookId)) u = x;
                // Same rule as loginQQ, keyed by facebookId.
                if (u == null) {
                    u = newUser(g(f, "nickName"));
                    u.facebookId = g(f, "facebookId");
                }
                return loginReply(u);
            }
            case "updateUserInfo": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                // containsKey decides, not emptiness: a field sent empty clears the value, and a
                // field left out keeps it.
                if (f.containsKey("sex")) me.sex = g(f, "sex");
                if (f.containsKey("age")) me.age = g(f, "age");
                return ok();
            }
            case "resetPassword": {
                // Found by id, not by token. The old password must match before the new one is
                // stored.
                User u = users.get(g(f, "id"));
                if (u == null) return err("no such user");
                if (!u.password.equals(g(f, "oldPassword"))) return err("wrong old password");
                if (g(f, "password").isEmpty()) return err("password required");
                u.password = g(f, "password");
                return ok();
            }
            case "carStatus":
            case "afterSales":
            case "analysis":
            case "salesTrend":
            case "connectVehicle":
            case "getVehicleInfo":
                // Logged as a copy of all form fields, method included, for reports() to return.
                // Nothing else is done with them.
                reports.add(new HashMap<String, String>(f));
                return ok();
            case "getEdition":
                // "No update" is signalled by status "1" with error "no update", not by an empty
                // version.
                return edition == null ? status("1", "error", "no update") : ok("versionDescription", edition);
            case "systemPictureLink": {
                String[] link = systemLinks.get(g(f, "linkType"));
                // linkType must match a map key exactly, e.g. "russian", or the reply is an error.
                return link == null ? err("no banner") : ok("pictureUrl", link[0], "videoUrl", link[1]);
            }
            case "dynamicPictureLink": {
                JsonArray arr = new JsonArray();
                List<String[]> links = dynamicLinks.get(g(f, "linkType"));
                // An unknown linkType gives status "0" with an empty list, not an error.
                if (links != null) for (String[] l : links) arr.add(obj("pictureUrl", l[0], "videoUrl", l[1]));
                return ok("dynamicPictureLink", arr);
            }
            case "selectVehicleStatus": {
                Vehicle v = vehicles.get(g(f, "mac"));
                // bindStatus "2" means someone owns the vehicle; "1" means unbound or unknown.
                // Without a stored lock password, the reply offers "1234".
                boolean bound = v != null && !v.owner.isEmpty();
                String lock = v != null && !v.lockCarPassword.isEmpty() ? v.lockCarPassword : "1234";
                return ok("bindStatus", bound ? "2" : "1", "vehicleInfoArr", obj("lockCarPassword", lock));
            }
            case "bindVehicle":
            case "userBindVehicle": {
                // Both methods share this path. userBindVehicle marks the record as a kart,
                // answers status "2" instead of "0", and leaves any stored lock password alone.
                boolean kart = "userBindVehicle".equals(m);
                if (!users.containsKey(g(f, "uid"))) return err("no such user");
                if (g(f, "mac").isEmpty()) return err("mac required");
                Vehicle v = vehicles.get(g(f, "mac"));
                // A vehicle owned by another uid is refused with status "3". The same owner
                // binding again overwrites the stored names and passwords.
                if (v != null && !v.owner.isEmpty() && !v.owner.equals(g(f, "uid"))) {
                    return status("3", "error", "bound to another user");
                }
                if (v == null) {
                    v = new Vehicle();
                    v.mac = g(f, "mac");
                    vehicles.put(v.mac, v);
                }
                v.owner = g(f, "uid");
                v.kart = kart;
                v.bleName = g(f, "bleName");
                v.blePassword = g(f, "blePassword");
                if (!kart) v.lockCarPassword = g(f, "lockCarPassword");
                v.device = g(f, "device");
                return status(kart ? "2" : "0");
            }
            case "updateBleName":
            case "updateBlePassword":
            case "updateLockCarPassword": {
                Vehicle v = vehicles.get(g(f, "mac"));
                // An unbound record counts as missing. The uid must be the owner, or the reply is
                // status "3".
                if (v == null || v.owner.isEmpty()) return err("vehicle not bound");
                if (!v.owner.equals(g(f, "uid"))) return status("3", "error", "bound to another user");
                if ("updateBleName".equals(m)) v.bleName = g(f, "bleName");
                else if ("updateBlePassword".equals(m)) v.blePassword = g(f, "blePassword");
                else v.lockCarPassword = g(f, "lockCarPassword");
                return ok();
            }
            case "upVehicleInfo": {
                Vehicle v = vehicles.get(g(f, "mac"));
                if (v == null || !v.owner.equals(g(f, "uid"))) return err("vehicle not bound to this user");
                // type picks which field data goes to. Only bleName and blePassword are accepted,
                // and success answers "2".
                if ("bleName".equals(g(f, "type"))) v.bleName = g(f, "data");
                else if ("blePassword".equals(g(f, "type"))) v.blePassword = g(f, "data");
                else return err("unknown type");
                return status("2");
            }
            case "unbind":
            case "userRelieveVehicle": {
                Vehicle v = vehicles.get(g(f, "mac"));
                if (v == null || !v.owner.equals(g(f, "uid"))) return err("vehicle not bound to this user");
                // Only the owner is cleared. The record, names and passwords stay, so vehicleMac
                // still answers "2" for this MAC.
                v.owner = "";
                // unbind answers "0" and userRelieveVehicle answers "2", the same pair of codes
                // the two bind methods use.
                return status("unbind".equals(m) ? "0" : "2");
            }
            case "getBleInfo":
            case "getBindVehicleInfo": {
                if (!users.containsKey(g(f, "uid"))) return err("no such user", "vehicleArr", new JsonArray());
                List<Vehicle> list = new ArrayList<Vehicle>();
                for (Vehicle v : vehicles.values()) {
                    // kart must equal whether the method is getBindVehicleInfo: getBleInfo lists
                    // the uid's ordinary vehicles, and getBindVehicleInfo lists its karts.
                    if (v.owner.equals(g(f, "uid")) && v.kart == "getBindVehicleInfo".equals(m)) list.add(v);
                }
                JsonArray arr = new JsonArray();
                for (Vehicle v : page(list, f)) {
                    arr.add(obj("bleName", v.bleName, "blePassword", v.blePassword,
                            "lockCarPassword", v.lockCarPassword, "mac", v.mac));
                }
                return ok("isLastData", isLast(list.size(), f), "vehicleArr", arr);
            }
            case "vehicleMac":
                // "2" for any MAC the server holds a record of, bound or not; "1" otherwise.
                return status(vehicles.containsKey(g(f, "mac")) ? "2" : "1");
            case "isVehicleBind": {
                Vehicle v = vehicles.get(g(f, "mac"));
                boolean bound = v != null && !v.owner.isEmpty();
                // "3" with the owner's uid when bound; "2" with an empty uid when not.
                return status(bound ? "3" : "2", "uid", bound ? v.owner : "");
            }
            case "newUUID":
                // Genuine ("2") when the vehicle offers the service the app's protocol runs on; else "0".
                return status(g(f, "UUID").contains("f439fa20-0377-11e5-9550-0002a5d5c51b") ? "2" : "0");
            case "useWhether":
                // The permission to use a vehicle found not genuine: this stand-in never grants it.
                return err("use not allowed");
            default:
                return err("unknown method " + m);
        }
    }

    private JsonObject loginReply(User u) {
        // Every login style answers with this same shape. newUser makes the token once and nothing
        // replaces it, so each login of an account returns the same token.
        return ok("id", u.id, "token", u.token, "password", u.password, "nickName", u.nickName, "sex", u.sex,
                "age", u.age, "portraitUrl", u.portraitUrl, "phone", u.phone, "email", u.email);
    }

    private User findUser(String phone, String email) {
        for (User u : users.values()) {
            // A non-empty phone decides alone. The email is compared only when the phone is empty,
            // and with both empty nothing matches.
            if (!phone.isEmpty() ? phone.equals(u.phone) : !email.isEmpty() && email.equals(u.email)) return u;
        }
        return null;
    }

    private User newUser(String nickName) {
        User u = new User();
        // Ids come from the shared counter as text, e.g. "1" for the first account after reset().
        u.id = String.valueOf(++seq);
        // A random UUID without its four dashes: 32 hex characters.
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.nickName = nickName;
        users.put(u.id, u);
        return u;
    }

    private User tokenUser(Map<String, String> f) {
        String token = g(f, "token");
        // Linear search. An empty or missing token matches no account, since every stored token is
        // 32 characters.
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    // ---------------------------------------------------------------- friend.php

    private JsonObject friend(String m, Map<String, String> f) {
        switch (m) {
            case "search": {
                // An unknown id gives status "1" with an empty list, so the app can still read
                // friends.
                if (!users.containsKey(g(f, "id"))) return err("no such user", "friends", new JsonArray());
                List<User> list = friendsOf(g(f, "id"));
                return ok("isLastData", isLast(list.size(), f), "friends", rows(page(list, f)));
            }
            case "requestAddShow": {
                // Built by hand, so status here is the JSON number 0 or 1, while ok() and err()
                // send the strings "0" and "1". No isLastData is included.
                JsonObject reply = new JsonObject();
                if (!users.containsKey(g(f, "id"))) {
                    reply.addProperty("status", 1);
                    reply.addProperty("error", "no such user");
                    reply.add("friends", new JsonArray());
                    return reply;
                }
                List<User> list = new ArrayList<User>();
                for (String r : requests) {
                    String[] p = r.split(" ");
                    // Requests addressed to id, in arrival order; p[0] is the sender.
                    if (p[1].equals(g(f, "id"))) list.add(users.get(p[0]));
                }
                reply.addProperty("status", 0);
                reply.add("friends", rows(page(list, f)));
                return reply;
            }
            case "searchAddUser": {
                String id = g(f, "id");
                if (!users.containsKey(id)) return err("no such user", "users", new JsonArray());
                String q = g(f, "searchUser");
                List<User> list = new ArrayList<User>();
                for (User u : users.values()) {
                    // Substring match on nickname, phone or email, excluding the caller. An empty
                    // search text matches every other account.
                    if (!u.id.equals(id) && (u.nickName.contains(q) || u.phone.contains(q) || u.email.contains(q))) {
                        list.add(u);
                    }
                }
                JsonArray arr = new JsonArray();
                for (User u : page(list, f)) {
                    JsonObject row = row(u);
                    // friendStatus 2 means already friends, 1 means a request is pending in either
                    // direction, and -1 means neither.
                    int st = friendships.contains(id + " " + u.id) ? 2
                            : requests.contains(id + " " + u.id) || requests.contains(u.id + " " + id) ? 1 : -1;
                    row.addProperty("friendStatus", st);
                    arr.add(row);
                }
                return ok("isLastData", isLast(list.size(), f), "users", arr);
            }
            case "requestAdd": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                String to = g(f, "friendId");
                if (!users.containsKey(to)) return err("no such user");
                if (to.equals(me.id)) return err("cannot add yourself");
                // Asking an existing friend does nothing but still answers ok. A repeated request
                // is stored once.
                if (!friendships.contains(me.id + " " + to)) requests.add(me.id + " " + to);
                return ok();
            }
            case "confirmAdd": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                String from = g(f, "friendId");
                // The request from friendId to me must exist. A request the other way is also
                // dropped, so one answer settles mutual requests.
                if (!requests.remove(from + " " + me.id)) return err("no such friend request");
                requests.remove(me.id + " " + from);
                // "Y" stores the friendship in both directions; any other choice just declines.
                if ("Y".equals(g(f, "choose"))) {
                    friendships.add(from + " " + me.id);
                    friendships.add(me.id + " " + from);
                }
                return ok();
            }
            case "delete": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                String other = g(f, "friendId");
                // Removed in both directions. The first removal shows whether the two were
                // friends.
                if (!friendships.remove(me.id + " " + other)) return err("not a friend");
                friendships.remove(other + " " + me.id);
                return ok();
            }
            default:
                return err("unknown method " + m);
        }
    }

    private List<User> friendsOf(String id) {
        List<User> list = new ArrayList<User>();
        // Friends come out in account order, not in the order they became friends.
        for (User u : users.values()) if (friendships.contains(id + " " + u.id)) list.add(u);
        return list;
    }

    private static JsonObject row(User u) {
        // Distances and speeds go through num(), as plain decimals with at most six places.
        return obj("id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl,
                "totalMileage", num(u.totalMileage), "topSpeed", num(u.topSpeed));
    }

    private static JsonArray rows(List<User> list) {
        JsonArray arr = new JsonArray();
        for (User u : list) arr.add(row(u));
        return arr;
    }

    // ---------------------------------------------------------------- challenge.php

    private JsonObject challenge(String m, Map<String, String> f) {
        switch (m) {
            case "createChallenge": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                String type = g(f, "challengeType");
                if (!CHALLENGE_TYPES.contains(type)) return err("unknown challengeType");
                Challenge c = new Challenge();
                c.id = ++seq;
                c.type = type;
                c.creator = me.id;
                // "tomorrow" starts at the next local midnight in the server's zone; anything else
                // starts now. For example, a weekly challenge started now ends 7 × 86400 s later,
                // and a daily one 86400 s later.
                c.begin = "tomorrow".equals(g(f, "beginTime"))
                        ? LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() : now();
                c.end = c.begin + (type.startsWith("weekly") ? 7 : 1) * 86400L;
                challenges.put(c.id, c);
                // The creator joins as accepted straight away. Invitees start pending, with the
                // creator as inviter.
                addMember(c, me.id, me.id).state = "accepted";
                // The uid field is a bracketed list such as "[7,12]". Unknown ids and the
                // creator's own id are skipped.
                for (String id : ids(g(f, "uid"))) {
                    if (!id.equals(me.id) && users.containsKey(id)) addMember(c, id, me.id);
                }
                return ok("challengeId", c.id);
            }
            case "addChallenge": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Challenge c = challengeOf(g(f, "cid"));
                if (c == null) return err("no such challenge");
                // An id that is already pending or accepted is left as it is. One that left is
                // invited again under the new inviter.
                for (String id : ids(g(f, "uid"))) {
                    if (!users.containsKey(id)) continue;
                    Member p = member(c.id, id);
                    if (p == null) {
                        addMember(c, id, me.id);
                    } else if ("left".equals(p.state)) {
                        p.state = "pending";
                        p.inviter = me.id;
                    }
                }
                return ok();
            }
            case "addChallengeShow": {
                JsonObject reply = new JsonObject();
                JsonArray arr = new JsonArray();
                if (!users.containsKey(g(f, "id"))) {
                    reply.addProperty("status", 1);
                    reply.addProperty("error", "no such user");
                    reply.add("userArrs", arr);
                    return reply;
                }
                List<Member> list = new ArrayList<Member>();
                // Only pending invitations of id. Each is shown with its inviter's profile plus
                // mid and cid, so acceptChallenge can answer it.
                for (Member p : members) if (p.uid.equals(g(f, "id")) && "pending".equals(p.state)) list.add(p);
                for (Member p : page(list, f)) {
                    JsonObject row = row(users.get(p.inviter));
                    row.addProperty("mid", String.valueOf(p.mid));
                    row.addProperty("cid", String.valueOf(p.cid));
                    arr.add(row);
                }
                reply.addProperty("status", 0);
                reply.add("userArrs", arr);
                return reply;
            }
            case "acceptChallenge": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                for (Member p : members) {
                    // The invitation must be the caller's own and still pending. "Y" accepts; any
                    // other choice marks it left.
                    if (String.valueOf(p.mid).equals(g(f, "mid")) && p.uid.equals(me.id) && "pending".equals(p.state)) {
                        p.state = "Y".equals(g(f, "choose")) ? "accepted" : "left";
                        return ok();
                    }
                }
                return err("no such invitation");
            }
            case "allChallenge": {
                String uid = g(f, "uid");
                if (!users.containsKey(uid)) return err("no such user", "challengeArr", new JsonArray());
                List<Challenge> list = new ArrayList<Challenge>();
                // Challenges the uid has accepted, in the order their member rows were made, then
                // reversed so the most recent membership comes first.
                for (Member p : members) if (p.uid.equals(uid) && "accepted".equals(p.state)) list.add(challenges.get(p.cid));
                Collections.reverse(list);
                JsonArray arr = new JsonArray();
                for (Challenge c : page(list, f)) {
                    Integer n = unread.get(c.id + " " + uid);
                    arr.add(obj("id", String.valueOf(c.id), "challengeType", c.type,
                            "portraitUrl", users.get(c.creator).portraitUrl, "surplusTime", surplus(c),
                            "count", accepted(c).size(), "newChatInfo", n == null ? 0 : n));
                }
                return ok("isLastData", isLast(list.size(), f), "challengeArr", arr);
            }
            case "outChallenge": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Challenge c = challengeOf(g(f, "cid"));
                Member p = c == null ? null : member(c.id, me.id);
                // Only an accepted member can leave. The row is kept with state left, so
                // addChallenge can invite again.
                if (p == null || !"accepted".equals(p.state)) return err("not in this challenge");
                p.state = "left";
                return ok();
            }
            case "challengeScore": {
                Challenge c = challengeOf(g(f, "cid"));
                if (c == null) return err("no such challenge", "surplusTime", "0", "userArr", new JsonArray());
                String uid = g(f, "uid");
                // ranked() also recomputes each member's score, which is read just below.
                List<Member> list = ranked(c);
                JsonArray arr = new JsonArray();
                // A uid that is not an accepted member gets rank and score "0".
                String ownRank = "0";
                String ownScore = "0";
                for (int i = 0; i < list.size(); i++) {
                    Member p = list.get(i);
                    // A member with no score yet shows "0" but still ranks after everyone who has
                    // one.
                    String score = p.score == null ? "0" : num(p.score);
                    JsonObject row = row(users.get(p.uid));
                    row.addProperty("ranking", String.valueOf(i + 1));
                    row.addProperty("score", score);
                    arr.add(row);
                    if (p.uid.equals(uid)) {
                        ownRank = String.valueOf(i + 1);
                        ownScore = score;
                    }
                }
                User u = users.get(uid);
                return ok("surplusTime", String.valueOf(surplus(c)), "nickName", u == null ? "" : u.nickName,
                        "portraitUrl", u == null ? "" : u.portraitUrl, "ranking", ownRank, "score", ownScore,
                        "userArr", arr);
            }
            case "saveChallengeTime": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Challenge c = challengeOf(g(f, "cid"));
                Member p = c == null ? null : member(c.id, me.id);
                if (p == null || !"accepted".equals(p.state)) return err("not in this challenge");
                double score;
                try {
                    score = Double.parseDouble(g(f, "challengeScore"));
                } catch (NumberFormatException e) {
                    return err("bad challengeScore");
                }
                // Only "challenge distance" treats a smaller number as better; for every other
                // type a larger score wins. For example, distance scores 12.5 then 10 keep 10,
                // while time scores 30 then 25 keep 30.
                boolean lowerIsBetter = "challenge distance".equals(c.type);
                if (p.best == null || (lowerIsBetter ? score < p.best : score > p.best)) p.best = score;
                return ok();
            }
            case "updateActivityInfo": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                // The whole mileageArr is parsed into a batch before anything is stored, so one
                // bad entry stores nothing.
                List<Sample> batch = new ArrayList<Sample>();
                try {
                    // mileageArr is a JSON object keyed by epoch seconds. Each value holds
                    // distance (km) and topSpeed (km/h), as strings or numbers, since getAsString
                    // accepts both.
                    JsonObject arr = new JsonParser().parse(g(f, "mileageArr")).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : arr.entrySet()) {
                        JsonObject o = e.getValue().getAsJsonObject();
                        Sample s = new Sample();
                        s.uid = me.id;
                        s.sec = Long.parseLong(e.getKey().trim());
                        s.km = Double.parseDouble(o.get("distance").getAsString());
                        s.speed = Double.parseDouble(o.get("topSpeed").getAsString());
                        // Every sample in the batch takes the request's carType, which
                        // carDailyScoreList filters on.
                        s.carType = g(f, "carType");
                        batch.add(s);
                    }
                } catch (RuntimeException e) {
                    return err("bad mileageArr");
                }
                for (Sample s : batch) {
                    samples.add(s);
                    // The account totals grow with each sample: mileage adds up, and top speed
                    // keeps the maximum.
                    me.totalMileage += s.km;
                    me.topSpeed = Math.max(me.topSpeed, s.speed);
                }
                return ok();
            }
            case "userHonor": {
                User u = users.get(g(f, "id"));
                if (u == null) return err("no such user");
                Map<String, Integer> wins = new HashMap<String, Integer>();
                for (String t : CHALLENGE_TYPES) wins.put(t, 0);
                for (Challenge c : challenges.values()) {
                    // Only ended challenges count. A win needs first place with a score, so a
                    // challenge where nobody scored gives no win.
                    if (surplus(c) != 0) continue;
                    List<Member> list = ranked(c);
                    if (!list.isEmpty() && list.get(0).score != null && list.get(0).uid.equals(u.id)) {
                        wins.put(c.type, wins.get(c.type) + 1);
                    }
                }
                return ok("id", u.id, "nickName", u.nickName, "age", u.age, "sex", u.sex, "portraitUrl", u.portraitUrl,
                        "totalMileage", num(u.totalMileage), "topSpeed", num(u.topSpeed),
                        "countTime", String.valueOf(wins.get("challenge time")),
                        "countDistance", String.valueOf(wins.get("challenge distance")),
                        "countDailyDistance", String.valueOf(wins.get("daily distance")),
                        "countDailySpeed", String.valueOf(wins.get("daily speed")),
                        "countWeeklyDistance", String.valueOf(wins.get("weekly distance")),
                        "countWeeklySpeed", String.valueOf(wins.get("weekly speed")));
            }
            case "dailyRanking": {
                User u = users.get(g(f, "id"));
                if (u == null) return err("no such user");
                // Index 0 is today's km and index 1 today's top speed, over all car types.
                double[] mine = today(u.id, "0");
                int speedRank = 1;
                int mileageRank = 1;
                for (User o : friendsOf(u.id)) {
                    double[] t = today(o.id, "0");
                    // Rank is 1 plus the number of friends strictly ahead, so ties share a rank.
                    // With 5 km against friends at 7, 5 and 3 km, the mileage rank is 2.
                    if (t[1] > mine[1]) speedRank++;
                    if (t[0] > mine[0]) mileageRank++;
                }
                return ok("id", u.id, "nickName", u.nickName, "age", u.age, "portraitUrl", u.portraitUrl, "sex", u.sex,
                        "speedRanking", speedRank, "mileageRanking", mileageRank,
                        "daySpeed", num(mine[1]), "dayMileage", num(mine[0]));
            }
            case "carDailyScoreList": {
                final User u = users.get(g(f, "id"));
                if (u == null) return err("no such user", "userRankingArr", new JsonArray());
                // An index into today()'s result: 1 for speed, 0 for mileage. Any other type is
                // refused.
                final int key = "speed".equals(g(f, "type")) ? 1 : "mileage".equals(g(f, "type")) ? 0 : -1;
                if (key < 0) return err("unknown type", "userRankingArr", new JsonArray());
                // An empty carType means "0", all car types.
                String carType = g(f, "carType").isEmpty() ? "0" : g(f, "carType");
                List<User> circle = friendsOf(u.id);
                circle.add(u);
                final Map<User, double[]> stats = new HashMap<User, double[]>();
                List<User> list = new ArrayList<User>();
                for (User o : circle) {
                    double[] t = today(o.id, carType);
                    stats.put(o, t);
                    // With a specific carType, users with no sample of it today are left out, the
                    // caller included. The caller's ranking is then 0, since indexOf gives -1.
                    if ("0".equals(carType) || t[2] > 0) list.add(o);
                }
                // Sorted descending by the chosen value. Collections.sort is stable, so ties keep
                // the circle's order: friends in account order, then the caller.
                Collections.sort(list, new Comparator<User>() {
                    @Override
                    public int compare(User a, User b) {
                        return Double.compare(stats.get(b)[key], stats.get(a)[key]);
                    }
                });
                JsonArray arr = new JsonArray();
                List<User> shown = page(list, f);
                for (User o : shown) {
                    arr.add(obj("id", o.id, "nickName", o.nickName, "portraitUrl", o.portraitUrl,
                            "daySpeed", num(stats.get(o)[1]), "dayMileage", num(stats.get(o)[0]),
                            "ranking", list.indexOf(o) + 1));
                }
                double[] mine = stats.get(u);
                return ok("portraitUrl", u.portraitUrl, "nickName", u.nickName, "daySpeed", num(mine[1]),
                        "dayMileage", num(mine[0]), "ranking", list.indexOf(u) + 1,
                        "isLastData", isLast(list.size(), f), "userRankingArr", arr);
            }
            default:
                return err("unknown method " + m);
        }
    }

    private Challenge challengeOf(String cid) {
        try {
            // Spaces around the id are ignored. A non-number yields null, like an unknown id.
            return challenges.get(Integer.valueOf(cid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Member member(int cid, String uid) {
        for (Member p : members) if (p.cid == cid && p.uid.equals(uid)) return p;
        return null;
    }

    private Member addMember(Challenge c, String uid, String inviter) {
        Member p = new Member();
        // mid comes from the shared counter, so it is unique across member rows.
        p.mid = ++seq;
        p.cid = c.id;
        p.uid = uid;
        p.inviter = inviter;
        p.state = "pending";
        members.add(p);
        return p;
    }

    private List<Member> accepted(Challenge c) {
        List<Member> list = new ArrayList<Member>();
        for (Member p : members) if (p.cid == c.id && "accepted".equals(p.state)) list.add(p);
        return list;
    }

    /** Accepted participants, best score first, those without a score last. */
    private List<Member> ranked(final Challenge c) {
        List<Member> list = accepted(c);
        for (Member p : list) {
            // "challenge time" and "challenge distance" simply take the saved best, which may be
            // null.
            if (c.type.startsWith("challenge")) {
                p.score = p.best;
                continue;
            }
            boolean distance = c.type.endsWith("distance");
            p.score = null;
            for (Sample s : samples) {
                // A sample counts when its time is in [begin, end). Distance types add km; speed
                // types keep the highest speed. For example, samples of 2 km and 3.5 km give a
                // daily distance score of 5.5.
                if (s.uid.equals(p.uid) && s.sec >= c.begin && s.sec < c.end) {
                    double v = distance ? s.km : s.speed;
                    p.score = p.score == null ? v : distance ? p.score + v : Math.max(p.score, v);
                }
            }
        }
        final boolean lowerIsBetter = "challenge distance".equals(c.type);
        Collections.sort(list, new Comparator<Member>() {
            @Override
            public int compare(Member a, Member b) {
                // Members without a score sort after those with one; two without a score stay
                // level.
                if (a.score == null || b.score == null) return a.score == null ? (b.score == null ? 0 : 1) : -1;
                return lowerIsBetter ? Double.compare(a.score, b.score) : Double.compare(b.score, a.score);
            }
        });
        return list;
    }

    /** Seconds left: -1 before the start, 0 once ended. */
    private static long surplus(Challenge c) {
        long now = now();
        // For example, a challenge ending in 600 s answers 600.
        return now < c.begin ? -1 : now >= c.end ? 0 : c.end - now;
    }

    /** Today's {km, top km/h, sample count} for uid, only samples of carType unless "0". */
    private double[] today(String uid, String carType) {
        double[] r = new double[3];
        LocalDate today = LocalDate.now();
        for (Sample s : samples) {
            if (s.uid.equals(uid) && ("0".equals(carType) || carType.equals(s.carType))
                    && Instant.ofEpochSecond(s.sec).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                r[0] += s.km;
                r[1] = Math.max(r[1], s.speed);
                // The sample count lets callers tell no rides apart from rides of zero distance.
                r[2]++;
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- communication.php

    private JsonObject communication(String m, Map<String, String> f) {
        switch (m) {
            case "joinChallengeGroup": {
                if (challengeOf(g(f, "cid")) == null) return err("no such challenge");
                // chat.has must know the client_id. The map holds one group per client_id, so
                // joining another challenge moves the client.
                if (!chat.has(g(f, "client_id"))) return err("unknown client_id");
                // The cid is stored trimmed, as text, and compared with the challenge id as text
                // when pushing.
                groups.put(g(f, "client_id"), new String[]{g(f, "cid").trim(), g(f, "uid")});
                return ok();
            }
            case "groupUserSend": {
                Challenge c = challengeOf(g(f, "cid"));
                if (c == null) return err("no such challenge");
                User u = users.get(g(f, "uid"));
                if (u == null) return err("no such user");
                Message msg = new Message();
                msg.cid = c.id;
                msg.uid = u.id;
                msg.content = g(f, "content");
                msg.time = System.currentTimeMillis();
                messages.add(msg);
                // Each other accepted member gets one more unread message. The sender does not,
                // and need not be a member.
                for (Member p : accepted(c)) {
                    if (!p.uid.equals(u.id)) {
                        Integer n = unread.get(c.id + " " + p.uid);
                        unread.put(c.id + " " + p.uid, n == null ? 1 : n + 1);
                    }
                }
                String push = obj("type", "getChallengeInfo", "content", msg.content, "cid", String.valueOf(c.id),
                        "fromUid", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl,
                        "chatTime", msg.time).toString();
                for (Map.Entry<String, String[]> e : groups.entrySet()) {
                    // Pushed to every socket joined to this challenge except the one named by the
                    // request's client_id, so the sender gets no echo.
                    if (e.getValue()[0].equals(String.valueOf(c.id)) && !e.getKey().equals(g(f, "client_id"))) {
                        chat.send(e.getKey(), push);
                    }
                }
                // chatTime is in epoch milliseconds.
                return ok("chatTime", String.valueOf(msg.time));
            }
            case "updateChatInfoStatus": {
                Challenge c = challengeOf(g(f, "cid"));
                if (c == null) return err("no such challenge");
                String key = c.id + " " + g(f, "uid");
                Integer n = unread.get(key);
                // Marks one message read at a time, never going below zero.
                if (n != null && n > 0) unread.put(key, n - 1);
                return ok();
            }
            case "getChallengeChatRecord": {
                Challenge c = challengeOf(g(f, "cid"));
                if (c == null) {
                    return err("no such challenge", "challengeMemberArr", new JsonArray(), "chatInfoArr", new JsonArray());
                }
                // Opening the record clears the caller's unread count for this challenge.
                unread.remove(c.id + " " + g(f, "uid"));
                JsonArray memberArr = new JsonArray();
                for (Member p : accepted(c)) {
                    User u = users.get(p.uid);
                    memberArr.add(obj("id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl));
                }
                List<Message> list = new ArrayList<Message>();
                for (Message msg : messages) if (msg.cid == c.id) list.add(msg);
                // Newest message first, so limit=0 with size=20 gives the latest twenty.
                Collections.reverse(list);
                JsonArray chatArr = new JsonArray();
                for (Message msg : page(list, f)) {
                    User u = users.get(msg.uid);
                    chatArr.add(obj("fromUid", msg.uid, "content", msg.content, "nickName", u.nickName,
                            "portraitUrl", u.portraitUrl, "chatTime", String.valueOf(msg.time)));
                }
                return ok("isLastData", isLast(list.size(), f), "challengeMemberArr", memberArr, "chatInfoArr", chatArr);
            }
            default:
                return err("unknown method " + m);
        }
    }

    /** A chat socket closed: its client_id leaves its group. */
    synchronized void leave(String clientId) {
        // Takes the same lock as request handling, so a leave cannot interleave with a push loop.
        groups.remove(clientId);
    }

    // ---------------------------------------------------------------- dynamic.php

    private JsonObject dynamic(String m, Map<String, String> f) {
        switch (m) {
            case "showUserAllDynamics":
            case "showAllDynamics": {
                String uid = g(f, "uid");
                List<Dynamic> list = new ArrayList<Dynamic>();
                // showUserAllDynamics lists every post, and showAllDynamics only those of uid.
                // Both list the newest first, with uid as the viewer for the like and comment
                // flags.
                for (Dynamic d : dynamics.values()) if ("showUserAllDynamics".equals(m) || d.uid.equals(uid)) list.add(d);
                Collections.reverse(list);
                JsonArray arr = new JsonArray();
                for (Dynamic d : page(list, f)) arr.add(feedItem(d, uid));
                return ok("isLastData", isLast(list.size(), f), "dynamicArr", arr);
            }
            case "commentOrFabulousDetails": {
                Dynamic d = dynamicOf(g(f, "did"));
                if (d == null) return err("no such dynamic");
                JsonObject o = feedItem(d, g(f, "uid"));
                // Comments come oldest first and are paged. Likers are listed in the order they
                // liked, without paging.
                List<Comment> list = commentsOf(d.id);
                JsonArray commentArr = new JsonArray();
                for (Comment c : page(list, f)) {
                    User u = users.get(c.uid);
                    User to = users.get(c.toUid);
                    commentArr.add(obj("commentId", String.valueOf(c.id), "id", u.id, "nickName", u.nickName,
                            "portraitUrl", u.portraitUrl, "cContent", c.content, "commentTime", String.valueOf(c.time),
                            "toUid", to == null ? "" : to.id, "toNickName", to == null ? "" : to.nickName));
                }
                JsonArray likeArr = new JsonArray();
                for (String uid : d.likers) {
                    User u = users.get(uid);
                    likeArr.add(obj("id", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl));
                }
                o.add("commentArr", commentArr);
                o.add("fabulousArr", likeArr);
                // dynamicArr here holds one object, not an array.
                return ok("dynamicArr", o);
            }
            // Called by circle/PublierActivity.
            case "publishDynamic": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                List<String> pics = new ArrayList<String>();
                // pictureUrl, when not blank, must be a JSON array of strings. A post needs text
                // or at least one picture.
                if (!g(f, "pictureUrl").trim().isEmpty()) {
                    try {
                        for (JsonElement e : new JsonParser().parse(g(f, "pictureUrl")).getAsJsonArray()) {
                            pics.add(e.getAsString());
                        }
                    } catch (RuntimeException e) {
                        return err("bad pictureUrl");
                    }
                }
                if (g(f, "dContent").isEmpty() && pics.isEmpty()) return err("empty post");
                Dynamic d = new Dynamic();
                d.id = ++seq;
                d.uid = me.id;
                d.content = g(f, "dContent");
                d.pictures = pics;
                d.time = now();
                dynamics.put(d.id, d);
                return ok("did", String.valueOf(d.id));
            }
            case "commentDynamics": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Dynamic d = dynamicOf(g(f, "did"));
                if (d == null) return err("no such dynamic");
                if (g(f, "cContent").isEmpty()) return err("empty comment");
                Comment c = new Comment();
                c.id = ++seq;
                c.did = d.id;
                c.uid = me.id;
                // objectUid names the user replied to and may be empty. commentTime is used when
                // it parses as a number; otherwise the current epoch second is used.
                c.toUid = g(f, "objectUid");
                c.content = g(f, "cContent");
                c.time = longOr(g(f, "commentTime"), now());
                comments.put(c.id, c);
                // A comment by the post's author raises no notice. Any other comment is marked
                // unseen and counted for the author.
                if (!me.id.equals(d.uid)) {
                    c.unseen = true;
                    d.newComments++;
                    d.notice = true;
                    d.noticeTime = now();
                }
                return ok("commentId", String.valueOf(c.id));
            }
            case "fabulousDynamics": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Dynamic d = dynamicOf(g(f, "did"));
                if (d == null) return err("no such dynamic");
                // Set.add returns false for a repeat, so each user likes a post once and there is
                // no unlike. The author's own like raises no notice.
                if (d.likers.add(me.id) && !me.id.equals(d.uid)) {
                    d.newLikes++;
                    d.notice = true;
                    d.noticeTime = now();
                }
                return ok("fabulousNum", String.valueOf(d.likers.size()));
            }
            case "deleteComment": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Comment c = null;
                try {
                    c = comments.get(Integer.valueOf(g(f, "commentId").trim()));
                } catch (NumberFormatException ignored) {
                }
                // Only the commenter may delete. Deleting an unseen comment lowers the author's
                // new-comment count, but the notice flag stays set.
                if (c == null || !c.uid.equals(me.id)) return err("no such comment of yours");
                comments.remove(c.id);
                Dynamic d = dynamics.get(c.did);
                if (c.unseen && d != null) d.newComments--;
                return ok();
            }
            case "deleteDynamic": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Dynamic d = dynamicOf(g(f, "did"));
                if (d == null || !d.uid.equals(me.id)) return err("no such dynamic of yours");
                dynamics.remove(d.id);
                // The post's comments are removed with it.
                for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) {
                    if (it.next().did == d.id) it.remove();
                }
                return ok();
            }
            case "selectCommentAndFabulous":
                // Status "0" when the uid has any post with a pending notice; "1" otherwise.
                for (Dynamic d : dynamics.values()) if (d.uid.equals(g(f, "uid")) && d.notice) return ok();
                return status("1", "error", "nothing new");
            case "newCommentAndFabulous": {
                List<Dynamic> list = new ArrayList<Dynamic>();
                for (Dynamic d : dynamics.values()) if (d.uid.equals(g(f, "uid")) && d.notice) list.add(d);
                // Latest notice first.
                Collections.sort(list, new Comparator<Dynamic>() {
                    @Override
                    public int compare(Dynamic a, Dynamic b) {
                        return Long.compare(b.noticeTime, a.noticeTime);
                    }
                });
                JsonArray arr = new JsonArray();
                for (Dynamic d : page(list, f)) {
                    // commentNum and fabulousNum here are the new counts since the last
                    // seeCommentAndFabulous, not the totals.
                    arr.add(obj("did", String.valueOf(d.id), "dContent", d.content, "pictureUrl", strings(d.pictures),
                            "commentNum", String.valueOf(d.newComments), "fabulousNum", String.valueOf(d.newLikes),
                            "createTime", String.valueOf(d.noticeTime)));
                }
                return ok("isLastData", isLast(list.size(), f), "dataArr", arr);
            }
            case "seeCommentAndFabulous":
                for (Dynamic d : dynamics.values()) {
                    if (!d.uid.equals(g(f, "uid"))) continue;
                    // Clears every notice and count on the uid's posts and marks their comments
                    // seen.
                    d.notice = false;
                    d.newComments = 0;
                    d.newLikes = 0;
                    for (Comment c : commentsOf(d.id)) c.unseen = false;
                }
                return ok();
            default:
                // Unlike the other scripts' defaults, this one also sends an empty dynamicArr.
                return err("unknown method " + m, "dynamicArr", new JsonArray());
        }
    }

    private Dynamic dynamicOf(String did) {
        try {
            return dynamics.get(Integer.valueOf(did.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<Comment> commentsOf(int did) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) if (c.did == did) list.add(c);
        return list;
    }

    private JsonObject feedItem(Dynamic d, String viewer) {
        User u = users.get(d.uid);
        List<Comment> list = commentsOf(d.id);
        boolean commented = false;
        // comment is Y when the viewer wrote any comment on the post. The thumbnail list holds the
        // same URLs as the pictures.
        for (Comment c : list) commented |= c.uid.equals(viewer);
        return obj("id", String.valueOf(d.id), "uid", u.id, "nickName", u.nickName, "portraitUrl", u.portraitUrl,
                "dContent", d.content, "releaseTime", String.valueOf(d.time),
                "pictureUrl", strings(d.pictures), "pictureUrlThumbnail", strings(d.pictures),
                "fabulous", d.likers.contains(viewer) ? "Y" : "N", "fabulousNum", String.valueOf(d.likers.size()),
                "commentNum", String.valueOf(list.size()), "comment", commented ? "Y" : "N");
    }

    // ---------------------------------------------------------------- upload.php

    private JsonObject upload(String contentType, byte[] body) {
        // The boundary comes from the Content-Type header, quoted or not; without one, nothing is
        // read.
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!b.find()) return err("multipart boundary missing");
        // ISO-8859-1 maps each char to one byte, so the delimiter matches the body's raw bytes.
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Every field name and value also lands here, so the token is found wherever the client
        // put it.
        List<String> candidates = new ArrayList<String>();   // token candidates, a "token" part's value first
        String fileName = null, filePart = null;
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" straight after a delimiter marks the closing one.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            // The CRLF before the next delimiter belongs to the delimiter, not to the content.
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // A part with no blank line inside its own range has no headers and is skipped.
            if (split >= 0 && split < end) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                String name = param(headers, "name");
                String filename = param(headers, "filename");
                byte[] content = Arrays.copyOfRange(body, split + 4, end);
                if (filename != null) {
                    // Only the first file part is kept; later file parts still add their names as
                    // candidates.
                    if (file == null) {
                        file = content;
                        fileName = filename;
                        filePart = name;
                    }
                    if (name != null) candidates.add(name);
                } else {
                    String value = new String(content, StandardCharsets.UTF_8).trim();
                    // A part named token goes to the front, so its value wins over any other
                    // candidate.
                    if ("token".equals(name)) candidates.add(0, value);
                    if (name != null) candidates.add(name);
                    candidates.add(value);
                }
            }
            pos = next;
        }
        User me = null;
        // Candidates are tried in order, and the first one that equals some account's token
        // decides.
        for (String c : candidates) {
            for (User u : users.values()) if (me == null && u.token.equals(c)) me = u;
        }
        if (me == null) return err("unknown token");
        if (file == null) return err("no file part");
        // The extension comes from the uploaded file name, dot included, or ".png" when it has
        // none.
        String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".png";
        // The millisecond stamp is then bumped until pic/<id>_<stamp><ext> is free, so two uploads
        // in one millisecond do not overwrite each other.
        long stamp = System.currentTimeMillis();
        while (pictures.containsKey("pic/" + me.id + "_" + stamp + ext)) stamp++;
        String url = "pic/" + me.id + "_" + stamp + ext;
        // serve() hands the file back at /pic/..., and the url is returned as a relative path.
        pictures.put(url, file);
        // The avatar upload names its file part "upfile" (PersonProActivity); a post's pictures use another name.
        if ("upfile".equals(filePart)) me.portraitUrl = url;
        return ok("url", url);
    }

    private static String param(String headers, String key) {
        // Case-insensitive, with a quoted or bare value. The key must follow a semicolon, so
        // looking up name does not hit filename. For example, '; name="upfile"; filename="a.jpg"'
        // gives upfile and a.jpg.
        Matcher m = Pattern.compile("(?i);\\s*" + key + "=(\"([^\"]*)\"|[^;\\r\\n]*)").matcher(headers);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1).trim();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- activityRoute.php

    private JsonObject activityRoute(String m, Map<String, String> f) {
        switch (m) {
            case "save": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                Route r = new Route();
                try {
                    r.time = Long.parseLong(g(f, "time").trim());
                    // Decimal commas are accepted, e.g. "3,5" reads as 3.5.
                    r.distance = Double.parseDouble(g(f, "distance").replace(',', '.'));
                    r.timeLong = Long.parseLong(g(f, "timeLong").trim());
                    r.topSpeed = Double.parseDouble(g(f, "topSpeed").replace(',', '.'));
                    // location must be a JSON array; a blank value means an empty one.
                    r.location = g(f, "location").trim().isEmpty() ? new JsonArray()
                            : new JsonParser().parse(g(f, "location")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return err("bad ride data");
                }
                r.uid = me.id;
                // A ride is identified by uid and time, so saving one with the same time replaces
                // it.
                routes.remove(routeOf(me.id, r.time));
                routes.add(r);
                return ok();
            }
            case "get": {
                String id = g(f, "id");
                if (!users.containsKey(id)) return err("no such user", "activity", new JsonArray());
                List<Route> list = new ArrayList<Route>();
                for (Route r : routes) if (r.uid.equals(id)) list.add(r);
                // Newest time first.
                Collections.sort(list, new Comparator<Route>() {
                    @Override
                    public int compare(Route a, Route b) {
                        return Long.compare(b.time, a.time);
                    }
                });
                JsonArray arr = new JsonArray();
                for (Route r : page(list, f)) {
                    arr.add(obj("distance", num(r.distance), "time", String.valueOf(r.time),
                            "timeLong", String.valueOf(r.timeLong), "topSpeed", num(r.topSpeed), "location", r.location));
                }
                return ok("isLastData", isLast(list.size(), f), "activity", arr);
            }
            case "delete": {
                User me = tokenUser(f);
                if (me == null) return err("unknown token");
                // An unparseable time becomes -1.
                Route r = routeOf(me.id, longOr(g(f, "time"), -1));
                if (r == null) return err("no such ride");
                routes.remove(r);
                return ok();
            }
            default:
                return err("unknown method " + m);
        }
    }

    private Route routeOf(String uid, long time) {
        for (Route r : routes) if (r.uid.equals(uid) && r.time == time) return r;
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> parseForm(String body) {
        Map<String, String> f = new LinkedHashMap<String, String>();
        // A later duplicate key overwrites an earlier one, and a pair without '=' becomes a key
        // with value "". URLDecoder also turns '+' into a space.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                f.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return f;
    }

    /** A form field, "" when absent. */
    private static String g(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    /** Ids from bracketed text like "[7,12,30]", empties dropped, duplicates removed. */
    private static Set<String> ids(String text) {
        Set<String> ids = new LinkedHashSet<String>();
        // Brackets, quotes and whitespace are stripped before splitting, so '["7", 12,,7]' gives 7
        // and 12.
        for (String s : text.replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!s.isEmpty()) ids.add(s);
        return ids;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        // limit is an offset and size a count. With 25 items, limit=20 and size=10 give items 20
        // to 24. A missing size means all the rest; an offset past the end or a negative size
        // gives an empty page.
        int from = Math.min(Math.max(0, (int) longOr(g(f, "limit"), 0)), all.size());
        int size = (int) longOr(g(f, "size"), all.size());
        return all.subList(from, Math.max(from, Math.min(all.size(), from + size)));
    }

    private static boolean isLast(int total, Map<String, String> f) {
        // True when this page reaches the end: 20 + 10 >= 25. With no size given and a
        // non-negative limit, it is true.
        return longOr(g(f, "limit"), 0) + longOr(g(f, "size"), total) >= total;
    }

    private static long longOr(String s, long fallback) {
        try {
            // Surrounding spaces are ignored; anything else unparseable gives the fallback.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long now() {
        // Epoch seconds. Challenge windows, post times and notices use this; chat messages use
        // milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /** A decimal as plain text, at most 6 places: 0.15, 25.3, 0. */
    private static String num(double d) {
        // new BigDecimal(d) takes the exact binary value, which rounding to six places then trims,
        // so 0.1 prints as 0.1 and 25.30 as 25.3.
        return new BigDecimal(d).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonArray strings(List<String> list) {
        JsonArray arr = new JsonArray();
        for (String s : list) arr.add(s);
        return arr;
    }

    /** A JSON object from key/value pairs; strings, numbers, booleans and JSON values, never null. */
    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        // kv alternates keys and values, added in the given order; a null value is written as "".
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject status(String status, Object... kv) {
        JsonObject o = new JsonObject();
        // status is written as a JSON string, e.g. "0", "2" or "3".
        o.addProperty("status", status);
        return put(o, kv);
    }

    private static JsonObject ok(Object... kv) {
        return status("0", kv);
    }

    private static JsonObject err(String error, Object... kv) {
        // error follows status, then any extra pairs, so callers can add the empty lists the app
        // expects even on failure.
        return put(status("1", "error", error), kv);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads to the end of the stream, then closes it.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- state records

    private static class User {
        /**
         * Empty-string defaults let lookups call contains and equals on any account. sex starts as
         * "1".
         */
        String id, token, nickName = "", password = "", phone = "", email = "", sex = "1", age = "", portraitUrl = "";
        /**
         * Null unless the account came from QQ or Facebook login.
         */
        String qq, facebookId;
        double totalMileage, topSpeed;   // km, km/h, from updateActivityInfo
    }

    private static class Vehicle {
        /**
         * owner "" means unbound.
         */
        String mac, owner = "", bleName = "", blePassword = "", lockCarPassword = "", device = "";
        /**
         * True for vehicles bound with userBindVehicle; it keeps the two vehicle lists apart.
         */
        boolean kart;
    }

    /** One updateActivityInfo entry. */
    private static class Sample {
        String uid, carType;
        /**
         * Epoch seconds, taken from the mileageArr key.
         */
        long sec;
        double km, speed;
    }

    private static class Challenge {
        int id;
        String type, creator;
        long begin, end;   // epoch s
    }

    /** A participant row: pending (invited), accepted or left. */
    private static class Member {
        int mid, cid;
        /**
         * state is pending, accepted or left. inviter is the account whose profile
         * addChallengeShow shows with the invitation.
         */
        String uid, inviter, state;
        Double best;    // saveChallengeTime
        Double score;   // computed by ranked()
    }

    private static class Message {
        int cid;
        String uid, content;
        long time;   // epoch ms
    }

    private static class Dynamic {
        int id;
        String uid, content;
        List<String> pictures;
        /**
         * Epoch seconds at publishing.
         */
        long time;
        final Set<String> likers = new LinkedHashSet<String>();
        boolean notice;        // unseen comments or likes for the author
        int newComments, newLikes;
        /**
         * Epoch seconds of the latest comment or like that raised the notice.
         */
        long noticeTime;
    }

    private static class Comment {
        int id, did;
        String uid, toUid, content;
        /**
         * Epoch seconds as the client sent them, or the current second.
         */
        long time;
        /**
         * True while the post's author has not yet seen this comment.
         */
        boolean unseen;
    }

    private static class Route {
        String uid;
        long time, timeLong;
        double distance, topSpeed;   // m, m/s as sent
        /**
         * Stored as the JSON array the client sent and returned unchanged by get.
         */
        JsonElement location;
    }
}
