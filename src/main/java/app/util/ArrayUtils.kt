/*
 * Wraps two JDK array copies as static methods, through @JvmStatic, for Kotlin and Java packet
 * code.
 */
package app.util

/**
 * Byte array slicing used by the packet parsers.
 */
object ArrayUtils {

    /**
     * Copies bytes [from, to) of [src] into a new array of length to - from. Like
     * java.util.Arrays.copyOfRange, positions past the end of [src] come out as 0, so a short
     * packet still gives a field of the expected width.
     */
    @JvmStatic
    fun copyOfRange(src: ByteArray, from: Int, to: Int): ByteArray {
        // A 3-byte src with from 1 and to 5 gives 4 bytes, the last two 0. A from greater than to
        // throws IllegalArgumentException.
        return java.util.Arrays.copyOfRange(src, from, to)
    }

    /** Same as [copyOfRange]: the slice [from, to) of [src]. */
    @JvmStatic
    fun getslice(src: ByteArray, from: Int, to: Int): ByteArray {
        return copyOfRange(src, from, to)
    }

    /** Copies [length] bytes from src[srcPos] to dest[destPos], as System.arraycopy does. */
    @JvmStatic
    fun arraycopy(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
        // Out-of-range positions throw IndexOutOfBoundsException, and overlapping ranges in one
        // array still copy correctly.
        System.arraycopy(src, srcPos, dest, destPos, length)
    }
}
