/*
 * Runnable that shows the create-group failure toast, using the activity held by the given
 * OperationProgressTask as context.
 */
package com.soldavel.ilightsinv2.activity.Group

import com.soldavel.ilightsinv2.R

class CreateGroupFailedTask (private val owner: GroupAddOrEditActivity.OperationProgressTask) : Runnable {

    //遇到问题，创建组失败
    override fun run() {
        owner.activity.run {
            showToastMessage(this, getString(R.string.createGroupFailed))
        }
    }

}
