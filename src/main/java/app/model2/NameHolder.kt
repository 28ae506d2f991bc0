/*
 * Mutable wrapper around a nullable String name, with no default value.
 */
package app.model2

class NameHolder(var name: String?)
