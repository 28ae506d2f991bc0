/*
 * Shows a bottom dialog of type tiles for choosing a group's type and feeds the chosen value back
 * to the activity. Each tile gets its own listener class, all built from one shared
 * PercentPickerCallback and the same dialog. The callback forwards whatever value it receives to
 * updateGroupType. The header image comes from IconHelper.iconRes(), and the cancel label gets a
 * listener that holds only the dialog.
 */
package app.group.click

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import callback.PercentPickerCallback
import app.dialog.ActionListener1
import app.dialog.ActionListener12
import app.dialog.ActionListener13
import app.dialog.ActionListener2
import app.dialog.ActionListener3
import app.dialog.ActionListener40002
import app.dialog.ActionListener50002
import app.dialog.ActionListener60001
import app.dialog.CancelListener4
import app.dialog.DialogPrimaryActionListener
import app.dialog.DialogSecondaryActionListener
import app.icons.IconHelper
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class GroupIconPickerClickListener(private val activity: GroupAddOrEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The value is passed on unchanged; no range check happens here.
        val listener = object : PercentPickerCallback {
            override fun onPercentPicked(value: Int) {
                activity.updateGroupType(value)
            }
        }
        val dialogView = activity.inflateLayout(R.layout.dialog_type_picker)
        // The dialog must exist before the tiles are wired, because every tile listener below
        // takes it as a constructor argument.
        val dialog = activity.showBottomDialog(dialogView)
        val groupLayout = dialogView.findViewById<View>(R.id.group_ll) as FrameLayout
        val relayLayout = dialogView.findViewById<View>(R.id.relay_ll) as FrameLayout
        val switchLayout = dialogView.findViewById<View>(R.id.switch_ll) as FrameLayout
        val curtainLayout = dialogView.findViewById<View>(R.id.curtain_ll) as FrameLayout
        val projectorScreenLayout = dialogView.findViewById<View>(R.id.projector_screen_ll) as FrameLayout
        val motorLayout = dialogView.findViewById<View>(R.id.motor_ll) as FrameLayout
        val tvLayout = dialogView.findViewById<View>(R.id.tv_ll) as FrameLayout
        val pictureLayout = dialogView.findViewById<View>(R.id.picture_ll) as FrameLayout
        val safeLayout = dialogView.findViewById<View>(R.id.safe_ll) as FrameLayout
        val lightLayout = dialogView.findViewById<View>(R.id.light_ll) as FrameLayout
        val curImg =
            dialogView.findViewById<View>(R.id.current_type_img) as ImageView
        // The image comes from a call with no arguments, so nothing about the group's current type
        // is passed to it from this listener.
        curImg.setImageResource(IconHelper.iconRes())
        val cancelTv = dialogView.findViewById<View>(R.id.cancel) as TextView
        // Ten tiles are wired. Picture and safe use the primary and secondary action listener
        // classes, and the rest use numbered ActionListener classes. Adding a tile needs a layout
        // id in dialog_type_picker and a listener here.
        groupLayout.setOnClickListener(ActionListener1(listener, dialog))
        relayLayout.setOnClickListener(ActionListener2(listener, dialog))
        switchLayout.setOnClickListener(ActionListener13(listener, dialog))
        curtainLayout.setOnClickListener(ActionListener12(listener, dialog))
        projectorScreenLayout.setOnClickListener(ActionListener60001(listener, dialog))
        motorLayout.setOnClickListener(ActionListener40002(listener, dialog))
        tvLayout.setOnClickListener(ActionListener50002(listener, dialog))
        pictureLayout.setOnClickListener(DialogPrimaryActionListener(listener, dialog))
        safeLayout.setOnClickListener(DialogSecondaryActionListener(listener, dialog))
        lightLayout.setOnClickListener(ActionListener3(listener, dialog))
        cancelTv.setOnClickListener(CancelListener4(dialog))
    }
}
