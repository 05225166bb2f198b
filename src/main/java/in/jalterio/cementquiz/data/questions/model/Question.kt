/*
 * Stores a quiz question in Realm with its answer choices and the correct answer's position.
 */
package `in`.jalterio.cementquiz.data.questions.model

import android.support.annotation.Keep
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.Ignore
import io.realm.annotations.LinkingObjects

/**
 * Realm fills levels with every Level whose questions list contains this question.
 */
@Keep
open class Question(
    var name: String? = "",
    var answers: RealmList<String> = RealmList(),
    var answerIndex: Int = 0,
    @LinkingObjects("questions") val levels: RealmResults<Level>? = null,
    // Not stored by Realm
    @Ignore var selectedAnswer: Int = 0
): RealmObject()
