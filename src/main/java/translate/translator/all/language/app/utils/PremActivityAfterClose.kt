/*
 * Holds one shared, nullable callback in a companion object that any code can set or read.
 */
package translate.translator.all.language.app.utils

interface PremActivityAfterClose {
    companion object{
        var actionAfterClose: (() -> Unit)? = null
    }
}
