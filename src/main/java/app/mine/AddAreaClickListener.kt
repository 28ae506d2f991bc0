package app.mine

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity

class AddAreaClickListener(private val fragment: AreaListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // When isAreaLimitReached is true, the editor is not opened and a limit message is shown instead.
        if (fragment.api.deviceManager.isAreaLimitReached()) {
            fragment.showMessage(fragment.getString(R.string.areaReachMaxLimit))
        } else {
            val deckEditIntent = Intent(fragment.baseActivity, AreaAddOrEditActivity::class.java)
            // Type 1 carries no area extra, unlike the edit path.
            deckEditIntent.putExtra("Type", 1)
            fragment.startActivity(deckEditIntent)
        }
    }
}
