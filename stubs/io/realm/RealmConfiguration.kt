// Stand-in for Realm's io.realm.RealmConfiguration: names the in-memory store that the stand-in
// Realm keeps for a file in the application's files directory.
package io.realm

import java.io.File

class RealmConfiguration private constructor(internal val path: String) {

    class Builder {
        private val directory: File = Realm.applicationContext?.filesDir
                ?: throw IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration")
        private var name = "default.realm"

        fun name(name: String) = apply { this.name = name }

        // The in-memory store has no schema to migrate, so the version and the migration policy
        // change nothing.
        fun schemaVersion(schemaVersion: Long) = this

        fun deleteRealmIfMigrationNeeded() = this

        fun build() = RealmConfiguration(File(directory, name).absolutePath)
    }
}
