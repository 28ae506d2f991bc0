package app.model2

/**
 * Posted when a gateway IP change got no answer in time; the IP settings screens then report that
 * setting the IP failed.
 */
class GatewaySetIpTimeOutEvent
