// Stand-in for the krealmextensions library (not served): queries on the stand-in Realm's default
// instance that give detached copies.
package com.vicpin.krealmextensions

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

fun <T : RealmObject> T.queryFirst(query: (RealmQuery<T>) -> Unit): T? =
        Realm.getDefaultInstance().use { realm ->
            realm.where(javaClass).also(query).findFirst()?.let { Realm.copy(it) }
        }

fun <T : RealmObject> T.queryAll(): List<T> =
        Realm.getDefaultInstance().use { realm -> realm.where(javaClass).findAll().map { Realm.copy(it) } }

/** Emits the current list when subscribed and again after every write, until it is cancelled. */
fun <T : RealmObject> T.queryAllAsFlowable(): Flowable<List<T>> = Flowable.create({ emitter ->
    val serialized = emitter.serialize()
    val realm = Realm.getDefaultInstance()
    val listener = { serialized.onNext(queryAll()) }
    realm.addChangeListener(listener)
    emitter.setCancellable { realm.removeChangeListener(listener) }
    listener()
}, BackpressureStrategy.LATEST)
