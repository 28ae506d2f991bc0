package app.model2

/**
 * Mutable Boolean checked flag.
 */
class CheckedHolder(var checked: Boolean)
