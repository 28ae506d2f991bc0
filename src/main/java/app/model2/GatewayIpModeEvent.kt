/*
 * Event that carries one mutable Boolean, enabled, which has no default.
 */
package app.model2

class GatewayIpModeEvent(var enabled: Boolean)
