package app.model2;

/**
 * Posted when no gateway's data is being read any more: every gateway that was asked has sent (or
 * failed to send) its devices, areas, scenes and schedules. MainActivity closes its loading dialog
 * on it. The event carries no data.
 */
public class DownloadGatewaysDataFinishEvent {
}
