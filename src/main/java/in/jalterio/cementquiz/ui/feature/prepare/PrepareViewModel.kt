package `in`.jalterio.cementquiz.ui.feature.prepare

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.m
import `in`.jalterio.cementquiz.data.questions.QuestionRepository

/**
 * Holds the readiness flag in a ViewModel, so it outlives activity recreation while setup runs.
 */
class PrepareViewModel(
    private val questionRepository: QuestionRepository
) : ViewModel() {

    internal val readyLiveData = m<Boolean>().apply { b(false) }
    private val disposables = io.reactivex.b.a_2()

    /**
     * Named completion callback that sets readyLiveData to true once the repository setup
     * completes.
     */
    private class MarkReadyAction(private val model: PrepareViewModel) : io.reactivex.c.a_2 {
        override fun a() {
            model.readyLiveData.a(true)
        }
    }

    /**
     * Called when the view model is discarded; disposables holds the subscription made in
     * prepare().
     */
    override fun onCleared() {
        disposables.c()
    }

    // Runs the repository setup and flags readiness once it completes.
    internal fun prepare() {
        // The subscription is added to disposables so that onCleared can reach it.
        disposables.a(
                questionRepository.setup()
                        .subscribeOn(io.reactivex.g.a_2.b())
                        .observeOn(io.reactivex.a.b.a_2.a())
                        .subscribe(MarkReadyAction(this))
        )
    }

}
