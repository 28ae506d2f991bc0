/*
 * Runnable that toasts a message chosen by the type seen from the owner's activity: 1 gives the
 * dim-label message, any other value the switch-label message.
 */
package com.soldavel.ilightsinv2.activity.Group

import com.soldavel.ilightsinv2.R

class GroupTypeMessageTask (private val owner: GroupAddOrEditActivity.OperationProgressTask) : Runnable {

    override fun run() {
        owner.activity.run {
            showToastMessage(
                this,
                getString(
                    if (type == 1) R.string.add_device_to_dim_label_message
                    else R.string.add_device_to_switch_label_message
                )
            )
        }
    }

}
