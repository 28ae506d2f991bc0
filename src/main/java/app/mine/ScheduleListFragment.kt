/*
 * Shows schedules in a RecyclerView with a toolbar add button and a dismissible tip that appears
 * while PrefHelper reports fewer than three showings. refreshSchedules replaces the fragment's
 * list with api.schedules, gives that same list to the adapter and redraws. It runs at view
 * creation and on every BindGroupFinishedEvent. A ScheduleDeleteEvent only shows a success or
 * failure message. Because the adapter is lateinit, it must be built in onViewCreated before
 * refreshSchedules and the listener setters run.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ScheduleAdapter
import app.databinding.FragmentRecyclerViewBinding
import app.dialog.BaseFragment
import app.model.ScheduleInfo
import app.model2.BindGroupFinishedEvent
import app.model2.ScheduleDeleteEvent
import support.PrefHelper
import com.soldavel.ilightsinv2.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections

class ScheduleListFragment : BaseFragment() {

    /**
     * Nullable so onDestroyView can drop the views; every access uses !!, so it must happen
     * between onCreateView and onDestroyView.
     */
    var binding: FragmentRecyclerViewBinding? = null
    private lateinit var adapter: ScheduleAdapter
    lateinit var prefHelper: PrefHelper
    /**
     * Starts as an empty synchronized list but is replaced by the object from api.schedules on
     * each refresh, and cleared in onDestroy.
     */
    private var scheduleList: MutableList<ScheduleInfo> = Collections.synchronizedList(ArrayList<ScheduleInfo>())

    companion object {
        const val START_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        scheduleList.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置头部
        binding!!.toolbar.setCenterTitleText(getString(R.string.Schedule))
        binding!!.toolbar.setRightAddImage(R.mipmap.ic_add_blue)
        binding!!.toolbar.setRightAddClickListener(AddTimerClickListener(this))

        prefHelper = PrefHelper.getInstance(baseActivity)
        binding!!.tipsContent.text = getString(R.string.Timing_is_unavailable_due_to_phone_sleeping)
        // For example, a count of 2 shows the tip, and a count of 3 or more hides it.
        if (prefHelper.tipsShownCount() < 3) {
            binding!!.tipsLayout.visibility = View.VISIBLE
        } else {
            binding!!.tipsLayout.visibility = View.GONE
        }
        binding!!.tipsClose.setOnClickListener(
            TipsCloseListener(
                this
            )
        )
        binding!!.fragmentRecyclerView.apply {
            layoutManager = LinearLayoutManager(baseActivity)
            // Inside apply, the name adapter refers to the RecyclerView's property, so the also
            // block stores the same instance in the fragment's own field.
            adapter = ScheduleAdapter(baseActivity, scheduleList, false).also {
                this@ScheduleListFragment.adapter = it
            }
        }
        refreshSchedules()

        // Both listeners are attached after the first refresh and receive this fragment.
        adapter.setOnLongClickListener(ScheduleItemListener(this))
        adapter.setOnSwitchStateChangeListener(ScheduleSwitchListener(this))
    }

    private fun refreshSchedules() {
        scheduleList = api.schedules.also {
            adapter.schedules = it
            adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleDeleteEvent(event: ScheduleDeleteEvent) {
        if (event.isSuccess) {
            showInfo(getString(R.string.deleteSuccess))
        } else {
            showInfo(getString(R.string.deleteFailed))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleUpdateEvent(event: BindGroupFinishedEvent) {
        refreshSchedules()
    }

}
