/*
 * Declares member-injection methods for the home and preparing activities, overloaded by activity
 * type.
 */
package `in`.jalterio.cementquiz.di.component

import `in`.jalterio.cementquiz.ui.feature.HomeActivity
import `in`.jalterio.cementquiz.ui.feature.prepare.PreparingActivity

interface ActivityInjector {

    fun inject(activity: HomeActivity)

    fun inject(activity: PreparingActivity)
}
