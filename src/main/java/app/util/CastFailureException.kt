/*
 * ClassCastException subtype, open for subclassing, built with or without a message.
 */
package app.util

open class CastFailureException : ClassCastException {
    constructor() : super()
    constructor(message: String) : super(message)
}
