package app.model2

/**
 * Mutable Boolean wrapper.
 */
class ScheduleDeleteEvent(var data: Boolean) {
    /** The outcome the flag reports (a schedule delete: ScheduleListFragment). */
    val isSuccess: Boolean get() = data
}
