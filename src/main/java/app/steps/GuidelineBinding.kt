package app.steps

import androidx.constraintlayout.widget.ConstraintLayout

/** The four step panels of the home screen. */
class GuidelineBinding(
    @JvmField val first: ConstraintLayout,
    @JvmField val second: ConstraintLayout,
    @JvmField val third: ConstraintLayout,
    @JvmField val fourth: ConstraintLayout
)
