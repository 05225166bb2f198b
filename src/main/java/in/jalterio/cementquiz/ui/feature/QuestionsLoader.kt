/*
 * Replaces the view model's questions with a loaded level's list and shows its first question; it
 * runs on the main thread, where LiveData values may be set.
 */
package `in`.jalterio.cementquiz.ui.feature

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Consumer

internal class QuestionsLoader(private val viewModel: HomeViewModel): Consumer<Any> {
    override fun accept(t: Any?) {
        val questions = t as List<Question>
        viewModel.questions.clear()
        viewModel.questions.addAll(questions)
        viewModel.showNextQuestion()
    }
}
