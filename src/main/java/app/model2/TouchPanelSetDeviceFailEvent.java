package app.model2;

/**
 * Posted when a gateway refused the devices set on a touch panel's channels; the bind screens
 * subscribe to it and tell the user the binding was not created.
 */
public class TouchPanelSetDeviceFailEvent {
}
