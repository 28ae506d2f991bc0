/*
 * Event that carries a read-only Int, stateCode, fixed at construction.
 */
package app.model2

class LoginStateEvent(val stateCode: Int)
