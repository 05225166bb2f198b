/*
 * Application class that, when the process starts, builds the app's dependency component from an
 * AppModule holding this Application and an empty library module, then sets up Realm with a named
 * default configuration.
 */
package `in`.jalterio.cementquiz

import android.app.Application
import `in`.jalterio.cementquiz.di.component.AppComponent
import `in`.jalterio.cementquiz.di.component.AppComponentImpl
import `in`.jalterio.cementquiz.di.module.AppModule
import `in`.jalterio.cementquiz.di.module.EmptyModule
import io.realm.Realm
import io.realm.RealmConfiguration

class CementQuiz : Application() {

    lateinit var appComponent : AppComponent

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponentImpl.builder()
                .appModule(AppModule(this))
                .libraryModule(EmptyModule())
                .build()
        Realm.init(this)
        // With schema version 1 and deleteRealmIfMigrationNeeded, a schema change that would need
        // a migration wipes the stored levels and progress instead of failing.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(realmFileName).schemaVersion(1).deleteRealmIfMigrationNeeded().build())
    }

    companion object {
        private var realmFileName = "cementquiz.realm"
    }
}
