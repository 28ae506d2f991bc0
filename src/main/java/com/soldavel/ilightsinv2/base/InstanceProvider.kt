/*
 * Returns the result of GatewayController.getInstance() on each invoke, so callers can use it as a
 * plain function.
 */
package com.soldavel.ilightsinv2.base

import app.gateway.GatewayController

object InstanceProvider : () -> GatewayController {
    override fun invoke(): GatewayController {
        return GatewayController.getInstance()
    }

}
