package app.device.control

/**
 * Base of the control objects that BaseActivity's light and switch dialogs fill with their views.
 * The dialogs' brightness bars run over 0..100 (percent); brightness is never shown or sent as 0,
 * so every value put on a bar is kept within 1..100.
 */
abstract class DeviceControlBase {

    /**
     * Called when the dialog is cancelled (back key or outside touch); each control hands it to
     * its own refresh hook.
     */
    abstract fun onDialogCancel()

    /** A bar value kept within 1..100. */
    fun clampProgress(progress: Int): Int = progress.coerceIn(1, 100)

    /** One step down (decrease) or up from progress, kept within 1..100. */
    fun adjustProgress(progress: Int, decrease: Boolean): Int =
        clampProgress(if (decrease) progress - 1 else progress + 1)

    /** The bar position that shows a stored brightness percent. */
    fun brightnessToProgress(brightness: Int): Int = clampProgress(brightness)

    /** A bar position (percent 1..100) as the brightness level byte 0..254 it stands for. */
    fun progressToValue(progress: Int): Int = (clampProgress(progress) * 254 + 50) / 100

    /** A brightness percent as its label, for example 40 gives "40%". */
    fun brightnessPercentText(value: Int): String = "$value%"
}
