package app.model2

/**
 * Mutable Int state, same shape as StateHolder3, 5 and DeleteGatewayCloudDataStateEvent.
 */
class StateHolder2(var state: Int)
