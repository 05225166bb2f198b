// Stand-in for Realm's io.realm.Realm (an Android-only native library that cannot load here): a
// store kept in memory, one per configuration, holding copies of the objects written to it.
package io.realm

import android.content.Context
import io.realm.annotations.Ignore
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class Realm private constructor(private val store: Store) : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    internal class Store {
        val objects = HashMap<Class<*>, MutableList<RealmObject>>()
        val listeners = ArrayList<() -> Unit>()
    }

    fun executeTransaction(transaction: Transaction) {
        // Realm cancels the transaction and rethrows when the block throws, but here the changes
        // made before the throw are kept.
        synchronized(store) { transaction.execute(this) }
        synchronized(store) { ArrayList(store.listeners) }.forEach { it() }
    }

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(this, clazz)

    /**
     * Works outside a transaction and returns detached copies, while Realm throws
     * IllegalStateException outside one and returns managed objects.
     */
    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = synchronized(store) {
        objects.map { item ->
            val stored = store.objects.getOrPut(item.javaClass) { ArrayList() }
            val key = fieldsOf(item.javaClass).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
            if (key != null) stored.removeAll { key.get(it) == key.get(item) }
            copy(item).also { stored.add(it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <E : RealmObject> stored(clazz: Class<E>): List<E> =
            synchronized(store) { ArrayList(store.objects[clazz].orEmpty()) as List<E> }

    internal fun addChangeListener(listener: () -> Unit) = synchronized(store) { store.listeners.add(listener) }

    internal fun removeChangeListener(listener: () -> Unit) = synchronized(store) { store.listeners.remove(listener) }

    /**
     * Does nothing here; in Realm, close releases the instance, and a closed instance throws when
     * used.
     */
    override fun close() {}

    companion object {
        internal var applicationContext: Context? = null
        private var defaultConfiguration: RealmConfiguration? = null
        private val stores = HashMap<String, Store>()

        @JvmStatic
        fun init(context: Context) {
            applicationContext = context.applicationContext
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val configuration = defaultConfiguration
                    ?: throw IllegalStateException("Call Realm.setDefaultConfiguration first")
            return Realm(synchronized(stores) { stores.getOrPut(configuration.path) { Store() } })
        }

        /** The stored fields of a class: backlinks and fields marked @Ignore are left out. */
        internal fun fieldsOf(clazz: Class<*>): List<Field> =
                generateSequence<Class<*>>(clazz) { it.superclass }
                        .takeWhile { it != RealmObject::class.java && it != Any::class.java }
                        .flatMap { it.declaredFields.asSequence() }
                        .filter { !Modifier.isStatic(it.modifiers) && !it.isAnnotationPresent(Ignore::class.java) &&
                                !it.isAnnotationPresent(LinkingObjects::class.java) }
                        .onEach { it.isAccessible = true }
                        .toList()

        /** A detached copy: lists and the objects in them are copied too; unstored fields keep their defaults. */
        @Suppress("UNCHECKED_CAST")
        internal fun <E> copy(value: E): E = when (value) {
            is RealmList<*> -> RealmList<Any?>().apply { value.forEach { add(copy(it)) } } as E
            is RealmObject -> value.javaClass.getDeclaredConstructor().newInstance().also { copied ->
                fieldsOf(value.javaClass).forEach { it.set(copied, copy(it.get(value))) }
            }
            else -> value
        }
    }
}
