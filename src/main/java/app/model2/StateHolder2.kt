package app.model2

/**
 * Mutable Int state, same shape as StateHolder3, 4 and 5.
 */
class StateHolder2(var state: Int)
