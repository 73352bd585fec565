/*
 * Stand-in for the campus servers (see CampusServer): teaching-office and graduate-school announcements, yellow pages.
 * The teaching-office list and detail and the yellow pages answer in the {"success","msg","data"} envelope.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class JwcApi {

    private static final int PAGE_SIZE = 3;

    private JwcApi() {
    }

    static void register(CampusServer server) {
        // nextPageUrl is the number of the page to send ("" for the first); the answer names the next one, "" after the last.
        server.api("getJwcNewsList", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement item : CampusServer.where(server.data.getAsJsonArray("jwc"), "type", request.param("type"))) {
                items.add(CampusServer.without(item, "content"));
            }
            int page = request.intParam("nextPageUrl", 1);
            JsonObject value = new JsonObject();
            value.addProperty("nextPageUrl", page * PAGE_SIZE < items.size() ? String.valueOf(page + 1) : "");
            value.add("vos", CampusServer.page(items, page, 1, PAGE_SIZE));
            return answer(value);
        });
        server.api("getJwcNewsDetail", request -> answer(detail(server.data.getAsJsonArray("jwc"), request.param("link"))));
        server.api("announcement/yjsy/getList", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement item : server.data.getAsJsonArray("yjsy")) {
                if (item.getAsJsonObject().get("title").getAsString().contains(request.param("key", ""))) {
                    items.add(CampusServer.without(item, "content"));
                }
            }
            return CampusServer.page(items, request.intParam("page", 1), 1, PAGE_SIZE);
        });
        server.api("announcement/yjsy/getDetail", request -> {
            JsonObject detail = detail(server.data.getAsJsonArray("yjsy"), request.param("link"));
            if (detail == null) {
                throw new CampusServer.Fail("2", "没有该公告");
            }
            return detail;
        });
        JsonArray departments = server.data.getAsJsonArray("yellowpages");
        server.api("getPhoneBookTopList", request -> {
            JsonArray names = new JsonArray();
            for (JsonElement department : departments) {
                JsonObject name = new JsonObject();
                name.add("depname", department.getAsJsonObject().get("depname"));
                names.add(name);
            }
            return answer(names);
        });
        server.api("getPhoneBookCategoryList", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement department : CampusServer.where(departments, "depname", request.param("deptName"))) {
                for (JsonElement category : department.getAsJsonObject().getAsJsonArray("categories")) {
                    categories.add(CampusServer.without(category, "phones"));
                }
            }
            return answer(categories);
        });
        server.api("getPhoneBookDetailList", request -> {
            JsonArray phones = new JsonArray();
            for (JsonElement department : departments) {
                for (JsonElement category : department.getAsJsonObject().getAsJsonArray("categories")) {
                    if (category.getAsJsonObject().get("id").getAsString().equals(request.param("deptId"))) {
                        phones = category.getAsJsonObject().getAsJsonArray("phones");
                    }
                }
            }
            return answer(phones);
        });
    }

    /** {"content": ...} of the item with this link, or null. */
    private static JsonObject detail(JsonArray items, String link) {
        JsonObject item = CampusServer.find(items, "link", link);
        if (item == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        detail.add("content", item.get("content"));
        return detail;
    }

    /** The {"success","msg","data"} envelope: a refusal when there is no data. */
    private static CampusServer.Raw answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", data != null);
        answer.addProperty("msg", data != null ? "" : "没有该公告");
        answer.add("data", data != null ? data : new JsonArray());
        return CampusServer.Raw.json(answer);
    }
}
