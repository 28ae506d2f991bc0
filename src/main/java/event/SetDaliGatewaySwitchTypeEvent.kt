package event

/**
 * Posted when a DALI gateway has taken a new contact (switch) type; the gateway settings screen
 * then tells the user the setting is done.
 */
class SetDaliGatewaySwitchTypeEvent
