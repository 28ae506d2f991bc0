/*
 * Opens the picture pager for one grid cell: a click starts PictureViewPagerActivity from the
 * adapter's activity with the cell's index as the "PictureIndex" extra, then finishes that
 * activity.
 */
package com.soldavel.ilightsinv2.activity.Test

import android.content.Intent
import android.view.View

import com.soldavel.ilightsinv2.activity.Test.SelectDefaultPictureActivity.PictureGridAdapter

class PictureIndexClickListener(
    val adapterHolder: PictureGridAdapter,
    val pictureIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent =
            Intent(adapterHolder.activity, PictureViewPagerActivity::class.java as Class<*>)
        intent.putExtra("PictureIndex", this.pictureIndex)
        adapterHolder.activity.startActivity(intent)
        adapterHolder.activity.finish()
    }
}
