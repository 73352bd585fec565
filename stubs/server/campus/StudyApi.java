/*
 * Stand-in for the campus servers (see CampusServer): classrooms, bus times, timetables, scores, faculties, students, research.
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class StudyApi {

    private StudyApi() {
    }

    static void register(CampusServer server) {
        JsonObject study = server.data.getAsJsonObject("study");
        server.api("getTeachBuild", request -> CampusServer.where(study.getAsJsonArray("buildings"), "campusNo",
                request.param("campusNo")));
        // The rooms with a free period on that weekday (1 = Monday), each free period followed by a comma.
        server.api("getIdelRoomInfo", request -> {
            JsonObject building = study.getAsJsonObject("rooms").getAsJsonObject(request.param("buildNo"));
            if (building == null) {
                throw new CampusServer.Fail("0", "没有该教学楼");
            }
            int weekday = Integer.parseInt(request.param("weekday"));
            JsonArray rooms = new JsonArray();
            for (Map.Entry<String, JsonElement> room : building.entrySet()) {
                String free = room.getValue().getAsJsonArray().get(weekday - 1).getAsString();
                if (!free.isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("roomName", room.getKey());
                    item.addProperty("roomStatus", free);
                    rooms.add(item);
                }
            }
            return rooms;
        });
        server.api("getBusTimeList", request -> study.get("buses"));
        server.api("getBusTimeDetail", request -> find(study.getAsJsonArray("buses"), "id", request.param("id"), "没有该班车"));
        server.api("getCourseInfo", request -> or(study.getAsJsonObject("courses").get(request.param("mail")), new JsonObject()));
        server.api("getTermInfo", request -> study.get("terms"));
        server.api("getScoreInfo", request -> {
            JsonObject terms = study.getAsJsonObject("scores").getAsJsonObject(request.param("mail"));
            return or(terms == null ? null : terms.get(request.param("termId")), new JsonArray());
        });
        server.net("get_yjs_score", request -> or(study.getAsJsonObject("gradScores").get(request.param("stuno")), new JsonArray()));
        server.api("getFacultyList", request -> {
            JsonArray faculties = new JsonArray();
            for (JsonElement faculty : study.getAsJsonArray("faculties")) {
                faculties.add(CampusServer.without(faculty, "content"));
            }
            return faculties;
        });
        server.api("getFacultyDetail", request -> find(study.getAsJsonArray("faculties"), "id", request.param("id"), "没有该学院"));
        server.net("get_my_stu", request -> or(study.getAsJsonObject("students").get(request.param("card")), new JsonArray()));
        for (Map.Entry<String, JsonElement> students : study.getAsJsonObject("students").entrySet()) {
            for (JsonElement student : students.getValue().getAsJsonArray()) {
                int colour = student.getAsJsonObject().get("stuno").hashCode();
                server.web(student.getAsJsonObject().get("zp").getAsString().replaceFirst("^http://", ""),
                        request -> new CampusServer.Raw("image/png", photo(colour)));
            }
        }
        // Papers are "schoolNo<>title<>year<>publication<>author<>category<>unit", by author, years and category.
        server.api("getPapersList", request -> {
            JsonArray papers = new JsonArray();
            for (JsonElement paper : study.getAsJsonArray("papers")) {
                String[] fields = paper.getAsString().split("<>");
                int year = Integer.parseInt(fields[2]);
                if (fields[4].contains(request.param("name")) && year >= Integer.parseInt(request.param("beginyear"))
                        && year <= Integer.parseInt(request.param("endyear"))
                        && (request.param("lunwen_type").equals("all") || request.param("lunwen_type").equals(fields[5]))) {
                    papers.add(paper);
                }
            }
            return CampusServer.page(papers, request.intParam("page", 1), 1, 10);
        });
        arts(server, "searchBook", study.getAsJsonArray("books"), "bookAuthor");
        arts(server, "searchPaper", study.getAsJsonArray("artPapers"), "bookAuthor");
        arts(server, "searchProject", study.getAsJsonArray("projects"), "projectResponsibility");
        arts(server, "searchWinners", study.getAsJsonArray("winners"), "winnersAuthor");
    }

    /** An arts research list: the records whose person contains the name, 20 a page from page 1. */
    private static void arts(CampusServer server, String name, JsonArray records, String person) {
        server.api(name, request -> {
            JsonArray found = new JsonArray();
            for (JsonElement record : records) {
                if (record.getAsJsonObject().get(person).getAsString().contains(request.param("name"))) {
                    found.add(record);
                }
            }
            return CampusServer.page(found, request.intParam("page", 1), 1, 20);
        });
    }

    private static JsonObject find(JsonArray items, String key, String value, String missing) throws CampusServer.Fail {
        JsonObject item = CampusServer.find(items, key, value);
        if (item == null) {
            throw new CampusServer.Fail("0", missing);
        }
        return item;
    }

    private static JsonElement or(JsonElement value, JsonElement otherwise) {
        return value == null ? otherwise : value;
    }

    /** A small photo of one colour, as PNG. */
    private static byte[] photo(int colour) throws IOException {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(colour));
        graphics.fillRect(0, 0, 60, 80);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
