package app.model2;

/**
 * Posted when the stored devices of a gateway have changed; list screens subscribe to it and
 * reload what they show. It carries nothing: subscribers read the new state themselves.
 */
public class DeviceUpdateEvent {
}
