/*
 * A single shared click listener whose onClick does nothing.
 */
package app.mine

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
