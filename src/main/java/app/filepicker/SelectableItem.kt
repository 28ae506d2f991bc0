package app.filepicker

class SelectableItem(
    var listener: ValueChangeListener,
    override val name: String,
    var fullPath: String,
    selected: Boolean,
    var isVisible: Boolean,
    var isEnabled: Boolean,
    nameFilter: NameFilter?
) : NamedItem {
    /**
     * Assigning this field directly skips the listener.
     */
    @JvmField
    var selected: Boolean = selected

    // The filter passed in is not kept; it always starts out empty
    var nameFilter: NameFilter? = null

    /**
     * Stores the value and then notifies the listener with it.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
        listener.onValueChanged(selected)
    }
}
