/*
 * Runs a UDP send loop on its own thread. It opens one datagram socket, hands it to
 * GatewayController.runSocketTask once per list entry, then repeatedly drains two queues from
 * TaskManager. Pending tasks are resent after each timeout while the policy allows and tracks
 * them; when their retry count runs out they are untracked and passed to ManagerHub.dispatchEvent.
 * Ready tasks are sent once. Every payload is encrypted with DeviceControlImpl.aesEncrypt and sent
 * to the task's deviceName host, and the socket is closed when the loop ends or an exception
 * escapes.
 */
package app.gateway

import app.ble.base.GatewayPacket
import app.ble.base.LongPacket
import app.device.DeviceControlImpl
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * UDP发送工作线程类
 * 循环取出待发送的数据包并通过UDP发送，
 * 需重发的任务按超时时间与剩余次数处理
 */
class UdpSendWorker(attachedDevices: ArrayList<Int>) : Runnable {
    /**
     * run makes one runSocketTask call per entry, each with the same socket.
     */
    val queue = attachedDevices  // 每一项对应一次套接字任务
    /**
     * Stays null until run starts; it is set once there and closed in run's finally block.
     */
    var socket: DatagramSocket? = null  // UDP套接字
    /**
     * Checked once per pass of the main loop, so clearing it stops the worker only after the
     * current pending and ready tasks are handled.
     */
    var running = true  // 运行状态标志
    
    /**
     * 线程主执行方法
     * 1. 创建套接字，并为列表中的每一项把它交给网关控制器处理一次
     * 2. 然后循环处理待发送的任务
     */
    override fun run() {
        // Any exception not caught inside ends the worker here. That includes InterruptedException
        // from the sleeps and a failed host lookup in InetAddress.getByName, which sits outside
        // the inner send try blocks.
        try {
            // 创建UDP套接字
            val created = DatagramSocket()
            // Stored before the runSocketTask calls so that the send code below and the finally
            // block use this same socket.
            socket = created
            for (slot in queue) {
                GatewayController.getInstance().runSocketTask(created)
            }
            
            // 主循环：持续处理UDP发送任务
            while (running) {
                // 取出需要跟踪重发的任务
                var task = TaskManager.getInstance().pollPending()
                if (task != null) {
                    // 策略允许时反复处理该任务
                    while (TaskManager.getInstance().policy.canSend(task)) {
                        val currentTime = System.currentTimeMillis()
                        // A zero timestampA marks a task not yet sent. Example with maxRetries 3
                        // and timeout 500: sends at 0 ms, just after 500 ms and just after 1000 ms
                        // bring maxRetries to 0. The next timeout then untracks and dispatches the
                        // task, provided canSend and isTracked stay true.
                        if (task.timestampA == 0L) {
                            // 首次处理：设置时间戳
                            task.timestampA = currentTime
                            // 未设置acknowledged标志时登记跟踪
                            if (!task.acknowledged) {
                                // Tasks with acknowledged set skip tracking, so on their next pass
                                // the isTracked check decides whether they go on.
                                TaskManager.getInstance().policy.track(task)
                            }
                        } else {
                            // 已不再跟踪则停止处理
                            if (!TaskManager.getInstance().policy.isTracked(task)) {
                                // Leaves the task without another send or a dispatched event.
                                break
                            }
                            // 未超过超时时间则继续等待
                            if (currentTime - task.timestampA <= task.timeout) {
                                // Waits in 10 ms steps; the continue makes canSend run again
                                // before each timeout check.
                                Thread.sleep(10)
                                continue
                            }
                            // 记录本次发送时间
                            task.timestampA = currentTime
                            // 没有剩余次数时取消跟踪并分发事件
                            if (task.maxRetries <= 0) {
                                // The retries are used up, so the task leaves tracking and goes to
                                // dispatchEvent without a further send.
                                TaskManager.getInstance().policy.untrack(task)
                                ManagerHub.dispatchEvent(task)
                                break
                            }
                        }
                        
                        // 执行UDP发送任务
                        val encryptedData = DeviceControlImpl.aesEncrypt(task.rawData)
                        // LongPacket takes its destination port from deviceType. Task types other
                        // than LongPacket and GatewayPacket are encrypted but not sent, yet they
                        // still use up a retry below.
                        if (task is LongPacket) {
                            // 处理长数据包发送
                            DatagramPacket(
                                encryptedData, 
                                encryptedData.size, 
                                InetAddress.getByName(task.deviceName), 
                                task.deviceType
                            ).also {
                                // A failed send is ignored and still counts as an attempt.
                                try {
                                    socket?.send(it)
                                } catch (e: Exception) {
                                    // 忽略发送异常
                                }
                            }
                        } else if (task is GatewayPacket) {
                            // 处理网关数据包发送
                            DatagramPacket(
                                encryptedData, 
                                encryptedData.size, 
                                InetAddress.getByName(task.deviceName), 
                                task.port
                            ).also {
                                try {
                                    socket?.send(it)
                                } catch (e: Exception) {
                                    // 忽略发送异常
                                }
                            }
                        }
                        // Counted on every pass that reaches here, whether or not a datagram went
                        // out.
                        task.maxRetries--
                    }
                    // Pauses 90 ms after each pending task before a ready task is taken.
                    Thread.sleep(90)
                }
                
                // 尝试获取普通任务执行
                task = TaskManager.getInstance().pollReady()
                // Ready tasks are sent once, with no timestamp, tracking or retry count.
                if (task != null) {
                    // 执行UDP发送任务
                    val encryptedData = DeviceControlImpl.aesEncrypt(task.rawData)
                    // Uses the same destination rule as the pending path: deviceType as the port
                    // for LongPacket, port for GatewayPacket.
                    if (task is LongPacket) {
                        // 处理长数据包发送
                        DatagramPacket(
                            encryptedData, 
                            encryptedData.size, 
                            InetAddress.getByName(task.deviceName), 
                            task.deviceType
                        ).also {
                            // Send errors are dropped and the task is not queued again.
                            try {
                                socket?.send(it)
                            } catch (e: Exception) {
                                // 忽略发送异常
                            }
                        }
                    } else if (task is GatewayPacket) {
                        // 处理网关数据包发送
                        DatagramPacket(
                            encryptedData, 
                            encryptedData.size, 
                            InetAddress.getByName(task.deviceName), 
                            task.port
                        ).also {
                            try {
                                socket?.send(it)
                            } catch (e: Exception) {
                                // 忽略发送异常
                            }
                        }
                    }
                }
                // 短暂休眠以避免CPU过度占用
                Thread.sleep(10)
            }
        } catch (e: Exception) {
            // 异常处理：打印堆栈跟踪
            e.printStackTrace()
        } finally {
            // 确保在线程结束时关闭UDP套接字
            socket?.close()
        }
    }
}
