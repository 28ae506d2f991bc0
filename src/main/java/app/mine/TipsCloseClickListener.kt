package app.mine

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R

internal class TipsCloseClickListener(private val fragment: SceneListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tips panel shows only while tipCount is below 3, so the first two closes hide it
        // just until the view is rebuilt.
        fragment.prefHelper.tipCount = fragment.prefHelper.tipCount + 1
        // On the third close, offer to stop showing the tip
        if (fragment.prefHelper.tipCount == 3) {
            // With the count at 3, onCancel() drops it to 2 so the tip returns, and onConfirm() lifts it to 5,
            // past the limit.
            fragment.baseActivity.showConfirmDialog(fragment.getString(R.string.neverShowTipAgain), false, object : DialogCallback(){
                override fun onCancel() {
                    fragment.prefHelper.tipCount = fragment.prefHelper.tipCount - 1
                }

                override fun onConfirm() {
                    fragment.prefHelper.tipCount = fragment.prefHelper.tipCount + 2
                }
            })
        }


        fragment.binding!!.tipsLayout.setVisibility(View.GONE)
    }
}
