/*
 * Stand-in for the campus servers (see CampusServer): classrooms, bus times, timetables, scores, faculties, students, research.
 */
package campus;

final class StudyApi {

    private StudyApi() {
    }

    static void register(CampusServer server) {
    }
}
