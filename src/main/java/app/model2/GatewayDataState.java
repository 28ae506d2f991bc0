/*
 * GetDataFromGatewayStateEvent carries one value to MainActivity's failure toast.
 */
package app.model2;

/** Which section of a gateway's data could not be read: the gateway did not answer the request. */
public enum GatewayDataState {
    DEVICE_DATA_TIMEOUT,
    AREA_DATA_TIMEOUT,
    SCENE_DATA_TIMEOUT,
    TIMER_DATA_TIMEOUT
}
