/*
 * Decodes an energy report body of exactly 335 bytes into 67 five-byte records, each a type byte
 * followed by a 4-byte value read through FormatHelper.bytesToInt. Type codes 100 to 105 fill the
 * named fields of energyTotal, and every other record is sorted by its type into energyList or
 * energyBeforeList.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.FormatHelper
import app.model.EnergyTotal
import app.model.IntFloatPair

/**
 * A short packet entry containing energy reports.
 */
class EnergyEntryReport (packetData: ByteArray) : ShortPacket (packetData) {
    lateinit var energyList: ArrayList<IntFloatPair>
    lateinit var energyTotal: EnergyTotal
    lateinit var energyBeforeList: ArrayList<Int>
    init {
        parseEnergy(initBaseValue(packetData))
    }

    /**
     * Parse just the message body.
     */
    fun parseEnergy(packetData: ByteArray) {
        // Any other length leaves all three lateinit fields unset, so reading them afterwards
        // throws.
        if(packetData.size == 335) {
            //parse energy entries
            energyList = ArrayList()
            energyTotal = EnergyTotal()
            energyBeforeList = ArrayList()
            var cursor = 0
            while (cursor < 335) {
                val type = packetData[cursor]
                cursor += 1
                val valueBytes = packetData.copyOfRange(cursor, cursor+4)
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
                        // Byte is signed, so codes 0x80 to 0xFF count as negative and land here
                        // too; codes 32 to 99 and 106 to 127 go to energyBeforeList.
                        if (type < 32) {
                            energyList.add(IntFloatPair(type.toInt(), energyValue.toFloat()))
                        }
                        else {
                            energyBeforeList.add(energyValue)
                        }
                    }
                }
            }
        }
    }
}
