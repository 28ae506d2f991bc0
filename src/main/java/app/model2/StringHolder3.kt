package app.model2

/**
 * Mutable wrapper whose value may be null.
 */
class StringHolder3(var value: String?)
