/*
 * Stand-in for the campus servers (see CampusServer): salary.
 */
package campus;

final class SalaryApi {

    private SalaryApi() {
    }

    static void register(CampusServer server) {
    }
}
