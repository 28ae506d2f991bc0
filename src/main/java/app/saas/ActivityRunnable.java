/*
 * Copies the last saved address and password from the activity's preferences into its fields and
 * inputs, then sets the state to INPUT.
 */
package app.saas;

import com.soldavel.ilightsinv2.activity.SaaS.SaaSBinDingActivity;

/** Runs on the SaaS binding screen's UI thread. 0: shows the address and password saved last. */
public final class ActivityRunnable implements Runnable {
    private final SaaSBinDingActivity activity;
    private final int code;

    public ActivityRunnable(SaaSBinDingActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // Other codes do nothing.
        if (code == 0) {
            // A missing key yields an empty string, so the inputs show empty on first use.
            activity.savedIp = activity.savedIpPreferences.getString("savedIp", "");
            activity.savedPassword = activity.savedIpPreferences.getString("savedPassword", "");
            activity.binding.ipEt.setText(activity.savedIp);
            activity.binding.pwdEt.setText(activity.savedPassword);
            activity.state = SaaSBinDingState.INPUT;
        }
    }
}
