/*
 * Stand-in for the campus servers (see CampusServer): the campus BBS.
 */
package campus;

final class BbsApi {

    private BbsApi() {
    }

    static void register(CampusServer server) {
    }
}
