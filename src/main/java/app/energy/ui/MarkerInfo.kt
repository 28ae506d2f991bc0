package app.energy.ui

/** What the chart marker shows for one x position: energy before saving, energy used, label. */
class MarkerInfo(
    val beforeUse: Float,
    val used: Float,
    val label: String
)
