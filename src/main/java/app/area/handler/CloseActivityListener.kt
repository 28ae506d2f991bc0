/*
 * Finishes the motion parameter activity on click and does no other work.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity

/**
 * 关闭Activity的监听器
 */
class CloseActivityListener(
    private val activity: AreaSetMotionParamsActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
