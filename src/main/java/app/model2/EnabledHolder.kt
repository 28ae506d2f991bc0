package app.model2

/**
 * Mutable Boolean enabled flag.
 */
class EnabledHolder(var enabled: Boolean)
