/*
 * Handles a tap on an area tile by starting AreaDeviceListActivity from the owning fragment. The
 * tapped AreaInfo is put under the "Area" extra key.
 */
package app.mine

import android.content.Intent
import app.adapter.AreaSceneAdapter
import app.model.AreaInfo
import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity

class AreaClickListener(val fragment: AreaListFragment) : AreaSceneAdapter.AreaItemClickListener
{
    override fun onAreaClick(area: AreaInfo)
    {
        val intent = Intent(fragment.baseActivity, AreaDeviceListActivity::class.java)
        intent.putExtra("Area", area)
        fragment.startActivity(intent)
    }
}
