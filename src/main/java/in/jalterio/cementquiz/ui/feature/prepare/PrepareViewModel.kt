/*
 * Holds a readiness flag that starts false and becomes true once the repository's question import
 * completes. prepare() runs the import on an IO thread and handles the result on the main thread.
 * It keeps the subscription in disposables, which onCleared empties when the view model is
 * destroyed.
 */
package `in`.jalterio.cementquiz.ui.feature.prepare

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import `in`.jalterio.cementquiz.data.questions.QuestionRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PrepareViewModel(
    private val questionRepository: QuestionRepository
) : ViewModel() {

    internal val readyLiveData = MutableLiveData<Boolean>().apply { value = false }
    internal val disposables = CompositeDisposable()

    /**
     * This is the completion callback of the import; posting true is what observers of
     * readyLiveData wait for.
     */
    private class MarkReadyAction(private val model: PrepareViewModel) : Action {
        override fun run() {
            model.readyLiveData.postValue(true)
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    // Runs the repository setup and flags readiness once it completes.
    internal fun prepare() {
        // Errors are only logged through Timber, so a failed import leaves readyLiveData false.
        disposables.add(
                questionRepository.importQuestions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MarkReadyAction(this), Timber::e)
        )
    }

}
