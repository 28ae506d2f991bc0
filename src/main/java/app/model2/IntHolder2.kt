package app.model2

/**
 * Mutable Int wrapper.
 */
class IntHolder2(var actual: Int)
