/*
 * Immutable: the constructor sets the state once, without a null check, and it is only read after
 * that.
 */
package app.model2;

/** Posted when reading a section of a gateway's data failed; MainActivity shows a toast for it. */
public class GetDataFromGatewayStateEvent {
    private final GatewayDataState state;

    public GetDataFromGatewayStateEvent(GatewayDataState state) {
        this.state = state;
    }

    public GatewayDataState getState() {
        return state;
    }
}
