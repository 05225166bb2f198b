/*
 * Accepts a question only when its selected answer equals its answer index, so counting what
 * passes gives the correct answers.
 */
package `in`.jalterio.cementquiz.ui.feature

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Predicate

internal object CorrectAnswerFilter : Predicate<Any> {
    override fun test(any: Any): Boolean {
        val question = any as Question
        return question.selectedAnswer == question.answerIndex
    }
}
