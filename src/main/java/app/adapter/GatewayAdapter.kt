/*
 * Binds one Gateway per row of item_new_device_gateway. Each row shows the formatted name, the
 * device count, a connection state, an update badge, the IP and the formatted MAC. When
 * showDeviceCount is set, the name gets a colored suffix through DeviceNameFormatter, and a zero
 * count is replaced by a dedicated message. Taps go through GatewayItemClickListener to the
 * lateinit gatewayClickListener, which setOnClickListener must have filled before the first tap.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.RecordCallback
import app.device.FormatHelper
import app.model3.Gateway
import app.ui.holder.GatewayViewHolder
import app.theme.DeviceNameFormatter
import com.soldavel.ilightsinv2.R

class GatewayAdapter(private val context: Context, var gateways: List<Gateway>, private var showDeviceCount: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var gatewayClickListener: RecordCallback

    override fun getItemCount(): Int {
        return gateways.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GatewayViewHolder
        val gateway = gateways[position]
        val name = FormatHelper.formatName(gateway.gatewayName)
        // Default count text, built from the string resource, a space and the number. The block
        // below may overwrite it.
        val numberStr = context.getString(R.string.has_device_num) + " " + gateway.hasDeviceNumber
        vh.gatewayDeviceNumText.text = numberStr
        vh.gatewayName.text = name
        // With the flag set, the plain name written above is replaced. New gateways get the
        // new_add label in one color, and all others get the tv_noclear_gateway label in another.
        if (showDeviceCount) {
            if (gateway.isNewAdd) {
                vh.gatewayName.text = DeviceNameFormatter(context, name, "(" + context.getString(R.string.new_add) + ")", Color.parseColor("#39B242")).addExtraText().getFormattedText()
            } else {
                vh.gatewayName.text = DeviceNameFormatter(context, name, "(" + context.getString(R.string.tv_noclear_gateway) + ")", Color.parseColor("#F2CB2D")).addExtraText().getFormattedText()
            }
            // A count of exactly 0 replaces the numeric text with the no_has_any_device message.
            if (gateway.hasDeviceNumber == 0)
                vh.gatewayDeviceNumText.text = context.getString(R.string.no_has_any_device)
        }
        // The remote check comes first, so a remote gateway shows the remote state even if
        // isOffline is also true. Otherwise offline and online each get their own color and text.
        if (gateway.isRemote) {
            vh.gatewayStateIcon.setTextColor(Color.parseColor("#F2CB2D"))
            vh.gatewayStateText.text = context.getString(R.string.tv_remote_gateway)
        } else {
            if (gateway.isOffline) {
                vh.gatewayStateIcon.setTextColor(Color.parseColor("#B3B3B3"))
                vh.gatewayStateText.text = context.getString(R.string.gateway_offline)
            } else {
                vh.gatewayStateIcon.setTextColor(Color.parseColor("#39B242"))
                vh.gatewayStateText.text = context.getString(R.string.gateway_online)
            }
        }

        // The badge is shown if either update flag is true and removed with GONE otherwise. Both
        // branches are needed so that a reused row doesn't keep an earlier state.
        if (gateway.isCanUpdateCC2538 || gateway.isCanUpdateSTM32) {
            vh.gatewayUpdateAbleText.visibility = View.VISIBLE
        } else {
            vh.gatewayUpdateAbleText.visibility = View.GONE
        }
        vh.gatewayIpText.text = gateway.ip
        vh.gatewayMacText.text = FormatHelper.formatMacAddress(gateway.gatewayMacAddress)

        // A new listener is created on every bind, so it always captures the gateway now at this
        // position.
        vh.gatewayItemLayout.setOnClickListener(GatewayItemClickListener(this, gateway))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_new_device_gateway, parent, false)
        return GatewayViewHolder(itemView)
    }

    fun setOnClickListener(gatewayClickListener: RecordCallback) {
        this.gatewayClickListener = gatewayClickListener
    }

}
