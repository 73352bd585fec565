/*
 * Stand-in for the campus servers (see CampusServer): the network-account system.
 */
package campus;

final class NetApi {

    private NetApi() {
    }

    static void register(CampusServer server) {
    }
}
