/*
 * Yields first, first+step, and so on, stopping after the value equal to last. For example, 0, 2,
 * 4 with last 4 ends there. If the start already lies past last in the step's direction, next is
 * set to last with no value left, so nextInt throws.
 */
package ranges

class IntProgressionIterator(first: Int, val last: Int, val step: Int) : IntIterator()
{
    var hasNextValue: Boolean = if (step > 0) first <= last else first >= last
    var next: Int = if (hasNextValue) first else last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextInt(): Int
    {
        val value = next
        if (value == last)
        {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        }
        else
        {
            next += step
        }
        return value
    }
}
