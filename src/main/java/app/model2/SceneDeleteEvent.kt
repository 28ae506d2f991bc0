/*
 * Event that carries one mutable Boolean named flag, with no default.
 */
package app.model2

class SceneDeleteEvent(var flag: Boolean)
