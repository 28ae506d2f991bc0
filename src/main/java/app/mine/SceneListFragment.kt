/*
 * Shows the scenes in a three-column vertical grid and hands title-bar, tip and item events to
 * listener classes that keep a reference back to this fragment. onCreateView inflates the binding,
 * onViewCreated sets up the views and the adapter and then loads the scenes, and onDestroyView
 * drops the binding. The listeners read and write the public binding, adapter and prefHelper
 * fields, so those fields are shared state. EventBus handlers on the main thread report delete
 * results and reload the list when a scene binding finishes.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AreaSceneAdapter
import app.databinding.FragmentRecyclerViewBinding
import app.dialog.BaseFragment
import app.model.SceneInfo
import app.model2.BindSceneFinishedEvent
import app.model2.SceneDeleteEvent
import support.PrefHelper
import com.soldavel.ilightsinv2.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class SceneListFragment : BaseFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView, so every !! here and in
     * TipsCloseClickListener relies on being called within that window.
     */
    var binding: FragmentRecyclerViewBinding? = null
    lateinit var adapter: AreaSceneAdapter
    /**
     * This is only a placeholder until loadScenes replaces it with the list returned by
     * listAllGroups.
     */
    var sceneList: MutableList<SceneInfo> = Collections.synchronizedList(ArrayList<SceneInfo>())
    lateinit var prefHelper: PrefHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerViewBinding.inflate(
            inflater, container, false
        )
        return binding!!.getRoot()
    }

    override fun onDestroy() {
        super.onDestroy()
        sceneList.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.titleBar.setCenterTitleText(getString(R.string.mine_smart_scene))
        binding!!.titleBar.setRightAddImage(R.drawable.ic_title_add)
        binding!!.titleBar.setRightAddClickListener(AddSceneClickListener(this))
        prefHelper = PrefHelper.getInstance(baseActivity)
        binding!!.tipsContent.setText(getString(R.string.scene_explain_content))
        // A stored count of 0, 1 or 2 shows the tip, and 3 or more hides it.
        // TipsCloseClickListener raises the count each time the tip is closed.
        if (prefHelper.tipCount < 3) {
            binding!!.tipsLayout.setVisibility(View.VISIBLE)
        } else {
            binding!!.tipsLayout.setVisibility(View.GONE)
        }
        binding!!.tipsCloseButton.setOnClickListener(TipsCloseClickListener(this))
        binding!!.fragmentRecyclerView.setVisibility(View.VISIBLE)
        binding!!.fragmentRecyclerView.layoutManager = GridLayoutManager(baseActivity, 3, GridLayoutManager.VERTICAL, false)
        adapter = AreaSceneAdapter(baseActivity, sceneList)
        binding!!.fragmentRecyclerView.adapter = adapter
        // Must run after the adapter is assigned, because loadScenes writes adapter.items and
        // reading a lateinit adapter before that throws.
        loadScenes()
        adapter.setOnSceneItemClickListener(SceneDeleteListener(this))
        adapter.setOnSceneItemLongClickListener(SceneLongClickListener(this))
    }

    fun loadScenes() {
        // This replaces the field instead of refilling the old list, so the adapter has to be
        // pointed at the new list before it is notified.
        sceneList = api.sceneManager.listAllGroups(baseActivity)
        adapter.items = sceneList
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSceneDeleteEvent(event: SceneDeleteEvent) {
        if (event.flag) {
            showInfo(getString(R.string.deleteSuccess))
        } else {
            showInfo(getString(R.string.deleteFailed))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSceneUpdateEvent(event: BindSceneFinishedEvent) {
        // A full reload; this relies on onViewCreated having created the adapter already.
        loadScenes()
    }
}
