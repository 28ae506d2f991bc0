/*
 * Pairs a non-null Gateway with two mutable Int values, index and sceneIndex.
 */
package app.model2

import app.model3.Gateway

class GatewayTarget(var gateway: Gateway, var index: Int, var sceneIndex: Int)
