/*
 * Stand-in for the campus servers (see CampusServer): campus mail.
 */
package campus;

final class MailApi {

    private MailApi() {
    }

    static void register(CampusServer server) {
    }
}
