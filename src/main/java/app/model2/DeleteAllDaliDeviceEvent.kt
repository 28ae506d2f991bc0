/*
 * An event type built from one Int value; it declares no members.
 */
package app.model2

class DeleteAllDaliDeviceEvent(value: Int)
