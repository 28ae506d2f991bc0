/*
 * Mutable wrapper around one Boolean, selected, which has no default.
 */
package app.model2

class SelectionHolder(var selected: Boolean)
