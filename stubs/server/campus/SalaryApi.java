/*
 * Stand-in for the campus servers (see CampusServer): salary, the yearly pay table and the monthly wage
 * slips of a user ("mail"). The seed counts its years back from this year (GMT+8, as the app does): "0" is
 * this year, of which only the months passed so far are answered, "1" the year before. Each slip goes out
 * encrypted with the AES key that the app shares (salary.util.AesTool).
 */
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class SalaryApi {

    private SalaryApi() {
    }

    static void register(CampusServer server) {
        // A pay row in the seed: month#gross#tax#net#item#remark; the app reads
        // number#mail#year#month#gross#tax#net#card#item#department#date#remark.
        server.api("t/getwagelist", request -> {
            JsonArray value = new JsonArray();
            String mail = request.param("mail");
            String year = request.param("year");
            JsonObject user = server.data.getAsJsonObject("salary").getAsJsonObject(mail);
            for (String row : rows(server, mail, year, "pay")) {
                String[] f = row.split("#", -1);
                value.add(content(String.join("#", String.valueOf(value.size() + 1), mail, year, f[0], f[1], f[2], f[3],
                        user.get("card").getAsString(), f[4], user.get("dept").getAsString(), year + "-" + f[0] + "-15", f[5])));
            }
            return value;
        });
        server.api("getsalarylist", request -> {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("salary.aes.key16".getBytes(StandardCharsets.UTF_8), "AES"));
            JsonArray value = new JsonArray();
            for (String slip : rows(server, request.param("mail"), request.param("year"), "slips")) {
                value.add(content(Base64.getEncoder().encodeToString(cipher.doFinal(slip.getBytes(StandardCharsets.UTF_8)))));
            }
            return value;
        });
    }

    /** The user's rows of this kind in that year, in month order; each row begins with its month ("07#", "月:7,"). */
    private static List<String> rows(CampusServer server, String mail, String year, String kind) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+8"));
        JsonObject user = server.data.getAsJsonObject("salary").getAsJsonObject(mail);
        String ago = String.valueOf(now.getYear() - Integer.parseInt(year));
        List<String> rows = new ArrayList<String>();
        if (user != null && user.getAsJsonObject(kind).has(ago)) {
            for (JsonElement row : user.getAsJsonObject(kind).getAsJsonArray(ago)) {
                int month = Integer.parseInt(row.getAsString().replaceAll("(?s)\\D*(\\d+).*", "$1"));
                if (!ago.equals("0") || month <= now.getMonthValue()) {
                    rows.add(row.getAsString());
                }
            }
        }
        return rows;
    }

    private static JsonObject content(String content) {
        JsonObject row = new JsonObject();
        row.addProperty("content", content);
        return row;
    }
}
