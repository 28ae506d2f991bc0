package com.soldavel.ilightsinv2.view

import android.content.Context
import android.widget.TextView
import app.device.FormatHelper
import app.energy.ui.MarkerInfo
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.soldavel.ilightsinv2.R

/**
 * Marker of the energy chart: for the tapped entry it shows the label, the energy before saving
 * and the energy used, both carried in the entry's MarkerInfo.
 */
class MyMarkerView(context: Context) : MarkerView(context, R.layout.view_energy_marker) {
    private val contentText: TextView = findViewById(R.id.marker_content_tv)

    override fun refreshContent(e: Entry) {
        val info = e.data
        contentText.text = if (info is MarkerInfo) {
            context.getString(
                R.string.energy_marker_text,
                info.label,
                FormatHelper.getFormatDecimal2(info.beforeUse),
                FormatHelper.getFormatDecimal2(info.used)
            )
        } else {
            FormatHelper.getFormatDecimal2(e.y)
        }
        super.refreshContent(e)
    }
}
