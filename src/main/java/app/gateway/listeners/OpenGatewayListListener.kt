/*
 * Opens GatewayListActivity from the search screen and marks the launch with a ViewGatewayDetail
 * extra, leaving the search screen on the back stack.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayListActivity
import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity

/**
 * 打开网关列表监听器
 * 控制从搜索界面跳转到网关列表界面的操作
 */
class OpenGatewayListListener(private val activity: SearchGatewaysActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 创建意图跳转到网关列表界面，并传递查看详情参数
     */
    override fun onClick(v: View?) {
        val i = Intent(activity, GatewayListActivity::class.java)  // 创建目标意图
        // The key and value are the same string, so the receiver can test for the key or compare
        // the value.
        i.putExtra("ViewGatewayDetail", "ViewGatewayDetail")  // 传递查看详情参数
        activity.startActivity(i)  // 启动目标界面
    }
}
