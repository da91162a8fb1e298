package dialogs

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialog fragments.
 */
abstract class BaseDialogFragment : AppCompatDialogFragment()
