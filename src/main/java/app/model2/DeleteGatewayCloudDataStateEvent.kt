/*
 * Event that carries one mutable Int state, the same shape as StateHolder2.
 */
package app.model2

class DeleteGatewayCloudDataStateEvent(var state: Int)
