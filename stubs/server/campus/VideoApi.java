/*
 * Stand-in for the campus servers (see CampusServer): campus TV and meeting channels.
 */
package campus;

final class VideoApi {

    private VideoApi() {
    }

    static void register(CampusServer server) {
        server.api("getWebCastList", request -> server.data.getAsJsonObject("channels").get("tv"));
        server.api("getMeetingCast", request -> server.data.getAsJsonObject("channels").get("meeting"));
    }
}
