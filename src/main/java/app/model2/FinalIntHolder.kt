package app.model2

/**
 * state is read-only once constructed, unlike StateHolder2, 3, 5 and DeleteGatewayCloudDataStateEvent.
 */
class FinalIntHolder(val state: Int)
