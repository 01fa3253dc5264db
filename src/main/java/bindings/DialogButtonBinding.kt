package bindings

/** The button dialog is LayoutBinding kind 8; primary..extra are its slot names for this screen. */
typealias DialogButtonBinding = app.ui.bindings.LayoutBinding
