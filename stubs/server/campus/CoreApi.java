/*
 * Stand-in for the campus servers (see CampusServer): logging in, the user's profile from the
 * network-account system, the function list, the app's version and download, messages.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class CoreApi {

    private CoreApi() {
    }

    static void register(CampusServer server) {
        server.api("login/v2", request -> {
            JsonObject user = server.account(request.param("username"));
            if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
                throw new CampusServer.Fail("2", "用户名或密码错误");
            }
            JsonObject value = new JsonObject();
            value.addProperty("sessionid", server.newSession(user.get("username").getAsString()));
            return value;
        });
        // The proxy answers network-account links itself: their content is that system's answer as text.
        server.api("proxy", request -> {
            JsonObject value = new JsonObject();
            Object answer = server.answerLink(request.param("link"));
            value.addProperty("content", answer instanceof String ? (String) answer : CampusServer.GSON.toJson(answer));
            return value;
        });
        server.net("get_mail_info", request -> {
            JsonObject user = server.account(request.param("mail"));
            if (user == null) {
                throw new CampusServer.Fail("2", "未查询到账号信息！");
            }
            return NetApi.profile(server, user, request.param("sno", ""));
        });
        server.api("getFuncList", request -> {
            JsonArray funcs = new JsonArray();
            for (JsonElement func : server.data.getAsJsonArray("funcs")) {
                if (func.getAsJsonObject().getAsJsonArray("shenfen").contains(CampusServer.GSON.toJsonTree(request.param("shenfen")))) {
                    funcs.add(func);
                }
            }
            return funcs;
        });
        server.api("version", request -> server.data.get("version"));
        // The download is the version record's JSON text, not an installable package, although the
        // content type names an Android package archive.
        server.web("app.campus.example/app/app.apk", request -> new CampusServer.Raw("application/vnd.android.package-archive",
                server.data.get("version").toString().getBytes(StandardCharsets.UTF_8)));
        server.api("getMsgList", request -> server.data.get("messages"));
        server.api("getSchoolIntro", request -> server.data.get("intro"));
    }
}
