package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Gives a fragment its members from the app's dependency graph, for fragments that ask for them
 * themselves (in onCreate, before they use them).
 */
object Injector {

    @JvmStatic
    fun inject(fragment: Fragment) {
        AndroidSupportInjection.inject(fragment)
    }
}
