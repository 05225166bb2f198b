/*
 * Stores one quiz level in Realm, with its questions and progress flags.
 */
package `in`.jalterio.cementquiz.data.questions.model

import android.support.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The level number is the primary key, so it must be unique.
 */
@Keep
open class Level(
    @PrimaryKey var level: Int = 0,
    var questions: RealmList<Question> = RealmList(),
    var inProgress: Boolean = false,
    var completed: Boolean = false,
    var unlocked: Boolean = false
): RealmObject()
