package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity

class DismissDialogClickListener(val activity: GroupSettingParamsActivity) :View.OnClickListener{
    /**
     * Handles click events on the view.
     * @param view The View that triggered the click event
     */
    override fun onClick(view: View) {
        // This does nothing while progressDialog is null, such as before any save has started.
        activity.progressDialog?.dismiss()
    }
}
