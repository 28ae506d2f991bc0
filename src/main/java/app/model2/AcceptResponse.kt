package app.model2

/**
 * The six-scene panel accepted the deletion of a key's scene. SixScenePanelSelectSceneActivity
 * listens for it on the EventBus; no part of the program reads the panel's answer and posts it
 * yet.
 */
class AcceptResponse
