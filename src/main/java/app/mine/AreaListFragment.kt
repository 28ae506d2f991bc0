/*
 * Shows areas in a three-column grid loaded from api.listAreas, and reacts to main-thread
 * event-bus handlers. onViewCreated sets up the title bar and a tips banner gated by PrefHelper's
 * tips count. It then binds the adapter and calls refreshAreaList, which swaps in a fresh list and
 * redraws the whole grid. AreaUpdateDoneEvent triggers another refresh, while AreaDeleteEvent only
 * shows a success or failure message. SettingCheckTask reposts itself every 500 ms on the
 * activity's UI handler until api.isSettingDone reports true, then closes loadingDialog.
 */
package app.mine

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AreaSceneAdapter
import app.databinding.FragmentRecyclerViewBinding
import app.dialog.BaseFragment
import app.model.AreaInfo
import app.model2.AreaUpdateDoneEvent
import app.model2.AreaDeleteEvent
import com.soldavel.ilightsinv2.R
import support.PrefHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections

class AreaListFragment : BaseFragment()
{
    companion object
    {
        const val INITIAL_INDEX = 0
    }

    // Polls until the setting is done, then closes the loading dialog
    inner class SettingCheckTask : Runnable
    {
        override fun run()
        {
            // Once the fragment is detached, the chain stops here and no further repost is made.
            if (!isAdded) return
            if (!api.isSettingDone())
            {
                baseActivity.runOnUiThread(object : Runnable
                {
                    override fun run()
                    {
                        val task = SettingCheckTask()
                        baseActivity.uiHandler.postDelayed(task, 500)
                    }
                })
            }
            else
            {
                baseActivity.runOnUiThread(object : Runnable
                {
                    override fun run()
                    {
                        // The dialog is dismissed before the isAdded check, so it closes even if
                        // the fragment left meanwhile. getString below needs an attached fragment,
                        // which is why that check follows.
                        loadingDialog?.dismiss()
                        loadingDialog = null
                        if (!isAdded) return
                        val s = getString(R.string.settingDone)
                        showInfo(s)
                    }
                })
            }
        }
    }

    /**
     * The binding is set in onCreateView and nulled in onDestroyView, so the !! uses are valid
     * only between those two calls.
     */
    var binding: FragmentRecyclerViewBinding? = null

    lateinit var adapter: AreaSceneAdapter
    /**
     * Initial empty list until refreshAreaList() replaces it with the result of api.listAreas.
     */
    var areaList: MutableList<AreaInfo> = Collections.synchronizedList(ArrayList())

    lateinit var prefHelper: PrefHelper

    var loadingDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // This clears the same list object the adapter was last given.
        areaList.clear()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        binding!!.titleBar.setCenterTitleText(getString(R.string.about))
        binding!!.titleBar.setRightAddImage(R.drawable.ic_add)

        binding!!.titleBar.setRightAddClickListener(AddAreaClickListener(this))


        prefHelper = PrefHelper.getInstance(baseActivity)

        val s1 = getString(R.string.tips_area_limit)
        binding!!.tipsContent.text = s1

        // The banner stays visible while the stored count is below 3; for example, a count of 2
        // shows it and a count of 3 hides it.
        if (prefHelper.getTipsCount() < 3)
        {
            binding!!.tipsLayout.visibility = View.VISIBLE
        }
        else
        {
            binding!!.tipsLayout.visibility = View.GONE
        }

        binding!!.tipsClose.setOnClickListener(TipDismissListener(this))

        binding!!.fragmentRecyclerView.visibility = View.VISIBLE

        val layout = GridLayoutManager(baseActivity, 3, GridLayoutManager.VERTICAL, false)
        binding!!.fragmentRecyclerView.layoutManager = layout

        // The adapter must exist before refreshAreaList runs, because that method writes to the
        // lateinit adapter and would throw if it were still unset.
        adapter = AreaSceneAdapter(baseActivity, areaList)

        binding!!.fragmentRecyclerView.adapter = adapter

        refreshAreaList()

        adapter.setOnAreaItemClickListener(AreaClickListener(this))
        adapter.setOnAreaItemLongClickListener(AreaDialogPresenter(this))
    }

    /**
     * Runs api.listAreas synchronously on the caller's thread and replaces both the field and the
     * adapter's items. notifyDataSetChanged then rebinds every tile.
     */
    fun refreshAreaList()
    {
        val list = api.listAreas(baseActivity)
        areaList = list
        adapter.items = areaList
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAreaDeleteEvent(event: AreaDeleteEvent)
    {
        // A checked value of true shows the success text; anything else shows the failure text.
        if (event.checked)
        {
            val s = getString(R.string.deleteSuccess)
            showInfo(s)
        }
        else
        {
            val s = getString(R.string.deleteFailed)
            showInfo(s)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAreaUpdateEvent(event: AreaUpdateDoneEvent)
    {
        refreshAreaList()
    }
}
