package launch

import android.app.Activity

/** Hands the splash activity to the app-open ad's callback. */
class ActivityHolder(@JvmField val activity: Activity)
