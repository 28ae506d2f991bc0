package app.mine

import app.adapter.AreaSceneAdapter
import app.model.SceneInfo
import app.ui.holder.ItemCardViewHolder
import com.soldavel.ilightsinv2.R

class SceneDeleteListener(private val fragment: SceneListFragment) : AreaSceneAdapter.SceneItemClickListener {

    override fun onSceneClick(
        holder: ItemCardViewHolder,
        scene: SceneInfo
    ) {
        fragment.baseActivity.showConfirmDialog(fragment.getString(R.string.confirm_delete) + " " + scene.sceneName + "?",
                true, object : com.soldavel.ilightsinv2.base.DialogCallback() {
            override fun onConfirm() {
                // runScene runs on a new background thread. The selection change and refresh
                // below run at once, without waiting for it to finish.
                Thread(object : Runnable {
                    override fun run() {
                        fragment.api.sceneManager.runScene(scene)
                    }
                }).start()

                // Marks the deleted scene's index on the adapter before the list is refreshed.
                fragment.adapter.selectedSceneIndex = scene.sceneInfoIndex
                fragment.adapter.notifyDataSetChanged()
            }
        })
    }

}
