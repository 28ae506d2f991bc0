package event

/**
 * The outcome of deleting a group on its gateway; GroupAddOrEditActivity shows a toast and closes
 * on success.
 */
class GroupDeleteEvent(@JvmField val success: Boolean)
