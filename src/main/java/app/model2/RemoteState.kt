package app.model2

/** State of the remote (cloud) link when a request for energy data timed out. */
object RemoteState {
    /** The link was up but no answer came. */
    const val STATE_CONNECTED = 1

    /** No device answered for the request. */
    const val STATE_NO_DEVICE = 2
}
