/*
 * Draws each scene as a name with a checkbox and the icon hidden, and keeps the single choice in
 * selected. A row tap stores its scene's gateway index, reports it to the listener and rebinds
 * every row.
 */
package app.bind

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.SceneInfo
import app.ui.holder.SelectItemViewHolder
import com.soldavel.ilightsinv2.R

/**
 * The scenes of the green-power scene screen, one checked: [selected] is the checked scene's index
 * in the gateway. A tap checks its row and tells [listener].
 */
class SceneListAdapter(
    private val context: Context,
    private val scenes: List<SceneInfo>,
    private var selected: Int,
    private val listener: SceneSelectListener
) : RecyclerView.Adapter<SelectItemViewHolder>() {

    override fun getItemCount(): Int = scenes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolder =
        SelectItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_listview_select, parent, false))

    override fun onBindViewHolder(holder: SelectItemViewHolder, position: Int) {
        val scene = scenes[position]
        holder.name.text = scene.sceneName
        holder.icon.visibility = View.GONE
        // The check compares gateway indexes, not list positions. A selected value that no scene
        // carries leaves every row unchecked.
        holder.checkBox.isChecked = scene.sceneInGatewayIndex == selected
        // The click handler is set again on every bind, so a recycled row reports the scene it now
        // shows.
        holder.itemLayout.setOnClickListener {
            selected = scene.sceneInGatewayIndex
            listener.onSceneSelected(selected)
            notifyDataSetChanged()
        }
    }
}
