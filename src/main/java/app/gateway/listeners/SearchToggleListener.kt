/*
 * Starts or stops the gateway search depending on searching. Starting sets the countdown to
 * timeoutSeconds, starts the radar, and schedules a SearchTask every second on the activity's
 * timer. Stopping halts the radar, cancels the task and shows the result actions.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.SearchGatewaysActivity

/**
 * 搜索网关开关监听器
 * 控制搜索网关功能的开始和停止
 */
class SearchToggleListener(private val activity: SearchGatewaysActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 1. 搜索状态切换
     * 2. 倒计时启动和更新
     */
    override fun onClick(v: View?) {
        if (!activity.searching) {
            // 开始搜索状态
            activity.loginGatewayTv.text = activity.getString(R.string.searching_gateway)
            
            // 初始化倒计时
            activity.countdown = activity.timeoutSeconds
            // The radar shows the full timeout first, for example 30 when timeoutSeconds is 30.
            activity.radarView.setText(activity.countdown.toString())
            
            // 启动雷达显示
            val radar = activity.radarView
            // Redraws only when scanning was off, so an already running radar is not invalidated
            // again.
            if (!radar.isScanning) {
                radar.isScanning = true
                radar.invalidate()
            }
            
            // 创建并启动搜索定时任务
            activity.timerTask = activity.SearchTask()
            // A new SearchTask is made for each start because a cancelled TimerTask cannot be
            // scheduled again. If timer is null nothing runs, yet searching still becomes true.
            activity.timer?.schedule(activity.timerTask, 0, 1000)  // 每秒执行一次
            
            // 标记搜索状态为进行中
            activity.searching = true
        } else {
            // 停止搜索状态
            // 停止雷达显示
            activity.radarView.stopScan()
            
            // 取消搜索定时任务
            activity.timerTask?.cancel()
            
            // 标记搜索状态为停止
            activity.searching = false
            
            activity.loginGatewayTv.text = activity.getString(R.string.search_end)
            
            // Stopping by hand ends in the same result actions as a finished search.
            SearchGatewaysActivity.showResultActions(activity)
        }
    }
}
