/*
 * Handles clicks of the SaaS binding screen, one listener per code. Low codes reuse the icon
 * handling of ActionClickListener. Confirm stores the inputs in the activity's fields and
 * preferences and marks the state SAVED, and back finishes the screen.
 */
package app.saas;

import android.view.View;

import com.soldavel.ilightsinv2.R;
import com.soldavel.ilightsinv2.activity.SaaS.SaaSBinDingActivity;

/**
 * Clicks of the SaaS binding screen: 0 to 4 = image1 to image5 (clear icons and password eye),
 * 5 = button1 (confirm: the address and password are kept in the "saveip" preferences), 8 = back.
 * 6 and 7 (button2, image6) name no action in the code; the layout keeps those views hidden.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final SaaSBinDingActivity activity;
    private final int code;

    public ActivityClickListener(SaaSBinDingActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Every code up to 4, including negative ones, goes to icon handling; the clicked view,
        // not the code, picks the action.
        if (code <= 4) {
            ActionClickListener.iconClicked(activity.binding, v);
        } else if (code == 5) {
            activity.savedIp = activity.binding.ipEt.getText().toString();
            activity.savedPassword = activity.binding.pwdEt.getText().toString();
            // apply() commits asynchronously, but the activity fields already hold the new values
            // before it runs.
            activity.savedIpPreferences.edit().putString("savedIp", activity.savedIp)
                    .putString("savedPassword", activity.savedPassword).apply();
            activity.state = SaaSBinDingState.SAVED;
            activity.showToast(activity.getString(R.string.saveSuccess));
        } else if (code == 8) {
            activity.finish();
        }
    }
}
