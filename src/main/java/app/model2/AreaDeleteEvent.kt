/*
 * Event that carries a single mutable Boolean flag named checked.
 */
package app.model2

class AreaDeleteEvent(var checked: Boolean)
