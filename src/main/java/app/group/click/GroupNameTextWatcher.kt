/*
 * Tracks edits to the group name field and keeps the activity's nameEdited, nameTooLong and
 * nameEmpty flags, and its tip view, in step with the text.
 */
package app.group.click

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class GroupNameTextWatcher(private val activity: GroupAddOrEditActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Marks the name as edited on the first change; later calls leave the flag true.
        if (!activity.nameEdited) {
            activity.nameEdited = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * UTF-8 byte length, not character count, decides the limit: eight characters of three bytes
     * each total 24 and pass, while nine total 27 and fail.
     */
    override fun afterTextChanged(s: Editable?) {
        // Group names are limited to 24 bytes
        activity.nameTooLong = s.toString().toByteArray(Charsets.UTF_8).size > 24
        // Whitespace-only text counts as empty, and so does text with no bytes.
        activity.nameEmpty =
            s.toString().toByteArray(Charsets.UTF_8).size == 0 || s.toString()
                .trim() == ""
        if (activity.nameTooLong || activity.nameEmpty) {
            activity.groupTipTv.visibility = View.VISIBLE
            if (activity.nameEmpty) {
                activity.groupTipTv.text =
                    activity.getString(R.string.group_name_can_not_be_empty)
            }
            // This is checked after the empty case, so its message wins when both flags are set,
            // as with 25 spaces: that is 25 bytes and blank after trim.
            if (activity.nameTooLong) {
                activity.groupTipTv.text =
                    activity.getString(R.string.please_input_correcr_group)
            }
        } else {
            activity.groupTipTv.visibility = View.GONE
        }
    }

}
