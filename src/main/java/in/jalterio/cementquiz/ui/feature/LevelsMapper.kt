package `in`.jalterio.cementquiz.ui.feature

import com.mikepenz.materialdrawer.c.h
import `in`.jalterio.cementquiz.data.questions.model.Level
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Maps each Level on the computation scheduler and keeps list order. It wraps them via
 * LevelsHeaderMapper and delivers on the main thread. An empty list still yields a header.
 */
internal class LevelsMapper(val viewModel: HomeViewModel): Function<Any, Single<h>> {
    override fun apply(any: Any): Single<h> {
        val levels = any as List<Level>

        return Observable.just(levels)
            .subscribeOn(Schedulers.computation())
            .flatMapIterable(ListCast)
            .map(LevelItemMapper(this)).toList()
            .map(LevelsHeaderMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
    }

}
