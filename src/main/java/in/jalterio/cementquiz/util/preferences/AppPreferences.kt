/*
 * Wraps the application's default SharedPreferences, fetched once at construction and exposed
 * through preferences.
 */
package `in`.jalterio.cementquiz.util.preferences

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager

class AppPreferences(private val application: Application) {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)!!

    companion object
}
