/*
 * Gives every dialog callback a no-op default, so a screen can subclass it anonymously and
 * override only the buttons its dialog has, as the file picker does for its two options.
 * filterItems is the one hook that returns a value: the file picker passes its entries through the
 * request's filter and shows what comes back.
 */
package com.soldavel.ilightsinv2.base

import app.filepicker.SelectableItem

/**
 * Callback of the shared dialogs that BaseActivity and the screens build. Each dialog calls only
 * the methods of its own buttons, so a caller overrides just those; every method does nothing by
 * default.
 */
open class DialogCallback {

    /** Confirm button of the confirm and content dialogs. */
    open fun onConfirm() {}

    /** Cancel button of the confirm dialog. */
    open fun onCancel() {}

    /** First and second buttons of a two-option bottom dialog. */
    open fun onOptionOne() {}

    /**
     * The file picker's long-press menu uses option one to rename an entry and option two to
     * delete it.
     */
    open fun onOptionTwo() {}

    /** First, second and third choices of the mode dialogs, with the text of the chosen row. */
    open fun onModeOne(mode: String) {}

    open fun onModeTwo(mode: String) {}

    open fun onModeThree(mode: String) {}

    /** Delete row of the mode select dialog and of an item's menu. */
    open fun onDelete() {}

    /** Control and edit rows of an item's menu. */
    open fun onControl() {}

    open fun onEdit() {}

    /** Confirm of the hour and minute picker, with the values picked. */
    open fun onTimeSelected(hour: Int, minute: Int) {}

    /** A choice of a dialog whose rows each stand for a number. */
    open fun onOptionSelected(option: Int) {}

    /** Confirm of the channel and PAN id dialog, with both fields as typed. */
    open fun onChannelPanIdEntered(channel: String, panId: String) {}

    /** A link inside the dialog's text. */
    open fun onLinkClick() {}

    /** Narrows the entries a file picker lists; by default every entry stays. */
    open fun filterItems(items: ArrayList<SelectableItem>): ArrayList<SelectableItem> = items
}
