package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

/**
 * DALI通道选择监听器
 * 弹出通道选择对话框，并将所选通道显示在UI上
 */
class DaliChannelSelectListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 显示通道选择对话框，用户可选择通道1或通道2
     */
    override fun onClick(v: View?) {
        val title = activity.getString(R.string.selectDaliChannel)
        val modeOne = activity.getString(R.string.channel1)
        val modeTwo = activity.getString(R.string.channel2)
        
        // The choice is stored as deleteMode: onModeOne sets 1 and onModeTwo sets 2. DaliTestSendListener sends
        // 0xFC for 1 and 0xFD for anything else.
        activity.showModeDialog(title, modeOne, modeTwo, object : DialogCallback() {
            override fun onModeOne(mode: String) {
                activity.deleteMode = 1  // 选择通道1
                activity.ui.daliChannelTv.text = mode  // 更新UI显示
            }
            
            override fun onModeTwo(mode: String) {
                activity.deleteMode = 2  // 选择通道2
                activity.ui.daliChannelTv.text = mode  // 更新UI显示
            }
        })
    }
}
