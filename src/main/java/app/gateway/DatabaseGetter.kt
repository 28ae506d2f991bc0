/*
 * A function object that returns the controller singleton's device repository on each call.
 */
package app.gateway

class DatabaseGetter() :() -> DeviceDatabase {
    override fun invoke(): DeviceDatabase {
        return GatewayController.instance.deviceRepo
    }
}
