/*
 * Toggles one grid cell's selection: clicking an unselected cell stores its index in the
 * activity's selectedIndex, clicking the selected one stores defaultPictures.size, one past the
 * last picture index, and in both cases the adapter is then refreshed.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.view.View

import com.soldavel.ilightsinv2.activity.Test.SelectDefaultPictureActivity.PictureGridAdapter

class PictureSelectClickListener(
    val owner: PictureGridAdapter,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = owner
        val activity = adapter.activity
        if (activity.selectedIndex != index) {
            activity.selectedIndex = index
        } else {
            val companion = SelectDefaultPictureActivity.Companion
            val pictures = SelectDefaultPictureActivity.defaultPictures

            activity.selectedIndex = SelectDefaultPictureActivity.defaultPictures.size

        }

        adapter.notifyDataSetChanged()
    }
}
