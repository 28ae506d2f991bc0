/*
 * Receives the new state from SelectableItem.setSelected after the field changes.
 */
package app.filepicker

interface ValueChangeListener {
    fun onValueChanged(selected: Boolean)
}
