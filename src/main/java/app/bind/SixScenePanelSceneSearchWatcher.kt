/*
 * Filters the six-scene panel's scene list as the user types. afterTextChanged refills sceneCache
 * from sceneList with scenes whose name contains the trimmed text, or with every scene when the
 * box is empty. It then gives the adapter a copy of the result and the keyword.
 */
package app.bind

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectSceneActivity

//=================================================================
class SixScenePanelSceneSearchWatcher(private val activity: SixScenePanelSelectSceneActivity):TextWatcher{
//=================================================================
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if (!TextUtils.isEmpty(s.toString())){
            val keyword = s.toString().trim()
            activity.sceneCache.clear()
            for(entry in activity.sceneList){
                val name = entry.sceneName
                // Matching is case-sensitive. Input made only of spaces trims to an empty keyword,
                // which every scene name contains.
                if (name.contains(keyword)) {
                    activity.sceneCache.add(entry)
                }
            }
        }else{
            activity.sceneCache.clear()
            activity.sceneCache.addAll(activity.sceneList)
        }
       val  items = activity.sceneCache
        val text = s.toString().trim()
        // If no scene matches, the adapter keeps showing its previous list.
        if (items.isNotEmpty()) {
            val adapter = activity.adapter
            adapter.scenes = ArrayList(items)
            adapter.keyword = text
            adapter.notifyDataSetChanged()
        }
    }

}
