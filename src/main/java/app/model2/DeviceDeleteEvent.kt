/*
 * Event that carries one mutable Boolean, save, set at construction.
 */
package app.model2

class DeviceDeleteEvent(var save: Boolean)
