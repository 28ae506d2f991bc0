package app.model2

/**
 * Mutable Boolean wrapper.
 */
class BooleanHolder3(var data: Boolean)
