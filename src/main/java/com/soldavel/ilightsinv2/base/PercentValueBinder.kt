package com.soldavel.ilightsinv2.base

import kotlin.jvm.internal.Ref

class PercentValueBinder(
    private val percentRef: Ref.ObjectRef<String>
): (String) -> Unit {
    /** PercentPicker.setOnPercentSelectedListener calls this with each newly selected item. */
    override fun invoke(percent: String) = onPercentChanged(percent)

    fun onPercentChanged(percent: String) {
        // Overwrites the box on each change; a reader gets the latest string.
        percentRef.element = percent
    }

}
