/*
 * Event that carries one mutable Int, actual, with no range check.
 */
package app.model2

class DaliSearchDeviceFinishEvent(var actual: Int)
