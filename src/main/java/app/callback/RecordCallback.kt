/*
 * Listener with one method that passes a Gateway through onRecordUpdated.
 */
package app.callback

import app.model3.Gateway

interface RecordCallback {

    fun onRecordUpdated(receiver: Gateway)
}
