package com.soldavel.ilightsinv2.adapter.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list layout of the app's RecyclerViews.
 */
open class RecycleViewLinearLayoutManager(context: Context) : LinearLayoutManager(context)
