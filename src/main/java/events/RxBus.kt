package events

import io.reactivex.rxjava3.subjects.PublishSubject

/** Published when a connect-flow ad is over, so home connects or disconnects. */
class AdDismissedEvent

object RxBus {
    @JvmField
    val publisher: PublishSubject<Any> = PublishSubject.create()
}
