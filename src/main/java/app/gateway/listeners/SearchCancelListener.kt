package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity

/**
 * 搜索网关取消监听器
 * 控制搜索网关界面的取消操作
 * 用于取消正在进行的搜索并关闭界面
 */
class SearchCancelListener(private val activity: SearchGatewaysActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 实现搜索取消逻辑，包括：
     * 1. 取消搜索定时任务
     * 2. 清除定时任务引用
     * 3. 关闭当前界面
     */
    override fun onClick(v: View?) {
        // 取消搜索定时任务
        activity.timerTask?.cancel()
        
        // 清除定时任务引用
        activity.timerTask = null
        
        // 关闭当前界面
        activity.finish()
    }
}
