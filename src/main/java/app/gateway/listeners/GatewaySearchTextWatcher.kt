/*
 * Filters the activity's gateways by name as the search text changes. Matches from selectedList
 * are collected in pendingList, and a non-empty result is copied into the adapter together with
 * the keyword.
 */
package app.gateway.listeners

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.device.FormatHelper
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class GatewaySearchTextWatcher(private val activity: SelectGatewayActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the text "null" through toString, so it is searched as that
        // word.
        if (!TextUtils.isEmpty(s.toString())) {
            activity.pendingList.clear()
            // Emptiness is tested before trimming, so all-space text takes this branch and, once
            // trimmed to empty, matches every name.
            val keyword = s.toString().trim()
            for (record in activity.selectedList) {
                val gatewayName = FormatHelper.byteArrayToString(record.gatewayName)
                // contains is case-sensitive, so "Hall" does not match "hall".
                if (gatewayName.contains(keyword)) {
                    activity.pendingList.add(record)
                }
            }

            activity.ui.searchCancel.visibility = View.VISIBLE
        } else {
            // Empty text hides the cancel button and restores the full list.
            activity.ui.searchCancel.visibility = View.GONE
            activity.pendingList.clear()
            activity.pendingList.addAll(activity.selectedList)
        }

        val list = activity.pendingList
        val keyword = s.toString().trim()
        // An empty result leaves the adapter unchanged; it keeps its own copy of the matches,
        // which the next search's clear does not empty
        if (!list.isEmpty()) {
            activity.adapter.gatewayList = ArrayList(list)
            activity.adapter.searchText = keyword
            activity.adapter.notifyDataSetChanged()
        }
    }
}
