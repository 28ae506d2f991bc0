/*
 * Opens BackupDataActivity through the settings fragment's host activity on click.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Backup.BackupDataActivity

class BackupDataClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.baseActivity.openActivity(BackupDataActivity::class.java)
    }
}
