package appevents

/** The outcome of deleting a sub-account from the gateways (AccountEditActivity shows it). */
data class AccountDeleteStateEvent(val success: Boolean)
