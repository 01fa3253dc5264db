package app.ui.listeners

import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation

/** Rounds an image's corners by radius pixels (coil's own rounding does the work). */
class CornerTransform(radius: Int) : Transformation by RoundedCornersTransformation(radius.toFloat())
