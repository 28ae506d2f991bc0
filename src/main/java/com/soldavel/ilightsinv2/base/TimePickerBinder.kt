/*
 * Writes each picked hour and minute into the two int refs, so whatever reads them later gets the
 * last pick.
 */
package com.soldavel.ilightsinv2.base

import kotlin.jvm.internal.Ref

class TimePickerBinder(
    private val hourRef: Ref.IntRef,
    private val minuteRef: Ref.IntRef
): (Int, Int) -> Unit {
    /** HourAndMinutePicker.setOnTimeSelectedListener calls this with each newly picked time. */
    override fun invoke(hour: Int, minute: Int) = onTimeChanged(hour, minute)

    /**
     * Both refs are overwritten together, and there is no range check on either value.
     */
    fun onTimeChanged(hour: Int, minute: Int) {
        hourRef.element = hour
        minuteRef.element = minute
    }

}
