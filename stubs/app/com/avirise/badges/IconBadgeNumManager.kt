// Stand-in for the Avirise launcher icon badge helper (not served): keeps the badge count the app
// would show on its icon.
package com.avirise.badges

object IconBadgeNumManager {

    @Volatile
    private var count = 0

    /** The number the launcher icon badge would show. */
    val notificationsCount: Int
        get() = count

    fun clearNotificationsCount() {
        count = 0
    }
}
