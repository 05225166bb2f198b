/*
 * Rx Predicate that keeps only wrongly answered questions. Each item is cast to Question, so an
 * item of any other type throws ClassCastException.
 */
package `in`.jalterio.cementquiz.ui.feature

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Predicate

/**
 * Complement of CorrectAnswerFilter: true when the selected answer differs from answerIndex.
 */
private object IncorrectAnswerFilter: Predicate<Any> {
    override fun test(any: Any): Boolean {
        val question = any as Question
        return question.selectedAnswer != question.answerIndex
    }
}
