/*
 * Event that carries one mutable Int in data, with no range enforced.
 */
package app.model2

class StartSearchDeviceEvent(var data: Int)
