package kotlin.a

/**
 * An [Iterable] instance that wraps an iterator returned by the factory [a].
 */
class IndexingIterable<out T>(private val a: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    /**
     * Each call gets a new source iterator from the factory, so every pass restarts indices at 0.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(a.invoke())
}
