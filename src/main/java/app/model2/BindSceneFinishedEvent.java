package app.model2;

/** Posted when the scenes may have changed (after a data sync to the gateways); SceneListFragment reloads its list on it. The event carries no data. */
public class BindSceneFinishedEvent {
}
