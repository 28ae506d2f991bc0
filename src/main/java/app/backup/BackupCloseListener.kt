/*
 * Closes the backup screen when its button is clicked by finishing the activity, which returns to
 * the previous screen.
 */
package app.backup

import android.view.View
import com.soldavel.ilightsinv2.activity.Backup.BackupDataActivity

//=================================================================
class BackupCloseListener(private val activity:BackupDataActivity):View.OnClickListener{
//=================================================================
    override fun onClick(v: View) {
        activity.finish()

    }

}
