/*
 * Lets the user export or import app data: the left frame starts a backup flow and the right frame
 * a restore flow, each through a listener that receives this activity. The outcome comes back
 * through onActivityResult, which acts only on request code 9527 with RESULT_OK. It reads the
 * first entry of AppSettingsHolder.paths, lets pendingAction choose between presenter.createBackup
 * and presenter.restoreBackup, and reports the result in a dialog.
 */
package com.soldavel.ilightsinv2.activity.Backup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.viewbinding.ViewBinding
import app.backup.BackupCloseListener
import app.backup.BackupRestoreListener
import app.backup.BackupStartListener
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import app.databinding.ListRowBinding
import app.event.ImportDataEvent
import app.settings.AppSettingsHolder

class BackupDataActivity : BaseActivity() {
    lateinit var ui: ListRowBinding
    /**
     * Chooses the work done when a result returns: 1 exports and 2 imports, while the default -1,
     * or any other value, makes a returned result do nothing.
     */
    var pendingAction = -1
    override fun getViewBinding(): ViewBinding {
        ui = ListRowBinding.inflate(layoutInflater)
        return ui
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui.innerBinding.toolbar.setLeftText(getString(R.string.action_back))
        ui.innerBinding.toolbar.setCenterTitleText(getString(R.string.setting_backup_title))
        ui.innerBinding.toolbar.setLeftBackClickListener(BackupCloseListener(this))
        ui.leftFrame.setOnClickListener(BackupStartListener(this))
        ui.rightFrame.setOnClickListener(BackupRestoreListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, requestIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, requestIntent)
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            val path = AppSettingsHolder.paths[0]
            // An empty first path ends handling silently, with no dialog shown.
            if (TextUtils.isEmpty(path)) {
                return
            }
            if (pendingAction == 1) {
                val filePath = presenter.createBackup(this, path)
                // createBackup signals failure with an empty path, so the success text only
                // appears with a real file location.
                if (!TextUtils.isEmpty(filePath)) {
                    showContentDialog(getString(R.string.exportDataSuccess, filePath))
                } else {
                    showContentDialog(getString(R.string.exportDataFail))
                }
            } else if (pendingAction == 2) {
                if (presenter.restoreBackup(this, path)) {
                    showContentDialog(getString(R.string.importDataSuccess))
                    // Posted only after a successful restore, so subscribers are told only when
                    // the import worked.
                    postStickyEvent(ImportDataEvent())
                } else {
                    showContentDialog(getString(R.string.importDataFail))
                }

            }
        }
    }
}
