/*
 * Relays location-provider changes: on PROVIDERS_CHANGED_ACTION it calls onProvidersChanged on
 * each registered listener, and it ignores other actions and a null intent.
 */
package com.soldavel.ilightsinv2.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.util.Log

class LocationStateReceiver : BroadcastReceiver() {

    interface LocationChangeListener {
        fun onProvidersChanged()
    }

    @JvmField
    val listeners = ArrayList<LocationChangeListener>()

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        if (LocationManager.PROVIDERS_CHANGED_ACTION == action) {
            //监听系统定位状态
            synchronized(listeners) {
                Log.i("LocationStateReceiver", "listeners size " + listeners.size)
                for (listener in listeners) {
                    listener.onProvidersChanged()
                }
            }
        }
    }

}
