package event

/** The gateway took a green-power panel button's binding (the answer to GatewayController.bindGreenPanel). */
class GreenPowerPanelBindSuccessEvent
