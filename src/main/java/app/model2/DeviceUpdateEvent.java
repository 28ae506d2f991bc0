package app.model2;

/** Posted when the stored devices may have changed; the device list screens reload their lists on it. The event carries no data. */
public class DeviceUpdateEvent {
}
