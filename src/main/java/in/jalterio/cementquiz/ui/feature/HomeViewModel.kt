/*
 * Runs a quiz session by level. startLevel fetches a level's questions off the main thread, and
 * QuestionsLoader or LevelStarter fills the questions list and shows the first question. Each
 * later showNextQuestion call shows the next question until the list runs out. At that point the
 * state becomes Finished, correct answers are counted, a perfect score completes the level and
 * unlocks the next, and the levels are reloaded. Every subscription goes into one
 * CompositeDisposable, which is cleared in onCleared.
 */
package `in`.jalterio.cementquiz.ui.feature

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import `in`.jalterio.cementquiz.data.questions.QuestionRepository
import `in`.jalterio.cementquiz.data.questions.model.Question
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.toObservable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HomeViewModel(private val questionRepository: QuestionRepository, application: Application) : AndroidViewModel(application) {
    private val compositeDisposable = CompositeDisposable()
    val levelsLiveData: MutableLiveData<ExpandableDrawerItem> = MutableLiveData()
    val maxUnlockedLevelLiveData = MutableLiveData<Int>().apply { value = 0 }
    val viewStateLiveData = MutableLiveData<ViewState>().apply { value = ViewState.Idle() }
    val questionLiveData = MutableLiveData<Question>()
    /**
     * Index of the next question to show, which equals how many questions have been shown so far.
     */
    val questionIndexLiveData = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Number of correctly answered questions, set once the level ends.
     */
    val answeredCountLiveData = MutableLiveData<Long>().apply { value = 0L }
    internal val questions = ArrayList<Question>()
    internal var currentLevel: Int = 1
    /**
     * Restart always begins here, at level 1.
     */
    val firstLevel = 1

    sealed class ViewState {
        class Idle : ViewState()
        class Active(val level: Int) : ViewState()
        class Finished : ViewState()
    }

    companion object {
        /**
         * Highest level number; completing it unlocks nothing further.
         */
        private const val TOTAL_LEVELS = 13
    }

    fun startLevel(level: Int) {
        currentLevel = level
        questionIndexLiveData.value = 0
        viewStateLiveData.value = ViewState.Active(level)

        val questionsLoader = QuestionsLoader(this)
        compositeDisposable += questionRepository.getQuestionsForLevel(level)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(questionsLoader)
            .subscribe({}, Timber::e)
    }

    /**
     * With no questions held, the session starts idle and loads the levels. With questions held,
     * as after a re-attempt, they are played again from the first.
     */
    fun start() {
        if (questions.isEmpty()) {
            loadLevels()
        } else {
            questionIndexLiveData.value = 0
            // A copy is passed because LevelStarter clears viewModel.questions before adding the
            // given list, so passing the same list would leave it empty.
            LevelStarter(this).accept(ArrayList(questions))
        }
    }

    internal fun showNextQuestion() {
        // With 3 questions, calls at index 0, 1 and 2 each show one question; at index 3 the check
        // 3 > 2 ends the level. An empty list ends on the first call, where its count of 0 equals
        // its size of 0.
        if (questionIndexLiveData.value!! > questions.size - 1) {
            viewStateLiveData.value = ViewState.Finished()

            val callback = Consumer<Long> { longValue ->
                answeredCountLiveData.value = longValue
                // Only a level whose every question passed CorrectAnswerFilter is marked
                // completed.
                if (longValue != null && longValue == questions.size.toLong()) {
                    // Set current level completed.
                    questionRepository.setLevelCompleted(currentLevel)
                    // Unlock the next level.
                    if (currentLevel < TOTAL_LEVELS)
                        questionRepository.unlockLevel(currentLevel + 1)
                }
                // Reloads the drawer whatever the score, so new completed and unlocked states
                // show.
                loadLevels()
            }

            compositeDisposable += questions.toObservable()
                .filter(CorrectAnswerFilter)
                .count()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
        } else {
            questionLiveData.value = questions[questionIndexLiveData.value!!]
            questionIndexLiveData.value = questionIndexLiveData.value!! + 1
        }
    }

    fun loadLevels() {
        val callback = Consumer<ExpandableDrawerItem> { t: ExpandableDrawerItem ->
            run {
                // postValue may be called from any thread, unlike assigning value.
                levelsLiveData.postValue(t)
            }
        }

        compositeDisposable += questionRepository.getLevels()
            .subscribeOn(Schedulers.io())
            .flatMapSingle(LevelsMapper(this))
            .doOnNext(callback)
            .subscribe({}, Timber::e)
    }

    override fun onCleared() {
        // Disposes pending loads and counts so none of their callbacks run after the view model is
        // cleared.
        compositeDisposable.clear()
    }
}
