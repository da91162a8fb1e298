package ru.mibetec.map.base

import android.graphics.Bitmap
import android.graphics.PointF

/**
 * A marker's picture and its anchor: the point of the picture (as fractions of its width and
 * height) that stands on the marker's location.
 */
class MarkerImage(val bitmap: Bitmap, val anchor: PointF)
