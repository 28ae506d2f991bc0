/*
 * Handles the write button with the same order of checks as the read button: storage permission, a
 * validated network on API 23 and above, then a delayMillis throttle. It disables the STM32 button
 * and calls onColumnFocus for the gateway. The throttle uses lastClickTime, separate from the read
 * button's lastTimestamp, so read and write taps do not block each other.
 */
package app.gateway.listeners

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity

/**
 * 网关信息写入监听器
 * 包含权限检查、网络检查和防止频繁操作
 */
class GatewayInfoWriteListener(private val activity: GatewayInfoActivity) : View.OnClickListener {
    
    /**
     * 点击事件处理
     * 1. 存储权限检查
     * 2. 网络连接检查
     * 3. 防止频繁操作
     * 4. 按钮状态更新并发送请求
     */
    override fun onClick(v: View?) {
        activity.vibrate()
        
        // 检查存储权限
        if (!activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 请求存储权限
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Requests the permission and returns without sending; the grant arrives through
            // permissionRequestCode and the tap must then be repeated.
            ActivityCompat.requestPermissions(activity, permissions, activity.permissionRequestCode)
            return
        }
        
        // 检查网络连接（仅在Android 6.0及以上）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取连接管理器
            val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null result, such as when no network is active, counts as offline.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            
            // 检查网络连接状态
            if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // 显示无网络提示
                activity.showToastMessage(
                    activity, 
                    activity.getString(R.string.pleaseConnectToNetwork)
                )
                return
            }
        }
        
        // 检查上次操作时间，防止频繁操作
        val currentTime = System.currentTimeMillis()
        // Equal to delayMillis is still too soon; the gap must exceed it.
        if (currentTime - activity.lastClickTime > activity.delayMillis) {
            activity.lastClickTime = System.currentTimeMillis()
            
            // 更新按钮状态
            GatewayInfoActivity.updateStm32ButtonState(activity, false)
            
            // The button stays disabled here; nothing in this listener enables it again.
            activity.presenter.deviceManager.onColumnFocus(activity.gateway)
        }
    }
}
