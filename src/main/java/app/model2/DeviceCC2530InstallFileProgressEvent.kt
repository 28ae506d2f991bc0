/*
 * Event that carries a nullable, mutable String value for its receivers.
 */
package app.model2

class DeviceCC2530InstallFileProgressEvent(var value: String?)
