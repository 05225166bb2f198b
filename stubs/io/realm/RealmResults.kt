// Stand-in for Realm's io.realm.RealmResults, the type of backlink fields; the stand-in store
// never fills one.
package io.realm

/**
 * Mutable here, while Realm's results reject add.
 */
open class RealmResults<E> : ArrayList<E>()
