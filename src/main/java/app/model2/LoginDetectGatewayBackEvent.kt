/*
 * Event that carries one nullable, mutable String in its field s.
 */
package app.model2

class LoginDetectGatewayBackEvent(var s: String?)
