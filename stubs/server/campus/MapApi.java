/*
 * Stand-in for the campus servers (see CampusServer): campuses and facilities.
 */
package campus;

final class MapApi {

    private MapApi() {
    }

    static void register(CampusServer server) {
    }
}
