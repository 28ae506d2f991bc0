package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity

class CloseActivityClickListener(val activity: GroupSettingParamsActivity): View.OnClickListener{
    /**
     * Handles click events on the view.
     * @param view The View that triggered the click event
     */
    override fun onClick(view: View) {
        // Nothing is applied here; only SaveParamsClickListener sends settingParams, so unsaved
        // edits are dropped.
        activity.finish()
    }
}
