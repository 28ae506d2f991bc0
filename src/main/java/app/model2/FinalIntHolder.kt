package app.model2

/**
 * state is read-only once constructed, unlike StateHolder2 to 5.
 */
class FinalIntHolder(val state: Int)
