/*
 * Logs in again with the search screen's saved account and password, posts a login event, and
 * closes the screen; indexMap is cleared before the login so the login works from an empty map.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity

/**
 * 搜索登录监听器
 * 使用当前账号密码重新登录，并关闭搜索界面
 */
class SearchLoginListener(private val activity: SearchGatewaysActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 1. 索引表清空
     * 2. 重新登录操作
     * 3. 事件触发
     * 4. 界面关闭
     */
    override fun onClick(v: View?) {
        // The values are read into locals before finish is called at the end.
        val presenter = activity.presenter
        val account = activity.account
        val password = activity.password
        
        // 清空索引表
        presenter.indexMap.clear()
        
        // 执行重新登录操作
        presenter.gatewayRegistry.login(
            account, 
            password, 
            false
        )
        
        // 触发登录事件
        activity.postEvent("login")
        
        // 关闭当前界面
        activity.finish()
    }
}
