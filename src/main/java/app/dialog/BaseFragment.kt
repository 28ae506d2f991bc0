/*
 * Abstract base for fragments hosted by a BaseActivity: it stays registered with the default
 * EventBus from onCreate to onDestroy and forwards dialogs and toasts to that activity.
 * showChoiceDialog inflates the percent picker layout into a bottom dialog and maps its four rows
 * to the positive, neutral and negative callbacks plus a plain close; every row cancels the dialog
 * after its callback.
 */
package app.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import callback.PercentPickerCallback
import app.gateway.GatewayController
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseFragment : Fragment() {

    val api: GatewayController by lazy { GatewayController.getInstance() }
    lateinit var baseActivity: BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Throws ClassCastException if the hosting activity is not a BaseActivity; every helper
        // below reads this field, so none may be called before onCreate.
        baseActivity = activity as BaseActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun showChoiceDialog(title: String, callback: PercentPickerCallback) {
        val view = baseActivity.inflateLayout(R.layout.dialog_percent_picker)
        val dialog = baseActivity.showBottomDialog(view)
        val dialogTitleTv = view.findViewById<TextView>(R.id.tvPercentPicker)
        val tvPercentPicker0 = view.findViewById<TextView>(R.id.tvPercentPicker0)
        val tvPercentPicker1 = view.findViewById<TextView>(R.id.tvPercentPicker1)
        val tvPercentPicker2 = view.findViewById<TextView>(R.id.tvPercentPicker2)
        val tvPercentPicker3 = view.findViewById<TextView>(R.id.tvPercentPicker3)

        dialogTitleTv.text = title
        tvPercentPicker0.setOnClickListener {
            callback.onPositive()
            dialog.cancel()
        }
        tvPercentPicker1.setOnClickListener {
            callback.onNeutral()
            dialog.cancel()
        }
        tvPercentPicker2.setOnClickListener {
            callback.onNegative()
            dialog.cancel()
        }
        tvPercentPicker3.setOnClickListener {
            dialog.cancel()
        }
    }

    fun showMessage(message: String) {
        baseActivity.showContentDialog(message)
    }

    fun sendCommand(gate: Int) {
        baseActivity.showToast(baseActivity, gate)
    }

    fun showInfo(message: String) {
        baseActivity.showToastMessage(baseActivity, message)
    }

    @Subscribe
    fun onPrivateAction(action: String) {
    }
}
