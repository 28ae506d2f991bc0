package event

/**
 * The six-scene panel did not answer the scene sent to one of its keys in time.
 * SixScenePanelSelectSceneActivity listens for it on the EventBus; no part of the program reads
 * the panel's answer and posts it yet.
 */
class SixTouchPanelSetSceneOverTimeEvent
