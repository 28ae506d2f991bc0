/*
 * Mutable wrapper around one Boolean value, held in data.
 */
package app.model2

class BooleanHolder(var data: Boolean)
