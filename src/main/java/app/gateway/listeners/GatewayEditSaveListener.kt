/*
 * Saves an edited gateway name. A click first clears any tips shown, then closes the screen if the
 * name is unchanged or hasColumnName returns true, and otherwise shows the already_exist tip.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

/**
 * 网关编辑保存监听器
 * 名称未修改时直接关闭界面，修改后先校验名称
 */
class GatewayEditSaveListener(private val activity: GatewayEditActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 1. 提示状态判断
     * 2. 编辑框内容变化检测
     * 3. 名称校验，校验失败时显示提示
     */
    override fun onClick(v: View?) {
        // 检查是否需要处理提示
        if (activity.showTipTwo || activity.showTipOne) {
            // While either tip flag is set, a click only updates the tips and saves nothing.
            GatewayEditActivity.updateTipVisibility(activity)
            return
        }
        
        // 检查编辑框内容是否发生变化
        val hasChanges = activity.pending &&
                activity.gatewayName != activity.ui.gatewayNameEditTv.text.toString()
        
        // The comparison uses the untrimmed text, so adding only a trailing space counts as a
        // change, while hasColumnName receives the trimmed name.
        if (!hasChanges) {
            activity.finish()
            return
        }
        
        // 执行名称校验逻辑
        val isValid = activity.presenter.deviceManager.hasColumnName(
            activity.gateway, 
            activity.ui.gatewayNameEditTv.text.toString().trim()
        )
        
        // A false result keeps the screen open with the tip below.
        if (isValid) {
            // 关闭当前界面
            activity.finish()
            return
        }
        
        // 校验失败，显示提示信息
        activity.ui.gatewayTipTv.apply {
            visibility = View.VISIBLE
            text = activity.getString(R.string.already_exist)
        }
    }
}
