/*
 * Starts a repeating DALI on/off test for one address. On click it checks the address field,
 * creates fresh state and counters held by lambdas, and replaces the activity's timer.
 * DaliTestTask sends 0xFE or 0x00 through canColumnDrop on the timer thread, posts
 * DaliTestUpdateTask to the UI thread, then flips the state. The update task reads that state when
 * it runs on the UI thread, not when it was posted, to pick which counter to raise.
 */
package app.gateway.listeners

import android.text.TextUtils
import android.view.View
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity
import java.util.Timer
import java.util.TimerTask

/**
 * DALI测试开始监听器
 * 使用定时器循环发送开关指令
 * 并统计打开与关闭的次数
 */
class DaliTestStartListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 1. 地址输入验证
     * 2. 测试状态变量初始化
     * 3. 定时器启动
     */
    override fun onClick(v: View?) {
        // 检查地址输入是否为空
        if (TextUtils.isEmpty(activity.ui.testAddressET.text.toString())) {
            // The text is not trimmed here, so a field holding only spaces passes this check and
            // goes on to EditTextUtils.readInt.
            activity.showToastMessage(activity, "Please input address")
            return
        }
        
        // 解析输入的地址
        val address = EditTextUtils.readInt(activity.ui.testAddressET, "ui.testAddressET")
        
        // 初始化测试状态变量
        var openState = false    // 开关状态标志
        // These locals are captured by the lambdas, so each click restarts the counts at 0. The
        // prefix ++ returns the new value, so the first displayed count is 1.
        var openCount = 0        // 打开计数器
        var closeCount = 0       // 关闭计数器
        
        // 创建定时发送任务
        val task = DaliTestTask(
            activity, 
            address, 
            { openState }, 
            { openState = it }, 
            { ++openCount }, 
            { ++closeCount }
        )
        
        // 启动定时器，延迟2秒后每6秒发送一次
        activity.timer?.cancel()
        // A cancelled Timer cannot schedule again, so the old one is cancelled before a new one
        // replaces it. This keeps a second click from leaving two tests running.
        activity.timer = Timer()
        // The first run is at 2 s and later runs every 6 s, so sends happen at 2 s, 8 s, 14 s and
        // so on.
        activity.timer?.schedule(task, 2000, 6000)
    }

    /**
     * DALI测试任务内部类
     * 继承自TimerTask，交替发送打开和关闭指令
     */
    class DaliTestTask(
        private val activity: GatewayDeleteDaliActivity,
        private val address: Int,
        private val getState: () -> Boolean,
        private val setState: (Boolean) -> Unit,
        private val incrementOpenCount: () -> Int,
        private val incrementCloseCount: () -> Int
    ) : TimerTask() {
        
        /**
         * 任务执行方法
         * 1. 根据当前状态发送开或关命令
         * 2. 更新UI显示
         * 3. 切换状态
         */
        override fun run() {
            // 根据当前状态决定发送值
            val value1 = if (getState()) 0xFE else 0x00
            
            // 发送DALI测试命令
            activity.presenter.deviceManager.canColumnDrop(
                activity.gateway, 
                address, 
                activity.deleteMode, 
                value1
            )
            
            // 在UI线程中更新界面
            activity.runOnUiThread(DaliTestUpdateTask(this))
            
            // 切换状态（开关交替）
            setState(!getState())
        }

        /**
         * DALI测试UI更新任务内部类
         * 负责在UI线程中更新计数并显示打开/关闭次数
         */
        class DaliTestUpdateTask(private val task: DaliTestTask) : Runnable {
            override fun run() {
                // Reads the shared state at the moment this runs on the UI thread.
                if (task.getState()) {
                    // 更新打开次数显示
                    task.activity.ui.testOpenTV.text = "打开次数：" + task.incrementOpenCount()
                } else {
                    // 更新关闭次数显示
                    task.activity.ui.testCloseTV.text = "关闭次数：" + task.incrementCloseCount()
                }
            }
        }
    }
}
