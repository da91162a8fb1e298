// Stand-in for material-icons-extended's Icons.Filled.Error (not in this build): a round badge with an exclamation mark.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Filled.Error: ImageVector by lazy {
    materialIcon(name = "Filled.Error") {
        materialPath(pathFillType = PathFillType.EvenOdd) {
            // The disc of radius 10 around (12, 12), with the bar and the dot left open.
            moveTo(12f, 2f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
            arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
            close()
            moveTo(11f, 7f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(6f)
            horizontalLineToRelative(-2f)
            close()
            moveTo(11f, 15f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(-2f)
            close()
        }
    }
}
