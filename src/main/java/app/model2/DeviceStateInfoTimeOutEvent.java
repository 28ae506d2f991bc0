package app.model2;

/** Posted when the gateways did not answer the device fault list request in time; the fault list screen then dismisses its loading dialog. The event carries no data. */
public class DeviceStateInfoTimeOutEvent {
}
