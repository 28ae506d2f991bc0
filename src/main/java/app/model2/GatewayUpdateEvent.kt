/*
 * Event that carries a nullable Gateway, unlike the lost-location and under-voltage events.
 */
package app.model2

import app.model3.Gateway

class GatewayUpdateEvent(var gateway: Gateway?)
