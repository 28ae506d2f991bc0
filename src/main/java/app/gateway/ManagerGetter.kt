/*
 * A function object that returns the GatewayController singleton on each call.
 */
package app.gateway

class ManagerGetter() :() -> GatewayController {
    override fun invoke(): GatewayController {
        return GatewayController.instance
    }
}
