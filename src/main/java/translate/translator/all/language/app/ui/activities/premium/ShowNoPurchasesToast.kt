/*
 * Shows the no-purchases string resource as a toast on this activity.
 */
package translate.translator.all.language.app.ui.activities.premium

import android.app.Activity
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.showToast

fun Activity.showNoPurchasesToast() {
    showToast(R.string.no_purchases)
}
