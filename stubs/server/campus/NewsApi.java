/*
 * Stand-in for the campus servers (see CampusServer): news, school notices and recruiting.
 */
package campus;

final class NewsApi {

    private NewsApi() {
    }

    static void register(CampusServer server) {
    }
}
