package app.model2

import app.model.IntFloatPair

/**
 * Energy readings for one year (index = month) or one month (index = day): what was used and what
 * the same lights would have used before saving, each with its total.
 */
class MonthEnergyEvent(
    val energyList: List<IntFloatPair>,
    val beforeUseList: List<IntFloatPair>,
    val energyTotal: Float,
    val beforeUseTotal: Float
)
