/*
 * Builds the item list for an ad-enabled feed. Non-premium users get a placeholder inserted before
 * chosen indices whenever the native ad is available. Premium users get the list untouched.
 */
package translate.translator.all.language.app.utils.ads

import com.avirise.supremo.supremo.base.Supremo
import translate.translator.all.language.app.App

const val MAIN_MENU_FIRST_NATIVE_POSITION = 2
const val MAIN_MENU_SECOND_NATIVE_POSITION = 2

// Inserts emptyItem as an ad slot at firstPosition and then every secondPosition items after it.
fun <T> ArrayList<T>.sortMediaArrayWithAds(
    firstPosition: Int,
    secondPosition: Int? = null,
    emptyItem: T,
): ArrayList<T> {
    // Premium returns the receiver itself rather than a copy.
    if (App.isPremium()) {
        return this
    } else {
        val list = ArrayList<T>()

        for ((count, value) in this.withIndex()) {
            // Positions count original indices. With firstPosition 2 and secondPosition 3, the
            // items a to g become a,b,slot,c,d,e,slot,f,g. A secondPosition of 0 throws
            // ArithmeticException once past firstPosition.
            if (count == firstPosition && Supremo.isNativeAvailable(
                    "Translator5_native_1681993997477"
                )
            ) {
                list.add(emptyItem)
            } else if (secondPosition != null && count > firstPosition && ((count - firstPosition) % secondPosition == 0) && Supremo.isNativeAvailable(
                    "Translator5_native_1681993997477"
                )
            ) {
                list.add(emptyItem)
            }
            list.add(value)
        }
        return list
    }
}
