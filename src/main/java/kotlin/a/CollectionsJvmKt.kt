/*
 * listOf wraps Collections.singletonList and is exposed statically through @JvmStatic. T is
 * unbounded, so a null element is accepted and stored as it is.
 */
package kotlin.a

import java.util.Collections

open class CollectionsJvmKt {

    /**
     * The returned list is fixed at size one, so add or remove throws
     * UnsupportedOperationException.
     */
    companion object {

        /**
         * Returns the given element as a singleton list.
         */
        @JvmStatic
        infix fun <T> listOf(element: T): List<T> = Collections.singletonList(element)
    }

}
