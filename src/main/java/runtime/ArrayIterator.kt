/*
 * Walks an array front to back. Reading past the end restores index and rethrows as
 * NoSuchElementException.
 */
package runtime

class ArrayIterator<T>(val array: Array<T>) : Iterator<T>
{
    var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T
    {
        try
        {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException)
        {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
