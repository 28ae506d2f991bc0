package app.model2

/**
 * Mutable Int state, same shape as StateHolder2.
 */
class StateHolder4(var state: Int)
