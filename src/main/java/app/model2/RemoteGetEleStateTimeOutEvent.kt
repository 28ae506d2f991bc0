package app.model2

/** Posted when energy data asked for did not arrive in time; type is a RemoteState value. */
class RemoteGetEleStateTimeOutEvent(val type: Int)
