package app.event;

/**
 * Posted when the account's head image changed (AccountManagerActivity, AccountImageClickListener);
 * SettingsFragment reloads the image on it. The event carries no data.
 */
public class AccountRefreshEvent {
}
