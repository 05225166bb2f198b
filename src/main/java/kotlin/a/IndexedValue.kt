package kotlin.a

/**
 * Represents a value with the index of it in the collection.
 *
 * @param T the type of the value.
 * @property index the index of the value in the collection.
 * @property value the value itself.
 */
data class IndexedValue<out T>(val index: Int, val value: T)
