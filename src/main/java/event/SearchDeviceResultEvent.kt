package event

/**
 * Posted while a device search runs: how many devices the search has newly addressed and how many
 * it has updated so far, as the search screen shows them.
 */
class SearchDeviceResultEvent(val newAddress: String, val updated: String)
