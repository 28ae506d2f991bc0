/*
 * Hides the tips layout on every tap and counts taps in prefHelper. When the count reaches 3, it
 * asks whether to stop showing the tip. Cancel sets the count back to 2, so the next tap asks
 * again. Confirm raises it to 5, so the equality check never matches again.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.R

class TipDismissListener(private val fragment: AreaListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.prefHelper.setTipDismissCount(fragment.prefHelper.getTipDismissCount() + 1)
        if (fragment.prefHelper.getTipDismissCount() == 3) {
            fragment.baseActivity.showConfirmDialog(fragment.getString(R.string.neverShowTipAgain), false,
                    object : com.soldavel.ilightsinv2.base.DialogCallback() {
                        override fun onCancel() {
                            fragment.prefHelper.setTipDismissCount(fragment.prefHelper.getTipDismissCount() - 1)
                        }

                        override fun onConfirm() {
                            fragment.prefHelper.setTipDismissCount(fragment.prefHelper.getTipDismissCount() + 2)
                        }
                    })
        }
        // The layout is hidden right away; the dialog's callbacks run only later, when the user
        // answers.
        fragment.binding!!.tipsLayout.visibility = View.GONE
    }
}
