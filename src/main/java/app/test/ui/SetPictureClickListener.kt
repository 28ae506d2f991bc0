/*
 * Posts the picture at the pager's current startIndex as a BitmapHolder event, then finishes the
 * activity.
 */
package app.test.ui

import android.graphics.BitmapFactory
import android.view.View

import app.event.BitmapHolder
import com.soldavel.ilightsinv2.activity.Test.PictureViewPagerActivity

class SetPictureClickListener(private val activity: PictureViewPagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val bitmap = BitmapFactory.decodeResource(activity.resources, activity.pictureResIds[activity.startIndex])
        if (bitmap != null) {
            activity.postEvent(BitmapHolder(bitmap))
        }
        // finish runs even when decoding returned null, so the screen closes with nothing posted.
        activity.finish()
    }
}
