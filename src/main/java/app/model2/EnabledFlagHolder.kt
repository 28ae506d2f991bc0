/*
 * Holds one mutable enabled flag that callers can change in place.
 */
package app.model2

class EnabledFlagHolder(@JvmField var enabled: Boolean)
