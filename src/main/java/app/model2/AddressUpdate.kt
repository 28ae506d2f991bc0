/*
 * Mutable holder that pairs two non-null strings, newAdd and updated.
 */
package app.model2

class AddressUpdate(var newAdd: String, var updated: String)
