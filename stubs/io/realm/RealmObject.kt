// Stand-in for Realm's io.realm.RealmObject: the base class of the objects the stand-in Realm stores.
package io.realm

/**
 * Has none of Realm's instance methods, such as isValid.
 */
abstract class RealmObject
