package app.model2;

/**
 * A gateway has newer firmware to install; MainActivity then offers to open the gateway list. The
 * event carries no data.
 */
public class FoundUpdateAbleGatewayEvent {
}
