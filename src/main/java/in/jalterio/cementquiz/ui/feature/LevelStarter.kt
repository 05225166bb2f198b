/*
 * Replaces the view model's questions with the given list, shows the first question and marks the
 * current level Active, as when a level is replayed.
 */
package `in`.jalterio.cementquiz.ui.feature

import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.functions.Consumer

internal class LevelStarter(private val viewModel: HomeViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
        val questions = t as List<Question>
        viewModel.questions.clear()
        viewModel.questions.addAll(questions)
        viewModel.showNextQuestion()
        viewModel.questionIndexLiveData.value = 1
        viewModel.viewStateLiveData.value = HomeViewModel.ViewState.Active(viewModel.currentLevel)
    }
}
