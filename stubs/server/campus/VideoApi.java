/*
 * Stand-in for the campus servers (see CampusServer): campus TV and meeting channels.
 */
package campus;

final class VideoApi {

    private VideoApi() {
    }

    static void register(CampusServer server) {
    }
}
