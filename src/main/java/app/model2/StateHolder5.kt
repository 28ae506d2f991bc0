/*
 * Mutable Int state holder; it is not a data class, so it compares by identity.
 */
package app.model2

class StateHolder5(var state: Int)
