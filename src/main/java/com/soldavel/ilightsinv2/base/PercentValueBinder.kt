package com.soldavel.ilightsinv2.base

import com.soldavel.ilightsinv2.view.picker.PercentPicker
import kotlin.jvm.internal.Ref

class PercentValueBinder(
    private val percentRef: Ref.ObjectRef<String>
): PercentPicker.OnPercentChangedListener {
    override fun onPercentChanged(percent: String) {
        // Overwrites the box on each change; a reader gets the latest string.
        percentRef.element = percent
    }

}
