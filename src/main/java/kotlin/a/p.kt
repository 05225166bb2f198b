package kotlin.a

/**
 * An iterator that wraps another iterator and returns [IndexedValue] instances for each value from the wrapped iterator.
 *
 * @property b the iterator calls of which are delegated to.
 */
class p<out T>(private val b: Iterator<T>) : Iterator<IndexedValue<T>> {
    /**
     * The next index to hand out; only next() advances it, so over "x", "y" it yields (0, "x"),
     * (1, "y").
     */
    private var a = 0

    /**
     * Increments the index and returns a new [IndexedValue] with it and the value obtained from the
     * backing iterator.
     */
    override fun next() = IndexedValue(a++, b.next())
    override fun hasNext() = b.hasNext()
}
