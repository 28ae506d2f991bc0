package app.model2;

/** Posted when the schedules may have changed (after a data sync to the gateways); ScheduleListFragment reloads its list on it. The event carries no data. */
public class BindGroupFinishedEvent {
}
