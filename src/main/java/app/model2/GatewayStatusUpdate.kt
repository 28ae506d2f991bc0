/*
 * Mutable holder of four non-null strings: newAddress, online, remoteOnline and offline.
 */
package app.model2

class GatewayStatusUpdate(var newAddress: String, var online: String, var remoteOnline: String, var offline: String)
