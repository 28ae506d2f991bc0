package app.model2;

/**
 * Posted when a gateway accepted the devices set on a touch panel's channels; the touch panel
 * bind screen subscribes to it, tells the user the binding was created and closes. The
 * counterpart of {@link TouchPanelSetDeviceFailEvent}. It carries nothing.
 */
public class TouchPanelNotice {
}
