/*
 * Lists gateways that match a search, with the current searchText highlighted inside each
 * formatted name. Each bind asks DeviceNameFormatter for a highlighted version and falls back to
 * the plain formatted name when it gets none. Taps go through GatewayClickListener to the lateinit
 * gatewayClickListener. searchText is a public var, but it only takes effect on rows bound after
 * it changes.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.RecordCallback
import app.device.FormatHelper
import app.model3.Gateway
import app.ui.holder.GatewaySimpleViewHolder
import app.theme.DeviceNameFormatter
import com.soldavel.ilightsinv2.R

class GatewaySearchAdapter(private val context: Context, var gatewayList: List<Gateway>, var searchText: String)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var gatewayClickListener: RecordCallback

    override fun getItemCount(): Int {
        return gatewayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GatewaySimpleViewHolder
        val gateway = gatewayList[position]
        val gatewayName = FormatHelper.formatName(gateway.gatewayName)
        // highlightKeyword can return null, and the check below handles that by showing the
        // unhighlighted name.
        val formatter = DeviceNameFormatter(context, gatewayName, searchText, Color.parseColor("#60ADF6")).highlightKeyword()
        if (formatter != null) {
            vh.gatewayName.text = formatter.getFormattedText()
        } else {
            vh.gatewayName.text = gatewayName
        }
        vh.gatewayItemLayout.setOnClickListener(GatewayClickListener(this, gateway))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_search_device, parent, false)
        return GatewaySimpleViewHolder(itemView)
    }

    fun setOnClickListener(gatewayClickListener: RecordCallback) {
        this.gatewayClickListener = gatewayClickListener
    }
}
