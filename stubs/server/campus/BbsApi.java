/*
 * Stand-in for the campus servers (see CampusServer): the campus BBS. It keeps the boards, the topics
 * with their posts, and the BBS ids of each campus user (seed "bbs"); posting, replying and registering
 * change them. The avatars are the app's placeholder pictures.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BbsApi {

    private static final String FACE = "http://www.campus.example/bbs/face/";

    private BbsApi() {
    }

    static void register(CampusServer server) {
        JsonObject bbs = server.data.getAsJsonObject("bbs");
        JsonArray topics = bbs.getAsJsonArray("topics");
        JsonObject ids = bbs.getAsJsonObject("ids");
        server.api("newbbs/getNewBbsTitle", request -> bbs.get("boards"));
        server.api("newbbs/getMoreBbsTitle", request -> bbs.get("groups"));
        server.api("newbbs/getMoreTopics", request -> {
            JsonObject group = CampusServer.find(bbs.getAsJsonArray("groups"), "link", request.param("link"));
            if (group == null) {
                throw new CampusServer.Fail("2", "没有这个分区");
            }
            return group.get("boards");
        });
        // A board's topics newest first, ten a page; the pinned ones head every page.
        server.api("newbbs/getNewTopicList", request -> {
            Map<String, String> link = query(request.param("link"));
            String board = link.get("board");
            int page = Integer.parseInt(link.getOrDefault("page", "1"));
            List<JsonObject> onBoard = new ArrayList<JsonObject>();
            for (JsonElement topic : topics) {
                if (topic.getAsJsonObject().get("board").getAsString().equals(board)) {
                    onBoard.add(topic.getAsJsonObject());
                }
            }
            onBoard.sort(Comparator.comparing(BbsApi::updateTime).reversed());
            JsonArray pinned = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject topic : onBoard) {
                JsonObject first = posts(topic).get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("title", first.get("title").getAsString());
                row.addProperty("author", first.get("userid").getAsString());
                row.addProperty("updateTime", updateTime(topic));
                row.addProperty("top", topic.has("top"));
                row.addProperty("pageLink", "bbscon?board=" + board + "&file=M." + first.get("id") + ".A");
                (topic.has("top") ? pinned : others).add(row);
            }
            pinned.addAll(CampusServer.page(others, page, 1, 10));
            JsonObject value = new JsonObject();
            value.addProperty("nextPageLink", "bbsdoc?board=" + board + "&page=" + (page + 1));
            value.add("topics", pinned);
            return value;
        });
        server.api("newbbs/getNewTopicDetailed", request -> {
            JsonObject topic = topicOf(topics, query(request.param("link")).get("file"));
            if (topic == null) {
                throw new CampusServer.Fail("2", "帖子不存在");
            }
            String board = topic.get("board").getAsString();
            JsonArray infos = new JsonArray();
            for (JsonElement element : posts(topic)) {
                JsonObject post = element.getAsJsonObject();
                JsonObject id = bbsId(ids, post.get("userid").getAsString());
                String img1 = id == null ? "" : id.get("img1").getAsString();
                JsonObject info = new JsonObject();
                info.add("title", post.get("title"));
                info.add("userid", post.get("userid"));
                info.addProperty("username", id == null ? "" : id.get("username").getAsString());
                info.addProperty("floor", infos.size() == 0 ? "楼主" : infos.size() + "楼");
                info.addProperty("pmt", "发表于" + board + "版");
                info.add("article", post.get("article"));
                info.add("time", post.get("time"));
                info.addProperty("imageUrl", img1.isEmpty() ? "" : FACE + img1 + ".png");
                info.addProperty("fileid", "M." + post.get("id") + ".A");
                infos.add(info);
            }
            JsonObject value = new JsonObject();
            value.addProperty("board", board);
            value.add("infos", infos);
            return value;
        });
        server.api("newbbs/getUserBbsId", request -> {
            String user = user(request);
            List<String> own = new ArrayList<String>();
            for (JsonElement id : ids.has(user) ? ids.getAsJsonArray(user) : new JsonArray()) {
                own.add(id.getAsJsonObject().get("userid").getAsString());
            }
            return String.join(",", own);
        });
        // file "0" starts a topic on the board; another file is the number of the post answered.
        server.api("newbbs/replyTopic", request -> {
            String bbsid = request.param("bbsid");
            JsonObject id = bbsId(ids, bbsid);
            String user = user(request);
            if (id == null || !ids.has(user) || !ids.getAsJsonArray(user).contains(id)) {
                return reply("0", "代号" + bbsid + "不是您的");
            }
            JsonObject post = new JsonObject();
            int next = 0;
            for (JsonElement topic : topics) {
                for (JsonElement old : posts(topic.getAsJsonObject())) {
                    next = Math.max(next, old.getAsJsonObject().get("id").getAsInt());
                }
            }
            post.addProperty("id", next + 1);
            post.addProperty("userid", id.get("userid").getAsString());
            post.addProperty("title", request.param("title"));
            post.addProperty("article", request.param("text"));
            post.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            String file = request.param("file");
            JsonObject topic = "0".equals(file) ? new JsonObject() : topicOf(topics, "M." + file + ".A");
            if (topic == null) {
                return reply("0", "帖子不存在");
            }
            if ("0".equals(file)) {
                topic.addProperty("board", request.param("board"));
                topic.add("posts", new JsonArray());
                topics.add(topic);
            }
            posts(topic).add(post);
            return reply("1", "发表成功");
        });
        server.api("newbbs/bbsReg", request -> {
            String user = user(request);
            String userid = request.param("userid");
            if (userid.isEmpty() || request.param("passwd").isEmpty() || request.param("username").isEmpty()) {
                return reply("0", "代号、密码和昵称不能为空");
            }
            if (!request.param("passwd").equals(request.param("passwd2"))) {
                return reply("0", "两次输入的密码不一致");
            }
            if (bbsId(ids, userid) != null) {
                return reply("0", "代号" + userid + "已被注册");
            }
            JsonObject id = new JsonObject();
            for (String key : new String[] { "userid", "passwd", "username", "email", "realname", "unit", "gender", "img1" }) {
                id.addProperty(key, request.param(key, ""));
            }
            if (!ids.has(user)) {
                ids.add(user, new JsonArray());
            }
            ids.getAsJsonArray(user).add(id);
            return reply("1", "注册成功");
        });
        File[] faces = new File("src/main/res/drawable").listFiles((dir, name) -> name.startsWith("bbs_reg_"));
        for (File face : faces) {
            server.web("www.campus.example/bbs/face/" + face.getName().substring(8),
                    request -> new CampusServer.Raw("image/png", Files.readAllBytes(face.toPath())));
        }
    }

    /** The logged-in campus user the request acts for: its session must be that of "user". */
    private static String user(CampusServer.Request request) throws CampusServer.Fail {
        String name = request.user().get("username").getAsString();
        if (!name.equals(request.param("user"))) {
            throw new CampusServer.Fail("0", "请先登录");
        }
        return name;
    }

    private static JsonObject reply(String flag, String message) {
        JsonObject value = new JsonObject();
        value.addProperty("flag", flag);
        value.addProperty("message", message);
        return value;
    }

    /** The BBS id of this name, whoever owns it, or null. */
    private static JsonObject bbsId(JsonObject ids, String userid) {
        for (Map.Entry<String, JsonElement> owner : ids.entrySet()) {
            for (JsonElement id : owner.getValue().getAsJsonArray()) {
                if (id.getAsJsonObject().get("userid").getAsString().equalsIgnoreCase(userid)) {
                    return id.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The topic that holds the post with this file id (M.<n>.A), or null. */
    private static JsonObject topicOf(JsonArray topics, String file) {
        for (JsonElement topic : topics) {
            for (JsonElement post : posts(topic.getAsJsonObject())) {
                if (("M." + post.getAsJsonObject().get("id") + ".A").equals(file)) {
                    return topic.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray posts(JsonObject topic) {
        return topic.getAsJsonArray("posts");
    }

    /** The time of a topic's latest post. */
    private static String updateTime(JsonObject topic) {
        JsonArray posts = posts(topic);
        return posts.get(posts.size() - 1).getAsJsonObject().get("time").getAsString();
    }

    /** The parameters of a BBS link such as "bbsdoc?board=Test&page=2". */
    private static Map<String, String> query(String link) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        return params;
    }
}
