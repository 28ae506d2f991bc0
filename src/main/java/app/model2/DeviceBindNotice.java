package app.model2;

/**
 * Posted when the touch-panel and remote bindings stored for the gateways have changed; the bind
 * list and the sensor parameter screens subscribe to it and reload what they show. It carries
 * nothing: subscribers read the new state themselves.
 */
public class DeviceBindNotice {
}
