/*
 * Holds one eagerly created, process-wide registry that collects ObserverInterface instances in
 * registration order.
 */
package translate.translator.all.language.app.utils

/**
 * Process-wide list of observers; an observer registered twice is kept once.
 */
class ObserverUtils private constructor() {

    private val observers = mutableListOf<ObserverInterface<Any>>()

    fun registerObserver(observer: ObserverInterface<Any>) {
        // Membership goes by equals, so two observers that compare equal are stored once and the
        // first one's position is kept.
        if (observer !in observers) observers.add(observer)
    }

    companion object {
        /**
         * Created when the companion is initialized, so getInstance always returns this same
         * object.
         */
        private val instance = ObserverUtils()

        fun getInstance() = instance
    }
}
