package `in`.jalterio.cementquiz.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager

object AppUtils {

    /**
     * True once importQuestions has stored the questions and set db_setup_pref.
     */
    fun isDataPrepared(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("db_setup_pref", false)

    /**
     * Opens the store listing of the given package.
     */
    fun rateApp(activity: Activity, packageName: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }
}
