/*
 * Open base for the settings and state classes: a two-byte buffer, a size of 0 and an index of 0.
 */
package app.model2

open class ByteBufferHolder {

    var buffer = ByteArray(2)

    var size: Int = 0

    var index: Byte = 0x0
}
