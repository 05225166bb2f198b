/*
 * Static helpers over Iterable and List. first and last read the end elements and throw
 * NoSuchElementException on empty input. toList always returns a new ArrayList: Collections go
 * through toMutableList, which copies in one step, and any other iterable goes through
 * toCollection, which appends element by element. IterableIteratorFactory adapts an Iterable into
 * the iterator-supplying function that IndexingIterable takes.
 */
package kotlin.a

import java.util.ArrayList
import java.util.NoSuchElementException

open class CollectionsKt : CollectionsKtBase() {

    companion object {

        /**
         * Returns the first element of the iterable.
         *
         * @throws NoSuchElementException if the iterable is empty.
         */
        @JvmStatic
        infix fun <T> first(iterable: Iterable<T>): T {
            // Lists are read by index; other iterables pull only one element from a new iterator.
            when(iterable) {
                is List<T> -> {
                    // An empty list fails before index 0 is read. For listOf(5, 6) the result is
                    // 5.
                    if(iterable.isEmpty()) throw NoSuchElementException("List is empty.")
                    else return iterable[0]
                }
                else -> {
                    val iterator = iterable.iterator()
                    if (!iterator.hasNext())
                        throw NoSuchElementException("Collection is empty.")
                    // Only one element is consumed from the new iterator. The rest is never read.
                    return iterator.next()
                }
            }
        }

        /**
         * Returns the last element of the list.
         *
         * @throws NoSuchElementException if the list is empty.
         */
        @JvmStatic
        infix fun <T> last(list: List<T>): T {
            // Without this check an empty list would read index -1; a list of size 3 returns
            // list[2].
            if (list.isEmpty())
                throw NoSuchElementException("List is empty.")
            return list[list.size - 1]
        }

        @JvmStatic
        fun <T, C: MutableCollection<in T>> toCollection(iterable: Iterable<T>, collection: C): C {
            // Appends in iteration order and keeps duplicates, then returns the collection that
            // was passed in.
            for(e in iterable) {
                // The Boolean returned by add is ignored, so a MutableSet target drops repeats
                // while a list target keeps them.
                collection.add(e)
            }
            return collection
        }

        @JvmStatic
        fun <T> toList(iterable: Iterable<T>): List<T> {
            // Neither branch returns the argument itself. An empty input gives a new empty
            // ArrayList.
            return when(iterable) {
                is Collection<T> -> toMutableList(iterable)
                else -> {
                    // Elements of a non-Collection iterable are copied into a new ArrayList.
                    toCollection(iterable, ArrayList<T>())
                }
            }
        }

        /**
         * The declared type is the read-only List, though the object returned is a mutable
         * ArrayList.
         */
        @JvmStatic
        fun <T> toMutableList(collection: Collection<T>): List<T> {
            // The result is a new ArrayList, so later changes to it leave the source collection
            // unchanged.
            return ArrayList(collection)
        }
    }

    /**
     * Supplies an iterator over the captured iterable.
     */
    class IterableIteratorFactory(private val iterable: Iterable<Any?>) : kotlin.jvm.internal.Lambda<Iterator<Any?>>(0), () -> Iterator<Any?> {
        /**
         * Each call returns a fresh iterator from the captured iterable.
         */
        override fun invoke(): Iterator<Any?> = iterable.iterator()
    }

}
