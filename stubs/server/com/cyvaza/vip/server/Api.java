/*
 * Stand-in for the app's back end logic (part of StandInServer): every answer is computed from the requests it has had,
 * in the envelope the app parses (retCode/retMsg/data/next/actions; store.php answers code/data). Catalogue data that
 * only a real back end holds (medals, tags, activities, shops, pictures) comes from catalogue.json beside this file.
 */
package com.cyvaza.vip.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Api {
    static final String OFFICIAL = "CHAT_OFFICIAL";
    static final String GATEWAY = "/luck-gateway/luck-user/activities/sign/";
    static final long CODE_VALIDITY = 10 * 60 * 1000L;
    static final long LONG_VALIDITY = 30L * 24 * 3600 * 1000;
    static final long IM_ONLINE = 5000; // a user whose IM polled this recently is logged in (it polls every 500 ms)
    static final Set<String> OPEN = Set.of("/user/sendCode", "/user/login", "/user/register", "/user/refreshToken",
            "/upload/picture", "/support/version", "/chat/poll", GATEWAY + "get_activities_list", GATEWAY + "get_pic");
    static final String[] INT_KEYS = {"sex", "height", "weight", "bloodtype", "education", "loveProcess", "auto", "house",
            "income", "drink", "smoke", "provinceid", "cityid", "nation", "belief", "homeProvinceid", "homeCityid",
            "property", "zodiac", "jobs", "paidWay"};
    static final String[] STR_KEYS = {"nickName", "photo", "monologue", "provinceName", "cityName"};
    static final String[] PROFILE_KEYS = {"nickName", "photo", "birthday", "cityid", "height", "weight", "education",
            "income", "loveProcess", "monologue", "jobs", "house"};

    static final class Req {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Upload {
        final String name, type;
        final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Reply {
        final String type;
        final byte[] bytes;

        Reply(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(JSONObject o) {
            return new Reply("application/json; charset=utf-8", JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class User {
        String uid, phone, usersig;
        int status; // 0 incomplete (must register), 1 complete, -1 deleted
        int looks;
        long created, polled;
        boolean assessed;
        JSONObject info = new JSONObject(true);
        List<Integer> labels = new ArrayList<>();
        Map<String, Integer> events = new HashMap<>();
        Map<Integer, Long> medals = new LinkedHashMap<>();
    }

    static final class Talk {
        String id, uid, title, content;
        long time;
        int pageView;
        JSONArray images = new JSONArray();
        List<String[]> votes = new ArrayList<>(); // {id, title}
        Map<String, Integer> voteCounts = new HashMap<>();
        Map<String, String> voters = new HashMap<>(); // uid -> vote id
        Set<String> partakers = new LinkedHashSet<>();
    }

    static final class Discuss {
        String id, talkId, parentId, uid, toUserId, content;
        long time;
        int index;
        Set<String> agree = new LinkedHashSet<>();
    }

    static final class Msg {
        final String fid, tid, content;
        final long mid;
        final int mmt, mst;

        Msg(String fid, String tid, long mid, int mmt, int mst, String content) {
            this.fid = fid;
            this.tid = tid;
            this.mid = mid;
            this.mmt = mmt;
            this.mst = mst;
            this.content = content;
        }
    }

    final String base;
    final JSONObject catalogue;
    final Random random = new Random();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Map<String, Object[]> shortTokens = new HashMap<>(), longTokens = new HashMap<>(); // {uid, expiry ms}
    long shortValidity = 2 * 3600 * 1000L;
    User lastLogin;
    final Map<String, Talk> talks = new LinkedHashMap<>();
    final Map<String, Discuss> discusses = new LinkedHashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final Map<Integer, String[]> photos = new LinkedHashMap<>(); // id -> {uid, url}
    final Set<String> relations = new LinkedHashSet<>(); // from|to|type
    final List<Msg> messages = new ArrayList<>();
    final Map<String, List<Msg>> official = new HashMap<>();
    final Map<String, Long> readMarks = new HashMap<>(), deletedConvs = new HashMap<>(); // me|peer -> mid
    final Map<String, List<JSONObject>> imQueue = new HashMap<>();
    final Map<String, String> areas = new HashMap<>(); // "100:11" province, "101:1101" city, from the app's profile.plist
    final Map<String, Integer> cursors = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    JSONObject latestVersion;
    int seq = 10000, fileSeq, photoSeq, pushSeq;
    long lastMid;

    Api(String base) {
        this.base = base;
        catalogue = JSON.parseObject(text("catalogue.json", "stubs/server/com/cyvaza/vip/server/catalogue.json").replace("{base}", base));
        Matcher table = Pattern.compile("<key>(10[01])</key>\\s*<dict>(.*?)</dict>", Pattern.DOTALL)
                .matcher(text("/profile.plist", "src/main/assets/profile.plist"));
        while (table.find()) {
            Matcher entry = Pattern.compile("<key>(\\d+)</key><string>(.*?)</string>").matcher(table.group(2));
            while (entry.find()) areas.put(table.group(1) + ":" + entry.group(1), entry.group(2));
        }
    }

    /** A resource beside this class, or the file in the source tree when the class runs without its resources. */
    static String text(String resource, String path) {
        try (InputStream in = Api.class.getResourceAsStream(resource)) {
            byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(System.getProperty("user.dir"), path));
            return new String(b, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Names the user's province and city after their ids, out of the tables the app's pickers read. */
    void nameArea(User u) {
        u.info.put("provinceName", areas.getOrDefault("100:" + u.info.get("provinceid"), ""));
        u.info.put("cityName", areas.getOrDefault("101:" + u.info.get("cityid"), ""));
    }

    void publishVersion(String version, String content, String url, boolean force) {
        latestVersion = obj("version", version, "content", content, "newVersionUrl", url, "forceDownload", force ? 1 : 0);
    }

    // ---------------------------------------------------------------- routing

    Reply dispatch(Req r) {
        String path = r.path;
        if (path.startsWith("/files/")) {
            Upload f = files.get(path.substring(7));
            return f == null ? null : new Reply(f.type, f.bytes);
        }
        if (path.startsWith("/art/")) return new Reply("image/png", png(path));
        if (path.startsWith("/activity/") || path.startsWith("/shop/")) return page(path);
        if (path.equals("/broker/store.php")) return Reply.json(store(r));
        User me = null;
        String token = r.p("token");
        if (!token.isEmpty()) {
            Object[] t = shortTokens.get(token);
            if (t != null && (long) t[1] > now()) me = users.get((String) t[0]);
            else if (!OPEN.contains(path)) return Reply.json(env(-401, "短Token过期", null));
        }
        if (me == null) me = r.params.containsKey("uid") ? users.get(r.p("uid")) : lastLogin;
        if (!live(me)) me = null;
        if (me == null && !OPEN.contains(path)) return known(path) ? Reply.json(needLogin()) : null;
        JSONObject out = route(path, r, me);
        return out == null ? null : Reply.json(out);
    }

    boolean known(String path) {
        return path.startsWith("/user/") || path.startsWith("/say/") || path.startsWith("/chat/")
                || path.startsWith("/relation/") || path.startsWith("/support/") || path.startsWith("/square/")
                || path.startsWith("/luck-gateway/") || path.startsWith("/gateway/");
    }

    JSONObject route(String path, Req r, User me) {
        switch (path) {
            case "/user/sendCode": return sendCode(r);
            case "/user/login": return login(r);
            case "/user/register": return register(r, r.p("phone").isEmpty() ? me : byPhone(r.p("phone")));
            case "/user/refreshToken": return refresh(r);
            case "/upload/picture": return upload(r);
            case "/user/userInfo": return userInfo(r, me);
            case "/user/updateInfo": return updateInfo(r, me);
            case "/user/photoList": return photoList(r, me);
            case "/user/addPhoto": return addPhoto(r, me);
            case "/user/delPhoto": return delPhoto(r, me);
            case "/user/medal": return medal(r, me);
            case "/user/gravitation": return gravitation(r, me);
            case "/user/updateGravitation": return updateGravitation(r, me);
            case "/relation/userLikeRelation": return likeRelation(r, me);
            case "/relation/updateUserRelation": return updateRelation(r, me);
            case "/support/feedback": return feedback(r, me);
            case "/support/version": return version(r);
            case "/say/publish": return publish(r, me);
            case "/say/sayList": return sayList(r, me);
            case "/say/sayInfo": return sayInfo(r, me);
            case "/say/sayPubList": return talkPage(r, me, t -> t.uid.equals(me.uid));
            case "/say/sayPartakeList": return talkPage(r, me, t -> t.partakers.contains(me.uid));
            case "/say/clickVote": return clickVote(r, me);
            case "/say/publishComment": return publishComment(r, me);
            case "/say/discuss": return discussList(r, me);
            case "/say/secondDiscussPage": return secondDiscussPage(r, me);
            case "/say/addSayAgree": return addAgree(r, me);
            case "/square/show": return square(r, me);
            case "/chat/sign": return sign(me);
            case "/chat/poll": return poll(r);
            case "/chat/sendMsg": return sendMsg(r, me);
            case "/chat/friendList": return friendList(r, me);
            case "/chat/msg": return chatHistory(r, me);
            case "/chat/sysMsg": return sysMsg(r, me);
            case "/chat/ds": return deleteConversation(r, me);
            case "/chat/resetRead": return resetRead(r, me);
            case "/chat/rule": return chatRule(r, me);
            case GATEWAY + "get_activities_list": return activities();
            case GATEWAY + "get_pic": return pictures(r);
            case "/luck-gateway/luck-thirdparty/aijin_risk/sign/get_assessment": return ok(obj("result", me.assessed ? 1 : 0));
            case "/gateway/thirdparty/risk/sign/assessment": return assessment(r, me);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- login, register, tokens, upload

    JSONObject sendCode(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确手机号");
        String code = String.format("%05d", random.nextInt(100000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        codeTimes.put(phone, now());
        // The code is only printed to this server's console. A real back end would send it to the
        // phone by SMS.
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return ok(obj("phone", phone));
    }

    JSONObject login(Req r) {
        String phone = r.p("phone"), code = codes.get(phone);
        if (code == null || !code.equals(r.p("code")) || now() - codeTimes.get(phone) > CODE_VALIDITY) return fail("验证码错误");
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(++seq);
            u.phone = phone;
            u.created = now();
            for (String k : STR_KEYS) u.info.put(k, "");
            for (String k : INT_KEYS) u.info.put(k, 0);
            u.info.put("birthday", 0L);
            users.put(u.uid, u);
        }
        lastLogin = u;
        JSONObject d = obj("whichAction", u.status == 1 ? 1 : 0, "uid", u.uid, "user", userJson(u, u));
        String s = UUID.randomUUID().toString(), l = UUID.randomUUID().toString();
        shortTokens.put(s, new Object[]{u.uid, now() + shortValidity});
        longTokens.put(l, new Object[]{u.uid, now() + LONG_VALIDITY});
        d.putAll(obj("token", s, "expireTime", shortValidity, "newToken", l, "issueTime", LONG_VALIDITY));
        return ok(d);
    }

    JSONObject register(Req r, User u) {
        if (!live(u)) return needLogin();
        int sex = r.i("sex", 0);
        String nick = r.p("nickName");
        if (sex != 1 && sex != 2) return fail("请选择性别");
        if (r.p("photo").isEmpty()) return fail("请上传头像");
        if (nick.isEmpty() || nick.length() > 10) return fail("请输入10个字以内的昵称");
        if (seconds(r.p("birthday")) == 0) return fail("请选择生日");
        if (r.p("areaId").isEmpty()) return fail("请选择城市");
        u.info.putAll(obj("nickName", nick, "sex", sex, "photo", r.p("photo"), "birthday", seconds(r.p("birthday")),
                "cityid", r.i("areaId", 0), "provinceid", r.i("areaId", 0) / 100)); // a city id starts with its province's
        nameArea(u);
        boolean first = u.status == 0;
        u.status = 1;
        lastLogin = u;
        if (first) {
            List<Msg> box = official.computeIfAbsent(u.uid, k -> new ArrayList<>());
            box.add(new Msg(OFFICIAL, u.uid, nextMid(), 1, 6, catalogue.getString("welcome")));
            bump(u, "register");
        }
        return ok(obj("user", userJson(u, u)));
    }

    JSONObject refresh(Req r) {
        Object[] t = longTokens.get(r.p("longToken"));
        if (t == null || (long) t[1] < now() || !live(users.get((String) t[0]))) return env(-431, "长Token失效", null);
        String s = UUID.randomUUID().toString();
        shortTokens.put(s, new Object[]{t[0], now() + shortValidity});
        return ok(obj("token", s, "expireTime", shortValidity));
    }

    JSONObject upload(Req r) {
        if (r.files.isEmpty()) return fail("没有收到文件");
        Upload f = r.files.get(0);
        int dot = f.name.lastIndexOf('.');
        String name = (++fileSeq) + (dot >= 0 ? f.name.substring(dot) : "");
        files.put(name, f);
        return ok(obj("url", base + "/files/" + name));
    }

    // ---------------------------------------------------------------- user, album, medals, tags, relations, support

    JSONObject userInfo(Req r, User me) {
        User u = other(r.p("toUserIds").split(",")[0], me);
        if (u == null) return fail("用户不存在");
        if (u != me) u.looks++;
        return ok(userJson(u, me));
    }

    JSONObject updateInfo(Req r, User me) {
        if (r.p("key").isEmpty()) return fail("参数错误");
        String[] keys = r.p("key").split(","), values = r.p("value").split(",", -1);
        int visible = r.i("visible", -2);
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i].trim(), v = i < values.length ? values[i].trim() : "";
            if (k.equals("monologue") && v.length() > 200) return fail("内心独白最多200字");
            if (k.equals("status")) {
                me.status = Integer.parseInt(v);
                if (me.status == -1 && lastLogin == me) lastLogin = null;
                continue;
            }
            Object old = me.info.get(k);
            me.info.put(k, k.equals("birthday") ? (Object) seconds(v) : old instanceof Integer ? (Object) toInt(v, (Integer) old) : v);
            if (visible != -2) me.info.put(k + "Unvisible", visible);
        }
        nameArea(me);
        return ok(obj("key", r.p("key"), "value", r.p("value")));
    }

    JSONObject photoList(Req r, User me) {
        User u = other(r.p("toUserId"), me);
        if (u == null) return fail("用户不存在");
        JSONArray list = new JSONArray();
        photos.forEach((id, p) -> {
            if (p[0].equals(u.uid)) list.add(obj("id", id, "picUrl", p[1]));
        });
        return ok(obj("imgList", list));
    }

    JSONObject addPhoto(Req r, User me) {
        if (r.p("picUrl").isEmpty()) return fail("请上传照片");
        int id = ++photoSeq;
        photos.put(id, new String[]{me.uid, r.p("picUrl")});
        bump(me, "photo");
        return ok(obj("id", id, "modifyInfo", obj("id", id, "pic_url", r.p("picUrl"))));
    }

    JSONObject delPhoto(Req r, User me) {
        String[] p = photos.get(r.i("id", -1));
        if (p == null || !p[0].equals(me.uid)) return fail("照片不存在");
        photos.remove(r.i("id", -1));
        return ok(null);
    }

    JSONObject medal(Req r, User me) {
        User u = other(r.p("toUserId"), me);
        if (u == null) return fail("用户不存在");
        JSONArray list = new JSONArray(), fetched = new JSONArray();
        for (Object o : catalogue.getJSONArray("medals")) {
            JSONObject m = new JSONObject(true);
            m.putAll((JSONObject) o);
            int id = m.getIntValue("id");
            long at = u.medals.getOrDefault(id, u.created) / 1000;
            m.putAll(obj("completion", Math.min(u.events.getOrDefault(m.remove("event"), 0), m.getIntValue("reachNum")),
                    "status", u.medals.containsKey(id) ? 1 : 0, "createTime", (int) at, "updateTime", (int) at));
            list.add(m);
        }
        fetched.addAll(u.medals.keySet());
        return ok(obj("medalListNum", list.size(), "fetchNum", fetched.size(), "medalList", list, "fetchMedalIdList", fetched));
    }

    JSONObject gravitation(Req r, User me) {
        User u = other(r.p("toUserId"), me);
        if (u == null) return fail("用户不存在");
        JSONArray get = new JSONArray();
        for (int id : u.labels) get.add(obj("gravityId", id));
        return ok(obj("all", catalogue.getJSONArray("gravitation"), "get", get));
    }

    JSONObject updateGravitation(Req r, User me) {
        me.labels.clear();
        for (String s : r.p("labels").split(",")) if (!s.trim().isEmpty()) me.labels.add(toInt(s.trim(), 0));
        return ok(obj("labels", r.p("labels")));
    }

    JSONObject likeRelation(Req r, User me) {
        String type = String.valueOf(r.i("relationType", 2));
        boolean toMe = r.i("direction", 0) == 1;
        JSONArray list = new JSONArray();
        List<String> all = new ArrayList<>(relations);
        Collections.reverse(all);
        for (String rel : all) {
            String[] f = rel.split("\\|");
            if (!f[2].equals(type) || !f[toMe ? 1 : 0].equals(me.uid)) continue;
            User u = users.get(f[toMe ? 0 : 1]);
            if (live(u)) list.add(userJson(u, me));
        }
        return ok(obj("list", list));
    }

    JSONObject updateRelation(Req r, User me) {
        User to = users.get(r.p("toUserId"));
        if (!live(to)) return fail("用户不存在");
        if (to == me) return fail("不能对自己操作");
        int type = r.i("relationType", 0), status = r.i("relationStatus", 0);
        String key = me.uid + "|" + to.uid + "|" + type;
        if (status != 0) relations.remove(key);
        else if (relations.add(key) && type == 2) bump(to, "liked");
        if (status == 0 && type == 4) relations.remove(me.uid + "|" + to.uid + "|2");
        return ok(obj("toUserId", to.uid, "relationType", type, "relationStatus", status));
    }

    JSONObject feedback(Req r, User me) {
        if (r.p("content").isEmpty()) return fail("请输入反馈内容");
        feedback.add(new String[]{me.uid, r.p("content")});
        return action(ok(null), obj("type", 1, "content", "感谢您的反馈，我们会尽快处理"));
    }

    JSONObject version(Req r) {
        if (latestVersion == null || compareVersions(r.p("version"), latestVersion.getString("version")) >= 0) {
            return ok(obj("latestVersionCheck", true));
        }
        return ok(obj("latestVersionCheck", false, "latestVersionInfo", latestVersion));
    }

    // ---------------------------------------------------------------- talks

    JSONObject publish(Req r, User me) {
        JSONObject body = r.p("body").isEmpty() ? new JSONObject() : JSON.parseObject(r.p("body"));
        JSONArray pictures = body.getJSONArray("pictures"), votes = body.getJSONArray("votes");
        if (r.p("content").isEmpty() && r.p("title").isEmpty() && (pictures == null || pictures.isEmpty())) return fail("内容不能为空");
        Talk t = new Talk();
        t.id = String.valueOf(++seq);
        t.uid = me.uid;
        t.title = r.p("title");
        t.content = r.p("content");
        t.time = now();
        if (pictures != null) {
            List<Object> sorted = new ArrayList<>(pictures);
            sorted.sort(Comparator.comparingInt(p -> ((JSONObject) p).getIntValue("index")));
            for (Object o : sorted) {
                JSONObject p = (JSONObject) o;
                t.images.add(obj("status", "1", "createTime", time(t.time), "lastUpdateTime", time(t.time),
                        "id", String.valueOf(++seq), "talkInfoId", t.id, "uid", me.uid, "url", p.getString("url"),
                        "height", p.getIntValue("height"), "width", p.getIntValue("width")));
            }
        }
        if (votes != null) {
            for (Object o : votes) t.votes.add(new String[]{String.valueOf(++seq), ((JSONObject) o).getString("title")});
        }
        talks.put(t.id, t);
        bump(me, "publish");
        return ok(obj("id", t.id));
    }

    JSONObject sayList(Req r, User me) {
        List<Talk> all = talks(me, t -> true);
        return ok(obj("list", talkArray(nextPage(all, r, 15, "say|" + me.uid), me)));
    }

    JSONObject sayInfo(Req r, User me) {
        Talk t = talks.get(r.p("id"));
        if (t == null) return fail("泡泡不存在");
        t.pageView++;
        return ok(talkJson(t, me));
    }

    JSONObject talkPage(Req r, User me, Predicate<Talk> which) {
        return ok(obj("list", talkArray(page(talks(me, which), r.i("pageNo", 1), r.i("pageSize", 15)), me)));
    }

    JSONObject clickVote(Req r, User me) {
        Talk t = talks.get(r.p("talkId"));
        String vote = r.p("talkVoteId");
        if (t == null || t.votes.stream().noneMatch(v -> v[0].equals(vote))) return fail("投票不存在");
        if (t.voters.containsKey(me.uid)) return fail("你已经投过票了");
        t.voters.put(me.uid, vote);
        t.voteCounts.merge(vote, 1, Integer::sum);
        t.partakers.add(me.uid);
        bump(me, "vote");
        return ok(obj("talkVoteId", vote, "vote", t.voteCounts.get(vote)));
    }

    JSONObject publishComment(Req r, User me) {
        Talk t = talks.get(r.p("talkId"));
        if (t == null) return fail("泡泡不存在");
        if (r.p("content").isEmpty()) return fail("请输入评论内容");
        Discuss parent = discusses.get(r.p("talkDiscussId"));
        if (!r.p("talkDiscussId").isEmpty() && parent == null) return fail("评论不存在");
        Discuss d = new Discuss();
        d.id = String.valueOf(++seq);
        d.talkId = t.id;
        d.parentId = parent == null ? null : parent.parentId != null ? parent.parentId : parent.id;
        d.uid = me.uid;
        d.toUserId = !r.p("toUserId").isEmpty() ? r.p("toUserId") : parent != null ? parent.uid : t.uid;
        d.content = r.p("content");
        d.time = now();
        d.index = 1 + replies(t.id, d.parentId).size();
        discusses.put(d.id, d);
        t.partakers.add(me.uid);
        bump(me, "comment");
        return ok(obj("id", d.id, "index", String.valueOf(d.index)));
    }

    JSONObject discussList(Req r, User me) {
        Talk t = talks.get(r.p("talkInfoId"));
        if (t == null) return fail("泡泡不存在");
        int size = r.params.containsKey("pageSize:") ? r.i("pageSize:", 10) : r.i("pageSize", 10);
        int second = r.i("secondDiscussSize", 2);
        List<Discuss> top = replies(t.id, null);
        Collections.reverse(top);
        JSONArray list = new JSONArray();
        for (Discuss d : page(top, r.i("pageNo", 1), size)) {
            List<Discuss> rs = replies(t.id, d.id);
            JSONArray seconds = new JSONArray();
            for (Discuss x : rs.subList(0, Math.min(second, rs.size()))) seconds.add(obj("talkDiscuss", discussJson(x, me)));
            JSONObject dj = discussJson(d, me);
            list.add(obj("discuss", obj("agreeStatus", dj.get("agreeStatus"), "talkDiscuss", dj),
                    "secondDiscussSize", rs.size(), "secondDiscusses", seconds));
        }
        return ok(obj("discussList", list, "total", top.size()));
    }

    JSONObject secondDiscussPage(Req r, User me) {
        Discuss p = discusses.get(r.p("talkDiscussId"));
        if (p == null) return fail("评论不存在");
        int last = r.i("lastIndex", 0), size = r.i("pageSize", 30);
        JSONArray list = new JSONArray();
        for (Discuss d : replies(p.talkId, p.id)) {
            if (d.index <= last || list.size() >= size) continue;
            JSONObject dj = discussJson(d, me);
            list.add(obj("talkDiscuss", dj, "discuss", obj("agreeStatus", dj.get("agreeStatus"), "talkDiscuss", dj),
                    "secondDiscussSize", 0));
        }
        return ok(obj("discussList", list));
    }

    JSONObject addAgree(Req r, User me) {
        Discuss d = discusses.get(r.p("talkDiscussId"));
        if (d == null) return fail("评论不存在");
        if (!d.agree.add(me.uid)) return fail("你已经赞过了");
        return ok(obj("agree", d.agree.size()));
    }

    // ---------------------------------------------------------------- square, activities, verification, shops

    JSONObject square(Req r, User me) {
        List<User> others = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && u.status == 1 && !blocked(me, u)) others.add(0, u);
        }
        List<User> page = nextPage(others, r, 20, "square|" + me.uid);
        List<User> recommend = new ArrayList<>(others);
        recommend.sort(Comparator.comparingInt(u -> -likes(u)));
        JSONArray list = new JSONArray(), rec = new JSONArray();
        for (User u : page) list.add(userJson(u, me));
        for (User u : recommend.subList(0, Math.min(5, recommend.size()))) rec.add(userJson(u, me));
        return ok(obj("list", list, "recommend", rec));
    }

    JSONObject activities() {
        JSONArray list = new JSONArray();
        for (Object o : catalogue.getJSONArray("activities")) {
            JSONObject a = new JSONObject(true);
            a.putAll((JSONObject) o);
            a.put("hdTime", now() / 1000 + 86400L * ((Integer) a.remove("daysFromNow")));
            list.add(a);
        }
        return ok(obj("activitiesLists", list));
    }

    JSONObject pictures(Req r) {
        List<String> pics = new ArrayList<>();
        for (User u : users.values()) if (u.status == 1 && !u.info.getString("photo").isEmpty()) pics.add(0, u.info.getString("photo"));
        pics.addAll(catalogue.getJSONArray("pictures").toJavaList(String.class));
        JSONArray list = new JSONArray();
        for (int i = 0; i < r.i("size", 3); i++) list.add(pics.get(i % pics.size()));
        return ok(obj("picUrlList", list));
    }

    JSONObject assessment(Req r, User me) {
        String url = r.p("image_url");
        Upload f = url.startsWith(base + "/files/") ? files.get(url.substring(base.length() + 7)) : null;
        if (f != null && f.bytes.length > 5 * 1024 * 1024) {
            return env(100, "图片过大", obj("result", 0, "resultText", "图片大小超过限制,请重新选择"));
        }
        if (f == null) return ok(obj("result", 4, "resultText", "请上传清晰的本人照片"));
        // Only the uploaded image, a non-empty name and the shape of the ID number (17 digits,
        // then a digit or X) are checked. No identity match is made, unlike the verification a
        // real back end performs.
        if (r.p("name").isEmpty() || !r.p("id_number").matches("\\d{17}[\\dXx]")) {
            return ok(obj("result", 2, "resultText", "姓名或身份证号码有误"));
        }
        me.assessed = true;
        return ok(obj("result", 1, "resultText", "认证成功"));
    }

    JSONObject store(Req r) {
        JSONArray shops = catalogue.getJSONArray("shops");
        if (r.p("action").equals("brandShop")) {
            JSONObject data = obj("jy", new JSONArray(), "bh", new JSONArray(), "jy2", new JSONArray(), "bh2", new JSONArray());
            int n = 0;
            for (Object o : shops) {
                JSONObject s = new JSONObject(true);
                s.putAll((JSONObject) o);
                if (!s.getString("cityId").equals(r.p("cityId"))) continue;
                data.getJSONArray((String) s.remove("group")).add(s);
                n++;
            }
            return n == 0 ? obj("code", 0, "msg", "该城市暂无门店", "data", new JSONObject()) : obj("code", 1, "data", data);
        }
        if (r.p("action").equals("brandShopInfo")) {
            for (Object o : shops) {
                JSONObject s = (JSONObject) o;
                if (s.getString("shopId").equals(r.p("shopId")) && s.getString("brand").equals(r.p("brand"))) {
                    return obj("code", 1, "data", s);
                }
            }
            return obj("code", 0, "msg", "门店不存在", "data", new JSONObject());
        }
        return obj("code", 0, "msg", "未知操作", "data", new JSONObject());
    }

    Reply page(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        boolean shop = path.startsWith("/shop/");
        for (Object o : catalogue.getJSONArray(shop ? "shops" : "activities")) {
            JSONObject c = (JSONObject) o;
            if (!c.getString(shop ? "shopId" : "hdId").equals(id)) continue;
            String name = c.getString(shop ? "shopName" : "hdName");
            String html = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>"
                    + c.getString(shop ? "address" : "addressName") + "</p></body></html>";
            return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    // ---------------------------------------------------------------- chat and the IM queue

    JSONObject sign(User me) {
        if (me.usersig == null) me.usersig = UUID.randomUUID().toString();
        return ok(obj("sign", obj("usersig", me.usersig, "groupId", catalogue.getString("imGroupId"))));
    }

    JSONObject poll(Req r) {
        User u = users.get(r.p("userId"));
        if (u == null || u.usersig == null || !u.usersig.equals(r.p("usersig"))) return fail("签名无效");
        u.polled = now();
        List<JSONObject> queued = imQueue.remove(u.uid);
        JSONArray list = new JSONArray();
        if (queued != null) list.addAll(queued);
        return ok(obj("list", list));
    }

    JSONObject sendMsg(Req r, User me) {
        User from = r.params.containsKey("fromId") ? users.get(r.p("fromId")) : me, to = users.get(r.p("toId"));
        if (!live(from) || !live(to)) return fail("用户不存在");
        if (r.p("content").isEmpty()) return fail("消息不能为空");
        if (relations.contains(to.uid + "|" + from.uid + "|4")) {
            return action(fail("对方已将你拉黑"), obj("type", 3, "title", "提示", "content", "对方已将你拉黑，无法发送消息",
                    "btn", obj("text", "知道了")));
        }
        Msg m = new Msg(from.uid, to.uid, nextMid(), r.i("mmt", 1), r.i("mst", 3), r.p("content"));
        messages.add(m);
        // a receiver whose IM is not logged in gets the message through the conversation sync instead
        if (now() - to.polled < IM_ONLINE) push(to.uid, from.uid, obj("t", 2000, "d", msgData(m)));
        return ok(obj("sId", sid(m), "mId", String.valueOf(m.mid)));
    }

    JSONObject friendList(Req r, User me) {
        long lastTime = r.l("lastTime", 0);
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : messages) {
            String peer = peer(m, me);
            if (peer != null && m.mid > deletedConvs.getOrDefault(me.uid + "|" + peer, 0L)) last.put(peer, m);
        }
        List<Msg> order = new ArrayList<>(last.values());
        order.sort(Comparator.comparingLong(m -> -m.mid));
        JSONArray list = new JSONArray(), off = new JSONArray();
        for (Msg m : order) {
            if (list.size() >= r.i("pageSize", 20) || lastTime > 0 && m.mid >= lastTime) continue;
            String peer = peer(m, me);
            User u = users.get(peer);
            long mark = Math.max(readMarks.getOrDefault(me.uid + "|" + peer, 0L), deletedConvs.getOrDefault(me.uid + "|" + peer, 0L));
            long unread = messages.stream().filter(x -> x.fid.equals(peer) && x.tid.equals(me.uid) && x.mid > mark).count();
            list.add(obj("id", peer, "avatar", u.info.getString("photo"), "nickname", u.info.getString("nickName"),
                    "unreadTotal", (int) unread, "msg", msgJson(m)));
        }
        List<Msg> box = new ArrayList<>(official.getOrDefault(me.uid, Collections.emptyList()));
        Collections.reverse(box);
        if (lastTime == 0) for (Msg m : box) off.add(msgJson(m));
        return ok(obj("list", list, "official", off));
    }

    JSONObject chatHistory(Req r, User me) {
        String peer = r.p("toUserId");
        long deleted = deletedConvs.getOrDefault(me.uid + "|" + peer, 0L);
        List<Msg> between = new ArrayList<>();
        for (Msg m : messages) if (peer.equals(peer(m, me)) && m.mid > deleted) between.add(m);
        return ok(obj("list", history(between, r)));
    }

    JSONObject sysMsg(Req r, User me) {
        return ok(obj("list", history(official.getOrDefault(me.uid, Collections.emptyList()), r)));
    }

    JSONObject deleteConversation(Req r, User me) {
        deletedConvs.put(me.uid + "|" + r.p("to"), lastMid);
        return ok(obj("to", r.p("to")));
    }

    JSONObject resetRead(Req r, User me) {
        readMarks.put(me.uid + "|" + r.p("toId"), lastMid);
        return ok(null);
    }

    JSONObject chatRule(Req r, User me) {
        long dayStart = dayStart();
        long sent = messages.stream().filter(m -> m.fid.equals(me.uid) && m.tid.equals(r.p("toUserId")) && m.mid >= dayStart).count();
        return ok(obj("toUserId", r.p("toUserId"), "sendCount", (int) sent));
    }

    // ---------------------------------------------------------------- shapes and helpers

    JSONObject userJson(User u, User viewer) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.uid);
        o.putAll(u.info);
        int filled = 0;
        for (String k : PROFILE_KEYS) {
            Object v = u.info.get(k);
            if (v != null && !v.toString().isEmpty() && !v.toString().equals("0")) filled++;
        }
        o.putAll(obj("userType", u.status == 1 ? 11 : 0, "age", age(u), "level", 1 + u.medals.size(), "status", u.status, "fitness", u.status == 1 ? 1 : 0,
                "mobilePhoneStar", u.phone.substring(0, 3) + "****" + u.phone.substring(7), "BeLikeNum", likes(u),
                "BeLookNum", u.looks, "likeStatus", viewer != null && relations.contains(viewer.uid + "|" + u.uid + "|2") ? 1 : 0,
                "integrityPercentage", String.valueOf(filled * 100 / PROFILE_KEYS.length)));
        return o;
    }

    JSONObject talkJson(Talk t, User viewer) {
        User a = users.get(t.uid);
        JSONObject info = obj("id", t.id, "createTime", time(t.time), "title", t.title, "content", t.content,
                "pageView", t.pageView, "uid", t.uid, "sex", a.info.getIntValue("sex"), "age", age(a),
                "nickName", a.info.getString("nickName"), "photo", a.info.getString("photo"), "level", 1 + a.medals.size(),
                "cityName", a.info.getString("cityName"));
        String mine = viewer == null ? null : t.voters.get(viewer.uid);
        JSONArray votes = new JSONArray();
        for (String[] v : t.votes) {
            votes.add(obj("voteStatus", v[0].equals(mine), "talkVote",
                    obj("id", v[0], "title", v[1], "talkInfoId", t.id, "vote", t.voteCounts.getOrDefault(v[0], 0))));
        }
        long comments = discusses.values().stream().filter(d -> d.talkId.equals(t.id)).count();
        return obj("participation", t.partakers.size(), "hot", (int) comments + t.voters.size(), "voteStatus", mine != null,
                "vote", t.voters.size(), "talkInfo", info, "images", t.images, "voteInfos", votes);
    }

    JSONObject discussJson(Discuss d, User viewer) {
        User a = users.get(d.uid);
        return obj("status", "1", "createTime", time(d.time), "lastUpdateTime", time(d.time), "id", d.id,
                "index", String.valueOf(d.index), "content", d.content, "talkInfoId", toInt(d.talkId, 0),
                "agree", d.agree.size(), "discussTime", time(d.time), "uid", d.uid, "toUserId", d.toUserId,
                "sex", a.info.getIntValue("sex"), "photo", a.info.getString("photo"), "age", age(a), "level", 1 + a.medals.size(),
                "nickName", a.info.getString("nickName"), "CName", a.info.getString("cityName"),
                "pName", a.info.getString("provinceName"), "agreeStatus", viewer != null && d.agree.contains(viewer.uid));
    }

    JSONObject msgData(Msg m) {
        User f = users.get(m.fid), t = users.get(m.tid);
        return obj("fp", f == null ? "" : f.info.getString("photo"), "tp", t == null ? "" : t.info.getString("photo"),
                "fid", m.fid, "tid", m.tid, "sid", sid(m), "mid", String.valueOf(m.mid), "mct", m.mid, "mmt", m.mmt,
                "mst", m.mst, "ctt", new JSONArray(List.of(obj("type", 1, "text", m.content))).toJSONString());
    }

    JSONObject msgJson(Msg m) {
        return obj("t", 1000, "d", msgData(m));
    }

    JSONArray history(List<Msg> msgs, Req r) {
        long lastTime = r.l("lastTime", 0);
        List<Msg> before = new ArrayList<>();
        for (Msg m : msgs) if (lastTime == 0 || m.mid < lastTime) before.add(m);
        JSONArray list = new JSONArray();
        for (Msg m : before.subList(Math.max(0, before.size() - r.i("pageSize", 15)), before.size())) list.add(msgJson(m));
        return list;
    }

    /** A medal is reached when the count of its event gets to its reachNum; the user is told through the IM queue. */
    void bump(User u, String event) {
        int n = u.events.merge(event, 1, Integer::sum);
        for (Object o : catalogue.getJSONArray("medals")) {
            JSONObject m = (JSONObject) o;
            if (!event.equals(m.getString("event")) || n < m.getIntValue("reachNum") || u.medals.containsKey(m.getInteger("id"))) continue;
            u.medals.put(m.getInteger("id"), now());
            push(u.uid, "admin", obj("t", 1000, "d", obj("name", m.getString("name"), "url", m.getString("imageUrl"), "reachCon", m.getString("reachCon"))));
        }
    }

    /** Queues an IM message for the user's next /chat/poll. */
    void push(String to, String sender, JSONObject body) {
        imQueue.computeIfAbsent(to, k -> new ArrayList<>())
                .add(obj("msgId", String.valueOf(++pushSeq), "sender", sender, "groupId", "", "text", body.toJSONString()));
    }

    List<Talk> talks(User me, Predicate<Talk> which) {
        List<Talk> list = new ArrayList<>();
        for (Talk t : talks.values()) {
            User a = users.get(t.uid);
            if (which.test(t) && live(a) && !blocked(me, a)) list.add(0, t);
        }
        return list;
    }

    JSONArray talkArray(List<Talk> list, User me) {
        JSONArray a = new JSONArray();
        for (Talk t : list) a.add(talkJson(t, me));
        return a;
    }

    List<Discuss> replies(String talkId, String parentId) {
        List<Discuss> list = new ArrayList<>();
        for (Discuss d : discusses.values()) {
            if (d.talkId.equals(talkId) && Objects.equals(d.parentId, parentId)) list.add(d);
        }
        return list;
    }

    /** The page after the one last served under this cursor key (from the start when rs=1). */
    <T> List<T> nextPage(List<T> list, Req r, int defSize, String key) {
        int from = r.i("rs", 1) == 1 ? 0 : cursors.getOrDefault(key, 0), size = r.i("pageSize", defSize);
        List<T> page = list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
        cursors.put(key, from + page.size());
        return page;
    }

    static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone) && u.status != -1) return u;
        return null;
    }

    User other(String uid, User me) {
        User u = uid.isEmpty() ? me : users.get(uid);
        return live(u) ? u : null;
    }

    static boolean live(User u) {
        return u != null && u.status != -1;
    }

    boolean blocked(User a, User b) {
        return relations.contains(a.uid + "|" + b.uid + "|4") || relations.contains(b.uid + "|" + a.uid + "|4");
    }

    int likes(User u) {
        int n = 0;
        for (String rel : relations) if (rel.endsWith("|" + u.uid + "|2")) n++;
        return n;
    }

    static String peer(Msg m, User me) {
        return m.fid.equals(me.uid) ? m.tid : m.tid.equals(me.uid) ? m.fid : null;
    }

    static String sid(Msg m) {
        return m.fid.compareTo(m.tid) < 0 ? m.fid + "_" + m.tid : m.tid + "_" + m.fid;
    }

    long nextMid() {
        lastMid = Math.max(lastMid + 1, now());
        return lastMid;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long dayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** Birthday "yyyy-MM-dd", seconds or ms -> seconds (0 when unreadable). */
    static long seconds(String v) {
        try {
            if (v.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return new SimpleDateFormat("yyyy-MM-dd").parse(v).getTime() / 1000;
            long n = Long.parseLong(v);
            return n > 100_000_000_000L ? n / 1000 : n;
        } catch (ParseException | NumberFormatException e) {
            return 0;
        }
    }

    static int age(User u) {
        long birthday = u.info.getLongValue("birthday");
        if (birthday == 0) return 0;
        Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
        b.setTimeInMillis(birthday * 1000);
        int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        return n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0", 0) - toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject env(int code, String msg, JSONObject data) {
        return obj("retCode", code, "retMsg", msg, "data", data == null ? new JSONObject() : data, "next", 0, "actions", new JSONArray());
    }

    static JSONObject ok(JSONObject data) {
        return env(1, "成功", data);
    }

    static JSONObject fail(String msg) {
        return env(-1, msg, null);
    }

    static JSONObject action(JSONObject envelope, JSONObject action) {
        action.putIfAbsent("params", new JSONObject());
        envelope.put("next", 1);
        envelope.getJSONArray("actions").add(action);
        return envelope;
    }

    /** Not logged in (or the account is gone): the message and the login page. */
    static JSONObject needLogin() {
        return action(fail("请先登录"), obj("type", 2, "pageId", "FP001_0010"));
    }

    /** A plain one-colour PNG for catalogue art (medals, activities, shops), the colour taken from the name. */
    static byte[] png(String name) {
        int w = 48, h = 48, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw);
            }
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr(w, h));
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] ihdr(int w, int h) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        return b.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
