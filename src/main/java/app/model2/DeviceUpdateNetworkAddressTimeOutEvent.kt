package app.model2

/** Posted when a device did not answer a network-address update in time. */
class DeviceUpdateNetworkAddressTimeOutEvent
