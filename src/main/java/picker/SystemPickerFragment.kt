package picker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.graphql.AppComponent
import app.jalritia.SystemMetadataRepository
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R

/**
 * The phone screen's system picker ("SYSTEM_PICKER"). The app serves one system, read from the
 * stored system id, so the picker shows that system's city.
 */
class SystemPickerFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val component = (requireContext().applicationContext as App).component() as AppComponent
        val system = (component.systemMetadataRepositoryProvider.get() as SystemMetadataRepository).system
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.system_picker_title)
            .setItems(arrayOf(system.cityName), null)
            .setPositiveButton(R.string.ok, null)
            .create()
    }
}
