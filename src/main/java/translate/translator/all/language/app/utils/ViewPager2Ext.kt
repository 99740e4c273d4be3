/*
 * Advances a ViewPager2 by one page, either stopping at the last page or wrapping back to the
 * first.
 */
package translate.translator.all.language.app.utils

import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.nextPage(scrollMode: ViewPagerScrollMode = ViewPagerScrollMode.DEFAULT) {

    when (scrollMode) {
        ViewPagerScrollMode.INFINITY -> {
            if (canMoveNext())
                currentItem++
            else
                currentItem = 0

        }

        ViewPagerScrollMode.DEFAULT -> {
            if (canMoveNext())
                currentItem++

        }
    }
}

fun ViewPager2.canMoveNext(): Boolean {
    // This is the last valid index: with 3 items it is 2, so page 2 cannot move on. Having no
    // adapter gives 0.
    val itemCount = adapter?.run { itemCount - 1 } ?: 0
    return currentItem < itemCount
}
