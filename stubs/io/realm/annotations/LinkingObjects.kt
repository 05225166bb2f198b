// Stand-in for Realm's io.realm.annotations.LinkingObjects: marks a backlink field, which the
// stand-in store neither stores nor fills.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class LinkingObjects(val value: String)
