/*
 * Vibrates and passes the activity's gateway to onColumnChange on each click, with no permission,
 * network or rate check.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity

/**
 * 网关信息清除监听器
 * 向当前网关发送清除请求
 */
class GatewayInfoClearListener(private val activity: GatewayInfoActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     */
    override fun onClick(v: View?) {
        activity.vibrate()
        
        activity.presenter.deviceManager.onColumnChange(activity.gateway)
    }
}
