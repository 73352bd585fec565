/*
 * Stand-in for the campus servers (see CampusServer): teaching-office and graduate-school announcements, yellow pages.
 */
package campus;

final class JwcApi {

    private JwcApi() {
    }

    static void register(CampusServer server) {
    }
}
