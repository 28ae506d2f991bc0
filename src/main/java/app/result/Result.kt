package app.result

/**
 * The value a background load hands to its observer (loaders return `Result("ok")` once their
 * lists are filled). Covariant, so an observer of `Result<Any>` accepts a `Result<String>`.
 */
class Result<out T>(@JvmField val value: T)
