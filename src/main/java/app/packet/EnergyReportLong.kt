/*
 * Decodes an energy report body that starts with 330 bytes of five-byte records and may carry a
 * trailer of 13-byte device records. Each of the 66 leading records is a type byte and a 4-byte
 * value: codes 100 to 105 fill energyTotal, codes below 32 go to energyList and the rest to
 * energyBeforeList. Trailer entries, an 8-byte MAC, an endpoint byte and a 4-byte rate power, are
 * printed to standard output and not stored.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.FormatHelper
import app.model.EnergyTotal

/**
 * A long packet containing energy reports.
 */
class EnergyReportLong (packetData: ByteArray) : ShortPacket (packetData) {
    lateinit var energyList: ArrayList<Int>
    lateinit var energyTotal: EnergyTotal
    lateinit var energyBeforeList: ArrayList<Int>

    init {
        parseEnergy(initBaseValue(packetData))
    }

    /**
     * Parse just the message body.
     */
    fun parseEnergy(packetData: ByteArray) {
        val packetDataLen = packetData.size
        // A body shorter than 330 bytes leaves all lateinit fields unset.
        if (packetDataLen >= 330) {
            //parse energy total
            energyTotal = EnergyTotal()
            energyList = ArrayList()
            energyBeforeList = ArrayList()
            var cursor = 0
            while (cursor < 330) {
                val type = packetData[cursor]
                cursor += 1
                val valueBytes = packetData.copyOfRange(cursor, cursor + 4)
                cursor += 4
                val energyValue = FormatHelper.bytesToInt(valueBytes)
                when (type.toInt()) {
                    100 -> energyTotal.yesterday = energyValue
                    101 -> energyTotal.today = energyValue
                    102 -> energyTotal.week = energyValue
                    103 -> energyTotal.lastWeek = energyValue
                    104 -> energyTotal.lastMonth = energyValue
                    105 -> energyTotal.month = energyValue
                    else -> {
                        // The comparison uses the signed byte, so type bytes 0x80 and above also
                        // count as below 32.
                        if (type < 32) {
                            energyList.add(energyValue)
                        } else {
                            energyBeforeList.add(energyValue)
                        }
                    }
                }
            }

            val lastdata = packetDataLen - 330
            // The trailer is read only when it holds whole 13-byte records: a 356-byte body leaves
            // 26 bytes, two records, while 331 leaves 1 and is skipped; exactly 330 gives an empty
            // trailer and no records.
            if (lastdata % 13 == 0) {
                println("last size $lastdata")
                val deviceData = packetData.copyOfRange(330, packetData.size)
                println("deviceData size ${deviceData.size}")
                cursor = 0
                while (cursor < deviceData.size) {
                    val deviceMac = deviceData.copyOfRange(cursor, cursor + 8)
                    cursor += 8
                    val endpoint: Byte = deviceData[cursor]
                    cursor += 1
                    val ratePowerBytes = deviceData.copyOfRange(cursor, cursor + 4)
                    cursor += 4
                    println(" deviceMac ${FormatHelper.bytesToMac(deviceMac)} endpoint ${endpoint.toUByte()} " +
                            "ratePower ${FormatHelper.bytesToInt(ratePowerBytes)}")
                }
            }
        }
    }
}
