/*
 * Starts GroupAddOrEditActivity from the settings fragment's host activity. The intent carries the
 * integer extra "Type" set to 1, which the started activity can read.
 */
package app.mine

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class AddGroupClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(
            owner.baseActivity, GroupAddOrEditActivity::class.java
        )
        intent.putExtra("Type", 1)
        owner.baseActivity.startActivity(intent)
    }
}
