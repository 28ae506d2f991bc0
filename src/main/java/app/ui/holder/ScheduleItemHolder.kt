/*
 * Caches the views of one schedule row so a RecyclerView adapter can bind name, start and end
 * times, repeat icon, day text, checkbox and switch without repeated lookups. Every lookup runs
 * once in the constructor, so each id must exist in the inflated layout, or assigning the null
 * result to these non-null properties throws.
 */
package app.ui.holder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class ScheduleItemHolder(view: View): RecyclerView.ViewHolder(view) {
    var itemLayout: LinearLayout = itemView.findViewById(R.id.scheduleItemLayout)
    var itemCheckbox: CheckBox = itemView.findViewById(R.id.scheduleCheckbox)
    val infoLayout: LinearLayout = itemView.findViewById(R.id.scheduleInfoLL)
    var nameText: TextView = itemView.findViewById(R.id.scheduleName)
    var startTimeText: TextView = itemView.findViewById(R.id.startTimeTv)
    var endTimeText: TextView = itemView.findViewById(R.id.endTimeTv)
    var repeatImage: ImageView = itemView.findViewById(R.id.repeatTypeImage)
    var dayParamsText: TextView = itemView.findViewById(R.id.dayParamsTv)
    var itemSwitch: FixIOSSwitch = itemView.findViewById(R.id.scheduleSwitch)
}
