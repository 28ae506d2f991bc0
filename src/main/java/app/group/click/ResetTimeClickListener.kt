package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity

class ResetTimeClickListener(val activity: GroupSettingParamsActivity):View.OnClickListener{
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        var call = object : DialogCallback() {
            override fun onOptionSelected(index: Int) {
                // The chosen reset time (4 or 10) is kept as text in footerView; SaveParamsClickListener later
                // parses it back into threadCount.
                activity.ui.footerView.setText(index.toString())
            }
        }
        activity.showThreeOptionDialog(call)
    }
}
