package event

/**
 * Progress of adding devices to or removing them from a group: state is the number of the
 * editor's operations answered (the group setting, then each device), the index of the next.
 */
class StateEvent(@JvmField val state: Int)
