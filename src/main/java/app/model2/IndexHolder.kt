/*
 * Mutable wrapper around a single Int index, with no range enforced.
 */
package app.model2

class IndexHolder(var index: Int)
