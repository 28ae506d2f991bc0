/*
 * Decodes an energy report body that starts with 135 bytes of five-byte records and may carry a
 * trailer of 13-byte device records. Each of the 27 leading records is a type byte and a 4-byte
 * value: codes 100 to 105 fill energyTotal, codes below 13 go to energyList and the rest to
 * energyBeforeList. Trailer entries, an 8-byte MAC, an endpoint byte and a 4-byte rate power, are
 * only printed to standard output.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.FormatHelper
import app.model.EnergyTotal

/**
 * A short packet containing energy reports.
 */
class EnergyReportShort (packetData: ByteArray) : ShortPacket (packetData) {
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
        // A body under 135 bytes leaves the lateinit fields unset, and reading them then throws.
        if (packetDataLen >= 135) {
            //parse energy total
            energyList = ArrayList()
            energyTotal = EnergyTotal()
            energyBeforeList = ArrayList()
            var cursor = 0
            while (cursor < 135) {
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
                        // Type is a signed byte, so values 0x80 and above are negative and also
                        // pass this test.
                        if (type < 13) {
                            energyList.add(energyValue)
                        } else {
                            energyBeforeList.add(energyValue)
                        }
                    }
                }
            }

            val lastdata = packetDataLen - 135
            // A 161-byte body leaves 26 trailer bytes, two records; a 140-byte body leaves 5, not
            // a multiple of 13, so the trailer is skipped.
            if (lastdata % 13 == 0) {
                println("last size $lastdata")
                val deviceData = packetData.copyOfRange(135, packetData.size)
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
