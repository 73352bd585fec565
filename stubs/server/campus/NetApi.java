/*
 * Stand-in for the campus servers (see CampusServer): the network-account system. The campus cards
 * (number, password, balance) and each line's phone are in the seed's "net" section, by user name, beside
 * the forms' choices; the lines themselves are the ip_info of the users' profiles.
 */
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

final class NetApi {

    private NetApi() {
    }

    static void register(CampusServer server) {
        JsonObject net = server.data.getAsJsonObject("net");
        server.api("validateSchoolCard/v2", request -> {
            for (JsonElement card : net.asMap().values()) {
                if (card.isJsonObject() && isCard(card.getAsJsonObject(), request.param("sno"), request.param("spwd"))) {
                    return null;
                }
            }
            throw new CampusServer.Fail("2", "校园卡号或密码错误");
        });
        // Paying from the card onto one of the user's lines.
        server.net("xucun", request -> {
            JsonObject card = card(net, request);
            if (!isCard(card, request.param("sno"), request.param("spwd"))) {
                throw new CampusServer.Fail("2", "校园卡号或密码错误");
            }
            double money = Double.parseDouble(request.param("money"));
            if (money > card.get("balance").getAsDouble()) {
                throw new CampusServer.Fail("2", "校园卡余额不足");
            }
            JsonObject line = line(server, request);
            card.addProperty("balance", card.get("balance").getAsDouble() - money);
            line.addProperty("left_money", line.get("left_money").getAsDouble() + money);
            line.addProperty("saved_value", line.get("saved_value").getAsDouble() + money);
            return "success";
        });
        // The open form (kaihu), for the card's owner: the areas, periods and mail suffixes to choose from.
        // The move form (qianyi): the line's present place and phone, and the areas and reasons to choose from.
        server.api("network", request -> {
            if (request.param("menu").equals("kaihu")) {
                if (!isCard(card(net, request), request.param("sno"), request.param("spwd"))) {
                    throw new CampusServer.Fail("2", "校园卡号或密码错误");
                }
                JsonObject form = new JsonObject();
                form.add("net_area", net.get("net_area"));
                form.add("times", net.get("times"));
                form.add("email", net.get("email"));
                return form;
            }
            if (!request.param("menu").equals("qianyi")) {
                throw new IllegalArgumentException("no stand-in for network?menu=" + request.param("menu"));
            }
            JsonObject line = line(server, request);
            JsonObject form = new JsonObject();
            form.add("old_campus", line.get("campus"));
            form.add("old_net_area", line.get("net_area"));
            form.add("old_phone", card(net, request).getAsJsonObject("phone").get(request.param("ip")));
            form.add("old_home_addr", line.get("home_addr"));
            form.add("id_name", line.get("id_name"));
            form.add("net_area", net.get("net_area"));
            form.add("mark", net.get("mark"));
            return form;
        });
        server.net("qianyi", request -> {
            JsonObject line = line(server, request);
            line.addProperty("net_area", request.param("area"));
            line.addProperty("home_addr", request.param("address"));
            card(net, request).getAsJsonObject("phone").addProperty(request.param("ip"), request.param("phone"));
            return "success";
        });
        // Opening a line for the card's owner: the first free address, with the form's area, address, MAC, mail and usage time.
        server.net("kaihu", request -> {
            JsonObject card = card(net, request);
            if (!isCard(card, request.param("sno"), request.param("spwd"))) {
                throw new CampusServer.Fail("2", "校园卡号或密码错误");
            }
            JsonObject profile = server.account(request.param("mail")).getAsJsonObject("profile");
            Map<String, JsonElement> lines = new HashMap<String, JsonElement>();
            for (JsonElement user : server.data.getAsJsonArray("users")) {
                lines.putAll(user.getAsJsonObject().getAsJsonObject("profile").getAsJsonObject("ip_info").asMap());
            }
            String ip = "10.60.1.2";
            for (int n = 3; lines.containsKey(ip); n++) {
                ip = "10.60.1." + n;
            }
            JsonObject line = new JsonObject();
            line.addProperty("num", String.format("N%04d", lines.size() + 1));
            line.add("id_name", profile.get("name"));
            line.addProperty("create_time", LocalDate.now().toString());
            line.addProperty("campus", request.param("area"));
            line.add("fullname", profile.get("name"));
            line.add("class", profile.get("class"));
            line.addProperty("net_area", request.param("area"));
            line.addProperty("home_addr", request.param("address"));
            line.addProperty("mac", request.param("mac"));
            line.addProperty("email", request.param("mail") + request.param("email_suffix"));
            line.addProperty("mask", "255.255.255.0");
            line.addProperty("gateway", "10.60.1.1");
            line.addProperty("flag", "1");
            line.addProperty("dns", "10.10.10.10");
            line.addProperty("dns2", "10.10.10.11");
            line.addProperty("left_money", 0.0);
            line.addProperty("create_value", 0.0);
            line.addProperty("saved_value", 0.0);
            line.addProperty("times", request.param("season"));
            profile.getAsJsonArray("ip").add(ip);
            profile.getAsJsonObject("ip_info").add(ip, line);
            card.getAsJsonObject("phone").addProperty(ip, request.param("phone", "").isEmpty() ? request.param("mobile") : request.param("phone"));
            return "success";
        });
    }

    /** The profile the network system gives for the user: with the card's number and balance once sno names it. */
    static JsonObject profile(CampusServer server, JsonObject user, String sno) {
        JsonObject profile = user.getAsJsonObject("profile").deepCopy();
        JsonObject card = server.data.getAsJsonObject("net").getAsJsonObject(user.get("username").getAsString());
        if (card != null && card.get("card").getAsString().equals(sno)) {
            profile.add("card", card.get("card"));
            profile.add("xyk_leftmoney", card.get("balance"));
        }
        return profile;
    }

    private static boolean isCard(JsonObject card, String sno, String spwd) {
        return card.get("card").getAsString().equals(sno) && card.get("spwd").getAsString().equals(spwd);
    }

    /** The user's card and the phones of the user's lines. */
    private static JsonObject card(JsonObject net, CampusServer.Request request) throws CampusServer.Fail {
        JsonElement card = net.get(request.param("mail"));
        if (card == null || !card.isJsonObject()) {
            throw new CampusServer.Fail("2", "未查询到账号信息！");
        }
        return card.getAsJsonObject();
    }

    /** The user's line of the request's ip. */
    private static JsonObject line(CampusServer server, CampusServer.Request request) throws CampusServer.Fail {
        JsonObject user = server.account(request.param("mail"));
        JsonObject line = user == null ? null
                : user.getAsJsonObject("profile").getAsJsonObject("ip_info").getAsJsonObject(request.param("ip"));
        if (line == null) {
            throw new CampusServer.Fail("2", "未查询到该IP地址");
        }
        return line;
    }
}
