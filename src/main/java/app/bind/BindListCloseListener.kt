/*
 * Closes the bind list screen on click by finishing the activity, returning to the screen below it
 * in the back stack.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.BindListActivity

//=================================================================
class BindListCloseListener(private val activity: BindListActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        activity.finish()
    }
}
