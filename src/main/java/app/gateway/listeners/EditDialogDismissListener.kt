package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

/**
 * 编辑对话框关闭监听器
 * 控制编辑界面对话框的关闭操作
 */
class EditDialogDismissListener(private val activity: GatewayEditActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 对话框存在时将其关闭
     */
    override fun onClick(v: View?) {
        // 关闭对话框
        activity.loadingDialog?.dismiss()
    }
}
