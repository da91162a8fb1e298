package mvp

import moxy.MvpAppCompatDialogFragment

/**
 * Base of the dialogs and bottom sheets whose presenter is a Moxy presenter.
 */
abstract class BaseMvpDialogFragment : MvpAppCompatDialogFragment()
