package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

/**
 * DALI设备控制监听器
 * 向网关发送DALI删除指令
 */
class DaliDeviceControlListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 以地址参数0xFF和当前通道发送删除命令
     */
    override fun onClick(v: View?) {
        // 发送DALI删除命令
        activity.presenter.deleteDali(
            activity.gateway,  // 目标网关
            0xFF,
            activity.deleteChannel
        )
    }
}
