/*
 * Keeps a static handle to the application object, set in attachBaseContext, which runs before
 * onCreate, so even early start-up code can use it; reading it earlier throws, since the property
 * is lateinit.
 */
package core

import android.app.Application
import android.content.Context
import dagger.android.DaggerApplication

/**
 * Base of the Application: dagger-android injects it in onCreate, and code without a Context of
 * its own reaches the application through the companion once the process has started.
 */
abstract class AppContext : DaggerApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
    }

    fun context(): Context = applicationContext

    companion object {
        lateinit var instance: AppContext
            private set

        /**
         * context and applicationContext() return the same object.
         */
        @JvmStatic
        val context: Context
            get() = instance.applicationContext

        @JvmStatic
        fun applicationContext(): Context = instance.applicationContext

        @JvmStatic
        fun application(): Application = instance
    }
}
