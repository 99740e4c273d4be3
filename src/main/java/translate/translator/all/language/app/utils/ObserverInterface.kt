/*
 * Contract by which a registered observer is handed each action of type T.
 */
package translate.translator.all.language.app.utils

/**
 * Receives the actions that ObserverUtils hands to its registered observers.
 */
interface ObserverInterface<T> {
    fun notifyAction(action: T)
}
