/*
 * Forwards a tap on the adapter's "all devices" row to the adapter's allDeviceClickListener, which
 * is looked up when the click happens.
 */
package app.adapter

import android.view.View

internal class AllDeviceItemClickListener internal constructor(private val adapter: AllDeviceAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.allDeviceClickListener.onAllDeviceClick()
    }
}
