package app.model2;

/** Posted when the list of known gateways changed (a gateway was added, removed or came back online after a data sync). GatewayListActivity reloads its list on it. The event carries no data. */
public class GatewayListChangedEvent {
}
