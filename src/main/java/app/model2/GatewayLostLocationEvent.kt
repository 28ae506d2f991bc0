package app.model2

import app.model3.Gateway

/**
 * gateway is non-null here, unlike GatewayUpdateEvent.
 */
class GatewayLostLocationEvent(var gateway: Gateway)
