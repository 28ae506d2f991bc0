/*
 * Decodes an energy report from the payload returned by ShortPacket.initBaseValue. Only a 140-byte
 * payload is read: 28 records of one index byte and four value bytes, split into six totals,
 * per-index pairs and a plain list of other values.
 */
package app.packet

import app.ble.base.ShortPacket
import app.device.FormatHelper
import app.model.EnergyTotal
import app.model.IntFloatPair

class EnergyPacket(bs: ByteArray) : ShortPacket(bs) {
    lateinit var energyList: ArrayList<IntFloatPair>
    lateinit var energyTotal: EnergyTotal
    lateinit var energyBeforeList: ArrayList<Int>

    init {
        var bs2 = initBaseValue(bs)
        parseEnergyData(bs2)
    }

    fun parseEnergyData(dataB: ByteArray) {
        // Any other size leaves all three lateinit fields unset, so reading them afterwards throws
        // UninitializedPropertyAccessException.
        if (dataB.size == 140) {
            energyList = arrayListOf()
            energyTotal = EnergyTotal()
            energyBeforeList = arrayListOf()
            var i = 0
            // Each record is a one-byte index followed by a four-byte value
            while (i < dataB.size) {
                val index = dataB[i]; i++
                val energyValue = FormatHelper.bytesToInt(dataB.copyOfRange(i, i + 4))
                i += 4
                // Indices 100..105 carry totals, below 13 monthly values, anything else earlier values
                when (index) {
                    100.toByte() -> energyTotal.first = energyValue
                    101.toByte() -> energyTotal.second = energyValue
                    102.toByte() -> energyTotal.third = energyValue
                    103.toByte() -> energyTotal.fourth = energyValue
                    104.toByte() -> energyTotal.fifth = energyValue
                    105.toByte() -> energyTotal.sixth = energyValue
                    else -> {
                        // Byte is signed: indices 13 to 99 and 106 to 127 go to energyBeforeList,
                        // while 0 to 12 and any byte of 0x80 or above, being negative, become
                        // pairs in energyList.
                        if (index < 13) {
                            energyList.add(IntFloatPair(index.toInt(), energyValue.toFloat()))
                        } else {
                            energyBeforeList.add(energyValue)
                        }
                    }
                }
                println("第 $index 月 电量:$energyValue")
            }
        }
    }
}
