package app.model2;

/** Posted when the areas may have changed (after a data sync to the gateways); AreaListFragment reloads its list on it. The event carries no data. */
public class AreaUpdateDoneEvent {
}
