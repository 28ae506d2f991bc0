package app.model2

/** Posted when the device's firmware is already the latest version. */
class LastVersionEvent
