/*
 * Mutable wrapper around one Int named real, with no range enforced.
 */
package app.model2

class IntHolder3(var real: Int)
