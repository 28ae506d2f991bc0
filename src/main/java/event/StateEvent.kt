package event

/**
 * Progress of adding devices to or removing them from a group: state is the index, in the
 * editor's operation list, of the operation the gateway has answered.
 */
class StateEvent(@JvmField val state: Int)
