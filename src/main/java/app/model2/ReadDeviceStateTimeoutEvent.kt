package app.model2

/** Posted when a device did not answer the read of its private settings in time. */
class ReadDeviceStateTimeoutEvent
