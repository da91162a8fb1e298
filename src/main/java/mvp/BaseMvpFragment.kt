package mvp

import moxy.MvpAppCompatFragment

/**
 * Base of the fragments whose presenter is a Moxy presenter made in the fragment itself.
 */
abstract class BaseMvpFragment : MvpAppCompatFragment()
