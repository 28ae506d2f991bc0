/*
 * Carries a sensor command's type, two integer values and a byte. The type is checked with
 * EditTextUtils.requireValidType at construction, and each setter only assigns its field.
 */
package app.model2

import app.text.EditTextUtils

class SensorCommand(
    @JvmField var type: Int
) : ByteBufferHolder() {

    init {
        EditTextUtils.requireValidType(type, "type")
    }

    @JvmField
    var firstValue: Int = 0

    @JvmField
    var secondValue: Int = 0

    @JvmField
    var byteValue: Byte = 0

    fun setFirstValue(value: Int) {
        firstValue = value
    }

    fun setSecondValue(value: Int) {
        secondValue = value
    }

    fun setByteValue(value: Byte) {
        byteValue = value
    }
}
