package app.gateway.listeners

import android.text.TextUtils
import android.view.View
import app.gateway.GatewayController
import app.command.SpecialModeCommand
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

/**
 * DALI测试发送监听器
 * 向指定地址发送测试指令
 * 包含输入验证和命令构造
 */
class DaliTestSendListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 1. 地址输入验证
     * 2. 测试指令构造
     * 3. 命令发送到网关
     */
    override fun onClick(v: View?) {
        // 检查地址输入是否为空
        if (TextUtils.isEmpty(activity.ui.enterDaliAddressET.text.toString().trim())) {
            // Empty input returns without any message.
            return
        }
        
        // 解析输入的地址
        val addressText = activity.ui.enterDaliAddressET.text.toString()
        // Text that is no Int sends nothing. toByte keeps only the low 8 bits, so 300 is sent as 44.
        val address = addressText.trim().toIntOrNull() ?: return
        
        // 根据所选通道决定指令参数
        val broadcastMode = if (activity.deleteMode == 1) 0xFC else 0xFD
        
        // 构造DALI测试指令
        val channel = GatewayController.getInstance()
        val target = activity.gateway
        // Payload order: address, channel byte (0xFC or 0xFD), then 0x00, 0x00, 0x30.
        val command = SpecialModeCommand.create(
            activity.gateway,
            SpecialModeCommand.SpecialModeType.DALI_TEST_COMMAND, 
            byteArrayOf(
                address.toByte(),
                broadcastMode.toByte(),
                0x00, 0x00, 0x30  // 测试指令参数
            )
        )
        
        // 设置指令属性
        command.acknowledged = true
        // Set to a single send, with acknowledged set to true.
        command.maxRetries = 1      // 设置发送次数
        
        // 发送指令到网关
        channel.enqueueCommand(target, command, false)
    }
}
