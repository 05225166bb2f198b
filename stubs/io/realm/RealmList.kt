// Stand-in for Realm's io.realm.RealmList: a plain mutable list, which Gson can fill.
package io.realm

open class RealmList<E> : ArrayList<E>()
