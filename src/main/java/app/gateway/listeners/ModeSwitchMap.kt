/*
 * Fills an eight-slot table once, when the object is first used, so a step's ordinal looks up its
 * step number. EnumIndex.ordinalOf must return 0 to 7 for steps 1 to 8, or the write goes out of
 * bounds.
 */
package app.gateway.listeners

import enums.EnumIndex

/**
 * Switch table of the gateway-copy progress in SelectGatewayActivity: maps the position of a copy
 * step (see EnumIndex, steps 1 to 8 of SyncStepEvent) to its case number. Each step is its own
 * case: 1 devices start, 2 devices done and groups start, 3 groups done and bindings start, 4 sub
 * accounts, 5 scenes, 6 areas, 7 schedules, 8 finished.
 */
object ModeSwitchMap {
    @JvmField
    val modeOrdinals = IntArray(8)

    init {
        for (step in 1..8) {
            modeOrdinals[EnumIndex.ordinalOf(step)] = step
        }
    }
}
