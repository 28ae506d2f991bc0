/*
 * Validates the device name as it is typed and marks the screen as edited. The first edit sets the
 * pending-change flag that the save listener checks. After each change, the name is judged too
 * long or blank, and both results go into the activity flags that block saving and drive the tip
 * text.
 */
package app.device.settings

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceNameTextWatcher(
    private val activity: DeviceEditActivity
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!activity.hasPendingChange) activity.hasPendingChange = true
    }

    override fun afterTextChanged(e: Editable?) {
        // The device name is limited to 24 bytes
        activity.isAddressUpdating = e.toString().toByteArray(Charsets.UTF_8).size > 24
        // Names that are empty or made only of whitespace, such as three spaces, count as blank.
        activity.isDeleting = e.toString().toByteArray(Charsets.UTF_8).isEmpty() || e.toString().trim() == ""
        if (activity.isAddressUpdating || activity.isDeleting) {
            activity.ui.deviceTipTv.visibility = View.VISIBLE

            if (activity.isDeleting) activity.ui.deviceTipTv.text =
                activity.getString(R.string.delete_the_device_name)

            // This runs after the blank check, so 25 spaces set both flags and this later
            // assignment shows the length message.
            if (activity.isAddressUpdating) activity.ui.deviceTipTv.text =
                activity.getString(R.string.device_names_are_limited_to_24_numbers_or_english_characters_if_the_input_exceeds_that_limit_any_subsequent_characters_you_enter_will_replace_the_previously_entered_characters)

        } else {
            activity.ui.deviceTipTv.visibility = View.GONE
        }
    }

}
