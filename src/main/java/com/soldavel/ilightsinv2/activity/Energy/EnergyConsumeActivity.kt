/*
 * Shows energy use for one device or for all devices, as a horizontal strip of year and month
 * choices, a combined bar-and-line chart, and four totals for energy used, energy saved and what
 * each costs. onCreate reads the target from the intent extras and loads the price and currency
 * unit from PrefHelper, then listens for changes to them. It then builds the date lists and sets
 * up the chart. If the network check passes, it shows a loading dialog and posts a refresh
 * runnable 1.5 seconds later. Results come back through the @Subscribe methods, which fill the
 * shared totals that updateEnergyTexts renders.
 */
package com.soldavel.ilightsinv2.activity.Energy

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import com.soldavel.ilightsinv2.view.MyMarkerView
import app.model3.DeviceInfo

import app.databinding.ActivityEnergyConsumeBinding

import app.energy.ui.ConsumeBackClickListener
import app.energy.ui.ConsumeFilterClickListener
import app.energy.ui.ConsumeRefreshDeviceRunnable
import app.energy.ui.ConsumeSettingClickListener
import app.energy.ui.DecimalAxisFormatter
import app.energy.ui.DecimalValueFormatter
import app.energy.ui.XAxisLabelFormatter

import app.model2.MonthEnergyEvent
import app.model2.RemoteGetEleStateTimeOutEvent
import app.model2.RemoteState

import app.device.FormatHelper

import app.ui.holder.YearMonthHolder

import app.energy.ui.MarkerInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Calendar

import support.PrefHelper
import app.theme.DeviceNameFormatter
import app.theme.TabColors

class EnergyConsumeActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned in getViewBinding, which has to run before onCreate touches any view through it.
     */
    lateinit var ui: ActivityEnergyConsumeBinding

    override fun getViewBinding(): ViewBinding {
        ui = ActivityEnergyConsumeBinding.inflate(layoutInflater)
        return ui
    }


    /**
     * Lower bound of the year strip: onCreate adds one year item for every year from the current
     * year down to this one, inclusive.
     */
    private val minYear = 2011
    val yearList = ArrayList<DateItem>()
    val monthList = ArrayList<DateItem>()
    /**
     * The only list the adapter reads; refreshYearList replaces its contents with yearList and
     * then notifies the adapter.
     */
    val showYearOrMonthList = ArrayList<DateItem>()
    lateinit var adapter: DateAdapter
    /**
     * These placeholders are overwritten from Calendar in onCreate; currentMonth is 1-based (1 to
     * 12).
     */
    var currentYear = 2020
    var currentMonth = 1

    var moneyUnit = "\uffe5"
    private lateinit var prefHelper: PrefHelper
    /**
     * energyPrice multiplies both energy totals in updateEnergyTexts; the totals start at zero
     * until the first MonthEnergyEvent arrives.
     */
    var energyPrice = 0.00f
    var totalUsedEnergy = 0.00f
    var totalSavedEnergy = 0.00f
    var selectedPosition = 0

    /**
     * Stays true unless a "Device" extra is present, in which case device holds that extra instead
     * of the empty default.
     */
    var isAllDevice = true
    var device: DeviceInfo = DeviceInfo()
    private var loadingDialog: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without either extra the activity finishes, but the rest of onCreate still runs with the
        // default DeviceInfo and isAllDevice true.
        if (intent.hasExtra("Device")) {
            // The cast throws if the extra is null or is not a DeviceInfo.
            device = intent.getSerializableExtra("Device") as DeviceInfo
            isAllDevice = false
        } else if (intent.hasExtra("AllDevice")) {
            isAllDevice = true
        } else {
            finish()
        }

        prefHelper = PrefHelper.getInstance(this)
        energyPrice = prefHelper.getEnergyPrice()
        moneyUnit = prefHelper.getMoneyTypeUnit(
            getString(R.string.moneyChinaUnit)
        )
        // The listener is removed again in onDestroy.
        prefHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        adapter = DateAdapter(this)
        ui.recycleListView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        ui.recycleListView.adapter = adapter

        currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

        // Builds the current year's months from newest to oldest; for example, if currentMonth is
        // 3, month 3 is labelled as the current month, month 2 as last month and month 1 as "1 "
        // plus the month text. The when checks i == currentMonth first; when currentMonth is 1,
        // the currentMonth - 1 branch never matches because the loop stops at 1.
        for (i in currentMonth downTo 1) {
            when (i) {
                currentMonth -> monthList.add(
                    DateItem(
                        getString(R.string.currentMonth),
                        currentYear, i
                    )
                )
                currentMonth - 1 -> monthList.add(
                    DateItem(
                        getString(R.string.lastMonth),
                        currentYear, i
                    )
                )
                else -> monthList.add(
                    DateItem(
                        "$i " + getString(R.string.text_month),
                        currentYear, i
                    )
                )
            }
        }

        // every year back to minYear, plus all twelve months of each past year
        var year = currentYear
        while (year >= minYear) {
            // A month of 0 marks a year item, as opposed to a month item.
            yearList.add(DateItem("$year", year, 0))
            // The current year is skipped here because its months were already added by the loop
            // above.
            if (year != currentYear) {
                for (i in 12 downTo 1) {
                    monthList.add(DateItem("$year - $i", year, i))
                }
            }
            year--
        }
        // The strip starts by showing years only.
        refreshYearList()

        ui.backButton.setOnClickListener(ConsumeBackClickListener(this))
        ui.filterLayout.setOnClickListener(ConsumeFilterClickListener(this))
        ui.settingButton.setOnClickListener(ConsumeSettingClickListener(this))


        // The marker is bound to the chart so that it can place itself within the chart's bounds
        // when an entry is highlighted.
        val mv = MyMarkerView(this)

        ui.energyChart.marker = mv
        mv.setChartView(ui.energyChart)

        ui.energyChart.setNoDataText(getString(R.string.chart_description))
        ui.energyChart.description.isEnabled = false
        ui.energyChart.setDrawBarShadow(false)
        ui.energyChart.setDrawGridBackground(false)
        ui.energyChart.isHighlightFullBarEnabled = false

        ui.energyChart.legend.isEnabled = false
        ui.energyChart.axisRight.setDrawAxisLine(false)
        ui.energyChart.axisRight.isEnabled = false
        ui.energyChart.axisLeft.isEnabled = false
        // Both y axes are hidden, but data sets plot against the left axis by default, so this
        // still leaves 10 percent of headroom above the tallest value.
        ui.energyChart.axisLeft.spaceTop = 10f

        ui.energyChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        ui.energyChart.xAxis.setDrawAxisLine(false)
        ui.energyChart.xAxis.axisMinimum = 1f
        // A granularity of 1 keeps the labels on whole x steps, which lines them up with the
        // integer indices that XAxisLabelFormatter looks up; the axis bounds are replaced once
        // data arrives.
        ui.energyChart.xAxis.granularity = 1f
        ui.energyChart.xAxis.labelCount = 6
        // Shows zero totals until data comes in.
        updateEnergyTexts()

        // Devices at or below API 23 skip the connectivity check and go straight to loading.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val networkCapabilities =
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .run {
                        getNetworkCapabilities(activeNetwork)
                    }
            // no active network or no validated internet access
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ?.not() ?: true
            ) {
                showContentDialog(getString(R.string.pleaseConnectToNetwork))
                // Returning here means no loading dialog and no refresh, so the chart keeps its
                // no-data text.
                return
            }
        }
        showLoadingDialog()
        // The loading dialog stays up until one of the event handlers or its own click listener
        // dismisses it.
        uiHandler.postDelayed(ConsumeRefreshDeviceRunnable(this), 1500)

    }


    override fun onDestroy() {
        super.onDestroy()
        prefHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * With the default thread mode this runs on the posting thread, which is why the dialog and
     * view work below go through runOnUiThread.
     */
    @Subscribe
    fun onMonthEnergyEvent(event: MonthEnergyEvent) {

        runOnUiThread {
            loadingDialog?.let {
                it.dismiss()
            }
            loadingDialog = null
        }

        val lineDataEntries: MutableList<Entry> = ArrayList()
        val barChartEntries: MutableList<BarEntry> = ArrayList()
        val xAxisValues: MutableList<String> = ArrayList()

        // Placeholder at position 0, so xAxisValues[k] for k of 1 or more holds the index of
        // energy entry k - 1.
        xAxisValues.add("0")
        // noZeroCount counts zero weights in beforeUseList and zeroCount counts zero weights in
        // energyList, whatever their names suggest.
        var noZeroCount = 0
        var zeroCount = 0
        // Reads beforeUseList at every index of energyList, so beforeUseList must be at least as
        // long or this throws.
        for (i in event.energyList.indices) {
            if (event.energyList[i].weight == 0.0f) {
                zeroCount++
            }
            if (event.beforeUseList[i].weight == 0.0f) {
                noZeroCount++
            }

            xAxisValues.add(event.energyList[i].index.toString())
            // The line series draws the before-use weights and the bars draw the energy weights;
            // both entries carry the same MarkerInfo, so the marker shows both values whichever
            // one is tapped.
            lineDataEntries.add(
                Entry(
                    event.beforeUseList[i].index.toFloat(),
                    event.beforeUseList[i].weight,
                    MarkerInfo(
                        event.beforeUseList[i].weight,
                        event.energyList[i].weight,
                        event.energyList[i].index.toString()
                    )
                )
            )

            barChartEntries.add(
                BarEntry(
                    event.energyList[i].index.toFloat(),
                    event.energyList[i].weight,
                    MarkerInfo(
                        event.beforeUseList[i].weight,
                        event.energyList[i].weight,
                        event.energyList[i].index.toString()
                    )
                )
            )
        }

        // If every weight in both lists is zero, the chart gets no entries; for example, three
        // zero entries in each list give counts of 3 and 3 and both lists are cleared. Empty lists
        // also end up here.
        if (noZeroCount == event.beforeUseList.size && zeroCount == event.energyList.size) {
            barChartEntries.clear()
            lineDataEntries.clear()
        }

        totalUsedEnergy = event.energyTotal

        // The saving is clamped at zero: before-use 12.5 and used 10 give 2.5, while before-use 8
        // and used 10 give 0.
        totalSavedEnergy = if (event.beforeUseTotal < event.energyTotal) 0.0f else
            event.beforeUseTotal - event.energyTotal
        runOnUiThread {
            if (lineDataEntries.size == 0 && barChartEntries.size == 0) {
                // Clearing brings back the no-data text set in onCreate.
                ui.energyChart.clear()
            } else {
                ui.energyChart.xAxis.valueFormatter =
                    DefaultAxisValueFormatter(ui.energyChart.xAxis.mDecimals)
                // Maps each x value to a label from xAxisValues.
                ui.energyChart.xAxis.valueFormatter = XAxisLabelFormatter(xAxisValues)

                val data = CombinedData()
                val lineData = LineData()
                val lineColor = TabColors.chartColor
                val lineDataSet: LineDataSet = LineDataSet(lineDataEntries, "").apply {
                    setDrawCircles(false)
                    color = lineColor
                    lineWidth = 1f
                    mode = LineDataSet.Mode.HORIZONTAL_BEZIER

                    // set the line to be drawn like this "- - - - - -"
                    enableDashedLine(6f, 16f, 0f)
                    highLightColor = lineColor

                    // draw selection line as dashed
                    enableDashedHighlightLine(6f, 16f, 0f)
                    setDrawCircleHole(false)
                    valueFormatter = DecimalAxisFormatter()
                }
                // Values are not drawn on either series; the marker shows them on tap instead.
                lineData.setDrawValues(false)
                lineData.addDataSet(lineDataSet)
                data.setData(lineData)

                val barData = BarData()
                val barDataSet =
                    BarDataSet(barChartEntries, "").apply {
                        color = lineColor
                        highLightColor = Color.parseColor("#ffffff")
                        valueFormatter = DecimalValueFormatter()
                    }
                barData.addDataSet(barDataSet)
                // Bars are 0.1 x units wide on a 1-unit grid, so they stay thin and spaced apart.
                barData.barWidth = 0.1f
                barData.setDrawValues(false)
                data.setData(barData)

                // Pads 0.25 on each side so the edge bars and line ends are not clipped; indices 1
                // to 31 give an axis from 0.75 to 31.25.
                ui.energyChart.xAxis.axisMinimum = data.xMin - 0.25f
                ui.energyChart.xAxis.axisMaximum = data.xMax + 0.25f

                // Notifying after setting the data makes the chart recompute its ranges before the
                // redraw.
                ui.energyChart.data = data
                data.notifyDataChanged()
                ui.energyChart.notifyDataSetChanged()
            }
            // Runs in both branches, so a cleared chart is redrawn as well as a filled one.
            ui.energyChart.invalidate()
            updateEnergyTexts()
        }
    }

    /**
     * Delivered on the main thread, so the dialog is handled directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteGetEleStateTimeOutEvent(event: RemoteGetEleStateTimeOutEvent) {
        loadingDialog?.let {
            it.dismiss()
        }
        loadingDialog = null

        // Both states show the same timeout toast; for any other type the dialog is only
        // dismissed.
        when (event.type) {
            RemoteState.STATE_CONNECTED -> {
                showLongToast(
                    this,
                    getString(R.string.getCloudDataTimeOut)
                )
            }
            RemoteState.STATE_NO_DEVICE -> {
                showLongToast(this, getString(R.string.getCloudDataTimeOut))
            }
        }


    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        when (key) {
            "5", "6", "7" -> {
                energyPrice = prefHelper.getEnergyPrice()
                moneyUnit = prefHelper.getMoneyTypeUnit(
                    getString(R.string.moneyChinaUnit)
                )
                runOnUiThread {
                    updateEnergyTexts()
                }
            }
        }
    }


    /**
     * Renders the four totals; each bill is energy times energyPrice, so 10 used at a price of 0.5
     * shows 5 followed by moneyUnit.
     */
    private fun updateEnergyTexts() {
        ui.totalUsedEnergyTv.text = DeviceNameFormatter(
            this,
            FormatHelper.formatNumber(totalUsedEnergy),
            getString(R.string.text_energy_unit),
            TabColors.textColor
        ).addExtraText().build()
        ui.saveEnergyTv.text = DeviceNameFormatter(
            this,
            FormatHelper.formatNumber(totalSavedEnergy),
            getString(R.string.text_energy_unit),
            TabColors.textColor
        ).addExtraText().build()
        ui.energyBillTv.text = DeviceNameFormatter(
            this,
            FormatHelper.formatNumber(
                totalUsedEnergy * energyPrice
            ),
            moneyUnit,
            TabColors.textColor
        ).addExtraText().build()
        ui.energySaveBillTv.text = DeviceNameFormatter(
            this,
            FormatHelper.formatNumber(
                totalSavedEnergy * energyPrice
            ),
            moneyUnit,
            TabColors.textColor
        ).addExtraText().build()
    }



    /**
     * Resets the strip to year items.
     */
    fun refreshYearList() {
        showYearOrMonthList.clear()
        showYearOrMonthList.addAll(yearList)
        adapter.notifyDataSetChanged()
    }


    /**
     * Clicking the dialog dismisses it and nulls the reference, so later handlers skip it through
     * their ?.let checks.
     */
    fun showLoadingDialog() {
        loadingDialog = showTipDialog(
            getString(R.string.loading),
            View.OnClickListener {
                loadingDialog?.let {
                    it.dismiss()
                }
                loadingDialog = null
            }
        )
    }

    inner class DateAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Position drawn as selected; it starts at the first item.
         */
        var selectedIndex = 0

        /** The screen this strip belongs to, as the item click listener reaches it. */
        val activity: EnergyConsumeActivity get() = this@EnergyConsumeActivity

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates YearMonthHolder instances.
            holder as YearMonthHolder
            val item = showYearOrMonthList[position]
            // Both branches set the color, size and icon visibility, so recycled holders never
            // keep the styling of their previous position.
            when (selectedIndex) {
                position -> {
                    holder.yearOrMonthText.run {
                        setTextColor(Color.parseColor("#000000"))
                        textSize = 18f
                    }
                    holder.yearOrMonthIcon.visibility = View.VISIBLE
                }
                else -> {
                    holder.yearOrMonthText.run {
                        setTextColor(Color.parseColor("#b3b3b3"))
                        textSize = 12f
                    }
                    holder.yearOrMonthIcon.visibility = View.GONE
                }
            }
            holder.yearOrMonthText.text = item.dateString
            // The listener receives this adapter, the position and the item, so it can change
            // selectedIndex and reach the activity.
            holder.yearOrMonthText.setOnClickListener(
                ConsumeItemClickListener(this, position, item)
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_year_month_cell,
                parent,
                false
            )
            return YearMonthHolder(view)
        }

        override fun getItemCount(): Int {
            return showYearOrMonthList.size
        }
    }

    /**
     * One strip entry: dateString is the label, and month is 0 for a year item or 1 to 12 for a
     * month item.
     */
    inner class DateItem(
        val dateString: String,
        val year: Int,
        val month: Int
    )

}
