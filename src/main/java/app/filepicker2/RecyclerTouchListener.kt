/*
 * Turns raw touches on a RecyclerView into row-level callbacks through a gesture detector, without
 * taking the touch stream away from the rows. Both touch hooks only feed events to the detector.
 * Its GestureListener finds the row under the finger and, for rows whose root id is
 * fileLayoutContainer, reports a long press or a tap to the ItemClickListener. Taps are split by
 * horizontal position against two edges computed once from the display width.
 */
package app.filepicker2

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import app.gesture.GestureDetectorWrapper

import com.soldavel.ilightsinv2.R

internal class RecyclerTouchListener(activity: Activity, private val recyclerView: RecyclerView, val listener: ItemClickListener) : RecyclerView.OnItemTouchListener {
    private var gestureHelper: GestureDetectorWrapper = GestureDetectorWrapper(recyclerView.context, GestureListener())
    private val leftEdge: Double
    private val rightEdge: Double

    /**
     * The edges sit at 13.7% and 86.3% of the display width in pixels, for example 147.96 and
     * 932.04 on a 1080-pixel-wide display.
     */
    init {
        val displayWidth = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        displayWidth.defaultDisplay.getMetrics(displayMetrics)
        val dw = displayMetrics.widthPixels.toDouble()
        leftEdge = 0.137 * dw
        rightEdge = 0.863 * dw
    }

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        gestureHelper.detector.onTouchEvent(event)
        // Returning false never claims the gesture, so rows still get their own touch events.
        return false
    }

    override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {
        gestureHelper.detector.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    internal interface ItemClickListener {
        fun onItemClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, pos: Int)
        fun onItemLongClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, pos: Int)
        fun onItemEdgeClick(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, view: View, pos: Int)
    }

    internal inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(event: MotionEvent) {
            val target = recyclerView.findChildViewUnder(event.x, event.y)
            if (target != null) {
                if (target.id == R.id.fileLayoutContainer) {
                    listener.onItemLongClick(recyclerView.adapter!! as RecyclerView.Adapter<RecyclerView.ViewHolder>, target, recyclerView.getChildLayoutPosition(target))
                }
            }
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val target = recyclerView.findChildViewUnder(event.x, event.y)
            // Returns true for any tap on a row, even one without the fileLayoutContainer id, and
            // false only when no row is under the tap.
            return if (target != null) {
                if (target.id != R.id.fileLayoutContainer) {
                    return true
                }
                // Taps between the left and right edge areas of the row
                if (event.x > leftEdge && event.x < rightEdge) {
                    listener.onItemEdgeClick(recyclerView.adapter!! as RecyclerView.Adapter<RecyclerView.ViewHolder>, target, recyclerView.getChildLayoutPosition(target))
                    return true
                }
                // On a 1080-pixel display, x = 500 reaches onItemEdgeClick above, while x = 100 or
                // x = 1000 reaches onItemClick here.
                listener.onItemClick(recyclerView.adapter!! as RecyclerView.Adapter<RecyclerView.ViewHolder>, target, recyclerView.getChildLayoutPosition(target))
                true
            } else false
        }
    }

}
