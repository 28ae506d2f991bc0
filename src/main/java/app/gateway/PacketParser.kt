/*
 * Runs on its own thread as a consumer: it takes received packets from the shared ByteWriter
 * queue, decrypts their data and hands known types to DeviceCommandHandler. Each poll happens
 * under a lock on the storage object. The loop has no sleep, so it keeps polling while the queue
 * is empty. Clearing running stops it after the current pass.
 */
package app.gateway

import android.util.Log
import app.ble.base.PacketInfo
import app.device.DeviceControlImpl
import app.storage.ByteWriter

class PacketParser(val storage:ByteWriter) : Runnable {

    var running: Boolean = true

    override fun run() {
        while (running){

            var pi: PacketInfo? = null
            synchronized(storage){
                try {
                    pi = storage.queue.poll()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            if (pi != null) {
                try {
                    // Packets with null data or an empty name are dropped without being decrypted.
                    if (pi.data != null && !"".equals(pi.name)) {

                        pi.data = DeviceControlImpl.aesDecrypt(pi.data)

                        // the first byte of the decrypted data tells the packet type
                        when (pi.data[0]) {
                            // Types 0x15, 0x08 and 0x06 all go to the same dispatcher, and any
                            // other first byte is only logged. An empty decrypted array throws
                            // inside the try, and the error is printed.
                            0x15.toByte() -> {
                                DeviceCommandHandler.dispatchReceivedPacket(
                                    pi
                                )
                            }

                            0x08.toByte() -> {
                                DeviceCommandHandler.dispatchReceivedPacket(
                                    pi
                                )
                            }

                            0x06.toByte() -> {
                                DeviceCommandHandler.dispatchReceivedPacket(
                                    pi
                                )
                            }

                            else -> {
                                Log.e(
                                    PacketParser::class.java.simpleName,
                                    "- - - - 未知数据包 - - - -"
                                )
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        Log.e(PacketParser::class.java.simpleName, "解析线程停了！！")
    }
}
