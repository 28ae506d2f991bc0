package event

/**
 * The six-scene panel did not answer the deletion of a key's scene in time.
 * SixScenePanelSelectSceneActivity listens for it on the EventBus; no part of the program reads
 * the panel's answer and posts it yet.
 */
class SixTouchPanelDeleteSceneOverTimeEvent
