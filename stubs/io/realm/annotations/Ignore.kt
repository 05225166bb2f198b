// Stand-in for Realm's io.realm.annotations.Ignore (Realm's native library cannot load here):
// a field marked with it is not stored.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore
