/*
 * Mutable wrapper around a nullable String named deviceText, with no default.
 */
package app.model2

class StringHolder2(var deviceText: String?)
