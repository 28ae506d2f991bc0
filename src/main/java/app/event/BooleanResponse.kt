package app.event

/** A curtain's options as read back from it: open by hand pull, and reversed direction. */
class BooleanResponse(@JvmField val openHandPull: Boolean, @JvmField val openReverse: Boolean)
