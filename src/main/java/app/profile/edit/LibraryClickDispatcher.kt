package app.profile.edit

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.mapbox.maps.plugin.compass.CompassViewImpl
import commands.CommandController
import inputfield.ClearableInputField
import inputfield.InputField
import inputfield.PasswordField
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import playback.PlaybackController
import prompt.SessionPrompt
import prompt.SessionPromptHost
import selection.SelectionParameters
import selection.SelectionParametersBuilder

/**
 * The cases of [ClickDispatcher] that R8 merged in from outside libraries: the Mapbox compass (16),
 * Intercom activities (19 to 21), the Material text field end icons (23 to 25) and the media
 * player's track selection (28 and the rest). Left out of the build for good: these are the
 * libraries' own click handlers, which their jars hold.
 *
 * Any kind not listed, including negative ones, falls through to the last branch, which
 * expects a SessionPromptHost.
 */
class LibraryClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(root: View) {
        when (kind) {
            16 -> CompassViewImpl.a(target as CompassViewImpl, root)
            19 -> IntercomCarouselActivity.g(target as IntercomCarouselActivity, root)
            20 -> IntercomArticleSearchActivity.h(target as IntercomArticleSearchActivity, root)
            21 -> IntercomArticleSearchActivity.i(target as IntercomActivityArticleSearchBinding, root)
            23 -> {
                val cif = target as ClearableInputField
                val field = cif.safeInputField
                // When safeInputField is null, nothing is cleared and no change is reported.
                if (field != null) {
                    field.text?.clear()
                    // This is called only after the text is emptied, so listeners see the cleared
                    // value.
                    cif.onInputChanged()
                }
            }
            24 -> (target as InputField).onCheckedChanged()
            25 -> {
                val pf = target as PasswordField
                val field = pf.inputField
                if (field != null) {
                    // The selection end is read before the transformation method changes so it can
                    // be put back afterwards. It is -1 when there is no selection, which the check
                    // below skips.
                    val selectionEnd = field.selectionEnd
                    // A masked field becomes plain text. Anything else, including no
                    // transformation at all, becomes masked.
                    if (pf.inputField?.transformationMethod is PasswordTransformationMethod) {
                        pf.inputField?.transformationMethod = null
                    } else {
                        pf.inputField?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        pf.inputField?.setSelection(selectionEnd)
                    }
                    pf.onInputChanged()
                }
            }
            28 -> SessionPrompt.hidePrompt(target as SessionPrompt)
            else -> {
                val pr = (target as SessionPromptHost).prompt
                val controller = pr.controller
                // Command 29 is checked before the controller is treated as a PlaybackController,
                // and nothing changes when it is unavailable.
                if (controller != null && (controller as CommandController).isCommandAvailable(29)) {
                    val parameters = (pr.controller as PlaybackController).getSelectionParameters()
                    val current = pr.controller
                    // The builder copies the current parameters. Clearing overrides for type 1 and
                    // then enabling it changes only that type before the new parameters are
                    // applied.
                    val builder = SelectionParametersBuilder(parameters)
                    builder.clearOverrides(1)
                    builder.enableType(1)
                    val updated = SelectionParameters(builder)
                    (current as PlaybackController).setSelectionParameters(updated)
                    val text = pr.resources.getString(2132017388)
                    // Entry 1 of the settings subtexts is updated to match the new selection
                    // before the window closes.
                    pr.settingsAdapter.subtexts[1] = text
                    pr.settingsWindow.dismiss()
                }
            }
        }
    }
}
