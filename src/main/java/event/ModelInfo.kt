package event

import app.model3.DeviceInfo

/**
 * Carries a group whose record changed (for example after its parameters were set), so the group
 * editor works on the new copy.
 */
class ModelInfo(@JvmField val model: DeviceInfo)
