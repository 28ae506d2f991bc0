package app.model2

/**
 * Mutable Boolean flag.
 */
class FlagHolder(var flag: Boolean)
