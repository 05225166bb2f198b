/*
 * Pairs each element of a wrapped iterator with a running zero-based count. hasNext delegates
 * directly, so the wrapper ends exactly when the source does. index++ is evaluated before
 * iterator.next(), so if the source's next() throws, the count has already advanced.
 */
package kotlin.a

/**
 * An iterator that wraps another iterator and returns [IndexedValue] instances for each value from the wrapped iterator.
 *
 * @property iterator the iterator calls of which are delegated to.
 */
class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    /**
     * The next index to hand out; only next() advances it, so over "x", "y" it yields (0, "x"),
     * (1, "y").
     */
    private var index = 0

    /**
     * Increments the index and returns a new [IndexedValue] with it and the value obtained from the
     * backing iterator.
     */
    override fun next() = IndexedValue(index++, iterator.next())
    override fun hasNext() = iterator.hasNext()
}
