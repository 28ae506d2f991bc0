package energy

/**
 * The energy a DALI device has used, as the DALI delete screen shows it in a toast ("used energy: ...").
 */
class DaliUsedEnergyEvent(@JvmField val energy: Float)
