/*
 * Event that carries a nullable byte array, held as passed without copying.
 */
package app.model2

class GatewaySetChannelOverTimeEvent(var buffer: ByteArray?)
