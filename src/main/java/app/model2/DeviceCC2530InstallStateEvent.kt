/*
 * Event that carries a single mutable Boolean in its data field.
 */
package app.model2

class DeviceCC2530InstallStateEvent(var data: Boolean)
