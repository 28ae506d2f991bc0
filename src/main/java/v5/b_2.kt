/*
 * Lets the held b be used in for loops by returning b.iterator().
 */
package v5

class b_2(val b: a_2) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = b.iterator()
}
