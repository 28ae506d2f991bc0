/*
 * Two states with no data: ActivityRunnable sets INPUT, and ActivityClickListener sets SAVED.
 */
package app.saas;

/** Where the SaaS binding screen (SaaSBinDingActivity) stands: the inputs are shown, or saved. */
public enum SaaSBinDingState {
    INPUT,
    SAVED
}
