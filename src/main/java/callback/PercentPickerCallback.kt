/*
 * Gives the app's dialogs one callback type: each dialog reports confirmations, picked values and
 * choice rows through it, and an implementer overrides only the methods its dialog uses. The
 * generic forwarders at the bottom route into the specific methods, so overriding a specific
 * method also catches its forwarder.
 */
package callback

/**
 * Callback of the picker, input and choice dialogs. Each dialog calls only the methods of its own
 * rows and buttons, so an implementer overrides just those; every method does nothing by default.
 */
interface PercentPickerCallback {

    /** Confirm of the percent (list) picker dialog, with the item shown when confirmed. */
    fun onPercentSelected(percent: String) {}

    /** Confirm of the text input dialog, with the text as typed. */
    fun onInputConfirmed(text: String) {}

    /** A row of a dialog whose rows each stand for a value (gateway commands). */
    fun onValuePicked(value: Int) {}

    /** A tile of the type picker dialog, with the type it stands for. */
    fun onPercentPicked(value: Int) {}

    /** Rows of an item's choice dialog. */
    fun onEditClick() {}

    fun onDetailClick() {}

    fun onDeleteClick() {}

    /** The value rows' listeners report their value through these. */
    fun onChoice(value: Int) = onValuePicked(value)

    /**
     * onOption and onPickerAction both land in onPercentPicked, so one override there handles
     * both.
     */
    fun onOption(value: Int) = onPercentPicked(value)

    fun onPickerAction(value: Int) = onPercentPicked(value)

    /** First, second and third rows of the choice dialog: edit, detail and delete. */
    fun onPositive() = onEditClick()

    fun onNeutral() = onDetailClick()

    fun onNegative() = onDeleteClick()
}
