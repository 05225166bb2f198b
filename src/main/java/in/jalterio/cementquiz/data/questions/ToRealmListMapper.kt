/*
 * Casts the Any from LoadQuestionsCallable back to a RealmList of questions for flatMapIterable;
 * any other type throws ClassCastException.
 */
package `in`.jalterio.cementquiz.data.questions

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Function
import io.realm.RealmList

object ToRealmListMapper : Function<Any, Iterable<Question>> {
    override fun apply(t: Any): Iterable<Question> {
        return t as RealmList<Question>
    }
}
