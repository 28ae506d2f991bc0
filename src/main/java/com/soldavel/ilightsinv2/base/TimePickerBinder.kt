package com.soldavel.ilightsinv2.base

import com.soldavel.ilightsinv2.view.picker.HourAndMinutePicker
import kotlin.jvm.internal.Ref

class TimePickerBinder(
    private val hourRef: Ref.IntRef,
    private val minuteRef: Ref.IntRef
): HourAndMinutePicker.OnTimeChangedListener {
    /**
     * Writes each change into the shared boxes, so readers see only the latest pair.
     */
    override fun onTimeChanged(hour: Int, minute: Int) {
        hourRef.element = hour
        minuteRef.element = minute
    }

}
