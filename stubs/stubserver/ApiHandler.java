// Stand-in for the app's backend server: the mobile API (*.do), passport login, news CMS (*.php) and static files.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.b;
import static stubserver.Store.l;
import static stubserver.Store.m;
import static stubserver.Store.maps;
import static stubserver.Store.now;
import static stubserver.Store.s;
import static stubserver.Store.same;
import static stubserver.Store.values;

class ApiHandler implements HttpHandler {

    /** Code of the envelope sent to a call that needs a session and has none; the app reacts to "未登录". */
    static final int CODE_NOT_LOGGED_IN = 401;
    static final String SMS_TOKEN_SALT = "YOUR_SMS_TOKEN_SALT";
    static final String FILES_DIR = "stubs/stubserver/files/";

    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("login.do", "mobilelogout.do",
            "customRegisterFromMobile.do", "getAccountSimpleInfo", "getMobileVerificationCode",
            "checkMobileVerificationCode", "resetPwd", "ListsNews.php", "EditNews.php"));

    private final BackendServer server;
    private final Store store;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Random random = new Random();

    /** Per request: base URL for absolute links, the params, uploaded parts, the session user, a cookie to set. */
    private String base;
    private Map<String, String> p;
    private Map<String, Object[]> files;
    private String me;
    private String token;
    private String setCookie;

    ApiHandler(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            server.accessLog.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (server.isDown()) {
                ex.close(); // no answer: the connection just drops, as with no network
                return;
            }
            if (path.contains("/files/")) {
                serveFile(ex, path.substring(path.indexOf("/files/")));
                return;
            }
            if (path.startsWith("/video/")) {
                serveVideo(ex, path.substring("/video/".length()));
                return;
            }
            Object body;
            String cookie;
            synchronized (store) {
                String host = ex.getRequestHeaders().getFirst("Host");
                base = "http://" + (host == null ? "127.0.0.1:" + server.getPort() : host);
                p = new LinkedHashMap<>();
                files = new LinkedHashMap<>();
                setCookie = null;
                parseQuery(ex.getRequestURI().getRawQuery());
                readBody(ex);
                me = sessionUser(ex.getRequestHeaders().get("Cookie"));
                String name = path.substring(path.lastIndexOf('/') + 1);
                String key = name.endsWith("ForMobile.do") ? s(p.get("action")) : name;
                if (me == null && !PUBLIC.contains(key)) {
                    body = err(CODE_NOT_LOGGED_IN, "未登录");
                } else {
                    body = dispatch(key);
                }
                cookie = setCookie;
            }
            if (body == null) {
                send(ex, 404, "text/plain", ("no such service: " + path).getBytes("UTF-8"));
                return;
            }
            if (cookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", cookie);
            }
            send(ex, 200, "application/json;charset=UTF-8", mapper.writeValueAsBytes(body));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private Object dispatch(String key) {
        switch (key) {
            // passport and account
            case "login.do": return login();
            case "mobilelogout.do": return logout();
            case "getAccountSimpleInfo": return accountInfo();
            case "changePwd": return changePwd();
            case "getMobileVerificationCode": return smsCode();
            case "customRegisterFromMobile.do": return register();
            case "checkMobileVerificationCode": return checkSmsCode();
            case "resetPwd": return resetPwd();
            case "useCourseCard": return useCard();
            case "uploadAccountPhoto": return uploadPhoto();
            case "searchUserFromHuanxin": return searchUser();
            case "isFriend": return ok(m("map", m("isFriend", isBuddy(me, p.get("searchKey")))));
            case "getMyBuddyList": return buddyList();
            case "getStudentListBycircleId": return studentList();
            // projects and classes
            case "getMyClusterDtoList": return clusterList();
            case "getMyAssessmentInfoForMobile": return portfolio();
            case "getCircleNoticeForMobile": return noticeList();
            case "getCircleNoticeInfo": return noticeInfo();
            // courses
            case "getMyCourseList": return myCourseList();
            case "getCourseInfo": return courseInfo();
            case "getOneCourseContentInfo": return contentInfo();
            case "courseStatics": return courseStatics();
            case "onLinecourseStudyLogForMobile": return onlineLog();
            case "offLineCourseStudyLogForMobile": return offlineLog();
            case "getCourseDiscussList": return commentList();
            case "postCourseDiscuss": return addComment();
            case "postCourseDiscussResponse": return addCommentReply();
            case "deleteCourseDiscuss": return deleteComment();
            case "deleteCourseDiscussResponse": return deleteCommentReply();
            // optional-course selection
            case "getSelectedCourseLength": return selectedLength();
            case "getSelectionCourseCategoryList": return categoryList();
            case "getgResourceSelectionCourse": return selectionPool();
            case "saveResourceSelection": return saveSelection();
            case "judgeDeletResourceSelectionResult": return judgeDelete();
            case "deletResourceSelection": return deleteSelection();
            // class discussion
            case "getCircleThreadList": return threadList();
            case "getCircleThreadInfo": return threadInfo();
            case "publishThread": return publishThread();
            case "deleteThread": return deleteThread();
            case "publishCThreadComment": return publishThreadReply();
            case "deleteThreadComment": return deleteThreadReply();
            // talks
            case "getTalksList": return talkList();
            case "publishTalk": return publishTalk();
            case "upTalk": return praiseTalk();
            case "deleteTalk": return deleteTalk();
            case "getTalk": return talkDetail();
            case "replyTalk": return replyTalk();
            case "delReplyTalk": return deleteTalkReply();
            // mentor questions, system messages
            case "getMyMentoringQuestionForMobile": return questionList();
            case "submitMentoringQuestionForMobile": return submitQuestion();
            case "getSystemMessagesList": return messageList();
            case "getMySystemMessageInfo": return messageInfo();
            // live courses
            case "getLiveCourseByParams": return liveList();
            case "getStuLiveCourseInfoForMobile": return liveInfo();
            case "enterLiveCourseForMobile": return enterLive();
            // news
            case "ListsNews.php": return articleList();
            case "EditNews.php": return articleDetail();
            default: return null;
        }
    }

    // ---------------------------------------------------------------- envelope and request helpers

    static Map<String, Object> ok(Object data) {
        return m("Code", 0, "Message", "操作成功", "Data", data);
    }

    static Map<String, Object> err(int code, String message) {
        return m("Code", code, "Message", message, "Data", null);
    }

    static Map<String, Object> page(String listKey, List<?> all, int start, int limit, Object... extra) {
        Map<String, Object> map = m("totalCount", all.size(), listKey, m("list", slice(all, start, limit)));
        map.putAll(m(extra));
        return ok(m("map", map));
    }

    /** start is an offset; a limit of 0 or less means all rows. */
    static <T> List<T> slice(List<T> all, int start, int limit) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    private int pi(String key) {
        return (int) l(p.get(key));
    }

    private long pl(String key) {
        return l(p.get(key));
    }

    private String url(Object path) {
        String value = s(path);
        return value.startsWith("http") || value.isEmpty() ? value : base + value;
    }

    private String sessionUser(List<String> cookies) {
        token = null;
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String part : header.split("[;,]")) {
                String c = part.trim();
                if (c.startsWith("MASUSS=")) {
                    String user = store.sessions.get(c.substring(7).trim());
                    if (user != null && store.user(user) != null) {
                        token = c.substring(7).trim();
                        return user;
                    }
                }
            }
        }
        return null;
    }

    private void parseQuery(String raw) throws IOException {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
    }

    private void readBody(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = s(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, "UTF-8"));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        }
    }

    /** Puts plain fields into p and file parts into files as {fileName, bytes}. */
    private void parseMultipart(byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), partStart);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, partStart, headerEnd - partStart, "UTF-8");
                int dataEnd = next - 2;
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                if (fileName != null) {
                    files.put(name, new Object[]{fileName, data});
                } else if (name != null) {
                    p.put(name, new String(data, "UTF-8"));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String name) {
        for (String part : headers.split("[;\r\n]")) {
            String t = part.trim();
            if (t.startsWith(name + "=")) {
                return t.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(path);
        }
        String name = path.substring("/files/".length());
        if (data == null && !name.contains("..")) {
            File file = new File(FILES_DIR + name);
            if (file.isFile()) {
                data = Files.readAllBytes(file.toPath());
            } else {
                try (InputStream in = ApiHandler.class.getResourceAsStream("files/" + name)) {
                    data = in == null ? null : readAll(in);
                }
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no such file: " + path).getBytes("UTF-8"));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".pdf") ? "application/pdf"
                : lower.endsWith(".txt") ? "text/plain;charset=UTF-8" : "application/octet-stream";
        if (!server.filesHeld()) {
            send(ex, 200, type, data);
            return;
        }
        // a held file: its first half now, the rest once the files are let go
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data, 0, data.length / 2);
            out.flush();
            server.awaitFilesLetGo();
            out.write(data, data.length / 2, data.length - data.length / 2);
        }
    }

    /** A lesson video by its ccvid (the player relay and the downloader), from a byte offset when a Range is asked. */
    private void serveVideo(HttpExchange ex, String ccvid) throws IOException {
        String video = null;
        synchronized (store) {
            for (Map<String, Object> c : store.all("courses")) {
                for (Map<String, Object> cc : maps(c, "contents")) {
                    if (ccvid.equals(s(cc.get("ccvid")))) {
                        video = s(cc.get("video"));
                    }
                }
            }
        }
        File file = video == null ? null : new File(FILES_DIR + video.substring("/files/".length()));
        if (file == null || !file.isFile()) {
            send(ex, 404, "text/plain", ("no such video: " + ccvid).getBytes("UTF-8"));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, "video/mp4", data);
            return;
        }
        int from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
        if (from >= data.length) {
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        send(ex, 206, "video/mp4", Arrays.copyOfRange(data, from, data.length));
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> userEntry(Map<String, Object> u, boolean more, long circleId) {
        String name = s(u.get("username"));
        Map<String, Object> dto = m("ID", l(u.get("id")), "accountPhotoUrl", url(u.get("photo")), "mobile", s(u.get("mobile")),
                "screenName", s(u.get("screenName")), "username", name, "workUnit", s(u.get("workUnit")));
        return m("dto", dto, "isFriend", isBuddy(me, name),
                "hasUpdateNotice", more && hasUnread(name, circleId, "notice"),
                "hasUpdatePlan", more && hasUnread(name, circleId, "plan"),
                "clusterTotal", circlesOf(name).size());
    }

    private boolean isBuddy(String user, String other) {
        Map<String, Object> u = store.user(user);
        Map<String, Object> o = store.user(other);
        return u != null && o != null && values(u, "buddies").contains(o.get("username"));
    }

    private Object login() {
        Map<String, Object> u = store.user(p.get("j_username"));
        if (u == null) {
            return m("success", false, "message", "用户不存在", "alertMessage", "");
        }
        if (!s(u.get("password")).equalsIgnoreCase(s(p.get("j_password")))) {
            return m("success", false, "message", "用户名或密码错误", "alertMessage", "");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, s(u.get("username")));
        setCookie = "MASUSS=" + token;
        return m("success", true, "message", "登录成功", "alertMessage", "");
    }

    private Object logout() {
        if (token != null) {
            store.sessions.remove(token);
        }
        return m("success", true);
    }

    private Object accountInfo() {
        Map<String, Object> u = store.user(p.get("username"));
        if (u == null) {
            return err(1, "用户不存在");
        }
        return ok(m("map", userEntry(u, b(p.get("isNeedMore")), pl("circleId"))));
    }

    private Object changePwd() {
        Map<String, Object> u = store.user(me);
        if (!s(u.get("password")).equalsIgnoreCase(s(p.get("oldPassword")))) {
            return err(1, "原密码错误");
        }
        u.put("password", s(p.get("newPassword")).toLowerCase());
        return ok(null);
    }

    private Object smsCode() {
        String mobile = s(p.get("mobile")).trim();
        if (!Store.md5(SMS_TOKEN_SALT + s(p.get("ct"))).equalsIgnoreCase(s(p.get("token")))) {
            return err(1, "非法请求");
        }
        if (!mobile.matches("1\\d{10}")) {
            return err(1, "手机号码格式不正确");
        }
        boolean registered = store.user(mobile) != null;
        if (b(p.get("hasRegister")) && !registered) {
            return err(1, "该手机号尚未注册");
        }
        if (!b(p.get("hasRegister")) && registered) {
            return err(1, "该手机号已注册");
        }
        // The code comes from this stub's own random number generator: six digits, with leading
        // zeros kept by the %06d format, for example 42 becomes "000042". A later code for the
        // same mobile replaces the earlier one in smsCodes. takeCode removes a code once it
        // matches, so each code works only once.
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(mobile, code);
        // This stub sends no SMS: the code only goes to the console, and a tester reads it there.
        // A real verification service would text it to the phone. The envelope that follows still
        // reports the code as sent.
        System.out.println("[stubserver] SMS verification code for " + mobile + ": " + code);
        return err(0, "验证码已发送");
    }

    private boolean takeCode(String mobile, String code) {
        if (code == null || !code.trim().equals(store.smsCodes.get(mobile))) {
            return false;
        }
        store.smsCodes.remove(mobile);
        return true;
    }

    private Object register() {
        String mobile = s(p.get("mobile")).trim();
        if (store.user(mobile) != null) {
            return err(1, "该手机号已注册");
        }
        if (!takeCode(mobile, p.get("mobileVerifycode"))) {
            return err(1, "验证码错误");
        }
        store.all("users").add(m("id", store.newId(), "username", mobile, "screenName", s(p.get("realName")),
                "mobile", mobile, "workUnit", "", "photo", "/files/avatar_default.png",
                "password", s(p.get("password")).toLowerCase(), "buddies", new ArrayList<>()));
        return err(0, "注册成功");
    }

    private Object checkSmsCode() {
        String mobile = s(p.get("mobile")).trim();
        if (!takeCode(mobile, p.get("verifycode"))) {
            return err(1, "验证码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.activeTokens.put(token, mobile);
        return ok(m("map", m("activeToken", token)));
    }

    private Object resetPwd() {
        String mobile = s(p.get("mobile")).trim();
        Map<String, Object> u = store.user(mobile);
        if (u == null || !mobile.equals(store.activeTokens.get(s(p.get("activeToken"))))) {
            return err(1, "验证已失效，请重新获取验证码");
        }
        store.activeTokens.remove(s(p.get("activeToken")));
        u.put("password", s(p.get("newPwd")).toLowerCase());
        return err(0, "密码重置成功");
    }

    private Object useCard() {
        Map<String, Object> card = store.one("cards", "cardNo", s(p.get("cardNo")).trim());
        if (card == null || !s(card.get("cardPwd")).equals(s(p.get("cardPwd")).trim())) {
            return err(1, "卡号或密码错误");
        }
        if (!s(card.get("usedBy")).isEmpty()) {
            return err(1, "该学习卡已被使用");
        }
        Map<String, Object> circle = store.one("circles", "circleId", card.get("circleId"));
        if (values(circle, "members").contains(me)) {
            return err(1, "您已在该班级中");
        }
        store.join(store.user(me), circle);
        card.put("usedBy", me);
        return err(0, "绑定成功");
    }

    private Object uploadPhoto() {
        Object[] part = files.get("photo");
        if (part == null) {
            return err(1, "没有上传文件");
        }
        String fileName = s(part[0]);
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "/files/upload/" + me + "_" + store.newId() + ext;
        store.uploads.put(path, (byte[]) part[1]);
        store.user(me).put("photo", path);
        return ok(m("map", m("photoPath", url(path))));
    }

    private Object searchUser() {
        String q = s(p.get("searchName")).trim();
        Map<String, Object> u = store.user(q);
        if (u == null) {
            for (Map<String, Object> x : store.all("users")) {
                if (q.equals(s(x.get("screenName")))) {
                    u = x;
                }
            }
        }
        return u == null ? err(1, "用户不存在") : ok(m("map", userEntry(u, false, 0)));
    }

    private Object buddyList() {
        List<Object> rows = new ArrayList<>();
        for (Object name : values(store.user(me), "buddies")) {
            Map<String, Object> u = store.user(s(name));
            if (u != null) {
                rows.add(m("ID", l(u.get("id")), "username", u.get("username"), "buddyName", s(u.get("screenName")),
                        "accountPhotoUrl", url(u.get("photo")), "buddyPhotoUrl", url(u.get("photo")),
                        "isOnline", store.sessions.containsValue(s(u.get("username"))), "mobile", s(u.get("mobile")),
                        "screenName", s(u.get("screenName")), "workUnit", s(u.get("workUnit"))));
            }
        }
        return page("buddyList", rows, pi("start"), pi("limit"));
    }

    private Object studentList() {
        Map<String, Object> circle = store.one("circles", "circleId", p.get("circleId"));
        if (circle == null) {
            return err(1, "班级不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Object name : values(circle, "members")) {
            Map<String, Object> u = store.user(s(name));
            if (u != null) {
                rows.add(m("ID", l(u.get("id")), "username", u.get("username"), "screenName", s(u.get("screenName")),
                        "accountPhotoUrl", url(u.get("photo")), "mobile", s(u.get("mobile")), "workUnit", s(u.get("workUnit"))));
            }
        }
        return ok(m("list", rows));
    }

    // ---------------------------------------------------------------- projects, classes, syllabuses

    private List<Map<String, Object>> circlesOf(String user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.all("circles")) {
            if (values(c, "members").contains(user)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static boolean outOfDate(Map<String, Object> circle) {
        return s(circle.get("end")).compareTo(now().substring(0, 10)) < 0;
    }

    private Object clusterList() {
        List<Object> rows = new ArrayList<>();
        String finished = p.get("isFinished");
        for (Map<String, Object> c : circlesOf(me)) {
            if (finished != null && b(finished) != outOfDate(c)) {
                continue;
            }
            Map<String, Object> cluster = store.one("clusters", "clusterId", c.get("clusterId"));
            List<Object> stats = new ArrayList<>();
            for (Map<String, Object> syl : store.where("syllabuses", "circleId", c.get("circleId"))) {
                int[] counts = syllabusCounts(syl);
                stats.add(m("syllabusId", l(syl.get("syllabusId")), "syllabusName", s(syl.get("syllabusName")),
                        "syllabusType", s(syl.get("syllabusType")), "totalCount", counts[0], "usedCount", counts[1],
                        "isRequired", b(syl.get("isRequired"))));
            }
            rows.add(m("clusterId", l(c.get("clusterId")), "clusterName", cluster == null ? "" : s(cluster.get("clusterName")),
                    "circleId", l(c.get("circleId")), "circleName", s(c.get("circleName")), "start", s(c.get("start")),
                    "end", s(c.get("end")), "chatGroupId", s(c.get("chatGroupId")), "circleIsOutOfDate", outOfDate(c),
                    "myCircleStatisticInfo", m("list", stats)));
        }
        return ok(m("list", rows));
    }

    /** The syllabus's resource rows the session user studies: all for a required one, the selected ones otherwise. */
    private List<Map<String, Object>> myResources(Map<String, Object> syl) {
        List<Map<String, Object>> all = maps(syl, "resources");
        if (b(syl.get("isRequired")) || !"course".equals(s(syl.get("syllabusType")))) {
            return all;
        }
        List<Object> chosen = selection(syl);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if (chosen.contains(l(r.get("syllabusResourceId")))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** {total, used} for the class statistics and the portfolio: minutes for course and liveCourse, posts for discuss. */
    private int[] syllabusCounts(Map<String, Object> syl) {
        String type = s(syl.get("syllabusType"));
        int total = 0;
        int used = 0;
        if ("course".equals(type)) {
            total = (int) l(syl.get("assessmentRequire"));
            for (Map<String, Object> r : myResources(syl)) {
                used += studiedSeconds(course(r.get("courseId"))) / 60;
            }
        } else if ("liveCourse".equals(type)) {
            total = (int) l(syl.get("assessmentRequire"));
            for (Map<String, Object> r : maps(syl, "resources")) {
                Map<String, Object> lc = store.one("liveCourses", "ID", r.get("liveCourseId"));
                used += entered(lc.get("ID")) ? liveSeconds(lc) / 60 : 0;
            }
        } else if ("discuss".equals(type)) {
            total = (int) l(syl.get("assessmentRequire"));
            used = myPosts(syl.get("circleId")).size();
        }
        return new int[]{total, used};
    }

    private List<Map<String, Object>> myPosts(Object circleId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.where("threads", "circleId", circleId)) {
            if (same(t.get("username"), me)) {
                rows.add(t);
            }
            for (Map<String, Object> r : store.where("threadReplies", "threadId", t.get("id"))) {
                if (same(r.get("username"), me)) {
                    rows.add(r);
                }
            }
        }
        return rows;
    }

    private Object portfolio() {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> syl : store.where("syllabuses", "circleId", p.get("circleId"))) {
            String type = s(syl.get("syllabusType"));
            List<Object> items = new ArrayList<>();
            int[] counts = syllabusCounts(syl);
            double done;
            if ("course".equals(type)) {
                for (Map<String, Object> r : myResources(syl)) {
                    Map<String, Object> c = course(r.get("courseId"));
                    items.add(resourceItem("course", c.get("courseId"), c.get("title"), courseSeconds(c) / 60, studiedSeconds(c) / 60,
                            courseCompleted(c) ? "completed" : "uncompleted", null));
                }
                done = ratio(counts[1], syl.get("assessmentRequire")); // the minutes learned
            } else if ("liveCourse".equals(type)) {
                for (Map<String, Object> r : maps(syl, "resources")) {
                    Map<String, Object> lc = store.one("liveCourses", "ID", r.get("liveCourseId"));
                    long length = liveSeconds(lc) / 60;
                    boolean in = entered(lc.get("ID"));
                    items.add(resourceItem("liveCourse", lc.get("ID"), lc.get("title"), length, in ? length : 0,
                            in ? "completed" : "uncompleted", null));
                }
                done = ratio(counts[1], syl.get("assessmentRequire")); // the minutes of the lectures entered
            } else {
                List<Map<String, Object>> posts = myPosts(syl.get("circleId"));
                for (Map<String, Object> post : posts) {
                    items.add(resourceItem(type, post.get("id"), post.containsKey("title") ? post.get("title") : post.get("content"),
                            0, 0, post.containsKey("score") ? "scored" : "unscore", post.get("score")));
                }
                done = ratio(posts.size(), syl.get("assessmentRequire"));
            }
            long weight = l(syl.get("weight"));
            rows.add(m("syllabusName", s(syl.get("syllabusName")), "syllabusType", type, "totalCount", counts[0],
                    "completeCount", counts[1], "assessmentScore", String.format(Locale.ROOT, "%.1f", weight * done),
                    "isRequired", b(syl.get("isRequired")), "weight", weight, "resourceSimpleDTOList", m("list", items)));
        }
        return ok(m("map", m("dtoList", m("list", rows))));
    }

    private static double ratio(long done, Object required) {
        long req = l(required);
        return req <= 0 ? 1 : Math.min(1.0, done / (double) req);
    }

    private static Map<String, Object> resourceItem(String type, Object id, Object title, long length, long complete, String status,
            Object score) {
        return m("type", type, "resourceId", l(id), "title", s(title), "resourceLength", length, "completeLength", complete,
                "status", status, "score", score == null ? 0f : Float.parseFloat(s(score)), "assessmentScore", "");
    }

    private boolean hasUnread(String user, long circleId, String type) {
        for (Map<String, Object> n : store.where("notices", "circleId", circleId)) {
            if (type.equals(n.get("type")) && !values(n, "readBy").contains(user)) {
                return true;
            }
        }
        return false;
    }

    private Object noticeList() {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> notices = store.where("notices", "circleId", p.get("circleId"));
        Collections.reverse(notices);
        for (Map<String, Object> n : notices) {
            if (same(n.get("type"), p.get("type"))) {
                rows.add(m("ID", l(n.get("ID")), "id", s(n.get("ID")), "canEdit", false,
                        "hasAttachment", b(n.get("hasAttachment")), "postTime", s(n.get("postTime")), "title", s(n.get("title"))));
            }
        }
        return page("dtoList", rows, pi("start"), pi("limit"));
    }

    private Object noticeInfo() {
        Map<String, Object> n = store.one("notices", "ID", p.get("circleNoticeId"));
        if (n == null) {
            return err(1, "公告不存在");
        }
        if (!values(n, "readBy").contains(me)) {
            values(n, "readBy").add(me);
        }
        return ok(m("map", m("title", s(n.get("title")), "detail", s(n.get("detail")))));
    }

    // ---------------------------------------------------------------- courses and study progress

    private Map<String, Object> course(Object courseId) {
        return store.one("courses", "courseId", courseId);
    }

    private Map<String, Object> content(Object contentId) {
        for (Map<String, Object> c : store.all("courses")) {
            for (Map<String, Object> cc : maps(c, "contents")) {
                if (same(cc.get("courseContentId"), contentId)) {
                    return cc;
                }
            }
        }
        return null;
    }

    private Map<String, Object> log(Object contentId, boolean create) {
        for (Map<String, Object> row : store.where("studyLogs", "courseContentId", contentId)) {
            if (same(row.get("username"), me)) {
                return row;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, Object> row = m("username", me, "courseContentId", l(contentId), "seconds", 0L, "finished", false, "date", now());
        store.all("studyLogs").add(row);
        return row;
    }

    private long learned(Map<String, Object> cc) {
        Map<String, Object> log = log(cc.get("courseContentId"), false);
        if (log == null) {
            return 0;
        }
        return b(log.get("finished")) ? l(cc.get("length")) : Math.min(l(log.get("seconds")), l(cc.get("length")));
    }

    private int progress(Map<String, Object> cc) {
        long length = l(cc.get("length"));
        Map<String, Object> log = log(cc.get("courseContentId"), false);
        if (log != null && b(log.get("finished"))) {
            return 100;
        }
        return length <= 0 ? 0 : (int) Math.min(99, learned(cc) * 100 / length);
    }

    private long courseSeconds(Map<String, Object> c) {
        long sum = 0;
        for (Map<String, Object> cc : maps(c, "contents")) {
            sum += l(cc.get("length"));
        }
        return sum;
    }

    private long studiedSeconds(Map<String, Object> c) {
        long sum = 0;
        for (Map<String, Object> cc : maps(c, "contents")) {
            sum += learned(cc);
        }
        return sum;
    }

    private int courseProgress(Map<String, Object> c) {
        List<Map<String, Object>> contents = maps(c, "contents");
        if (contents.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Map<String, Object> cc : contents) {
            sum += progress(cc);
        }
        return sum / contents.size();
    }

    private boolean courseCompleted(Map<String, Object> c) {
        return c != null && !maps(c, "contents").isEmpty() && courseProgress(c) == 100;
    }

    private String lastStudy(Map<String, Object> c) {
        String last = "";
        for (Map<String, Object> cc : maps(c, "contents")) {
            Map<String, Object> log = log(cc.get("courseContentId"), false);
            if (log != null && s(log.get("date")).compareTo(last) > 0) {
                last = s(log.get("date"));
            }
        }
        return last;
    }

    private static String minutes(long seconds) {
        return String.format(Locale.ROOT, "%.1f", seconds / 60.0);
    }

    private Map<String, Object> contentEntry(Map<String, Object> cc, String photoKey) {
        return m("ccvid", s(cc.get("ccvid")), "contentTitle", s(cc.get("contentTitle")), "contentType", s(cc.get("contentType")),
                "timesLeft", l(cc.get("timesLeft")), "convertStatus", s(cc.get("convertStatus")),
                photoKey, url(cc.get("photo")), "studyLength", minutes(learned(cc)), "length", minutes(l(cc.get("length"))),
                "courseId", l(cc.get("courseId")), "studyProgress", String.valueOf(progress(cc)),
                "courseContentId", l(cc.get("courseContentId")), "videoUrl", url(cc.get("video")));
    }

    private Object myCourseList() {
        Map<String, Object> syl = store.one("syllabuses", "syllabusId", p.get("syllabusId"));
        if (syl == null || !same(syl.get("circleId"), p.get("circleId"))) {
            return err(1, "课程计划不存在");
        }
        Map<String, Object> circle = store.one("circles", "circleId", syl.get("circleId"));
        boolean required = b(syl.get("isRequired"));
        List<Object> rows = new ArrayList<>();
        long complete = 0;
        if ("liveCourse".equals(s(syl.get("syllabusType")))) {
            for (Map<String, Object> r : maps(syl, "resources")) {
                Map<String, Object> lc = store.one("liveCourses", "ID", r.get("liveCourseId"));
                complete += entered(lc.get("ID")) ? liveSeconds(lc) / 60 : 0;
                rows.add(m("liveCourseShowDTO", liveDto(lc)));
            }
        } else {
            String filter = p.get("isCompleted");
            for (Map<String, Object> r : myResources(syl)) {
                Map<String, Object> c = course(r.get("courseId"));
                boolean done = courseCompleted(c);
                complete += studiedSeconds(c) / 60;
                if (filter != null && b(filter) != done) {
                    continue;
                }
                rows.add(m("courseTitle", s(c.get("title")), "dateLastStudy", lastStudy(c),
                        "studyProgress", String.valueOf(courseProgress(c)), "courseType", s(c.get("courseType")),
                        "courseContentCount", maps(c, "contents").size(), "isNew", lastStudy(c).isEmpty(),
                        "courseId", l(c.get("courseId")), "Remark", s(c.get("remark")), "teacherName", s(c.get("teacherName")),
                        "canRemove", !required && studiedSeconds(c) == 0, "coursePhoto", url(c.get("photo")),
                        "isRequired", required, "contentLength", Store.hms(courseSeconds(c)),
                        "canView", !outOfDate(circle), "syllabusResourceId", l(r.get("syllabusResourceId"))));
            }
        }
        List<Object> pageRows = slice(rows, pi("start"), pi("limit"));
        return ok(m("map", m("totalCount", rows.size(), "assessmentRequire", l(syl.get("assessmentRequire")),
                "assessmentComplete", complete, "isRequired", required, "dtoList", m("list", pageRows))));
    }

    private Object courseInfo() {
        Map<String, Object> c = course(p.get("courseId"));
        if (c == null) {
            return err(1, "课程不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> cc : maps(c, "contents")) {
            rows.add(contentEntry(cc, "courseContentPhoto"));
        }
        return ok(m("map", m("contentList", m("list", rows), "courseInfo", m("teacherName", s(c.get("teacherName")),
                "introduce", s(c.get("introduce")), "studyLength", minutes(studiedSeconds(c)),
                "length", minutes(courseSeconds(c)), "courseId", l(c.get("courseId")),
                "studyProgress", String.valueOf(courseProgress(c))))));
    }

    private Object contentInfo() {
        Map<String, Object> cc = content(p.get("courseContentId"));
        return cc == null ? err(1, "课程内容不存在") : ok(m("map", m("courseContentInfo", contentEntry(cc, "courseContentPhoto"))));
    }

    /** Playback start: opens a study log whose time the online logs then count. */
    private Object courseStatics() {
        Map<String, Object> cc = content(p.get("courseContentId"));
        if (cc == null || !same(cc.get("courseId"), p.get("courseId"))) {
            return err(1, "课程内容不存在");
        }
        Map<String, Object> log = log(cc.get("courseContentId"), true);
        log.put("mark", System.currentTimeMillis());
        log.put("date", now());
        return ok(null);
    }

    private Object onlineLog() {
        Map<String, Object> cc = content(p.get("courseContentId"));
        if (cc == null) {
            return err(1, "课程内容不存在");
        }
        Map<String, Object> log = log(cc.get("courseContentId"), true);
        long nowMs = System.currentTimeMillis();
        if (log.get("mark") != null) {
            long elapsed = (nowMs - l(log.get("mark"))) / 1000;
            log.put("seconds", Math.min(l(cc.get("length")), l(log.get("seconds")) + elapsed));
        }
        log.put("mark", nowMs);
        log.put("date", now());
        if (b(p.get("isFinish"))) {
            log.put("finished", true);
            log.put("seconds", l(cc.get("length")));
        }
        return ok(null);
    }

    private Object offlineLog() {
        Map<String, Object> cc = content(p.get("courseContentId"));
        if (cc == null) {
            return err(1, "课程内容不存在");
        }
        Map<String, Object> log = log(cc.get("courseContentId"), true);
        long seconds = Math.min(l(cc.get("length")), l(log.get("seconds")) + pl("studyMins") * 60);
        log.put("seconds", seconds);
        log.put("date", now());
        if (seconds >= l(cc.get("length"))) {
            log.put("finished", true);
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- course comments

    private Object commentList() {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> comments = store.where("comments", "courseId", p.get("courseId"));
        Collections.reverse(comments);
        for (Map<String, Object> c : comments) {
            List<Object> replies = new ArrayList<>();
            for (Map<String, Object> r : maps(c, "replies")) {
                String author = s(r.get("username"));
                replies.add(m("content", s(r.get("content")), "respondentId", s(l(store.user(author) == null ? 0 : store.user(author).get("id"))),
                        "canDelete", author.equals(me), "ID", l(r.get("ID")), "postDate", s(r.get("postDate")),
                        "screenName", store.screenName(author), "userName", author, "photoUrl", url(store.photo(author))));
            }
            String author = s(c.get("username"));
            rows.add(m("content", s(c.get("content")), "ID", l(c.get("ID")), "canDelete", author.equals(me),
                    "postDate", s(c.get("postDate")), "screenName", store.screenName(author), "userName", author,
                    "photoUrl", url(store.photo(author)), "postTime", s(c.get("postDate")),
                    "courseCommentResponseDTOs", m("list", replies)));
        }
        return page("feedbackIList", rows, pi("start"), pi("limit"));
    }

    private Object addComment() {
        if (course(p.get("courseId")) == null) {
            return err(1, "课程不存在");
        }
        store.all("comments").add(m("ID", store.newId(), "courseId", pl("courseId"), "username", me,
                "content", s(p.get("content")), "postDate", now().substring(0, 16), "replies", new ArrayList<>()));
        return ok(null);
    }

    private Object addCommentReply() {
        Map<String, Object> c = store.one("comments", "ID", p.get("courseCommentId"));
        if (c == null) {
            return err(1, "评论不存在");
        }
        long id = store.newId();
        maps(c, "replies").add(m("ID", id, "username", me, "content", s(p.get("content")), "postDate", now().substring(0, 16)));
        return ok(m("map", m("courseCommentResponseId", id)));
    }

    private Object deleteComment() {
        Map<String, Object> c = store.one("comments", "ID", p.get("courseCommentId"));
        if (c == null || !same(c.get("username"), me)) {
            return err(1, "无法删除该评论");
        }
        store.all("comments").remove(c);
        return ok(null);
    }

    private Object deleteCommentReply() {
        for (Map<String, Object> c : store.all("comments")) {
            for (Map<String, Object> r : maps(c, "replies")) {
                if (same(r.get("ID"), p.get("courseCommentResponseId"))) {
                    if (!same(r.get("username"), me)) {
                        return err(1, "无法删除该回复");
                    }
                    maps(c, "replies").remove(r);
                    return ok(null);
                }
            }
        }
        return err(1, "回复不存在");
    }

    // ---------------------------------------------------------------- optional-course selection

    private Map<String, Object> optionalSyllabus() {
        Map<String, Object> syl = store.one("syllabuses", "syllabusId", p.get("syllabusId"));
        return syl != null && !b(syl.get("isRequired")) && "course".equals(s(syl.get("syllabusType"))) ? syl : null;
    }

    /** The session user's selected syllabusResourceIds (as Long) for the syllabus. */
    private List<Object> selection(Map<String, Object> syl) {
        for (Map<String, Object> row : store.where("selections", "syllabusId", syl.get("syllabusId"))) {
            if (same(row.get("username"), me)) {
                List<Object> ids = values(row, "ids");
                for (int i = 0; i < ids.size(); i++) {
                    ids.set(i, l(ids.get(i)));
                }
                return ids;
            }
        }
        Map<String, Object> row = m("username", me, "syllabusId", l(syl.get("syllabusId")), "ids", new ArrayList<>());
        store.all("selections").add(row);
        return values(row, "ids");
    }

    private List<Object> selectedCourseIds(Map<String, Object> syl) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> r : myResources(syl)) {
            ids.add(l(r.get("courseId")));
        }
        return ids;
    }

    private long selectedSeconds(Map<String, Object> syl, Object exceptCourseId) {
        long sum = 0;
        for (Map<String, Object> r : myResources(syl)) {
            if (!same(r.get("courseId"), exceptCourseId)) {
                sum += courseSeconds(course(r.get("courseId")));
            }
        }
        return sum;
    }

    private Object selectedLength() {
        Map<String, Object> syl = optionalSyllabus();
        if (syl == null) {
            return err(1, "选修课程计划不存在");
        }
        return ok(m("map", m("minTotalLength", l(syl.get("assessmentRequire")),
                "selectedCourseIdList", m("list", selectedCourseIds(syl)), "totalLength", Store.hms(selectedSeconds(syl, null)))));
    }

    private Object categoryList() {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> cat : store.all("categories")) {
            if (l(cat.get("parentId")) == 0) {
                List<Object> children = new ArrayList<>();
                for (Map<String, Object> child : store.where("categories", "parentId", cat.get("cId"))) {
                    children.add(m("cId", l(child.get("cId")), "categoryName", s(child.get("categoryName"))));
                }
                rows.add(m("cId", l(cat.get("cId")), "categoryName", s(cat.get("categoryName")), "children", m("list", children)));
            }
        }
        return ok(m("list", rows));
    }

    private boolean inCategory(Object categoryId, String wanted) {
        Map<String, Object> cat = store.one("categories", "cId", categoryId);
        return same(categoryId, wanted) || (cat != null && same(cat.get("parentId"), wanted));
    }

    private Object selectionPool() {
        Map<String, Object> syl = optionalSyllabus();
        if (syl == null) {
            return err(1, "选修课程计划不存在");
        }
        String categoryId = p.get("categoryId");
        List<Object> chosen = selection(syl);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : maps(syl, "resources")) {
            if (categoryId != null && !categoryId.isEmpty() && !"0".equals(categoryId) && !inCategory(r.get("categoryId"), categoryId)) {
                continue;
            }
            Map<String, Object> c = course(r.get("courseId"));
            rows.add(m("title", s(c.get("title")), "contentLength", Store.hms(courseSeconds(c)), "teacherName", s(c.get("teacherName")),
                    "selected", chosen.contains(l(r.get("syllabusResourceId"))), "canRemoved", studiedSeconds(c) == 0,
                    "isRequired", false, "courseId", l(c.get("courseId")), "syllabusResourceId", l(r.get("syllabusResourceId")),
                    "coursePhoto", url(c.get("photo"))));
        }
        return page("dtoList", rows, pi("start"), pi("limit"), "assessmentRequire", l(syl.get("assessmentRequire")),
                "selectedCourseIdList", m("list", selectedCourseIds(syl)), "selectedSyllabusResourceIdList", m("list", new ArrayList<>(chosen)));
    }

    private Object saveSelection() {
        Map<String, Object> syl = optionalSyllabus();
        if (syl == null) {
            return err(1, "选修课程计划不存在");
        }
        List<Object> ids = new ArrayList<>();
        for (String id : s(p.get("syllabusResourceIds")).split(",")) {
            for (Map<String, Object> r : maps(syl, "resources")) {
                if (same(r.get("syllabusResourceId"), id.trim()) && !ids.contains(l(id.trim()))) {
                    ids.add(l(id.trim()));
                }
            }
        }
        List<Object> chosen = selection(syl);
        chosen.clear();
        chosen.addAll(ids);
        return ok(null);
    }

    private Object judgeDelete() {
        Map<String, Object> syl = optionalSyllabus();
        if (syl == null) {
            return err(1, "选修课程计划不存在");
        }
        boolean reach = selectedSeconds(syl, p.get("courseId")) / 60 >= l(syl.get("assessmentRequire"));
        return ok(m("map", m("isReach", reach)));
    }

    private Object deleteSelection() {
        Map<String, Object> syl = optionalSyllabus();
        if (syl == null) {
            return err(1, "选修课程计划不存在");
        }
        if (!selection(syl).remove(Long.valueOf(pl("delsyllabusResourceId")))) {
            return err(1, "该课程未被选中");
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- class discussion

    private Object threadList() {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> threads = store.where("threads", "circleId", p.get("circleId"));
        Collections.reverse(threads);
        for (Map<String, Object> t : threads) {
            String author = s(t.get("username"));
            rows.add(m("id", l(t.get("id")), "threadViewCnt", l(t.get("views")),
                    "threadCommentCnt", store.where("threadReplies", "threadId", t.get("id")).size(),
                    "canDelete", author.equals(me), "canEdit", author.equals(me), "content", s(t.get("content")),
                    "title", s(t.get("title")), "screenName", store.screenName(author), "userName", author,
                    "accountPhotoUrl", url(store.photo(author)), "postTime", s(t.get("postTime"))));
        }
        return page("dtoList", rows, pi("start"), pi("limit"));
    }

    private Object threadInfo() {
        Map<String, Object> t = store.one("threads", "id", p.get("threadId"));
        if (t == null) {
            return err(1, "主题不存在");
        }
        t.put("views", l(t.get("views")) + 1);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : store.where("threadReplies", "threadId", t.get("id"))) {
            String author = s(r.get("username"));
            rows.add(m("id", l(r.get("id")), "threadId", l(t.get("id")), "content", s(r.get("content")),
                    "threadTitle", s(t.get("title")), "threadUserName", s(t.get("username")), "userName", author,
                    "userScreenName", store.screenName(author), "accountPhotoUrl", url(store.photo(author)),
                    "postTime", s(r.get("postTime")), "canDelete", author.equals(me), "canEdit", author.equals(me)));
        }
        return page("replyList", rows, pi("start"), pi("limit"));
    }

    private Object publishThread() {
        if (store.one("circles", "circleId", p.get("circleId")) == null) {
            return err(1, "班级不存在");
        }
        store.all("threads").add(m("id", store.newId(), "circleId", pl("circleId"), "username", me, "title", s(p.get("title")),
                "content", s(p.get("content")), "postTime", now(), "views", 0L));
        return ok(null);
    }

    private Object deleteThread() {
        Map<String, Object> t = store.one("threads", "id", p.get("threadId"));
        if (t == null || !same(t.get("username"), me)) {
            return err(1, "无法删除该主题");
        }
        store.all("threads").remove(t);
        store.all("threadReplies").removeAll(store.where("threadReplies", "threadId", t.get("id")));
        return ok(null);
    }

    private Object publishThreadReply() {
        Map<String, Object> t = store.one("threads", "id", p.get("threadId"));
        if (t == null) {
            return err(1, "主题不存在");
        }
        store.all("threadReplies").add(m("id", store.newId(), "threadId", l(t.get("id")), "username", me,
                "content", s(p.get("content")), "postTime", now()));
        return ok(null);
    }

    private Object deleteThreadReply() {
        Map<String, Object> r = store.one("threadReplies", "id", p.get("threadCommentId"));
        if (r == null || !same(r.get("username"), me)) {
            return err(1, "无法删除该回复");
        }
        store.all("threadReplies").remove(r);
        return ok(null);
    }

    // ---------------------------------------------------------------- talks

    private Object talkList() {
        List<Object> visible = new ArrayList<>(values(store.user(me), "buddies"));
        visible.add(me);
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> talks = new ArrayList<>(store.all("talks"));
        Collections.reverse(talks);
        for (Map<String, Object> t : talks) {
            String author = s(t.get("username"));
            if (visible.contains(author)) {
                rows.add(m("id", l(t.get("id")), "content", s(t.get("content")), "upNum", values(t, "ups").size(),
                        "publishTime", s(t.get("publishTime")), "screenName", store.screenName(author), "userName", author,
                        "isUp", values(t, "ups").contains(me), "accountPhotoUrl", url(store.photo(author)),
                        "replyNum", store.where("talkReplies", "talkId", t.get("id")).size()));
            }
        }
        return page("talkList", rows, pi("start"), pi("limit"));
    }

    private Object publishTalk() {
        if (s(p.get("content")).trim().isEmpty()) {
            return err(1, "内容不能为空");
        }
        store.all("talks").add(m("id", store.newId(), "username", me, "content", s(p.get("content")),
                "publishTime", now(), "ups", new ArrayList<>()));
        return ok(null);
    }

    private Object praiseTalk() {
        Map<String, Object> t = store.one("talks", "id", p.get("talkId"));
        if (t == null) {
            return err(1, "说说不存在");
        }
        if (values(t, "ups").contains(me)) {
            return err(1, "您已经赞过了");
        }
        values(t, "ups").add(me);
        return ok(null);
    }

    private Object deleteTalk() {
        Map<String, Object> t = store.one("talks", "id", p.get("talkId"));
        if (t == null || !same(t.get("username"), me)) {
            return err(1, "无法删除该说说");
        }
        store.all("talks").remove(t);
        store.all("talkReplies").removeAll(store.where("talkReplies", "talkId", t.get("id")));
        return ok(null);
    }

    private Object talkDetail() {
        if (store.one("talks", "id", p.get("talkId")) == null) {
            return err(1, "说说不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> r : store.where("talkReplies", "talkId", p.get("talkId"))) {
            String author = s(r.get("username"));
            String target = s(r.get("targetUserName"));
            rows.add(m("id", l(r.get("id")), "talkId", l(r.get("talkId")), "content", s(r.get("content")),
                    "replyTime", s(r.get("replyTime")), "userName", author, "screenName", store.screenName(author),
                    "accountPhotoUrl", url(store.photo(author)), "targetUserName", target,
                    "targetScreenName", target.isEmpty() ? "" : store.screenName(target), "replyType", s(r.get("replyType"))));
        }
        return page("replyList", rows, pi("start"), pi("limit"));
    }

    private Object replyTalk() {
        Map<String, Object> t = store.one("talks", "id", p.get("talkId"));
        if (t == null) {
            return err(1, "说说不存在");
        }
        String type = s(p.get("replyType"));
        String target = "";
        if (!"1".equals(type)) {
            Map<String, Object> replied = store.one("talkReplies", "id", p.get("replyTalkId"));
            Map<String, Object> targetUser = store.user(p.get("userName"));
            target = targetUser != null ? s(targetUser.get("username")) : replied != null ? s(replied.get("username")) : "";
        }
        long id = store.newId();
        store.all("talkReplies").add(m("id", id, "talkId", l(t.get("id")), "username", me, "content", s(p.get("content")),
                "replyTime", now(), "targetUserName", target, "replyType", "1".equals(type) ? "1" : "2"));
        return ok(m("map", m("replyTalkId", id)));
    }

    private Object deleteTalkReply() {
        Map<String, Object> r = store.one("talkReplies", "id", p.get("replyTalkId"));
        if (r == null || !same(r.get("talkId"), p.get("talkId")) || !same(r.get("username"), me)) {
            return err(1, "无法删除该回复");
        }
        store.all("talkReplies").remove(r);
        return ok(null);
    }

    // ---------------------------------------------------------------- mentor questions, system messages

    private Object questionList() {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> questions = store.where("questions", "username", me);
        Collections.reverse(questions);
        Map<String, Object> u = store.user(me);
        for (Map<String, Object> q : questions) {
            boolean answered = !s(q.get("answer")).isEmpty();
            rows.add(m("quizzerName", s(u.get("screenName")), "answerDate", s(q.get("answerDate")), "answer", s(q.get("answer")),
                    "workUnit", s(u.get("workUnit")), "answerType", s(q.get("answerType")), "answererName", s(q.get("answererName")),
                    "answered", answered, "ID", l(q.get("ID")), "username", me, "questionDate", s(q.get("questionDate")),
                    "question", s(q.get("question")), "fromURL", s(q.get("fromURL")), "canEditAnswer", false));
        }
        return page("mentoringQuestionDtoList", rows, pi("start"), pi("limit"));
    }

    private Object submitQuestion() {
        if (s(p.get("question")).trim().isEmpty()) {
            return err(1, "问题不能为空");
        }
        store.all("questions").add(m("ID", store.newId(), "username", me, "question", s(p.get("question")),
                "questionDate", now(), "fromURL", s(p.get("fromURL")), "answer", "", "answerDate", "", "answererName", "",
                "answerType", ""));
        return ok(null);
    }

    private boolean messageFor(Map<String, Object> msg) {
        Object to = msg.get("toUser");
        return to == null || s(to).isEmpty() || same(to, me);
    }

    private Map<String, Object> messageEntry(Map<String, Object> msg) {
        String publisher = s(msg.get("userName"));
        return m("id", l(msg.get("id")), "id_org", l(msg.get("id_org")), "title", s(msg.get("title")),
                "content", s(msg.get("content")), "scopeType", s(msg.get("scopeType")), "userName", publisher,
                "screenName", store.screenName(publisher), "publishDate", s(msg.get("publishDate")), "enabled", true,
                "readed", values(msg, "readBy").contains(me), "isPushToClient", b(msg.get("isPushToClient")),
                "isOnlyPushToManager", false);
    }

    private Object messageList() {
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> messages = new ArrayList<>(store.all("messages"));
        Collections.reverse(messages);
        for (Map<String, Object> msg : messages) {
            if (messageFor(msg)) {
                rows.add(messageEntry(msg));
            }
        }
        return page("systemMessageList", rows, pi("start"), pi("limit"));
    }

    private Object messageInfo() {
        Map<String, Object> msg = store.one("messages", "id", p.get("id"));
        if (msg == null || !messageFor(msg)) {
            return err(1, "消息不存在");
        }
        if (!values(msg, "readBy").contains(me)) {
            values(msg, "readBy").add(me);
        }
        return ok(m("map", m("systemMessage", messageEntry(msg))));
    }

    // ---------------------------------------------------------------- live courses

    private static final String[] LIVE_BOOLEANS = {"isOneCourse", "isPassword", "hasVideo", "isOver", "openForEveryone"};
    private static final String[] LIVE_NUMBERS = {"ID", "contentLength", "liveLength", "playLiveLength", "teacherId",
            "studentMaxNum", "studyNumber", "watchTimes", "courseNum"};
    private static final String[] LIVE_STRINGS = {"courseDescription", "createrName", "tagDTOList", "coursePhotoPath",
            "endTime", "password", "teacherName", "startTime", "title", "courseStatus", "gsPlan", "courseTime", "panToken",
            "gsNumber", "tags", "attUrl", "attToken", "operationState", "panUrl", "lectureDescription", "gsId"};

    private static String liveStatus(Map<String, Object> lc) {
        long nowMs = System.currentTimeMillis();
        return nowMs < Store.time(s(lc.get("startTime"))) ? "unstarted"
                : nowMs > Store.time(s(lc.get("endTime"))) ? "finished" : "underway";
    }

    /** The lecture length: the seed's contentLength (seconds), else the time from start to end. */
    private static long liveSeconds(Map<String, Object> lc) {
        long length = l(lc.get("contentLength"));
        return length > 0 ? length : (Store.time(s(lc.get("endTime"))) - Store.time(s(lc.get("startTime")))) / 1000;
    }

    private boolean entered(Object liveCourseId) {
        for (Map<String, Object> e : store.where("liveEntries", "liveCourseId", liveCourseId)) {
            if (same(e.get("username"), me)) {
                return true;
            }
        }
        return false;
    }

    /** Open courses, and those a syllabus of one of the user's circles holds, may be watched. */
    private boolean mayWatch(Map<String, Object> lc) {
        if (b(lc.get("openForEveryone"))) {
            return true;
        }
        for (Map<String, Object> syl : store.all("syllabuses")) {
            Map<String, Object> circle = store.one("circles", "circleId", syl.get("circleId"));
            if (circle == null || !values(circle, "members").contains(me)) {
                continue;
            }
            for (Map<String, Object> r : maps(syl, "resources")) {
                if (same(r.get("liveCourseId"), lc.get("ID"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** toBegin, intoClass, watchVideo (a finished lecture with a recording), over or noAccess. */
    private String operationState(Map<String, Object> lc) {
        String status = liveStatus(lc);
        Map<String, Object> recorded = course(lc.get("courseId"));
        if (!mayWatch(lc)) {
            return "noAccess";
        }
        if ("unstarted".equals(status)) {
            return "toBegin";
        }
        if ("underway".equals(status)) {
            return "intoClass";
        }
        return recorded != null && !maps(recorded, "contents").isEmpty() ? "watchVideo" : "over";
    }

    private Map<String, Object> liveDto(Map<String, Object> lc) {
        Map<String, Object> dto = new LinkedHashMap<>();
        for (String k : LIVE_BOOLEANS) {
            dto.put(k, b(lc.get(k)));
        }
        for (String k : LIVE_NUMBERS) {
            dto.put(k, l(lc.get(k)));
        }
        for (String k : LIVE_STRINGS) {
            dto.put(k, s(lc.get(k)));
        }
        String status = liveStatus(lc);
        List<Map<String, Object>> entries = store.where("liveEntries", "liveCourseId", lc.get("ID"));
        Set<String> students = new HashSet<>();
        for (Map<String, Object> e : entries) {
            students.add(s(e.get("username")));
        }
        Map<String, Object> recorded = course(lc.get("courseId"));
        long liveSeconds = liveSeconds(lc);
        dto.put("isOver", "finished".equals(status));
        dto.put("courseStatus", "underway".equals(status) ? "playing" : "finished".equals(status) ? "played" : "unplayed");
        dto.put("operationState", operationState(lc));
        dto.put("isPassword", !s(lc.get("password")).isEmpty());
        dto.put("hasVideo", recorded != null && !maps(recorded, "contents").isEmpty());
        dto.put("courseNum", recorded == null ? 0 : maps(recorded, "contents").size());
        dto.put("playLiveLength", recorded == null ? 0 : courseSeconds(recorded));
        dto.put("contentLength", liveSeconds);
        dto.put("liveLength", liveSeconds);
        dto.put("studyNumber", students.size());
        dto.put("watchTimes", entries.size());
        dto.put("coursePhotoPath", url(lc.get("photo")));
        dto.put("attToken", "");
        return dto;
    }

    private Object liveList() {
        String search = s(p.get("searchValue")).trim();
        String order = s(p.get("orderTag"));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> lc : store.all("liveCourses")) {
            if ((b(p.get("isOpenForEveryone")) && !b(lc.get("openForEveryone")))
                    || (!search.isEmpty() && !s(lc.get("title")).contains(search))
                    || (!order.isEmpty() && !order.equals(liveStatus(lc)))) {
                continue;
            }
            rows.add(liveDto(lc));
        }
        return page("dtoList", rows, pi("start"), pi("limit"));
    }

    private Object liveInfo() {
        Map<String, Object> lc = store.one("liveCourses", "ID", p.get("liveCourseId"));
        if (lc == null) {
            return err(1, "直播课程不存在");
        }
        Map<String, Object> dto = liveDto(lc);
        Map<String, Object> teacher = store.user(s(lc.get("teacherUserName")));
        dto.put("teacherPhoto", url(teacher == null ? "/files/avatar_default.png" : teacher.get("photo")));
        List<Object> rows = new ArrayList<>();
        Map<String, Object> recorded = course(lc.get("courseId"));
        if (recorded != null) {
            for (Map<String, Object> cc : maps(recorded, "contents")) {
                rows.add(contentEntry(cc, "CourseContentPhoto"));
            }
        }
        return ok(m("map", m("liveCourseShowDTO", dto, "contentList", m("list", rows))));
    }

    private Object enterLive() {
        Map<String, Object> lc = store.one("liveCourses", "ID", p.get("liveCourseId"));
        if (lc == null) {
            return err(1, "直播课程不存在");
        }
        String state = operationState(lc);
        if ("noAccess".equals(state)) {
            return err(1, "无权观看该直播");
        }
        if ("toBegin".equals(state)) {
            return err(1, "直播还未开始");
        }
        if (!"intoClass".equals(state)) {
            return err(1, "直播已结束");
        }
        store.all("liveEntries").add(m("liveCourseId", l(lc.get("ID")), "username", me, "circleId", pl("circleId"), "date", now()));
        return ok(m("map", m("dto", m("attToken", s(lc.get("attToken")), "gsNumber", s(lc.get("gsNumber"))))));
    }

    // ---------------------------------------------------------------- news

    private Object articleList() {
        String classId = p.get("classid");
        List<Object> rows = new ArrayList<>();
        List<Map<String, Object>> articles = new ArrayList<>(store.all("articles"));
        Collections.sort(articles, (a, c) -> s(c.get("newstime")).compareTo(s(a.get("newstime"))));
        for (Map<String, Object> a : articles) {
            if (classId != null && !classId.isEmpty() && !same(a.get("classid"), classId)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"id", "befrom", "classid", "filename", "firsttitle", "ispic", "isgood", "isqf", "istop",
                    "isurl", "newspath", "titleurl", "writer", "title", "smalltext", "newstime"}) {
                row.put(k, s(a.get(k)));
            }
            row.put("titlepic", url(a.get("titlepic")));
            row.put("titleurl", url(a.get("titleurl")));
            rows.add(row);
        }
        int limit = pi("limit");
        int pageNo = Math.max(1, pi("start"));
        return ok(m("list", slice(rows, (pageNo - 1) * Math.max(limit, 0), limit), "totalCount", rows.size()));
    }

    private Object articleDetail() {
        Map<String, Object> a = store.one("articles", "id", p.get("id"));
        if (a == null) {
            return err(1, "文章不存在");
        }
        List<Object> fileRows = new ArrayList<>();
        for (Map<String, Object> f : maps(a, "files")) {
            fileRows.add(m("ext", s(f.get("ext")), "filename", s(f.get("filename")), "filesize", s(f.get("filesize")),
                    "filetime", s(f.get("filetime")), "id", s(f.get("id")), "path", url(f.get("path"))));
        }
        return ok(m("filelist", fileRows, "befrom", s(a.get("befrom")), "classid", s(a.get("classid")),
                "newstext", s(a.get("newstext")), "newstime", s(a.get("newstime"))));
    }
}
