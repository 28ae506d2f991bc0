/*
 * Mutable wrapper around one Boolean, visibility; it compares by identity, not by value.
 */
package app.model2

class VisibilityHolder(var visibility: Boolean)
