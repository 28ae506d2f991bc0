/*
 * On click, decodes the selected default picture resource, posts it as a BitmapHolder event and
 * closes the activity.
 */
package app.test.ui

import android.graphics.BitmapFactory
import android.view.View

import app.event.BitmapHolder
import com.soldavel.ilightsinv2.activity.Test.SelectDefaultPictureActivity

class SetDefaultPictureClickListener(private val activity: SelectDefaultPictureActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // An out-of-range selectedIndex does nothing, not even finish; with three pictures, for
        // example, index 3 leaves the screen open.
        if (activity.selectedIndex < SelectDefaultPictureActivity.defaultPictureIds.size) {
            val bitmap = BitmapFactory.decodeResource(activity.resources, SelectDefaultPictureActivity.defaultPictureIds[activity.selectedIndex])
            // decodeResource returns null when it cannot decode the resource, and in that case the
            // activity still finishes without posting.
            if (bitmap != null) {
                activity.postEvent(BitmapHolder(bitmap))
            }
            activity.finish()
        }
    }
}
