/*
 * Empties the search field on click, which also fires any text watcher attached to it.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class SearchClearClickListener(private val activity: SelectGatewayActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.ui.searchET.setText("")
    }
}
