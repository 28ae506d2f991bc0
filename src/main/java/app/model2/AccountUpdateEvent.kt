package app.model2

/** The sub-accounts stored for the gateways changed; the account list reloads them. */
class AccountUpdateEvent
