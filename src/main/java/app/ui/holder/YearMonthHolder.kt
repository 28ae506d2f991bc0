/*
 * Caches the text and icon views of a year or month row for a RecyclerView adapter, looked up once
 * at construction.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R

class YearMonthHolder(view: View): RecyclerView.ViewHolder(view){
    val yearOrMonthText: TextView = itemView.findViewById(R.id.yearOrMonthTv)
    val yearOrMonthIcon: ImageView = itemView.findViewById(R.id.yearOrMonthIv)
}
