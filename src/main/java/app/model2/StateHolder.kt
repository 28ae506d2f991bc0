package app.model2

/**
 * stateCode is read-only once constructed.
 */
class StateHolder(val stateCode: Int)
