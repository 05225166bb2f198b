// Stand-in for Realm's io.realm.RealmQuery over the stand-in Realm's in-memory store.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: Any?) = apply {
        // An unknown field name throws NoSuchElementException here, where Realm throws
        // IllegalArgumentException.
        val field = Realm.fieldsOf(clazz).first { it.name == fieldName }
        conditions.add { field.get(it) == value }
    }

    /** The stored object itself, so a change made to it in a transaction is kept. */
    fun findFirst(): E? = findAll().firstOrNull()

    internal fun findAll(): List<E> = realm.stored(clazz).filter { item -> conditions.all { it(item) } }
}
