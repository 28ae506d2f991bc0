package app.model2

/**
 * Mutable Boolean wrapper.
 */
class BooleanHolder2(var data: Boolean)
