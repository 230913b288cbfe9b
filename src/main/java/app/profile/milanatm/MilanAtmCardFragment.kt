/*
 * Shows the transit-card screen: inflates the layout into a binding tied to the view model and the
 * view's lifecycle, then copies each edit of the prefix, serial and code fields into the view
 * model's matching value. The view model asks for the fields to be emptied through clearRequested,
 * which the fragment answers and then resets.
 */
package app.profile.milanatm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.binding.MilanAtmCardBinding
import app.binding.MilanAtmCardBindingImpl
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel

/** The transit-card screen of the profile ("MilanATMCard"): the linked card, or the form that links one. */
@AndroidEntryPoint
class MilanAtmCardFragment : base.BaseFragment() {

    val viewModel: MilanAtmCardViewModel by viewModels()

    /**
     * Set only between onCreateView and onDestroyView; onViewCreated stops early if it is null.
     */
    var binding: MilanAtmCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MilanAtmCardBindingImpl(inflater.inflate(R.layout.fragment_milan_atm_details, container, false))
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.invalidateAll()
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.inputLayouts.prefixInput.doAfterTextChanged { viewModel.prefixInput.value = it?.toString() }
        binding.inputLayouts.serialInput.doAfterTextChanged { viewModel.serialInput.value = it?.toString() }
        binding.inputLayouts.codeInput.doAfterTextChanged { viewModel.codeInput.value = it?.toString() }
        viewModel.clearRequested.observe(viewLifecycleOwner) { clear ->
            if (clear) {
                // Each assignment fires the text listener above, so the view model's inputs are
                // emptied as well.
                binding.inputLayouts.prefixInput.text = null
                binding.inputLayouts.serialInput.text = null
                binding.inputLayouts.codeInput.text = null
                // Reset so the same request is not acted on again when the observer is called
                // anew.
                viewModel.clearRequested.value = false
            }
        }
    }
}
