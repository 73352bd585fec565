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
                JsonObject copy = campus.getAsJsonObject().deepCopy();
                copy.remove("types");
                copy.remove("facilities");
                campuses.add(copy);
            }
            return campuses;
        });
        server.api("getFacilityTypeList", request -> {
            JsonObject campus = campus(server, request.param("id"));
            return campus == null ? new JsonArray() : campus.get("types");
        });
        server.api("getFacilityList", request -> {
            JsonObject campus = campus(server, request.param("id"));
            JsonArray facilities = new JsonArray();
            for (JsonElement facility : campus == null ? new JsonArray() : campus.getAsJsonArray("facilities")) {
                if (facility.getAsJsonObject().get("type").getAsString().equals(request.param("type"))) {
                    facilities.add(facility);
                }
            }
            return facilities;
        });
        server.api("getFacilityDetail", request -> {
            for (JsonElement campus : server.data.getAsJsonArray("campus")) {
                for (JsonElement facility : campus.getAsJsonObject().getAsJsonArray("facilities")) {
                    if (facility.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                        return facility;
                    }
                }
            }
            throw new CampusServer.Fail("2", "没有这个设施");
        });
    }

    private static JsonObject campus(CampusServer server, String id) {
        for (JsonElement campus : server.data.getAsJsonArray("campus")) {
            if (campus.getAsJsonObject().get("id").getAsString().equals(id)) {
                return campus.getAsJsonObject();
            }
        }
        return null;
    }
}
