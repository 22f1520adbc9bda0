/*
 * Keeps one Context for the whole process; reading it before init throws.
 */
package app.rx

import android.content.Context

/**
 * Holds the application context given at start-up.
 */
object AppContext {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
