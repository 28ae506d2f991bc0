package app.model2

/**
 * The six-scene panel took the scene sent to one of its keys. SixScenePanelSelectSceneActivity
 * listens for it on the EventBus; no part of the program reads the panel's answer and posts it
 * yet.
 */
class RefreshRequest
