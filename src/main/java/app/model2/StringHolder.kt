package app.model2

/**
 * Mutable wrapper whose string may be null.
 */
class StringHolder(var s: String?)
