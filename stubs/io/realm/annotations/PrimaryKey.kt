// Stand-in for Realm's io.realm.annotations.PrimaryKey: copyToRealmOrUpdate replaces the stored
// object whose field marked with it holds the same value.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
