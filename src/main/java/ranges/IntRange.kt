/*
 * An inclusive integer range with step 1. Every empty range equals every other empty range and
 * hashes to -1; for example, 5..3 equals 1..0.
 */
package ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1)
{
    companion object
    {
        val NONE: IntRange? = null
        // Using 1..0 makes the range empty, since start exceeds endInclusive.
        val EMPTY = IntRange(1, 0)
    }

    override fun equals(other: Any?): Boolean
    {
        return other is IntRange && (isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * start + endInclusive)

    override fun isEmpty(): Boolean = start > endInclusive

    override fun toString(): String = "${start}..${endInclusive}"
}
