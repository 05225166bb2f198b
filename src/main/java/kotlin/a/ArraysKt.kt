/*
 * Static helpers exposed through @JvmStatic companions. first() reads an array's head element.
 * ArrayIteratorFactory wraps an array as a zero-argument function returning its iterator, which is
 * the form IndexingIterable takes.
 */
package kotlin.a

import java.util.NoSuchElementException

open class ArraysKt : ArraysKtBase() {

    companion object {

        /**
         * Returns the first element of the array.
         *
         * @throws NoSuchElementException if the array is empty.
         */
        @JvmStatic
        infix fun <T> first(array: Array<out T>): T {
            // Index 0 is read only after the empty check, so an empty array throws
            // NoSuchElementException.
            if(array.isEmpty()) throw NoSuchElementException("Array is empty.")
            else return array[0]
        }
    }

    /**
     * Supplies an iterator over the captured array.
     */
    class ArrayIteratorFactory(private val array: Array<Any?>) : kotlin.jvm.internal.Lambda<Iterator<Any?>>(0), () -> Iterator<Any?> {
        /**
         * Each call returns a new iterator that starts at index 0.
         */
        override fun invoke(): Iterator<Any?> = array.iterator()
    }

}
