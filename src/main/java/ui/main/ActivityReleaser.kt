/*
 * On confirmation, drops MainActivity's loadingDialogHolder reference and does nothing else.
 */
package ui.main

import app.device.control.ConfirmDialogHolder
import com.soldavel.ilightsinv2.activity.MainActivity

class ActivityReleaser(val activity: MainActivity) : ConfirmDialogHolder()
{
    override fun onConfirm()
    {
        activity.loadingDialogHolder = null
    }
}
