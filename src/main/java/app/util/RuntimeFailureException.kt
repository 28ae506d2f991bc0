/*
 * Unchecked RuntimeException subtype with the four standard message and cause constructors.
 */
package app.util

class RuntimeFailureException : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
