/*
 * Stand-in for the campus servers (see CampusServer): news, school notices and recruiting.
 * Seed: "news" and "recruit", lists by type (news type 9 is the campus flash, xykx), each item with its
 * detail's "content", in the order the lists show them (top items first, then newest first).
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class NewsApi {

    private static final int PAGE_SIZE = 3;
    /** The field a notice search looks in, by its searchlx. */
    private static final String[] SEARCH_FIELDS = { "title", "depart", "content", "publishdate" };

    private NewsApi() {
    }

    static void register(CampusServer server) {
        JsonObject news = server.data.getAsJsonObject("news");
        JsonObject recruit = server.data.getAsJsonObject("recruit");
        // The same list by GET (query) or POST (form).
        server.api("getNewsList", request -> page(type(news, request.param("type")), request));
        server.api("xykx", request -> page(news.getAsJsonArray("9"), request));
        server.api("getNewsDetail", request -> detail(news, request.param("link")));
        server.api("getNewsListBySearch", request -> {
            String field = SEARCH_FIELDS[Integer.parseInt(request.param("searchlx"))];
            JsonArray found = new JsonArray();
            for (JsonElement item : type(news, request.param("type"))) {
                if (item.getAsJsonObject().get(field).getAsString().contains(request.param("key"))) {
                    found.add(item);
                }
            }
            return page(found, request);
        });
        server.api("getRecruitList", request -> page(type(recruit, request.param("type")), request));
        server.api("getRecruitDetail", request -> detail(recruit, request.param("link")));
    }

    private static JsonArray type(JsonObject section, String type) {
        return section.has(type) ? section.getAsJsonArray(type) : new JsonArray();
    }

    /** The request's page (from 1) of the items, without their details. */
    private static JsonArray page(JsonArray items, CampusServer.Request request) {
        JsonArray page = new JsonArray();
        for (JsonElement item : CampusServer.page(items, request.intParam("page", 1), 1, PAGE_SIZE)) {
            page.add(CampusServer.without(item, "content"));
        }
        return page;
    }

    /** The detail of the item of any type whose link (or pageLink) is this one. */
    private static JsonObject detail(JsonObject section, String link) throws CampusServer.Fail {
        for (Map.Entry<String, JsonElement> type : section.entrySet()) {
            for (JsonElement item : type.getValue().getAsJsonArray()) {
                JsonObject found = item.getAsJsonObject();
                if (link.equals(found.has("link") ? found.get("link").getAsString() : found.get("pageLink").getAsString())) {
                    JsonObject detail = new JsonObject();
                    detail.add("content", found.get("content"));
                    return detail;
                }
            }
        }
        throw new CampusServer.Fail("0", "信息不存在");
    }
}
