/*
 * Click listener that closes the area add-or-edit screen by calling finish on the activity.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity

class AreaFinishClickListener(private val activity: AreaAddOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
