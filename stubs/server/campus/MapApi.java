/*
 * Stand-in for the campus servers (see CampusServer): campuses and facilities.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MapApi {

    private MapApi() {
    }

    static void register(CampusServer server) {
        server.api("getCampusList", request -> {
            JsonArray campuses = new JsonArray();
            for (JsonElement campus : server.data.getAsJsonArray("campus")) {
                campuses.add(CampusServer.without(campus, "types", "facilities"));
            }
            return campuses;
        });
        server.api("getFacilityTypeList", request -> {
            JsonObject campus = CampusServer.find(server.data.getAsJsonArray("campus"), "id", request.param("id"));
            return campus == null ? new JsonArray() : campus.get("types");
        });
        server.api("getFacilityList", request -> {
            JsonObject campus = CampusServer.find(server.data.getAsJsonArray("campus"), "id", request.param("id"));
            return campus == null ? new JsonArray()
                    : CampusServer.where(campus.getAsJsonArray("facilities"), "type", request.param("type"));
        });
        server.api("getFacilityDetail", request -> {
            for (JsonElement campus : server.data.getAsJsonArray("campus")) {
                JsonObject facility = CampusServer.find(campus.getAsJsonObject().getAsJsonArray("facilities"), "id",
                        request.param("id"));
                if (facility != null) {
                    return facility;
                }
            }
            throw new CampusServer.Fail("2", "没有这个设施");
        });
    }
}
