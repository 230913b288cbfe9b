package app.tags

import android.view.View

/** The custom damage entry: its input field, whose text saving sends as the custom damage. */
class CustomDamageInput(val input: View)
