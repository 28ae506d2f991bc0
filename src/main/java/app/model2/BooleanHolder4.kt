package app.model2

/**
 * Mutable Boolean save flag.
 */
class BooleanHolder4(var save: Boolean)
